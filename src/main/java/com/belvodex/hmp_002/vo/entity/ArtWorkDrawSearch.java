/*
 * Serializable criteria for a document lookup: employee, material, document type, number, version
 * and page, a latest-only flag and a description, each a plain string with a matching getter and
 * setter.
 */
package com.belvodex.hmp_002.vo.entity;

import java.io.Serializable;

public class ArtWorkDrawSearch implements Serializable {

	private static final long serialVersionUID = 4780436311222645231L;

//	工号（输入）、料号（输入）、文档类型（输入）、文档编号（输入）、文档版本（输入）、文档页次（输入）、是否只查询最新（输入）

	private String Employeeid = null; //工号
	private String Matnr; //料号
	private String Doc_type; //文档类型
	/**
	 * Doc_type and Pf_dokar are separate fields, so setting one leaves the other unchanged.
	 */
	private String Pf_dokar; //文档类型
	private String Pf_doknr; //文档编码
	private String Pf_dokvr; //文档版本
	private String Pf_doktl; //文档页码
	/**
	 * The flag is text, and this class gives no fixed set of values for it.
	 */
	private String Orblk; //是否只查询最新文档
	private String Maktx;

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

	public String getDoc_type() {
		return Doc_type;
	}

	public void setDoc_type(String doc_type) {
		Doc_type = doc_type;
	}

	public String getPf_dokar() {
		return Pf_dokar;
	}

	public void setPf_dokar(String pf_dokar) {
		Pf_dokar = pf_dokar;
	}

	public String getPf_doknr() {
		return Pf_doknr;
	}

	public void setPf_doknr(String pf_doknr) {
		Pf_doknr = pf_doknr;
	}

	public String getPf_dokvr() {
		return Pf_dokvr;
	}

	public void setPf_dokvr(String pf_dokvr) {
		Pf_dokvr = pf_dokvr;
	}

	public String getPf_doktl() {
		return Pf_doktl;
	}

	public void setPf_doktl(String pf_doktl) {
		Pf_doktl = pf_doktl;
	}

	public String getOrblk() {
		return Orblk;
	}

	public void setOrblk(String orblk) {
		Orblk = orblk;
	}

	public String getMaktx() {
		return Maktx;
	}

	public void setMaktx(String maktx) {
		Maktx = maktx;
	}

}
