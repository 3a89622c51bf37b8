package com.belvodex.hmp_tools.util;

public class BaseStringUtil {
	/** True for null, empty or white space only. */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}
}
