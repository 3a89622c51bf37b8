/*
 * Wraps a JSONObject with getters that log problems and return defaults instead of throwing, and
 * checks with Gson whether text parses as JSON. The string constructor falls back to an empty
 * object on bad input, so every getter then returns its default.
 */
package com.belvodex.hmp_002.util;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.belvodex.hmp_tools.util.BaseStringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
	private JSONObject jsonobject;

	public JsonHelper(String jsonstring) {
		try {
			jsonobject = new JSONObject(jsonstring);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonobject = new JSONObject();
		}
	}

	public JsonHelper(JSONObject jsob) {
		jsonobject = jsob;
	}

	/**
	 * Returns "" for a missing key, for a value that BaseStringUtil.isNotBlank rejects, and for a
	 * read error, so callers never receive null.
	 */
	public String getValue(String key) {
		try {
			if (jsonobject.has(key)) {
				String value = jsonobject.getString(key);
				//避免客户端发生NPE
				if (BaseStringUtil.isNotBlank(value)) {
					return value;
				}else {
					return "";					
				}
			} else {
				Log.e(">>>", "没有字段:" + key);
				return "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	public double getDoubleValue(String key) {
		try {
			// A missing key or a non-numeric value lands in the catch and gives 0.0.
			double d = jsonobject.getDouble(key);
			return d;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0.0;
	}

	public JSONArray getJSONArray(String key) {
		try {
			if (jsonobject.has(key)) {
				JSONArray arr = jsonobject.getJSONArray(key);
				return arr;
			} else {
				Log.e(">>>", "没有字段:" + key);
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static boolean isBadJson(String json) {  
		return !isGoodJson(json);  
	}  
	public static boolean isGoodJson(String json) {  
		// Null or empty text is rejected before any parse is tried.
		if (json == null || json.length() == 0) {  
			return false;  
		}  

		try {  
			new JsonParser().parse(json);
			return true;  
		} catch (JsonParseException e) {  
			return false;  
		}  
	}
}
