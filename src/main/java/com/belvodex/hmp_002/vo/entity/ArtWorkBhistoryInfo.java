/*
 * Serializable record of one browse of a document for a material: who browsed it (user, real name,
 * employee id), which material and document (Matnr, Maktx and the three Pf_ fields), and when, how
 * long, where and in what state it was browsed. Every value, including the dates, the duration and
 * the coordinates, is kept as a plain string and passed through unchanged by its getter and
 * setter.
 */
package com.belvodex.hmp_002.vo.entity;

import java.io.Serializable;

public class ArtWorkBhistoryInfo implements Serializable {

	/**
	 * The fixed ID keeps instances written with this class readable after compatible changes; Java
	 * rejects a serialized stream whose ID differs.
	 */
	private static final long serialVersionUID = 6280312476210373857L;

	private String Username;
	private String Realname;
	private String Employeeid;
	private String Matnr;
	private String Maktx;
	private String Pf_doknr;
	private String Pf_dokar;
	private String Pf_dokvr;
	private String Browsedate;//浏览日期
	private String Closedate;//最近关闭的时间
	/**
	 * Duration is free text, and this class fixes no unit for it.
	 */
	private String Browseduration;//浏览时长
	private String Browselocation;
	private String Browsestate;//浏览状态
	/**
	 * Coordinates are held as text, so no range or number check applies; a caller must parse them
	 * before doing arithmetic.
	 */
	private String Longitude;//经度
	private String Latitude;//纬度

	public String getUsername() {
		return Username;
	}

	public void setUsername(String username) {
		Username = username;
	}

	public String getRealname() {
		return Realname;
	}

	public void setRealname(String realname) {
		Realname = realname;
	}

	public String getEmployeeid() {
		return Employeeid;
	}

	public void setEmployeeid(String employeeid) {
		Employeeid = employeeid;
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

	public String getPf_doknr() {
		return Pf_doknr;
	}

	public void setPf_doknr(String pf_doknr) {
		Pf_doknr = pf_doknr;
	}

	public String getPf_dokar() {
		return Pf_dokar;
	}

	public void setPf_dokar(String pf_dokar) {
		Pf_dokar = pf_dokar;
	}

	public String getPf_dokvr() {
		return Pf_dokvr;
	}

	public void setPf_dokvr(String pf_dokvr) {
		Pf_dokvr = pf_dokvr;
	}

	public String getBrowsedate() {
		return Browsedate;
	}

	public void setBrowsedate(String browsedate) {
		Browsedate = browsedate;
	}
	
	public String getBrowseduration() {
		return Browseduration;
	}

	public void setBrowseduration(String browseduration) {
		Browseduration = browseduration;
	}

	public String getBrowselocation() {
		return Browselocation;
	}

	public void setBrowselocation(String browselocation) {
		Browselocation = browselocation;
	}

	public String getBrowsestate() {
		return Browsestate;
	}

	public void setBrowsestate(String browsestate) {
		Browsestate = browsestate;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	@Override
	public String toString() {
		// Lists every field except Closedate, whose accessors sit after this method.
		return "ArtWorkBhistoryInfo [Username=" + Username + ", Realname="
				+ Realname + ", Employeeid=" + Employeeid + ", Matnr=" + Matnr
				+ ", Maktx=" + Maktx + ", Pf_doknr=" + Pf_doknr + ", Pf_dokar="
				+ Pf_dokar + ", Pf_dokvr=" + Pf_dokvr + ", Browsedate="
				+ Browsedate + ", Browseduration=" + Browseduration
				+ ", Browselocation=" + Browselocation + ", Browsestate="
				+ Browsestate + ", Longitude=" + Longitude + ", Latitude="
				+ Latitude + "]";
	}

	public String getClosedate() {
		return Closedate;
	}

	public void setClosedate(String closedate) {
		Closedate = closedate;
	}

}
