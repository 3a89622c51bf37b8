/*
 * Shared mutable settings for the whole app: user and plant fields that start empty, printer names
 * with their pairing PINs, a device search duration, and the Chinese prompt texts for printer and
 * submit dialogs.
 */
package com.belvodex.hmp_002.common;

/**
 * 常量集合
 */
public class Common {

	/**
	 * These fields are not final and start empty, so readers see an empty string until some code
	 * assigns a value.
	 */
	public static String MESusername="";

	public static String mapUsername="";
	public static String SAPWERKS = "";

	public static String PRINT_DEVICE_MPK_NAME = "MPK1230E";
	public static String PRINT_DEVICE_QSP_NAME = "QSPrinter";

	public static String PRINT_DEVICE_MPK_PSW= "1234";
	public static String PRINT_DEVICE_QSP_PSW = "0000";

	public static long SEARCH_DEVICE_TIME = 5000;

	public static String PRINT_MSG_ALERT = "当前没有适配打印机";

	public static String PRINT_MSG_CONNECTED = "打印机已连接";
	public static String PRINT_MSG_NOT_CONNECTED = "打印机未连接,可单击'连接打印机'选择连接";

	public static String PRINT_MSG_INFO = "如没搜索到设备\n请先在设置中取消匹配";

	public static String MSG_NO_ROLE_INFO = "当前用户未分配角色,\n请联系管理员为其分配角色";

	public static String MSG_SEARCH_DEVICE = "正在搜索打印机,请稍后...\n如没搜索到设备,请先在设置中取消匹配";

	public static String MSG_COMMIT_INFO = "设备尚未连接打印机\n是否继续提交?";
	public static String MSG_PACKAGE_INGO = "由于最近对星河移动信息平台的升级调整，您更新至此版后，手机中可能会显示两个收发宝（如果之前你已安装过），烦请您手动删除之前的版本(启动界面有版本号)，给您带来的不便，我们深表歉意。";

}
