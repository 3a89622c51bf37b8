/*
 * Static pass-throughs to GsonHelper: JSON text to the given type, and an object back to JSON.
 */
package com.belvodex.hmp_002.model;

import com.belvodex.hmp_tools.util.GsonHelper;

import java.lang.reflect.Type;

public class JSONParse {
	public static <T> T decodeJson(String json, Type type) {
		return GsonHelper.getResult(json, type);
	}

	public static String toJson(Object object) {
		return GsonHelper.toJson(object);
	}
}
