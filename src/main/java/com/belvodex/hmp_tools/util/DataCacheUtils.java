package com.belvodex.hmp_tools.util;

import com.belvodex.hmp_core.util.LogHelper;
import com.tt.android.util.TTNetWorkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** A file cache of objects in the app's cache folder, fresh for a limited age. */
public class DataCacheUtils {
	/** How long a cached object stays fresh. */
	public static final long MAX_AGE = 10 * 60 * 1000;

	private static File file(String name) {
		return new File(BaseApplication.getInstance().getCacheDir(), name);
	}

	/** True when there is no cached object under the name, or it is older than MAX_AGE. */
	public static boolean isCacheDataFailure(String name) {
		File file = file(name);
		return !file.exists() || System.currentTimeMillis() - file.lastModified() > MAX_AGE;
	}

	public static boolean isNetworkConnected() {
		return TTNetWorkUtil.isNetworkConnected(BaseApplication.getInstance());
	}

	public static void saveObject(Serializable object, String name) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(name)))) {
			out.writeObject(object);
		} catch (Exception e) {
			LogHelper.e("DataCacheUtils", "save " + name + ": " + e);
		}
	}

	/** The cached object, or null when there is none. */
	public static Object readObject(String name) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(name)))) {
			return in.readObject();
		} catch (Exception e) {
			LogHelper.e("DataCacheUtils", "read " + name + ": " + e);
			return null;
		}
	}
}
