/*
 * Sends requests to the server whose base address comes from AppHelper's API URL. Each request is
 * built as an HlmipURL that carries WorkApp's token and the format "http", then handed to
 * ConnecitonFactory. Every method catches exceptions, prints the stack trace and returns an empty
 * string, so callers must treat "" as a failed call. The two submit methods add a fresh WorkApp
 * UUID as GUID.
 */
package com.belvodex.hmp_002.service.impl;

import com.belvodex.hmp_002.config.Config;
import com.belvodex.hmp_002.service.IBizService;
import com.belvodex.hmp_002.util.WorkApp;
import com.belvodex.hmp_core.connection.ConnecitonFactory;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_tools.util.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: BizService
 * @Description: 业务serviceimpl
 * 
 */
public class BizService implements IBizService {

	@Override
	public String commonRequest(String uriAPI) {
		String retStr = "";
		try {
			String strURI_API = AppHelper.getInstance().getApiUrl() + uriAPI;
			String format = "http";
			// Flag is 1 here and goes with an empty parameter map, while the methods that send a
			// body pass 0.
			int flag = 1;

			HlmipURL hlmipURL = new HlmipURL(strURI_API, WorkApp
					.getInstance().getToken(), "", flag, format);

			// An empty map is sent, so every input must already be part of uriAPI.
			retStr = ConnecitonFactory.createConnection(hlmipURL).commonRequest(new HashMap<String, Object>());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return retStr;
	}

	@Override
	public String spartFinishSubmitSAP(String url, String aufnr, String vornr,
			String lmnga, String baogongren, String matnr) {
		String retStr = "";
		try {
			String strURI_API = AppHelper.getInstance().getApiUrl() + url;

			// Body keys are upper-case field names sent as given, and XMNGA is always "0".
			JSONObject json = new JSONObject();
			json.put("AUFNR", aufnr);
			json.put("VORNR", vornr);
			json.put("LMNGA", lmnga);
			json.put("BAOGONGREN", baogongren);
			json.put("XMNGA", "0");
			// A new UUID is made on each call, so a repeated submission carries a different GUID.
			json.put("GUID", WorkApp.getUUID());
			json.put("MATNR", matnr);

			String format = "http";
			int flag = 0;

			HlmipURL hlmipURL = new HlmipURL(strURI_API, WorkApp
					.getInstance().getToken(), "", flag, format);

			retStr = ConnecitonFactory.createConnection(hlmipURL).commonRequest(json.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return retStr;
	}

	/**
	 * 
	 * @Method: searPartWork
	 * @Description: 组件报工查询
	 * @param url
	 * @param aufnr
	 * @param bdate
	 * @param edate
	 * @param isSuccess
	 * @return
	 * @see com.belvodex.hmp_002.service.IBizService#searPartWork(java.lang.String,
	 *      java.lang.String, java.lang.String, java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public String searPartWork(String url, String aufnr, String bdate,
			String edate, String isSuccess) {
		String retStr = "";
		try {
			String strURI_API = AppHelper.getInstance().getApiUrl() + url;

			JSONObject json = new JSONObject();

			json.put("AUFNR", aufnr);
			json.put("BDATE", bdate);
			json.put("EDATE", edate);
			json.put("ISSUCCESS", isSuccess);

			int flag = 0;
			String format = "http";
			HlmipURL hlmipURL = new HlmipURL(strURI_API, WorkApp
					.getInstance().getToken(), "", flag, format);

			retStr = ConnecitonFactory.createConnection(hlmipURL).commonRequest(json.toString());

		} catch (JSONException e) {

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The reply is trimmed here and in docFinishSubmitSAP, while commonRequest and
		// syncPartWork return it raw.
		return retStr.trim();
	}

	@Override
	public String syncPartWork(String uriAPI, String aufnr, String vornr,
			ArrayList<String> guidList) {
		String retStr = "";
		try {
			String strURI_API = AppHelper.getInstance().getApiUrl() + uriAPI;

			JSONObject json = new JSONObject();
			json.put("AUFNR", aufnr);
			json.put("VORNR", vornr);

			JSONArray list = new JSONArray();

			// Each GUID is wrapped in its own object, so ["a","b"] becomes
			// "List":[{"GUID":"a"},{"GUID":"b"}]. An empty list sends an empty array, and a null
			// list throws, which returns "".
			for (int i = 0; i < guidList.size(); i++) {
				JSONObject guid = new JSONObject();
				guid.put("GUID", guidList.get(i));
				list.put(guid);
			}
			json.put("List", list);

			int flag = 0;
			String format = "http";
			HlmipURL hlmipURL = new HlmipURL(strURI_API, WorkApp
					.getInstance().getToken(), "", flag, format);

			retStr = ConnecitonFactory.createConnection(hlmipURL).commonRequest(json.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
	}

	/**
	 * 
	 * @Method: docFinishSubmitSAP
	 * @Description: 工单完工提交汇报
	 * @param mapParms
	 * @return
	 * @see com.belvodex.hmp_002.service.IBizService#docFinishSubmitSAP(java.util.HashMap)
	 */
	@Override
	public String docFinishSubmitSAP(HashMap<String, Object> mapParms) {
		String retStr = "";
		try {
			String uriAPI = Config.DOCFINISHWORKSUBSAP;
			String strURI_API = AppHelper.getInstance().getApiUrl() + uriAPI;
			// GUID is written into the caller's own map, so a reused map gets a new GUID on each
			// call.
			mapParms.put("GUID", WorkApp.getUUID());
			int flag = 0;
			String format = "http";
			HlmipURL hlmipURL = new HlmipURL(strURI_API, WorkApp
					.getInstance().getToken(), "", flag, format);

			// The map itself is passed, where the other methods that send a body pass a JSON
			// string.
			retStr = ConnecitonFactory.createConnection(hlmipURL).commonRequest(mapParms);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr.trim();
	}
}
