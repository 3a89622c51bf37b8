/*
 * Applies an enter and exit animation pair to an activity's next transition when the device
 * reports API level 5 or higher.
 */
package com.belvodex.hmp_002.util;

import android.app.Activity;
import android.os.Build;

/**
 * Description: activity过场动画
 * 
 */
public class AnimUtils {
	public static void bothActivityAnim(Activity activity, int enter_anim, int exit_anim) {
		if (Integer.valueOf(Build.VERSION.SDK) >= 5) {
			activity.overridePendingTransition(enter_anim, exit_anim);
		}
	}

}
