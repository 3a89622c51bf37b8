package com.belvodex.hmp_tools.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonHelper {
	private static final Gson gson = new Gson();

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	/** null for empty text; throws JsonSyntaxException for text that is not of the type. */
	public static <T> T getResult(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
