/*
 * Holds the same dispatch fields as a mutable bean, but they are private so only the accessors
 * reach them, and it adds an int Index. Each String field is stored and returned as is and stays
 * null until set. Nothing converts or checks the textual counts, dates and status codes. It
 * implements Serializable without an explicit serialVersionUID, so the JVM computes one from the
 * class shape, and any field change makes earlier serialized objects unreadable.
 */
package com.belvodex.hmp_002.vo.entity;

import java.io.Serializable;

public class SaveVehicleTaskEntity implements Serializable {

    /*
        车辆派遣时，需保存的一些车辆基本信息
     */

    private String Vehicle_assign_id;//指定车辆ID
    private String Aufnr;    //订单号
    private String Vehiclenumber;    //车牌号
    private String Vehiclemodel;    //车型
    /**
     * Kept as text, so "2" and "02" are distinct values, and callers parse it themselves.
     */
    private String Vehiclecount;    //车辆数
    private String Feedbackdate;    //指定通行时间
    private String Feedbackstate;    //车辆状态
    /**
     * The listed codes are held as plain text, and no code here maps or restricts them, so any
     * string is accepted.
     */
    private String Feedbackcontent;    //车辆状态(0.派车中|1.无车辆空闲|2.无司机空闲)
    private String Feedbackusername;    //最终操作人
    private String Feedbackrealname;   //最终操作人
    private String Operatedate;    //操作时间
    private String Vehicle_type; //车辆类型
    /**
     * Unlike the String fields, Index is a primitive that reads 0 until setIndex is called, so an
     * unset index cannot be told apart from an explicit 0.
     */
    private int Index;
    public String getVehicle_assign_id() {
        return Vehicle_assign_id;
    }
    public String getVehicle_type() {
        return Vehicle_type;
    }
    public void setVehicle_type(String vehicle_type) {
        Vehicle_type = vehicle_type;
    }
    public void setVehicle_assign_id(String vehicle_assign_id) {
        Vehicle_assign_id = vehicle_assign_id;
    }
    public String getAufnr() {
        return Aufnr;
    }
    public void setAufnr(String aufnr) {
        Aufnr = aufnr;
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
    public String getVehiclecount() {
        return Vehiclecount;
    }
    public void setVehiclecount(String vehiclecount) {
        Vehiclecount = vehiclecount;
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
    public String getOperatedate() {
        return Operatedate;
    }
    public void setOperatedate(String operatedate) {
        Operatedate = operatedate;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }
}
