/*
 * Shared constants: the app ID, the menu codes, the login web-service address, its method name and
 * namespace, and a version string. DEVICEID is a mutable static that nothing here assigns.
 */
package com.belvodex.hmp_002.util;

public class SysInfo {
	public static final String APPID = "HMP_001";

	public static String DEVICEID;

	public enum Menu {
		HMP_001_M01, HMP_001_M02, HMP_001_M03, HMP_001_M04, HMP_001_M05
	}

	// 通用webservice信息
	public static final String WS_LOGIN_URL = "https://www.app-host.example/webmes/Validate.asmx?wsdl";

	public static final String WS_LOGIN_METHMOD = "UserLogin";

	public static final String SERVICE_NS = "http://tempuri.org/";

	public static final String VERSONID = "1.0";
}
