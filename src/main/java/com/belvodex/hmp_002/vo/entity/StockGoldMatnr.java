/*
 * Holds one per-material entry of String values plus a nested list of StockGoldAufnr items, in a
 * mutable bean extending AppBaseEntity. It repeats every StockGoldAufnr text field except Aufnr
 * and adds OrderAmount. No code here totals the items or keeps these values consistent with them.
 */
package com.belvodex.hmp_002.vo.entity;

import java.util.ArrayList;

public class StockGoldMatnr extends AppBaseEntity {
	private String Matnr;
	private String Maktx;
	private String OrderAmount;
	private String Txdim;
	private String Lmnga;
	private String Username;
	private String Zeinr;
	private String Vornr;
	private String ActualAmount;//包装过程，包装的托数
	private String Realname;//中文名称

	/**
	 * Stays null until setItemlist is called. The getter returns the stored list itself, so adding
	 * to it changes this object's items, and callers that iterate must handle null.
	 */
	private ArrayList<StockGoldAufnr> itemlist;
	public ArrayList<StockGoldAufnr> getItemlist() {
		return itemlist;
	}

	public void setItemlist(ArrayList<StockGoldAufnr> itemlist) {
		this.itemlist = itemlist;
	}

	public String getRealname() {
		return Realname;
	}

	public void setRealname(String realname) {
		Realname = realname;
	}

	public String getLmnga() {
		return Lmnga;
	}

	public void setLmnga(String lmnga) {
		Lmnga = lmnga;
	}

	public String getActualAmount() {
		return ActualAmount;
	}

	public void setActualAmount(String actualAmount) {
		ActualAmount = actualAmount;
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String username) {
		Username = username;
	}

	public String getZeinr() {
		return Zeinr;
	}

	public void setZeinr(String zeinr) {
		Zeinr = zeinr;
	}

	public String getVornr() {
		return Vornr;
	}

	public void setVornr(String vornr) {
		Vornr = vornr;
	}

	public String getMatnr() {
		return Matnr;
	}

	public void setMatnr(String matnr) {
		Matnr = matnr;
	}

	public String getMaktx() {
		return Maktx;
	}

	public void setMaktx(String maktx) {
		Maktx = maktx;
	}

	public String getOrderAmount() {
		return OrderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		OrderAmount = orderAmount;
	}

	public String getTxdim() {
		return Txdim;
	}

	public void setTxdim(String txdim) {
		Txdim = txdim;
	}
}
