/*
 * Holds the query values for listing vehicle tasks and fills most of them with defaults when
 * built. The session token is copied from the login singleton in the constructor. The dispatch
 * date defaults to the date TTStringUtil returns at construction time, so an object kept past
 * midnight still carries the old date until setDispatchdate is called.
 */
package com.belvodex.hmp_002.vo.entity;

import com.belvodex.hmp_login.util.LoginApplication;
import com.tt.android.util.TTStringUtil;

import java.io.Serializable;

/**
 * 接车任务 查询参数
 */
public class VehicleTaskSearchinfoEntity implements Serializable{
    
    private static final long serialVersionUID = -2347750817982212618L;

    /**
     * Token has no accessor in this class, so its value is whatever LoginApplication held when the
     * object was built; a later login does not update an existing instance.
     */
    private String Token;
    private String Werks ="";
    /**
     * Vehicle_type starts as the text "1" and Werks as an empty string rather than null, while
     * Feedbackstate starts as null.
     */
    private String Vehicle_type ="1";
    /**
     * Field initializers run before the constructor body, so the date is read once per instance,
     * before the token.
     */
    private String Dispatchdate = TTStringUtil.getCurrentDate();
    private String Feedbackstate;
    
     public VehicleTaskSearchinfoEntity() {
        Token = LoginApplication.getInstance().getToken();
    }
    public String getWerks() {
        return Werks;
    }
    public void setWerks(String werks) {
        Werks = werks;
    }
    public String getVehicle_type() {
        return Vehicle_type;
    }
    public void setVehicle_type(String vehicle_type) {
        Vehicle_type = vehicle_type;
    }
    public String getDispatchdate() {
        return Dispatchdate;
    }
    public void setDispatchdate(String dispatchdate) {
        Dispatchdate = dispatchdate;
    }
    public String getFeedbackstate() {
        return Feedbackstate;
    }
    public void setFeedbackstate(String feedbackstate) {
        Feedbackstate = feedbackstate;
    }

}
