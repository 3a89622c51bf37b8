package com.belvodex.hmp_tools.method;

import android.content.Context;

import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.belvodex.hmp_tools.util.BaseApplication;

public class BaseMethod {
	/** The backend's base address, from the app's settings. */
	public static NetWorkURL getRequestURL(Context context) {
		return BaseApplication.getInstance().getNetWorkURL();
	}
}
