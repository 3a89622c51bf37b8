package com.belvodex.hmp_002.vo.entity;

/**
 * A worker of a work centre; UserName is his MES account.
 */
public class WorkerInfo {
	private String UserName;
	private String RealName;

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}
}
