package com.belvodex.hmp_002.vo.entity;

/**
 * One order found by the material search.
 */
public class ItemSearchEntity {
	private String AUFNR;//订单号
	private String MATNR;//物料号
	private String MAKTX;//物料描述

	public String getAUFNR() {
		return AUFNR;
	}
	public void setAUFNR(String aUFNR) {
		AUFNR = aUFNR;
	}
	public String getMATNR() {
		return MATNR;
	}
	public void setMATNR(String mATNR) {
		MATNR = mATNR;
	}
	public String getMAKTX() {
		return MAKTX;
	}
	public void setMAKTX(String mAKTX) {
		MAKTX = mAKTX;
	}
}
