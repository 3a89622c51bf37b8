/*
 * The application object: it tracks every created activity through lifecycle callbacks registered
 * in onCreate, so exit() can finish them all, and it keeps the signed-in UserInfo.
 */
package com.belvodex.hmp_login.util;

import android.app.Activity;
import android.os.Bundle;

import com.belvodex.hmp_login.entity.UserInfo;
import com.belvodex.hmp_tools.util.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/** Holds the signed-in user: his account, his menu list and his token. */
public class LoginApplication extends BaseApplication {
	private UserInfo userinfo;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static LoginApplication getInstance() {
		// Works only when this class is the app's application, since the base instance is cast.
		return (LoginApplication) BaseApplication.getInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activities.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	public UserInfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(UserInfo userinfo) {
		this.userinfo = userinfo;
		// Also hands the token to the base class, so userinfo must not be null.
		setToken(userinfo.get_token());
	}

	/** Ends the app: every open screen finishes. */
	public void exit() {
		// Loops over a copy, so removals by the destroy callback cannot disturb the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}
}
