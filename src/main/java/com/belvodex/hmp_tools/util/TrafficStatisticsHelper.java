/*
 * Copies the app's cumulative received and sent byte counts from TrafficStats, with the time they
 * were taken, into a private "traffic" preferences file.
 */
package com.belvodex.hmp_tools.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Process;

/** Keeps the app's network traffic counters (bytes received and sent) in its preferences. */
public class TrafficStatisticsHelper {
	private SharedPreferences preferences;

	private TrafficStatisticsHelper(Context context) {
		// Uses the application context, so the preferences are not tied to the caller's activity.
		preferences = context.getApplicationContext().getSharedPreferences("traffic", Context.MODE_PRIVATE);
	}

	public static TrafficStatisticsHelper getInstance(Context context) {
		// Each call builds a new helper, and all of them write to the same file.
		return new TrafficStatisticsHelper(context);
	}

	public void saveTrafficData() {
		int uid = Process.myUid();
		preferences.edit().putLong("rx", TrafficStats.getUidRxBytes(uid))
				.putLong("tx", TrafficStats.getUidTxBytes(uid))
				.putLong("time", System.currentTimeMillis()).commit();
	}
}
