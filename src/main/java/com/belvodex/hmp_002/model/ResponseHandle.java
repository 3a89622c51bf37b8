/*
 * Static helpers that report response outcomes as toasts on the application's base context: a tag
 * check for BaseInputEntity results, and two fixed messages for request errors and JSON parse
 * errors.
 */
package com.belvodex.hmp_002.model;

import android.content.Context;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.BaseApplication;
import com.belvodex.hmp_tools.util.ToastHelper;

public class ResponseHandle {

	public static boolean checkResponse(Object result) {
		// Anything that is not a BaseInputEntity, null included, passes the check.
		if (result instanceof BaseInputEntity) {
			BaseInputEntity<?> response = (BaseInputEntity<?>) result;
			if (!"1".equals(response.getTag())) {
				Context baseContext = BaseApplication.getInstance().getBaseContext();
				ToastHelper.showToast(
						baseContext,
						response.getMessage() == null ? "null" : response
								.getMessage());
				return false;
			}
		}
		return true;
	}

	public static void showReqeustError() {
		ToastHelper.showToast(BaseApplication.getInstance().getBaseContext(),
				R.string.get_error);
	}

	public static void showJsonParseError() {
		ToastHelper.showToast(BaseApplication.getInstance().getBaseContext(),
				R.string.json_parse_error);
	}

}
