/*
 * Base background task that shows an optional wait layer, fills shared account data, and then runs
 * the subclass's DoBack with an OkhttpService. Before DoBack, initMes fetches the SAP factory
 * number into the static SAPWERKS when it is empty and fetches the MES account name into the
 * logged-in user when that is empty. Both lookups run on the background thread inside
 * doInBackground. onPostExecute closes the wait layer, so subclasses that override it must call
 * super to dismiss the dialog.
 */
package com.belvodex.hmp_002.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.belvodex.hmp_002.dialog.WaitLayer;
import com.belvodex.hmp_002.service.OkhttpService;
import com.belvodex.hmp_002.service.OutFields;
import com.belvodex.hmp_002.service.OutputEntity;
import com.belvodex.hmp_002.service.VehicleTaskService;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.service.CommonService;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

public abstract class StockGoldAsyncTask extends AsyncTask<String, Void,Object>{
    private Context context;
    private VehicleTaskService taskService;
    /**
     * Static, so one value is shared by every task in the process; once filled it is not fetched
     * again.
     */
    public static String SAPWERKS = "";//工厂号
    private OkhttpService okhttpService;
    private WaitLayer waitLayer;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // waitLayer exists only when the constructor was given isWaitLayer true; otherwise the
        // task runs without a dialog.
        if(waitLayer!=null){
            waitLayer.show();
        }
    }

    @Override
    protected void onPostExecute(Object object) {
        super.onPostExecute(object);
        if(waitLayer!=null){
            waitLayer.closeDialog();;
        }
    }

    public StockGoldAsyncTask(Context context,boolean isWaitLayer) {
        this.context = context;
        if(isWaitLayer)waitLayer = new WaitLayer(context);
        taskService = new VehicleTaskService(context);
        okhttpService = new OkhttpService(context);
    }

    @Override
    protected Object doInBackground(String... params) {
        // initMes must run before DoBack so the subclass can read SAPWERKS and the MES account
        // already filled in.
        initMes();
        return DoBack(okhttpService,params);
    }

    private void initMes(){
        //获取sap工厂号
        if(TTStringUtil.isNullorEmpty(SAPWERKS)){
            BaseInputEntity<OutputEntity> baseInputEntity = taskService.SAPcall();
            if(baseInputEntity.getResult()!=null){
                OutFields fie= baseInputEntity.getResult().getOutField();
                if(!TTStringUtil.isNullorEmpty(fie.getWERKS())){
                    SAPWERKS = fie.getWERKS();
                }
            }
        }
        //初始化mes账号
        if(TTStringUtil.isNullorEmpty(LoginApplication.getInstance().getUserinfo().get_user().getMesAccont())){
            TTLogUtil.i("LoginApplication.getInstance().getUserinfo().get_user().getMesAccont()");
            CommonService commonService = new CommonService(context);
           BaseInputEntity<String> baseInputEntity = commonService.getMapUserName("MES");
            if(baseInputEntity!=null&&!TTStringUtil.isNullorEmpty(baseInputEntity.getResult())){
                LoginApplication.getInstance().getUserinfo().get_user().setMesAccount(baseInputEntity.getResult());
            }
        }
    }

    public abstract Object DoBack(OkhttpService okhttpService,String[] params);
}
