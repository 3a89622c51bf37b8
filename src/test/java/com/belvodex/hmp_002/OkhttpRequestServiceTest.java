/*
 * Runs OkhttpRequestService.CommonRequest against the test backend, first without a cache, then
 * with a named cache file. The file's age and the network state decide whether the stored reply or
 * a fresh request answers. The calls run in order on one service. The backend data is changed
 * between calls, so a cached reply and a fresh one give different texts.
 */
package com.belvodex.hmp_002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.belvodex.hmp_002.okhttprequest.OkhttpRequestService;
import com.belvodex.hmp_tools.util.AppHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The synchronous request helper, with and without its file cache. */
public class OkhttpRequestServiceTest extends BackendTestBase {
	/**
	 * Login body for employee 10001; the password matches the backend data until the test changes
	 * it.
	 */
	private static final String LOGIN = "{\"EmployeeID\":\"10001\",\"EmployeePWD\":\"123456\"}";

	@Test
	public void aRequestReachesTheBackendAndACachedReplyServesWhileFreshOrOffline() {
		Context context = RuntimeEnvironment.getApplication();
		String url = AppHelper.getInstance().getApiUrl() + "/HMP_002/api/LoginCheck";
		OkhttpRequestService service = new OkhttpRequestService(context);
		assertTrue(service.CommonRequest(url, LOGIN).contains("欢迎您，张三"));

		// Naming a cache file turns caching on; the reply is stored under this name in the app's
		// cache directory.
		service.setCacheFileName("login_check");
		assertTrue(service.CommonRequest(url, LOGIN).contains("欢迎您，张三"));
		// Changing the stored password makes a real request fail, so the success text that follows
		// can only come from the cache.
		backend.data().getAsJsonArray("drawingUsers").get(0).getAsJsonObject().addProperty("EmployeePWD", "changed");
		// fresh: served from the cache
		assertTrue(service.CommonRequest(url, LOGIN).contains("欢迎您，张三"));
		File cached = new File(context.getCacheDir(), "login_check");
		// Backdating the file by 60 * 60 * 1000 ms, one hour, makes it stale, so the next call
		// asks the backend and gets the failure text.
		cached.setLastModified(System.currentTimeMillis() - 60 * 60 * 1000);
		// stale: asked again
		assertTrue(service.CommonRequest(url, LOGIN).contains("密码错误"));

		// The file is backdated again because the last request rewrote it. With no active network,
		// the stale copy still answers, and it holds the failure text.
		cached.setLastModified(System.currentTimeMillis() - 60 * 60 * 1000);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertTrue(service.CommonRequest(url, LOGIN).contains("密码错误"));
		// An unusable URL in the one-argument call yields an empty string instead of an exception.
		assertEquals("", new OkhttpRequestService(context).CommonRequest("not a url"));
	}
}
