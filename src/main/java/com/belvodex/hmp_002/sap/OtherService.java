/*
 * Sends requests for a mapped user name and for SAP calls through ConnecitonFactory. Base URLs
 * come from the application's network settings or from Config constants. The user-name call reads
 * the "Result" key of the JSON reply. sapCall decodes the reply into a ResultEntity with the
 * shared Gson instance, and sapCall2Str returns the raw reply string. Both SAP calls serialize the
 * given object to JSON and log the input and the reply.
 */
package com.belvodex.hmp_002.sap;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_002.config.Config;
import com.belvodex.hmp_core.connection.ConnecitonFactory;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.belvodex.hmp_tools.util.BaseApplication;
import com.tt.android.util.TTLogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherService
{
	private Gson gson;

	private Context context;

	public OtherService(Context c)
	{
		context = c;
		gson = new Gson();
	}

	public OtherService()
	{
		gson = new Gson();

	}

	// 获取映射系统的用户名称
	public String getMapUserName(String token,String mapSys) throws Exception
	{
		
		NetWorkURL netWorkURL = BaseApplication.getInstance().getNetWorkURL();
		// Token and mapSys are joined in as they are, without encoding, and "token=" follows
		// Config.GETMAPUSERNAME directly, so that constant must end with the query separator
		// itself.
		String requestStr = netWorkURL.getConnectorURL() + Config.GETMAPUSERNAME  + "token=" + token+"&mapSys="+mapSys;
		// token不写入日志
		Log.i("sapusername_url", netWorkURL.getConnectorURL() + Config.GETMAPUSERNAME + "token=***&mapSys=" + mapSys);
		HlmipURL url = new HlmipURL(requestStr, "", "", 1, Config.CONNECTIONWAY);
		String resultStr = ConnecitonFactory.createConnection(url).commonRequest(new HashMap());
		String result = "";
		try {
			// A reply that is not valid JSON, or that has no "Result" key, leaves the empty string
			// as the result.
			result = new JSONObject(resultStr).getString("Result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
		
	}

	/**
	 * 调用SAP接口 方法调用(Json字符串)
	 * 
	 * @param token
	 * @param obj
	 * @return
	 * @throws Exception
	 */
	public ResultEntity sapCall(String token, Object obj) throws Exception
	{
		NetWorkURL netWorkURL = BaseApplication.getInstance().getNetWorkURL();
		// Here the "?token=" separator is added explicitly, unlike in getMapUserName.
		String requestStr = netWorkURL.getConnectorURL() + Config.SAP_METHOD + "?token=" + token;
		// obj ==> String
		String jsonstr = gson.toJson(obj);
		TTLogUtil.i("输入参数:" + jsonstr);
		HlmipURL url = new HlmipURL(requestStr, "", "", 0, Config.CONNECTIONWAY);
		String returnStr = ConnecitonFactory.createConnection(url).commonRequest(jsonstr);
		TTLogUtil.i("返回值:" + returnStr);
		// Gson returns null for an empty reply.
		ResultEntity resultEntity = gson.<ResultEntity> fromJson(returnStr, new TypeToken<ResultEntity>()
		{
		}.getType());
		return resultEntity;
	}

	// (Json字符串)
	public String sapCall2Str(String token, Object obj) throws Exception
	{
		// Config.SAPCALL is used as the whole base URL without the connector URL prefix that
		// sapCall uses.
		String requestStr = Config.SAPCALL + "?token=" + token;
		// obj ==> String
		String jsonstr = gson.toJson(obj);
		TTLogUtil.i("输入参数:" + jsonstr);
		HlmipURL url = new HlmipURL(requestStr, "", "", 0, Config.CONNECTIONWAY);
		String returnStr = ConnecitonFactory.createConnection(url).commonRequest(jsonstr);
		TTLogUtil.i("返回值:" + returnStr);
		return returnStr;
	}

}
