/*
 * Serializable holder for a password change: employee ID, current password and new password,
 * stored as plain strings exactly as set.
 */
package com.belvodex.hmp_002.vo.entity;

import java.io.Serializable;

/**
 * 更改密码数据封装类
 */
public class ArtWorkUserInfo implements Serializable {
	
	private static final long serialVersionUID = -4104294331345012140L;
	
	//用户名（输入）、原密码（输入）、新密码（输入）

	private String EmployeeID; //用户名
	/**
	 * No toString is declared, so logging an instance prints only the class name and hash, not
	 * these values.
	 */
	private String EmployeePWD; //原密码
	private String EmployeeNewPWD; //新密码

	public String getEmployeeID() {
		return EmployeeID;
	}

	public void setEmployeeID(String employeeID) {
		EmployeeID = employeeID;
	}

	public String getEmployeePWD() {
		return EmployeePWD;
	}

	public void setEmployeePWD(String employeePWD) {
		EmployeePWD = employeePWD;
	}

	public String getEmployeeNewPWD() {
		return EmployeeNewPWD;
	}

	public void setEmployeeNewPWD(String employeeNewPWD) {
		EmployeeNewPWD = employeeNewPWD;
	}
}
