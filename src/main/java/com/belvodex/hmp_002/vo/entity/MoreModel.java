/*
 * Gson target for the more-menu payload: the JSON key "menu" fills the item list and "about_us"
 * fills the about-us entity.
 */
package com.belvodex.hmp_002.vo.entity;

import com.google.gson.annotations.SerializedName;
import com.belvodex.hmp_setting.vo.AboutUsEntitry;
import com.belvodex.hmp_setting.vo.MoreMenuItem;

import java.util.List;

/**
 * @ClassName: MoreModel
 * @Description: 更多实体类
 */
public class MoreModel {

	/**
	 * The SerializedName keys, not the field names, must match the JSON; a missing key leaves its
	 * field null.
	 */
	@SerializedName("menu")
	private List<MoreMenuItem> menu;

	public List<MoreMenuItem> getMenu() {
		return menu;
	}

	public void setMenu(List<MoreMenuItem> menu) {
		this.menu = menu;
	}

	@SerializedName("about_us")
	private AboutUsEntitry aboutUsEntitry;

	public AboutUsEntitry getAboutUsEntitry() {
		return aboutUsEntitry;
	}

	public void setAboutUsEntitry(AboutUsEntitry aboutUsEntitry) {
		this.aboutUsEntitry = aboutUsEntitry;
	}

}
