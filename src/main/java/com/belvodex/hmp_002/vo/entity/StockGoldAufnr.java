/*
 * Holds ten String values for one item in a mutable bean extending AppBaseEntity. It is the
 * element type of the aufnrTask list in StockGoldListEntity and of the itemlist nested under
 * StockGoldMatnr. Each setter stores its argument unchanged, so every field stays null until set,
 * and numeric-looking values such as Lmnga and ActualAmount are never parsed or checked here.
 */
package com.belvodex.hmp_002.vo.entity;

public class StockGoldAufnr extends AppBaseEntity {
	private String Aufnr;
	private String Matnr;
	private String Maktx;
	private String Txdim;
	private String Vornr;
	private String Lmnga;
	private String Username;
	private String Zeinr;
	/**
	 * Kept as text, so callers must parse it and handle null or non-numeric values before any
	 * arithmetic.
	 */
	private String ActualAmount;//包装过程，包装的托数
	private String Realname;//中文名称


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

	public String getAufnr() {
		return Aufnr;
	}

	public void setAufnr(String aufnr) {
		Aufnr = aufnr;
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

	public String getTxdim() {
		return Txdim;
	}

	public void setTxdim(String txdim) {
		Txdim = txdim;
	}

	public String getVornr() {
		return Vornr;
	}

	public void setVornr(String vornr) {
		Vornr = vornr;
	}
}
