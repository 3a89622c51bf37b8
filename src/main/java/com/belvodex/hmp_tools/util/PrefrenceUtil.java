/*
 * Thin helpers over private SharedPreferences files that are opened by name.
 */
package com.belvodex.hmp_tools.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefrenceUtil {
	public static SharedPreferences getPrefrence(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static String getSpString(SharedPreferences sp, String key) {
		// A missing key reads as the empty string, not null.
		return sp.getString(key, "");
	}

	public static void putExtra(SharedPreferences sp, String key, String value) {
		// commit writes to disk before it returns.
		sp.edit().putString(key, value).commit();
	}
}
