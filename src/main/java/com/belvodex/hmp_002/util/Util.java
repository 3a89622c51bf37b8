/*
 * Static helpers; the one here reads a raw resource into a string.
 */
package com.belvodex.hmp_002.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Util {
	/** The text of a raw resource, read as UTF-8. */
	public static String getFromRaw(Context context, int resId) {
		try {
			InputStream in = context.getResources().openRawResource(resId);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end, which ends the loop; bytes are joined before decoding,
			// so a character split across chunks stays whole.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
