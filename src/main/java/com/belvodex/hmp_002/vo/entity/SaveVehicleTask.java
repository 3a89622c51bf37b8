/*
 * Holds one vehicle dispatch record as a plain mutable bean. Every value, counts and times
 * included, is a String passed unchanged through paired getters and setters, with no validation,
 * parsing or defaults, so each field stays null until set. It implements Serializable without
 * declaring serialVersionUID, so Java derives the stream identifier from the class structure, and
 * adding, removing or retyping a field changes it.
 */
package com.belvodex.hmp_002.vo.entity;

import java.io.Serializable;

public class SaveVehicleTask implements Serializable{
	/**
	 * The fields carry no access modifier, so any class in this package can read or write them
	 * directly and bypass the accessors.
	 */
	String Vehicle_assign_id;//指定车辆ID
	String Aufnr;//订单号
	String Vehiclenumber;//车牌号
	String Vehiclemodel;//车型
	/**
	 * Stored as text rather than a number, so callers must parse it themselves; nothing here
	 * checks that it is numeric.
	 */
	String Vehiclecount;//车辆数
	String Feedbackdate;//指定通行时间
	String Feedbackstate;//车辆状态
	String Feedbackcontent;//车辆状态(0.派车中|1.无车辆空闲|2.无司机空闲)
	String Feedbackusername;//最终操作人
	String Feedbackrealname;//最终操作人
	String Operatedate;//操作时间
	String Vehicle_type;//车辆类型(0.运输车 1.补胎车 2.救援车)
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
}
