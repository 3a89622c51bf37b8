/*
 * Plain holder for one menu row: MenuID, PMenuID, ClassName, MenuName and an integer OrderNO. They
 * are exposed through lowercase get_/set_ accessors whose names differ from the field names and
 * that do no checks.
 */
package com.belvodex.hmp_tools.entity;

public class Menu {
	private String MenuID;
	private String PMenuID;
	private String ClassName;
	private String MenuName;
	private int OrderNO;
	public String get_menuid() {
		return MenuID;
	}
	public void set_menuid(String _menuid) {
		this.MenuID = _menuid;
	}
	public String get_pmenuid() {
		return PMenuID;
	}
	public void set_pmenuid(String _pmenuid) {
		this.PMenuID = _pmenuid;
	}
	public String get_classname() {
		return ClassName;
	}
	public void set_classname(String _classname) {
		this.ClassName = _classname;
	}
	public String get_menuname() {
		return MenuName;
	}
	public void set_menuname(String _menuname) {
		this.MenuName = _menuname;
	}
	public int get_orderno() {
		return OrderNO;
	}
	public void set_orderno(int _orderno) {
		this.OrderNO = _orderno;
	}
	
}
