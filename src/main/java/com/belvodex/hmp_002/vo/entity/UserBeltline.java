/*
 * Holds two String values, BeltlineName and BeltlineCode, in a Serializable bean with a fixed
 * serialVersionUID; both stay null until their setters run.
 */
package com.belvodex.hmp_002.vo.entity;

import java.io.Serializable;

public class UserBeltline implements Serializable{
	private static final long serialVersionUID = 6550994935272688385L;
	private String BeltlineName;//生产线名称
	private String BeltlineCode;//生产线编码

	public String getBeltlineName() {
		return BeltlineName;
	}
	public void setBeltlineName(String beltlineName) {
		BeltlineName = beltlineName;
	}
	public String getBeltlineCode() {
		return BeltlineCode;
	}
	public void setBeltlineCode(String beltlineCode) {
		BeltlineCode = beltlineCode;
	}

}
