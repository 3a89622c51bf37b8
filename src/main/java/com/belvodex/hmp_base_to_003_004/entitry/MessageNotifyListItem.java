package com.belvodex.hmp_base_to_003_004.entitry;

import java.io.Serializable;
import java.util.List;

/** One menu's unread count (Total, empty when nothing is new) and its per-key details. */
public class MessageNotifyListItem implements Serializable {
	private String MenuId;
	private String Total;
	private List<KeyValuePair> List;

	public String getMenuId() {
		return MenuId;
	}

	public void setMenuId(String menuId) {
		MenuId = menuId;
	}

	public String getTotal() {
		return Total;
	}

	public List<KeyValuePair> getList() {
		return List;
	}

	public void setList(List<KeyValuePair> list) {
		List = list;
	}
}
