/*
 * Holds the Context that subclasses hand to RequestHelper for their requests.
 */
package com.belvodex.hmp_tools.service;

import android.content.Context;

public class BaseService {
	protected Context context;

	public BaseService(Context context) {
		this.context = context;
	}
}
