package com.belvodex.hmp_base_to_003_004.entitry;

import java.io.Serializable;
import java.util.List;

/** The menus' unread counts, asked for with what the client last saw of each menu. */
public class MessageNotifyList implements Serializable {
	private List<MessageNotifyListItem> List;

	public List<MessageNotifyListItem> getList() {
		return List;
	}

	public void setList(List<MessageNotifyListItem> list) {
		List = list;
	}
}
