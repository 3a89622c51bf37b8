package com.belvodex.hmp_002;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
