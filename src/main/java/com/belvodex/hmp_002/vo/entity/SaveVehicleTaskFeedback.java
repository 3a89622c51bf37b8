/*
 * Carries one vehicle feedback entry as a mutable Serializable bean of five String fields, moved
 * through paired accessors without checks.
 */
package com.belvodex.hmp_002.vo.entity;

import java.io.Serializable;

public class SaveVehicleTaskFeedback implements Serializable{
	String Vehicle_assign_id;//指定车辆ID
	String Aufnr;//订单号
	String Vehiclenumber;//车牌号
	String Vehiclemodel;//车型
	/**
	 * Initialised to an empty string, so an unset remark reads as "" while the other four fields
	 * read null; passing null to the setter still stores null.
	 */
	String Feedbackcontent="";//备注
	public String getVehicle_assign_id() {
		return Vehicle_assign_id;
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
	public String getFeedbackcontent() {
		return Feedbackcontent;
	}
	public void setFeedbackcontent(String feedbackcontent) {
		Feedbackcontent = feedbackcontent;
	}
}
