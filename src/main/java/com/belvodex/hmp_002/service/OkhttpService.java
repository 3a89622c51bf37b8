/*
 * Sends three server requests for the StockGold screens: a task-list lookup and a history lookup,
 * each built as a query string and passed to requestHelper.getRequest, and a report save that
 * posts an entity. The two lookups read the current user's names from LoginApplication at call
 * time. All three pass a Gson TypeToken so the generic BaseInputEntity reply can be rebuilt with
 * its type parameter.
 */
package com.belvodex.hmp_002.service;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_002.asynctask.StockGoldAsyncTask;
import com.belvodex.hmp_002.config.Config;
import com.belvodex.hmp_002.vo.entity.StockGoldListEntity;
import com.belvodex.hmp_002.vo.entity.StockGoldMatnr;
import com.belvodex.hmp_002.vo.entity.StockGoldProcessingEntity;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.service.BaseService;
import com.belvodex.hmp_tools.util.RequestHelper;
import com.tt.android.util.TTLogUtil;

import java.util.List;

public class OkhttpService extends BaseService{

    private Context mContext;
    private RequestHelper requestHelper;

    public OkhttpService(Context context) {
        super(context);
        this.mContext = context;
        requestHelper = new RequestHelper(context);
    }

    /**
     * 库存非金工序任务清单根据序列号matnr,zeinr
     * @param strings
     * @return
     */
    public BaseInputEntity<StockGoldListEntity> GetTaskBySerialNoList(String... strings){
        // strings[0] is sent as Zeinr and strings[1] as Matnr; fewer than two arguments throws
        // ArrayIndexOutOfBoundsException. For example, ("Z1", "M1") gives
        // Username=<user>&Zeinr=Z1&Matnr=M1.
        String pram = "Username=" + LoginApplication.getInstance().getUserinfo().get_user().getUserName()
                + "&Zeinr=" + strings[0] + "&Matnr=" + strings[1];
        TTLogUtil.i("post"+pram);
        return requestHelper.getRequest(Config.GETTASKBYSERIALNOLIST,pram,new TypeToken<BaseInputEntity<StockGoldListEntity>>() {}.getType());
    }

    /**
     * 根据序列号查询任务历史
     * @return
     */
    public BaseInputEntity<List<StockGoldProcessingEntity>> GetMatnrTaskHistoryList(String... strings){
        // Needs four strings: [0] Zeinr, [1] Matnr, [2] report start date and [3] report end date.
        // Werks is taken from the static StockGoldAsyncTask.SAPWERKS, so whatever it holds at call
        // time is sent, and Vornr always goes out with an empty value.
        String pram = "ReportSdate=" + strings[2] + "&ReportEdate=" + strings[3] +
                "&Werks="+ StockGoldAsyncTask.SAPWERKS+
                "&Realname="+LoginApplication.getInstance().getUserinfo().get_user().getRealName()+
                "&Username="+LoginApplication.getInstance().getUserinfo().get_user().getUserName()+
                "&Zeinr="+strings[0]+
                "&Matnr="+strings[1]+
                "&Vornr=";
        return requestHelper.getRequest(Config.GETMATNRTASKHISTORYLIST,pram,new TypeToken<BaseInputEntity<List<StockGoldProcessingEntity>>>() {}.getType());
    }

    /**
     * 库存非金工序任务清单提交到服务器保存本地库
     * @param entity
     * @return
     */
    public BaseInputEntity<String> SaveReportByMatnr(StockGoldMatnr entity){
        // The whole entity is handed to postRequest, and the reply is read as a BaseInputEntity
        // wrapping a String.
        return requestHelper.postRequest(entity,Config.SAVEREPORTBYMATNR,new TypeToken<BaseInputEntity<String>>() {}.getType());
    }
}
