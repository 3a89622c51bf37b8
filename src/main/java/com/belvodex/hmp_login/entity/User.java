package com.belvodex.hmp_login.entity;

public class User {
	private String UserName;
	private String RealName;
	/** The user's account in the MES, filled in once it is asked for. */
	private String MesAccount;

	public String getUserName() {
		return UserName;
	}

	public String getRealName() {
		return RealName;
	}

	public String getMesAccont() {
		return MesAccount;
	}

	public void setMesAccount(String mesAccount) {
		MesAccount = mesAccount;
	}
}
