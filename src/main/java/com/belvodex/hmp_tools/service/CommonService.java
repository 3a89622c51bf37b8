package com.belvodex.hmp_tools.service;

import android.content.Context;

import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.RequestHelper;
import com.google.gson.reflect.TypeToken;

public class CommonService extends BaseService {
	/** The signed-in user's account in another system, asked for by that system's name. */
	public static final String MAP_USER_NAME_PATH = "/api/GetMapUserName";

	public CommonService(Context context) {
		super(context);
	}

	public BaseInputEntity<String> getMapUserName(String mapSys) {
		return new RequestHelper(context).getRequest(MAP_USER_NAME_PATH, "mapSys=" + mapSys,
				new TypeToken<BaseInputEntity<String>>() {
				}.getType());
	}
}
