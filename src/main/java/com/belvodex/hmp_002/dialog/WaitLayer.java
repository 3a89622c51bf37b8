/*
 * Wraps one ProgressDialog, so a show or close call does nothing when it is already in that state.
 */
package com.belvodex.hmp_002.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/** The wait box shown over a screen while a request runs. */
public class WaitLayer {
	private ProgressDialog dialog;

	public WaitLayer(Context context) {
		// By default the back key cancels it, but a touch outside does not.
		this(context, true, false);
	}

	public WaitLayer(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
		dialog = new ProgressDialog(context);
		dialog.setMessage("请稍候...");
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
	}

	public void show() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void show(String message) {
		// The new message stays for later show() calls.
		dialog.setMessage(message);
		show();
	}

	public void closeDialog() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
