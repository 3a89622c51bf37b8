package com.belvodex.hmp_tools.util;

/**
 * App settings. The backend's base address (no trailing "/") is a setting: it points at the
 * MES server of this machine unless set otherwise.
 */
public class AppHelper {
	private static AppHelper instance = new AppHelper();

	private String apiUrl = "http://127.0.0.1:8080";

	public static AppHelper getInstance() {
		return instance;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}
}
