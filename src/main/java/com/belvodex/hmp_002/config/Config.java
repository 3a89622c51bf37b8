/*
 * Builds the server endpoint paths for the app: most are BG_HOST plus an action name, so APPID
 * "HMP_002" gives BG_HOST "/HMP_002/api/" and LOGINCHECK "/HMP_002/api/LoginCheck". The paths
 * carry no scheme or host. DOC_RECODE_SEARCH and DOCRECORDQUERY both resolve to the same
 * SearchForkmanWork path.
 */
package com.belvodex.hmp_002.config;

/**
 * 参数设置
 **/
public class Config {
	/* 业务类URL */
    public static String APPID = "HMP_002";
	/**
	 * APPID must stay declared above this line: static fields initialise in text order, and APPID
	 * is not a compile-time constant, so moving it below would make BG_HOST start with "/null".
	 * BG_HOST is final and set once at class load, so changing APPID later leaves it and every
	 * path built from it unchanged.
	 */
	public static final String BG_HOST = "/" + Config.APPID + "/api/";

	/**
	 * Scheme name kept apart from the paths, which hold none.
	 */
	public static String CONNECTIONWAY = "http";

	public static String MethodName = "ZMES_DELETEDAYS";

	/**
	 * Traced through BG_HOST, this is "/HMP_002/api/GetPartInfo".
	 */
	public static String SPARTFINISHWORKBG = BG_HOST + "GetPartInfo";

	// 零件完工报工 插入数据库
	public static String SPARTFINISHSUBSAP = BG_HOST + "SavePartWork";

	public static String GETMAPUSERNAME ="";

    /**
     * Unlike the BG_HOST paths, this one has no leading slash and no APPID segment.
     */
    public static String SAP_METHOD = "api/SAPCall";

	/**
	 * Starts empty and, like GETMAPUSERNAME, is not final, so it holds no path until code assigns
	 * one.
	 */
	public static String SAPCALL = "";

	// 获取零件任务记录
	public static String SPART_RECODE_SEARCH = BG_HOST + "SearchPartWork";
	// 同步零件任务记录
	public static String SPART_SYNC_PATH = BG_HOST + "SyncPartWork";

	// 获取叉车维保任务
	public static String DOC_RECODE_SEARCH = BG_HOST + "SearchForkmanWork";
	// 同步叉车维保数据
	public static String DOC_SYNC_PATH = BG_HOST + "SyncForkmanWork";

	// 获取叉车维保信息
	public static String DOCFINISHWORKBG = BG_HOST + "GetForkmanInfo";

	// 叉车完工报工
	public static String DOCFINISHWORKSUBSAP = BG_HOST + "SaveForkmanWork";

	// 查询叉车维保记录
	public static String DOCRECORDQUERY = BG_HOST + "SearchForkmanWork";

	// 获取个人信息
	public static String PERSONALINFORMATION = BG_HOST + "GetMesUserInfo";

	// 获得零件任务列表
	public static String GET_PART_TASK_LIST = BG_HOST + "GetPartTaskList";

	// 获得待零件任务列表
	public static String GET_WAIT_PART_TASK_LIST = BG_HOST + "GetWaitPartTaskList";

	// 获得已完成零件任务列表
	public static String GET_FINISH_PART_TASK_LIST = BG_HOST + "GetFinishPartTaskList";

	// 获得工作中心工人列表
	public static String GET_WORKER_LIST_BY_WORK_CENTER = BG_HOST + "GetWorkerListByWorkCenter";

	// 保存零件任务
    public static String SAVE_PART_TASK = BG_HOST + "SavePartTask";

    // 调转工单
    public static String TURNING_WORK = BG_HOST + "TurningWork";

    // 获取反馈列表
    public static String GET_FEEDBACK_LIST = BG_HOST + "GetFeedbackList";

	// 消息列表
	public static final String GET_MESSAGE_NOTIFY_LIST = BG_HOST + "GetMessageNotifyList";

    // 创建反馈
    public static String CREATE_FEEDBACK = BG_HOST + "CreateFeedback";

	// 获取生产线列表
	public static String GETASSEMBLYLINELIST = BG_HOST + "GetAssemblyLineList";

	// 保存车辆生产日跟踪
	public static String SAVEVEHICLEDAILYTASK = BG_HOST + "SaveVehicleDailyTask";

    // 保存车辆反馈
    public static String SAVEVEHICLEFEEDBACK = BG_HOST + "SaveVehicleFeedback";

    // 获取生产线内容列表
    public static String GETASSEMBLYLINECONTENT = BG_HOST + "GetAssemblyLineContent";

	// 获取用户归属生产线列表
	public static String GETUSERBELTLINELIST = BG_HOST + "GetUserBeltlineList";

	// 保存车辆正式生产完工
	public static String SAVEVEHICLECOMPLETE = BG_HOST + "SaveVehicleComplete";

	// 获得图号单列表
	public static String GETDRAWINGSHEETLIST = BG_HOST + "GetDrawingSheetList";

	// 关闭图号单
	public static String CLOSEDRAWINGSHEET = BG_HOST + "CloseDrawingSheet";

	// 登陆验证
    public static String LOGINCHECK = BG_HOST + "LoginCheck";

	// 修改密码
	public static String PASSWORDRESET = BG_HOST + "PasswordReset";

	// 浏览历史记录
    public static String GETBROWSINGHISTORY = BG_HOST + "GetBrowsingHistory";

	// 物料任务列表
	public static String GETTASKBYSERIALNOLIST = BG_HOST + "GetTaskBySerialNoList";

	// 保存物料任务报工
	public static String SAVEREPORTBYMATNR = BG_HOST + "SaveReportByMatnr";

	// 物料完工历史记录
	public static String GETMATNRTASKHISTORYLIST = BG_HOST + "GetMatnrTaskHistoryList";
}
