/*
 * Serializable record of one drawing sheet: document type, number, version and page, publication
 * dates and time, description, material, plus a GetDrawingCloseDrawing reference. Every field but
 * the time passes through unchanged; getPZEIT turns a stored six-digit time into colon form.
 */
package com.belvodex.hmp_002.vo.entity;

import com.belvodex.hmp_002.util.GetDrawingCloseDrawing;
import com.tt.android.util.TTStringUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;

/**
 * @ClassName: ArtWorkSheetinfoEntity
 * @Description: 我的图纸实体类
 */
public class ArtWorkSheetinfoEntity implements Serializable {

	private static final long serialVersionUID = -2719573845275454035L;

	//文档类型	文档编号	文档版本	文档页次	最新出版日期	数据包出版日期	出版时间	文档描述
	private String PF_DOKAR;  //文档类型
	private String PF_DOKNR;  //文档编号
	private String PF_DOKVR;  //文档版本
	private String PF_DOKTL;  //文档页次
	private String LAST_PUB_DATE;  //最新出版日期
	private String DATUM;  //数据包出版日期
	private String PZEIT;  //出版时间
	private String Maktx;  //文档描述
	private String Matnr;  //料号
	/**
	 * Java serialization writes this field too, so a non-null value must itself be serializable or
	 * writing the entity throws NotSerializableException.
	 */
	private GetDrawingCloseDrawing getDrawingCloseDrawing; //图纸关闭

	@Override
	public String toString() {
		// Shows the raw PZEIT, not the formatted time, and leaves out Matnr and the close-drawing
		// field.
		return "ArtWorkSheetinfoEntity [PF_DOKAR=" + PF_DOKAR + ", PF_DOKNR="
				+ PF_DOKNR + ", PF_DOKVR=" + PF_DOKVR + ", PF_DOKTL="
				+ PF_DOKTL + ", LAST_PUB_DATE=" + LAST_PUB_DATE + ", DATUM="
				+ DATUM + ", PZEIT=" + PZEIT + ", Maktx=" + Maktx + "]";
	}

	public String getDATUM() {
		return DATUM;
	}

	public void setDATUM(String dATUM) {
		DATUM = dATUM;
	}
	
	/**
	 * Returns "" unless PZEIT is exactly six digits; for example "093015" becomes "09:30:15",
	 * while "9:30" or null give "". Only the digit count is checked, so "996199" becomes
	 * "99:61:99".
	 */
	public String getPZEIT() {
		String time = "";
		if(!TTStringUtil.isNullorEmpty(PZEIT) && PZEIT.matches("\\d{6}")){
			time = PZEIT.replaceAll("(\\d{2})(\\d{2})(\\d{2})", "$1:$2:$3");
		}
		return time;
	}
	
	public void setPZEIT(String pZEIT) {
		PZEIT = pZEIT;
	}

	public String getPF_DOKAR() {
		return PF_DOKAR;
	}

	public void setPF_DOKAR(String pF_DOKAR) {
		PF_DOKAR = pF_DOKAR;
	}

	public String getPF_DOKNR() {
		return PF_DOKNR;
	}

	public void setPF_DOKNR(String pF_DOKNR) {
		PF_DOKNR = pF_DOKNR;
	}

	public String getPF_DOKVR() {
		return PF_DOKVR;
	}

	public void setPF_DOKVR(String pF_DOKVR) {
		PF_DOKVR = pF_DOKVR;
	}

	public String getPF_DOKTL() {
		return PF_DOKTL;
	}

	public void setPF_DOKTL(String pF_DOKTL) {
		PF_DOKTL = pF_DOKTL;
	}

	public String getLAST_PUB_DATE() {
		return LAST_PUB_DATE;
	}

	public void setLAST_PUB_DATE(String lAST_PUB_DATE) {
		LAST_PUB_DATE = lAST_PUB_DATE;
	}

	public String getMaktx() {
		return Maktx;
	}

	public void setMaktx(String maktx) {
		Maktx = maktx;
	}

	public String getMatnr() {
		return Matnr;
	}

	public void setMatnr(String matnr) {
		Matnr = matnr;
	}

	public GetDrawingCloseDrawing getGetDrawingCloseDrawing() {
		return getDrawingCloseDrawing;
	}

	public void setGetDrawingCloseDrawing(GetDrawingCloseDrawing getDrawingCloseDrawing) {
		this.getDrawingCloseDrawing = getDrawingCloseDrawing;
	}
}
