/*
 * Exposes the server calls behind the workshop daily-task screens and the training drawing-sheet
 * screens. Nearly every method hands its request object and a Config path to
 * requestHelper.postRequest, passing a Gson TypeToken so the generic BaseInputEntity reply can be
 * rebuilt; the three save methods use the overload without a type. SAPcall is the one method that
 * builds its own request: it first makes sure the static Common.mapUsername is filled, then posts
 * a ZMES_GETUSERINFO InputEntity to /api/SAPCall. Because that value is static, any code reading
 * Common.mapUsername sees the name cached here.
 */
package com.belvodex.hmp_002.service;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_002.activity.ArtWorkSheetHistoryActivity;
import com.belvodex.hmp_002.common.Common;
import com.belvodex.hmp_002.config.Config;
import com.belvodex.hmp_002.vo.entity.ArtWorkBhistorySeach;
import com.belvodex.hmp_002.vo.entity.ArtWorkDrawSearch;
import com.belvodex.hmp_002.vo.entity.ArtWorkUserInfo;
import com.belvodex.hmp_002.vo.entity.MyUserinfo;
import com.belvodex.hmp_002.vo.entity.MyVehicleTaskitemEntity;
import com.belvodex.hmp_002.vo.entity.SaveVehicleTaskEntity;
import com.belvodex.hmp_002.vo.entity.SaveVehicleTaskFeedbackEntity;
import com.belvodex.hmp_002.vo.entity.UserBeltline;
import com.belvodex.hmp_002.vo.entity.VehicleTaskDetailsearchEntity;
import com.belvodex.hmp_002.vo.entity.VehicleTaskSearchinfoEntity;
import com.belvodex.hmp_002.vo.entity.VehicleTaskdetailitemEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.service.BaseService;
import com.belvodex.hmp_tools.service.CommonService;
import com.belvodex.hmp_tools.util.RequestHelper;
import com.tt.android.util.TTLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleTaskService extends BaseService{
    private Context mContext;
    private RequestHelper requestHelper;

    public VehicleTaskService(Context context) {
        super(context);
        requestHelper = new RequestHelper(context);
        this.mContext = context;
    }

    /**
     * 个人日常任务清单查询(车间)
     * @param params
     * @return
     */
    public BaseInputEntity<List<MyVehicleTaskitemEntity>> GetAssemblyLineList(VehicleTaskSearchinfoEntity params){
        // The TypeToken is needed because a List element type is erased at runtime; Gson cannot
        // tell from a raw List that it should build MyVehicleTaskitemEntity objects.
        return requestHelper.postRequest(params,Config.GETASSEMBLYLINELIST,new TypeToken<BaseInputEntity<List<MyVehicleTaskitemEntity>>>() {}.getType());
    }

    /**
     * 个人日常任务提交反馈(车间日常保存)
     * @param params
     * @return
     */
    public BaseInputEntity<String> SaveVehicleDailyTask(SaveVehicleTaskEntity params){
        // Unlike the query methods, the save calls pass no TypeToken and rely on the two-argument
        // postRequest overload for a BaseInputEntity<String> reply.
        return requestHelper.postRequest(params,Config.SAVEVEHICLEDAILYTASK);
    }

    /**
     * 个人日常任务提交反馈(车间反馈保存)
     * @param saveVehicleTask
     * @return
     */
    public BaseInputEntity<String> SaveVehicleFeedback(SaveVehicleTaskFeedbackEntity saveVehicleTask){
        return requestHelper.postRequest(saveVehicleTask,Config.SAVEVEHICLEFEEDBACK);
    }

    /**
     *     SAP调用获取车间名称和事业部
     * @return
     */
    public BaseInputEntity<OutputEntity> SAPcall(){
        // The mapped user name is fetched once and kept in Common.mapUsername; later calls skip
        // the lookup while it is non-empty. A failed lookup leaves it empty, so the next call
        // asks again.
        if(Common.mapUsername.equals("")) {
            // A new CommonService is built from the stored context each time a lookup is needed,
            // and "MES" is passed to it as given.
            CommonService commonService = new CommonService(mContext);
            BaseInputEntity<String> vmsEntitry = commonService.getMapUserName("MES");
            // Checking both the wrapper and its result keeps a null out of Common.mapUsername,
            // which the equals call above dereferences on the next call.
            if (vmsEntitry != null && vmsEntitry.getResult() != null) {
                Common.mapUsername = vmsEntitry.getResult();
            }
        }
        Map<String, String> inField = new HashMap<String, String>();
        // If the lookup failed, USERNAME is still sent, as an empty string.
        inField.put("USERNAME", Common.mapUsername);

        TTLogUtil.i(inField.get("USERNAME"));

        // These three names are the scalar outputs requested from ZMES_GETUSERINFO; the call uses
        // no input or output tables, so both table arguments are null.
        String[] outFields = new String[] {"REALNAME", "WERKS", "LGORT"};
        InputEntity inputEntity = new InputEntity(
                "ZMES_GETUSERINFO",
                inField,
                null,
                outFields,
                null);
        // The path is a literal here rather than a Config constant, and the reply is parsed into
        // OutputEntity, whose single OutField holds an OutFields object.
        return requestHelper.postRequest(inputEntity,"/api/SAPCall",new TypeToken<BaseInputEntity<OutputEntity>>() {}.getType());
    }

    /**
     * 个人任务执行明细查询(车间)
     * @param entity
     * @return
     */
    public BaseInputEntity<VehicleTaskdetailitemEntity> GetAssemblyLineContent(VehicleTaskDetailsearchEntity entity){
        return requestHelper.postRequest(entity,Config.GETASSEMBLYLINECONTENT,new TypeToken<BaseInputEntity<VehicleTaskdetailitemEntity>>() {}.getType());
    }

    /**
     * 个人可选线别查询(车间)
     * @param userinfo
     * @return
     */
    public BaseInputEntity<List<UserBeltline>> GetUserBeltlineList(MyUserinfo userinfo){
        return requestHelper.postRequest(userinfo,Config.GETUSERBELTLINELIST,new TypeToken<BaseInputEntity<List<UserBeltline>>>() {}.getType());
    }

    /**
     * 个人日常任务完工保存(车间)
     * @param params
     * @return
     */
    public BaseInputEntity<String> SaveVehicleComplete(SaveVehicleTaskEntity params){
        return requestHelper.postRequest(params,Config.SAVEVEHICLECOMPLETE);
    }

    /**
     * 查询施工单列表(实训)
     * @param params
     * @return
     */
    public BaseInputEntity<List<ArtWorkDrawSearch>> GetDrawingSheetList(ArtWorkDrawSearch params){
        return requestHelper.postRequest(params,Config.GETDRAWINGSHEETLIST,new TypeToken<BaseInputEntity<List<ArtWorkDrawSearch>>>() {}.getType());
    }

    /**
     * 关闭施工单接口(实训)
     * @param params
     * @return
     */
    public BaseInputEntity<String> CloseDrawingSheet(ArtWorkDrawSearch params){
        return requestHelper.postRequest(params,Config.CLOSEDRAWINGSHEET,new TypeToken<BaseInputEntity<String>>() {}.getType());
    }

    /**
     * 系统用户登陆接口(实训)
     * @param params
     * @return
     */
    public BaseInputEntity<String> LoginCheck(ArtWorkUserInfo params){
        return requestHelper.postRequest(params,Config.LOGINCHECK,new TypeToken<BaseInputEntity<String>>() {}.getType());
    }

    /**
     * 修改或重置密码接口(实训)
     * @param params
     * @return
     */
    public BaseInputEntity<String> PasswordReset(ArtWorkUserInfo params){
        return requestHelper.postRequest(params,Config.PASSWORDRESET,new TypeToken<BaseInputEntity<String>>() {}.getType());
    }

    /**
     * 获取浏览记录表(实训)
     * @param params
     * @return
     */
    public BaseInputEntity<ArtWorkSheetHistoryActivity.ArtWorkPage> GetBrowsingHistory(ArtWorkBhistorySeach params){
        // The reply type is nested in ArtWorkSheetHistoryActivity, so this service depends on that
        // activity class.
        return requestHelper.postRequest(params,Config.GETBROWSINGHISTORY,new TypeToken<BaseInputEntity<ArtWorkSheetHistoryActivity.ArtWorkPage>>() {}.getType());
    }
}
