/*
 * Mutable holder of one searched order's fields, with setters to fill it and removeAllPart to
 * empty all but the order number.
 */
package com.belvodex.hmp_002.vo.entity;

/**
 * The spare-parts order last searched: its quantities, material, routing and operations.
 */
public class SpartFinishWorkInfo {
	private String workOrder;//生产订单
	private String qty;//订单数量
	private String qtyed;//已报工数量
	private String maktx;//物料描述
	private String matnr;//物料编码
	private String sRouting;//工艺路线
	private String[] centers;//工序

	public String getWorkOrder() {
		return workOrder;
	}
	public void setWorkOrder(String workOrder) {
		this.workOrder = workOrder;
	}
	public String getQty() {
		return qty;
	}
	public void setQty(String qty) {
		this.qty = qty;
	}
	public String getQtyed() {
		return qtyed;
	}
	public void setQtyed(String qtyed) {
		this.qtyed = qtyed;
	}
	public String getMaktx() {
		return maktx;
	}
	public void setMaktx(String maktx) {
		this.maktx = maktx;
	}
	public String getMatnr() {
		return matnr;
	}
	public void setMatnr(String matnr) {
		this.matnr = matnr;
	}
	public String getsRouting() {
		return sRouting;
	}
	public void setsRouting(String sRouting) {
		this.sRouting = sRouting;
	}
	/**
	 * Returns the array held, not a copy, so changes through it change this object.
	 */
	public String[] getCenters() {
		return centers;
	}
	public void setCenters(String[] centers) {
		this.centers = centers;
	}

	/** Clears all but the order number. */
	public void removeAllPart() {
		// Fields are reset to "" and centers to an empty array rather than null, so readers can
		// still take lengths after a clear.
		setQty("");
		setQtyed("");
		setMaktx("");
		setMatnr("");
		setsRouting("");
		setCenters(new String[]{});
	}
}
