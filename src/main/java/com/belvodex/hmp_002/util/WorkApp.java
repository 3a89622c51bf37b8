/*
 * Application subclass that keeps app-wide state in static fields, including the logged-in user
 * that GetDrawingCloseDrawing reads, and supplies a random UUID helper.
 */
package com.belvodex.hmp_002.util;

import com.belvodex.hmp_002.config.Config;
import com.belvodex.hmp_002.vo.entity.ArtWorkUserInfo;
import com.belvodex.hmp_002.vo.entity.DocFinishWorkInfo;
import com.belvodex.hmp_002.vo.entity.SpartFinishWorkInfo;
import com.belvodex.hmp_002.vo.entity.UserBeltline;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.service.CommonService;

import java.util.List;
import java.util.UUID;

public class WorkApp extends LoginApplication {
	private static WorkApp instance;

	public static List<UserBeltline> UserBeltlines;

	public static ArtWorkUserInfo artWorkUserInfo;

	public static WorkApp getInstance() {
		// Before onCreate runs, this builds a plain WorkApp that the system did not create;
		// onCreate then replaces it with the system instance.
		if (null == instance) {
			instance = new WorkApp();
		}
		return instance;
	}
	public SpartFinishWorkInfo spartFinishWorkInfo = new SpartFinishWorkInfo();
	public DocFinishWorkInfo docFinishWorkInfo = new DocFinishWorkInfo();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Drops the first character of the path and appends "?", so "/map" becomes "map?".
		Config.GETMAPUSERNAME = CommonService.MAP_USER_NAME_PATH.substring(1) + "?";
	}

	public static String getUUID() {
		UUID uuid = UUID.randomUUID();
		String guid = uuid.toString();
		return guid;
	}
}
