/*
 * Builds and shows at once a titled alert with one button; tapping that button runs the listener
 * and closes the dialog.
 */
package com.belvodex.hmp_tools.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {
	public static void Alert(Context context, String title, String message, String buttonText,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(buttonText, listener).show();
	}
}
