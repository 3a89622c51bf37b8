/*
 * Static wrappers over one shared AsyncHttpClient that add the session Token and latest Location
 * from WorkApp to every request, log the URL and parameters, and return the library's
 * RequestHandle. get merges these two values into the caller's query parameters. post and postJSON
 * put them in the URL query string instead, leaving the body as the caller's params or a JSON
 * string entity. handleResponseTag treats tag "1" as success and otherwise toasts the server
 * message.
 */
package com.belvodex.hmp_002.model;

import com.belvodex.hmp_002.util.WorkApp;
import com.belvodex.hmp_core.util.LogHelper;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.ToastHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.entity.StringEntity;

public class HLHttpClient {

	/**
	 * Shared by every request sent through this class, so cancelAllRequests stops all of them at
	 * once.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static RequestHandle get(String urlString, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		// A null params is replaced by a new object; a non-null one is changed in place, so the
		// caller's object keeps the added Token and Location.
		params = putHLParamsTo(params);

		printRequestString(urlString, params.toString());

		RequestHandle request = client.get(urlString, params, responseHandler);

		return request;
	}

	public static RequestHandle post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		// Passing null builds a separate object, so the token goes in the URL and the body params
		// are left as given.
		RequestParams paramsInUrl = putHLParamsTo(null);

		url = AsyncHttpClient.getUrlWithQueryString(true, url, paramsInUrl);

		// Unlike get, params must not be null here because toString is called on it directly.
		printRequestString(url, params.toString());

		return client.post(url, params, responseHandler);
	}

	public static RequestHandle postJSON(String url, String jsonString,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams paramsInUrl = putHLParamsTo(null);
		url = AsyncHttpClient.getUrlWithQueryString(true, url, paramsInUrl);

		StringEntity paramsInEntity = null;

		try {
			// If building the entity throws, paramsInEntity stays null and the request is still
			// sent.
			paramsInEntity = new StringEntity(jsonString, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		printRequestString(url, jsonString);

		// No Context is given, so this request is not tied to a context and is stopped only
		// through cancelAllRequests.
		return client.post(null, url, paramsInEntity, "application/json",
				responseHandler);
	}

	public static void cancelAllRequests(boolean mayInterruptIfRunning) {
		client.cancelAllRequests(mayInterruptIfRunning);
	}

	private static RequestParams putHLParamsTo(RequestParams params) {
		if (params == null) {
			params = new RequestParams();
		}
		// HL defaultParams
		params.put("Token", WorkApp.getInstance().getToken());
		params.put("Location", WorkApp.getInstance().getLatestLocation());
		return params;
	}

	private static void printRequestString(String url, String paramsString) {
		LogHelper.d(HLHttpClient.class.getSimpleName(), "url:" + url
				+ ", request params string:" + paramsString);
	}

	public static boolean handleResponseTag(BaseInputEntity<?> result) {
		// Comparing from the literal side means a null tag counts as failure instead of throwing.
		if ("1".equals(result.getTag())) {
			return true;
		} else {
			ToastHelper.showToast(WorkApp.getInstance().getBaseContext(),
					result.getMessage());
			return false;
		}
	}

}
