package com.belvodex.hmp_login.util;

import com.belvodex.hmp_login.entity.UserInfo;
import com.belvodex.hmp_tools.util.BaseApplication;

/** Holds the signed-in user: his account, his menu list and his token. */
public class LoginApplication extends BaseApplication {
	private UserInfo userinfo;

	public static LoginApplication getInstance() {
		return (LoginApplication) BaseApplication.getInstance();
	}

	public static LoginApplication getInstance_2() {
		return getInstance();
	}

	public UserInfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(UserInfo userinfo) {
		this.userinfo = userinfo;
		setToken(userinfo.get_token());
	}
}
