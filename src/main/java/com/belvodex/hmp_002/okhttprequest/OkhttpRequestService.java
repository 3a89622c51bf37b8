/*
 * Sends blocking requests to an HlmipURL through ConnecitonFactory and returns the reply body as a
 * string. The overloads lead into two workers, one taking a parameter map and one taking a raw
 * request string, and both default to a time value of 120 * 1000. Each worker first records
 * traffic data, then logs input and output under tags that carry the context's class name. After
 * setCacheFileName, replies go to the network only when the device is connected and the cache is
 * stale; otherwise they are read from the cache file, and each network reply is saved back to it.
 */
package com.belvodex.hmp_002.okhttprequest;

import android.content.Context;

import com.belvodex.hmp_core.connection.ConnecitonFactory;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_core.util.HMPException;
import com.belvodex.hmp_core.util.LogHelper;
import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.belvodex.hmp_tools.method.BaseMethod;
import com.belvodex.hmp_tools.util.DataCacheUtils;
import com.belvodex.hmp_tools.util.TrafficStatisticsHelper;

import java.util.HashMap;
import java.util.Map;

public class OkhttpRequestService {

	private Context context;

	/**
	 * Stays null when the constructor gets a null context, and the log tags then contain "null".
	 */
	private String activityName;

	/**
	 * Turned on only by setCacheFileName and never turned off, so caching lasts for the life of
	 * this instance.
	 */
	private boolean isCache = false;

	private String cacheFileName = "default_cache";

	public OkhttpRequestService(Context context) {
		this.context = context;
		if (context != null) {
			activityName = context.getClass().getSimpleName();
		}
	}

	/**
	 * 无参数httprequest请求
	 * 
	 * @param strUrl
	 *            请求访问地址
	 * @return 返回结果
	 */
	public String CommonRequest(String strUrl) {
		HlmipURL url = null;
		try {
			// If construction fails, url stays null. The string path below then throws inside its
			// try block while logging, and this call returns "".
			url = new HlmipURL(strUrl, 1);
		} catch (HMPException e) {
			e.printStackTrace();
		}
		return commonRequest(url);
	}

	/**
	 * post带参数字符串参数
	 * 
	 * @param strUrl
	 *            请求访问地址
	 * @param requestString
	 *            请求参数
	 * @return 返回结果
	 */
	public String CommonRequest(String strUrl, String requestString) {
		HlmipURL url = null;
		try {
			// Same handling as the one-argument overload, but with flag 0 instead of 1.
			url = new HlmipURL(strUrl, 0);
		} catch (HMPException e) {
			e.printStackTrace();
		}
		return commonRequest(url, requestString);
	}

	/**
	 * HTTP请求
	 * 
	 * @param url
	 *            http地址
	 * 
	 * @return 返回结果
	 */
	public String commonRequest(HlmipURL url) {

		// An empty string sends the call down the string-body path, not the map path.
		return commonRequest(url, "");
	}

	/**
	 * 带参数的HTTP请求
	 * 
	 * @param url
	 *            http地址
	 * @param requestMap
	 *            参数
	 * @return 返回结果
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public String commonRequest(HlmipURL url, Map<String, Object> requestMap) {
		String content = commonRequest(url,
				requestMap == null ? new HashMap() : requestMap, 120 * 1000);
		return content;

	}

	/**
	 * http请求
	 * 
	 * @param url
	 *            http地址
	 * @param requestMap
	 *            参数
	 * @param requestTime
	 *            请求时间
	 * @return 返回结果
	 */
	public String commonRequest(HlmipURL url,
			Map<String, Object> requestMap, int requestTime) {
		// 后台流量监控
		TrafficStatisticsHelper.getInstance(context).saveTrafficData();
		// Callers that skip the map overload may still pass null, so an empty map is used in its
		// place.
		if (requestMap == null) {
			requestMap = new HashMap<String, Object>();
		}
		// Nothing in this method is caught, so a null url or a connection failure throws to the
		// caller, unlike the string-body worker, which returns "".
		printInputLog(url, requestMap.toString());

		String result;
		// Map and string requests on the same instance share one cache file, so either kind can
		// read a reply the other saved.
		if (isCache) {
			if (DataCacheUtils.isNetworkConnected()
					&& DataCacheUtils.isCacheDataFailure(cacheFileName)) {
				result = ConnecitonFactory.createConnection(url).commonRequest(
						requestMap, requestTime);
				DataCacheUtils.saveObject(result, cacheFileName);
			} else {
				// Used when offline or when the cache is still fresh; the stored object is cast to
				// String.
				result = (String) DataCacheUtils.readObject(cacheFileName);
			}
		} else {
			result = ConnecitonFactory.createConnection(url).commonRequest(
					requestMap, requestTime);
		}

		printOutputLog(result);
		return result;
	}

	/**
	 * 带参字符串的HTTP请求
	 * 
	 * @param url
	 *            http地址
	 * @param requestString
	 *            参数
	 * @return 返回结果
	 */
	public String commonRequest(HlmipURL url,
			String requestString) {

		String content = commonRequest(url, requestString, 120 * 1000);
		return content;

	}

	public String commonRequest(HlmipURL url,
			String requestString, int requestTime) {
		// 后台流量监控
		TrafficStatisticsHelper.getInstance(context).saveTrafficData();
		// Stays "" when anything below throws, such as a null url, a failed connection or a bad
		// cache read.
		String result = "";
		try {
			printInputLog(url, requestString);

			if (isCache) {
				if (DataCacheUtils.isNetworkConnected()
						&& DataCacheUtils.isCacheDataFailure(cacheFileName)) {
					result = ConnecitonFactory.createConnection(url)
							.commonRequest(requestString, requestTime);
					// Saving after a network fetch makes the next call read this reply while it
					// stays fresh.
					DataCacheUtils.saveObject(result, cacheFileName);
				} else {
					result = (String) DataCacheUtils.readObject(cacheFileName);
				}
			} else {
				result = ConnecitonFactory.createConnection(url)
						.commonRequest(requestString, requestTime);
			}

			printOutputLog(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	private void printInputLog(HlmipURL url, String requestString) {
		LogHelper.i("HttpService-" + activityName + "-Url", url.getUrl());
		LogHelper.i("HttpService-" + activityName + "-UrlParam", requestString);
	}

	private void printOutputLog(String result) {
		LogHelper.i("HttpService-" + activityName + "-Result", result);
	}

	/**
	 * Prefixes the function with the connector URL from the configured network settings. Returns
	 * null if reading the settings or building the URL fails, so callers must check the result
	 * before using it.
	 */
	public HlmipURL createHlmipURL(String function, int flag) {
		HlmipURL url = null;
		try {
			NetWorkURL netWorkURL = BaseMethod.getRequestURL(context);
			url = new HlmipURL(netWorkURL.getConnectorURL() + function, flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * 需要缓存时调用此方法，开启缓存并设置缓存文件名
	 * 
	 * @param cacheFileName
	 *            缓存文件名
	 */
	public void setCacheFileName(String cacheFileName) {
		// Must be called before a request to affect it; all later requests on this instance read
		// and write this one file.
		this.isCache = true;
		this.cacheFileName = cacheFileName;
	}
}
