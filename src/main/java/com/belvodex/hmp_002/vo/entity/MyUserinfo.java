/*
 * Plain holder for a factory code and a user name; both stay null until set, nothing checks them,
 * and the class is not Serializable.
 */
package com.belvodex.hmp_002.vo.entity;

/**
 * @ClassName: MyUserinfo
 * @Description: 我的信息实体类
 */
public class MyUserinfo {
	private String FactoryCode;//厂区代码

	private String UserName;//用户名

	public String getFactoryCode() {
		return FactoryCode;
	}

	public void setFactoryCode(String factoryCode) {
		FactoryCode = factoryCode;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

}
