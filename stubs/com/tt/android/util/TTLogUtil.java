package com.tt.android.util;

import android.util.Log;

/** Stand-in for the outside TT utility library's logger. */
public class TTLogUtil {
	public static void i(String msg) {
		Log.i("TT", String.valueOf(msg));
	}
}
