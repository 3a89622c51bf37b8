/*
 * Parses a response body into the configured target type and passes the outcome to two abstract
 * callbacks, each tagged with the request flag given at construction. Parsing runs only for
 * successful responses. The body goes through JSONParse and then through
 * ResponseHandle.checkResponse. A parse error, a rejected tag or any failure response makes
 * parseResponse show a toast and return null, so a subclass can receive a null response object in
 * either callback.
 */
package com.belvodex.hmp_002.model;

import com.google.gson.JsonSyntaxException;
import com.belvodex.hmp_core.util.LogHelper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

public abstract class GsonHttpResponseHandler<JSON_TYPE> extends
		BaseJsonHttpResponseHandler<JSON_TYPE> {
	private static final String LOG_TAG = "GsonHttpRh";
	/**
	 * Runtime target type for JSONParse, needed because JSON_TYPE is erased and cannot be
	 * recovered at runtime.
	 */
	private Type type;
	private int requestFlag = -1;

	public GsonHttpResponseHandler(int requestFlag, Type type) {
		super();
		this.requestFlag = requestFlag;
		this.type = type;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String rawJsonResponse, JSON_TYPE response) {
		// Drops status and headers and adds the request flag, so one subclass can tell which
		// request answered.
		onSuccess(requestFlag, rawJsonResponse, response);

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String rawJsonData, JSON_TYPE errorResponse) {
		LogHelper.e(LOG_TAG, "statusCode:" + statusCode + ", rawData:"
				+ rawJsonData);

		onFailure(requestFlag, rawJsonData, errorResponse);

	}

	@Override
	protected JSON_TYPE parseResponse(String rawJsonData, boolean isFailure)
			throws Throwable {
		if (!isFailure) {
			JSON_TYPE result = null;
			try {
				// Unchecked cast: if the type passed to the constructor does not match JSON_TYPE,
				// the mismatch shows up later where the subclass uses the response.
				result = (JSON_TYPE) JSONParse.decodeJson(rawJsonData, type);
				// checkResponse passes any result that is not a BaseInputEntity. For an entity
				// whose tag is not "1" it shows the server message and returns false, and null is
				// returned below.
				if (ResponseHandle.checkResponse(result)) {
					return result;
				}
			} catch (JsonSyntaxException e) {
				ResponseHandle.showJsonParseError();
				e.printStackTrace();
			}
		} else {
			// Failure bodies are never parsed, so errorResponse is always null in onFailure.
			ResponseHandle.showReqeustError();
		}
		return null;
	}

	public abstract void onSuccess(int requestFlag, String rawJsonData,
			JSON_TYPE response);

	public abstract void onFailure(int requestFlag, String rawJsonData,
			JSON_TYPE errorResponse);

}
