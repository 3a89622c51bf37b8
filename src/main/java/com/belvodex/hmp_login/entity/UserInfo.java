package com.belvodex.hmp_login.entity;

import com.belvodex.hmp_tools.entity.Menu;

import java.util.List;

/** The sign-in's answer: the user, the menus he may use and his token. */
public class UserInfo {
	private User User;
	private List<Menu> MenuList;
	private String Token;

	public User get_user() {
		return User;
	}

	public List<Menu> get_menulist() {
		return MenuList;
	}

	public String get_token() {
		return Token;
	}
}
