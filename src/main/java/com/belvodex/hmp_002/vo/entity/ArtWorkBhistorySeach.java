/*
 * Serializable search criteria for browse history: user, material number, a date range and a page
 * number, all as strings.
 */
package com.belvodex.hmp_002.vo.entity;

import java.io.Serializable;

public class ArtWorkBhistorySeach implements Serializable {

	private static final long serialVersionUID = 1064913476036967116L;

// 用户ID（输入）、料号（输入）、日期起（输入）、日期止（输入）、页码（输入）

	private String Username; //用户ID
	private String Matnr; //料号
	private String sDATE; //日期起
	private String eDATE; //日期止
	/**
	 * Page number is held as text; nothing here checks that it is numeric or positive.
	 */
	private String PIndex; //页码

	public String getUsername() {
		return Username;
	}

	public void setUsername(String username) {
		Username = username;
	}

	public String getMatnr() {
		return Matnr;
	}

	public void setMatnr(String matnr) {
		Matnr = matnr;
	}

	/**
	 * Accessor names keep the lower-case first letter of sDATE and eDATE, giving getsDATE and
	 * geteDATE; callers and reflection-based mappers see these exact names.
	 */
	public String getsDATE() {
		return sDATE;
	}

	public void setsDATE(String sDATE) {
		this.sDATE = sDATE;
	}

	public String geteDATE() {
		return eDATE;
	}

	public void seteDATE(String eDATE) {
		this.eDATE = eDATE;
	}

	public String getPIndex() {
		return PIndex;
	}

	public void setPIndex(String pIndex) {
		PIndex = pIndex;
	}

	@Override
	public String toString() {
		return "ArtWorkBhistorySeach [Username=" + Username + ", Matnr=" + Matnr
				+ ", sDATE=" + sDATE + ", eDATE=" + eDATE + ", PIndex="
				+ PIndex + "]";
	}

}
