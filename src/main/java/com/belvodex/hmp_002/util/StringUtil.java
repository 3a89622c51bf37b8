/*
 * Adds a length check: null and "" are empty, " " is not.
 */
package com.belvodex.hmp_002.util;

import com.belvodex.hmp_tools.util.BaseStringUtil;

public class StringUtil extends BaseStringUtil {
	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}
}
