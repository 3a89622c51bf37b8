package com.tt.android.util;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the outside TT utility library's dialogs. */
public class TTDialogUtil {
	public static void showMyToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
