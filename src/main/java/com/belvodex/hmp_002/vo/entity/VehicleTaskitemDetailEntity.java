/*
 * Carries every column of one vehicle task detail row as text: ids, order and contract values,
 * customer, vehicle data, dates and feedback fields. It has only getters and setters, with no
 * parsing, defaults or validation. A count or a date therefore arrives exactly as the sender wrote
 * it, and a missing value is null. Callers that need numbers or dates must convert them, and they
 * must handle both null and badly formed text themselves.
 */
package com.belvodex.hmp_002.vo.entity;

import java.io.Serializable;

/**
 * 接车任务详细数据 详细信息  子项
 */
public class VehicleTaskitemDetailEntity implements Serializable{
    
    /**
     * A fixed id keeps serialized instances compatible while fields are only added; removing a
     * field or changing its type breaks reading older data.
     */
    private static final long serialVersionUID = 1271727717869989666L;
    
    /**
     * Row id of this detail entry, kept as a String like every other field here.
     */
    private String Vehicle_assign_detail_id;
    private String Commodityplanning;
    /**
     * Aufnr and Vehiclenumber also appear in VehicleTaskDetailsearchEntity under the same names
     * and with the same String type.
     */
    private String Aufnr;
    private String Contractno;
    private String Customer;
    private String Vehiclenumber;
    private String Vehiclemodel;
    private String Gantry;
    private String Attachedtools;
    /**
     * Vehiclecount is text, not a number; "3", "" and null are all possible, and nothing here
     * converts them.
     */
    private String Vehiclecount;
    /**
     * Completiondate and the other date fields hold whatever string format the data used, so
     * comparing them as strings only orders them correctly if that format sorts lexically.
     */
    private String Completiondate;
    private String Remark;
    private String Valvenumber;
    private String Sign;
    /**
     * The five Feedback fields form one group: when, in what state, with what content, and by
     * which user and real name. Each is set on its own, so nothing keeps them consistent with each
     * other.
     */
    private String Feedbackdate;
    private String Feedbackstate;
    private String Feedbackcontent;
    private String Feedbackusername;
    private String Feedbackrealname;
    /**
     * Launch, installation and test dates are separate String fields with no rule on their order.
     */
    private String Launchdate;
    private String Installationdate;
    private String Testdate;

    public String getVehicle_assign_detail_id() {
        return Vehicle_assign_detail_id;
    }
    public void setVehicle_assign_detail_id(String vehicle_assign_detail_id) {
        Vehicle_assign_detail_id = vehicle_assign_detail_id;
    }
    public String getCommodityplanning() {
        return Commodityplanning;
    }
    public void setCommodityplanning(String commodityplanning) {
        Commodityplanning = commodityplanning;
    }
    public String getAufnr() {
        return Aufnr;
    }
    public void setAufnr(String aufnr) {
        Aufnr = aufnr;
    }
    public String getContractno() {
        return Contractno;
    }
    public void setContractno(String contractno) {
        Contractno = contractno;
    }
    public String getCustomer() {
        return Customer;
    }
    public void setCustomer(String customer) {
        Customer = customer;
    }
    public String getVehiclenumber() {
        return Vehiclenumber;
    }
    public void setVehiclenumber(String vehiclenumber) {
        Vehiclenumber = vehiclenumber;
    }
    public String getVehiclemodel() {
        return Vehiclemodel;
    }
    public void setVehiclemodel(String vehiclemodel) {
        Vehiclemodel = vehiclemodel;
    }
    public String getGantry() {
        return Gantry;
    }
    public void setGantry(String gantry) {
        Gantry = gantry;
    }
    public String getAttachedtools() {
        return Attachedtools;
    }
    public void setAttachedtools(String attachedtools) {
        Attachedtools = attachedtools;
    }
    public String getVehiclecount() {
        return Vehiclecount;
    }
    public void setVehiclecount(String vehiclecount) {
        Vehiclecount = vehiclecount;
    }
    public String getCompletiondate() {
        return Completiondate;
    }
    public void setCompletiondate(String completiondate) {
        Completiondate = completiondate;
    }
    public String getRemark() {
        return Remark;
    }
    public void setRemark(String remark) {
        Remark = remark;
    }
    public String getValvenumber() {
        return Valvenumber;
    }
    public void setValvenumber(String valvenumber) {
        Valvenumber = valvenumber;
    }
    public String getSign() {
        return Sign;
    }
    public void setSign(String sign) {
        Sign = sign;
    }
    public String getFeedbackdate() {
        return Feedbackdate;
    }
    public void setFeedbackdate(String feedbackdate) {
        Feedbackdate = feedbackdate;
    }
    public String getFeedbackstate() {
        return Feedbackstate;
    }
    public void setFeedbackstate(String feedbackstate) {
        Feedbackstate = feedbackstate;
    }
    public String getFeedbackcontent() {
        return Feedbackcontent;
    }
    public void setFeedbackcontent(String feedbackcontent) {
        Feedbackcontent = feedbackcontent;
    }
    public String getFeedbackusername() {
        return Feedbackusername;
    }
    public void setFeedbackusername(String feedbackusername) {
        Feedbackusername = feedbackusername;
    }
    public String getFeedbackrealname() {
        return Feedbackrealname;
    }
    public void setFeedbackrealname(String feedbackrealname) {
        Feedbackrealname = feedbackrealname;
    }
    public String getLaunchdate() {
        return Launchdate;
    }
    public void setLaunchdate(String launchdate) {
        Launchdate = launchdate;
    }
    public String getInstallationdate() {
        return Installationdate;
    }
    public void setInstallationdate(String installationdate) {
        Installationdate = installationdate;
    }
    public String getTestdate() {
        return Testdate;
    }
    public void setTestdate(String testdate) {
        Testdate = testdate;
    }
    
}
