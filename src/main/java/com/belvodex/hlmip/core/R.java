package com.belvodex.hlmip.core;

/**
 * 自定义的资源文件类
 */
public final class R {

	public static final class dimen {
		/**
		 * 缺省水平边距 变量名是dimen/activity_horizontal_margin
		 */
		public static final int activity_horizontal_margin = 0x7f090045;
	}


	public static final class drawable {
		public static final int ic_launcher = 0x7f020158;

	}
	
}
