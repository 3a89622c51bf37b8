/*
 * Mutable record of one work report for a production order: order number, process, count,
 * completion state, reporter, report date and time, error text, plus guid and gernr values.
 */
package com.belvodex.hmp_002.vo.entity;

public class OrderInfo {
	private String orderNumber;//生产订单号
	private String process;//工序	
	/**
	 * Count is text, so nothing here checks that it is a number or non-negative.
	 */
	private String count;//数量
	private String state;//完工状态	
	private String reportWorkPerson;//报工人
	/**
	 * Time and date are kept in separate strings with no format enforced.
	 */
	private String transTime;// 报工时间
	private String transDate;// 报工日期
	private String errTxt;//错误信息
	private String guid;
	private String gernr;
	/**
	 * The no-arg constructor leaves every field null.
	 */
	public OrderInfo(){}
	/**
	 * Sets only the four core fields; reporter, date, time, error text, guid and gernr stay null
	 * until their setters run.
	 */
	public OrderInfo(String orderNumber,String process,String count,String state){
		this.orderNumber = orderNumber;
		this.process = process;
		this.count = count;
		this.state = state;
	}
	public String getReportWorkPerson() {
		return reportWorkPerson;
	}
	public String getTransTime() {
		return transTime;
	}
	public String getTransDate() {
		return transDate;
	}
	public String getOrderNumber() {
		return orderNumber;
	}

	public String getProcess() {
		return process;
	}

	public String getCount() {
		return count;
	}

	public String getState() {
		return state;
	}

	public String getGuid() {
		return guid;
	}

	public String getGernr() {
		return gernr;
	}

	public String getErrTxt() {
		return errTxt;
	}
	public void setReportWorkPerson(String reportWorkPerson) {
		this.reportWorkPerson = reportWorkPerson;
	}
	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}
	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}
	public void setErrTxt(String errTxt) {
		this.errTxt = errTxt;
	}
	public void setGernr(String gernr) {
		this.gernr = gernr;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public void setProcess(String process) {
		this.process = process;
	}
	public void setCount(String count) {
		this.count = count;
	}

	public void setState(String state) {
		this.state = state;
	}
}
