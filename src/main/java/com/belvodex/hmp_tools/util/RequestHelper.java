/*
 * Every public method ends in request, which joins AppHelper's base address with the path, adds
 * the current token and location, sends the body and decodes the reply with Gson into the caller's
 * type.
 */
package com.belvodex.hmp_tools.util;

import android.content.Context;

import com.belvodex.hmp_core.connection.ConnecitonFactory;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_core.util.HMPException;
import com.belvodex.hmp_core.util.LogHelper;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.SAPInputEntity;
import com.belvodex.hmp_tools.entity.SAPOutputEntity;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Synchronous requests to the backend at AppHelper's address, carrying the signed-in token and
 * location. Each answers the decoded reply, or null when the request or its decoding fails.
 */
public class RequestHelper {
	public static final String SAP_PATH = "/api/SAPCall";

	private Context context;

	public RequestHelper(Context context) {
		this.context = context;
	}

	public BaseInputEntity<String> postRequest(Object params, String path) {
		return postRequest(params, path, new TypeToken<BaseInputEntity<String>>() {
		}.getType());
	}

	public <T> T postRequest(Object params, String path, Type type) {
		// Params are serialized to JSON as the body; flag 0 is passed to HlmipURL here, and
		// getRequest passes 1.
		return request(path, 0, GsonHelper.toJson(params), type);
	}

	/** query: "a=b&c=d". */
	public <T> T getRequest(String path, String query, Type type) {
		// The query follows "?" and the body is empty; for example, CommonService's
		// getMapUserName("X") asks for "/api/GetMapUserName?mapSys=X". An empty query still leaves
		// a trailing "?".
		return request(path + "?" + query, 1, "", type);
	}

	public BaseInputEntity<SAPOutputEntity> sapRequest(SAPInputEntity inputEntity) {
		// Every SAP call goes to one path, and the function name travels inside the entity.
		return postRequest(inputEntity, SAP_PATH,
				new TypeToken<BaseInputEntity<SAPOutputEntity>>() {
				}.getType());
	}

	private <T> T request(String path, int flag, String body, Type type) {
		try {
			BaseApplication app = BaseApplication.getInstance();
			// Token and location are read on every call, so a token set after sign-in is used from
			// then on.
			HlmipURL url = new HlmipURL(AppHelper.getInstance().getApiUrl() + path,
					app.getToken(), app.getLatestLocation(), flag, "http");
			String reply = ConnecitonFactory.createConnection(url).commonRequest(body);
			LogHelper.d("RequestHelper", path + " -> " + reply);
			// An empty reply decodes to null, just as a failure does.
			return GsonHelper.getResult(reply, type);
		} catch (HMPException e) {
			LogHelper.e("RequestHelper", e.getMessage());
		} catch (JsonParseException e) {
			LogHelper.e("RequestHelper", path + ": " + e.getMessage());
		}
		// Only connection and JSON errors are caught here; any other runtime exception reaches the
		// caller.
		return null;
	}
}
