/*
 * Mutable holder for one production order's completion data: order number, centers and machine
 * numbers as string arrays, plus contract, customer, counts, material and height as strings.
 */
package com.belvodex.hmp_002.vo.entity;

public class DocFinishWorkInfo {
	private String aufnr;//生产订单
	private String[] centers;//中心位
	private String contractNo;//合同号
	private String custName;//客户
	private String orderCount;//订单
	private String[] gernr;//机号
	private String matnr;//产品编码
	private String mjHeight;//机身高度

	private String qtyed;	
	private String fpCount;
	/**
	 * Accessor names use upper-case forms such as setAUFNR and getGERNR, so callers must use these
	 * exact names.
	 */
	public void setAUFNR(String aufnr) {
		this.aufnr = aufnr;
	}
	/**
	 * Array setters store the array passed in and getters return that same array, so a caller that
	 * edits it changes this object too.
	 */
	public void setCenters(String[] centers) {
		this.centers = centers;
	}
	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}
	public void setCustName(String custName) {
		this.custName = custName;
	}
	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}
	public void setGERNR(String[] gernr) {
		this.gernr = gernr;
	}
	public void setMATNR(String matnr) {
		this.matnr = matnr;
	}
	public void setMJHeight(String mjHeight) {
		this.mjHeight = mjHeight;
	}
	public void setFPCount(String fpCount) {
		this.fpCount = fpCount;
	}
	
	public void setQtyed(String qtyed) {
		this.qtyed = qtyed;
	}
	public String getAUFNR() {
		return aufnr;
	}
	public String[] getCenters() {
		return centers;
	}
	public String getContractNo() {
		return contractNo;
	}
	public String getCustName() {
		return custName;
	}
	public String getOrderCount() {
		return orderCount;
	}
	public String[] getGERNR() {
		return gernr;
	}
	public String getMATNR() {
		return matnr;
	}
	public String getMJHeight() {
		return mjHeight;
	}
	public String getFPCount() {
		return fpCount;
	}
	
	public String getQtyed() {
		return qtyed;
	}
	/**
	 * Resets every field except aufnr to an empty string or empty array, so afterwards the getters
	 * return empties rather than null, and the order number is kept.
	 */
	public void removeAllPart() {
		setCenters(new String[]{});
		setGERNR(new String[]{});
		setContractNo("");
		setCustName("");
		setOrderCount("");
		setMATNR("");
		setQtyed("");
		setMJHeight("");
		setFPCount("");
	}
}
