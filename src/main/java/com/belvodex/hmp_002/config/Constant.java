/*
 * Collects the string keys and tag values the app passes around: intent extras and tab settings,
 * and field names for records such as orders, materials, dispatches, reports and messages. Each
 * value must match the exact spelling and case used by whatever reads or writes the data,
 * including mixed forms such as Plnnr_alt and DispathCID. Every field is a static final string
 * literal, so the compiler inlines these strings into callers.
 */
package com.belvodex.hmp_002.config;

public class Constant {

	/**
	 * Key under which the selected tab position is stored; KEY_TAB_TITLES is the matching key for
	 * the titles.
	 */
	public static final String KEY_TAB_INDEX = "tabIndex";
	public static final String KEY_TAB_TITLES = "tabTitles";
	/** 零件调度 **/
	public static final String VALUE_SPARE_PARTS = "spareParts";
	/**
	 * Like VALUE_SPARE_PARTS, this is a value rather than a key name.
	 */
	public static final String VALUE_DOCUMENTARY = "documentary";
	/** 关于我们 **/
	public static final String NAME_ABOUT_US = "about_us";

	public static final String NAME_LIST = "List";
	public static final String NAME_ID = "Id";

	/** Intent NAME */
	public static final String NAME_INTENT_DATA = "intentData";
	public static final String NAME_ACTIVITY = "activity";

	public static final String NAME_TITLE = "title";
	public static final String NAME_ACTION = "action";

	public static final String NAME_ICON_BACKGROUND_COLOR = "iconBackgroundColor";

	public static final String NAME_MENU = "menu";
	public static final String NAME_ICON = "icon";

	public static final String NAME_ORG_ID = "OrgId";
	public static final String NAME_ORG_NAME = "OrgName";
	public static final String NAME_LOCATION = "Location";
	public static final String NAME_MESSAGE = "Message";
	public static final String NAME_TOKEN = "Token";
	public static final String NAME_TOTAL = "Total";
	public static final String NAME_TYPE = "Type";
	public static final String NAME_STATUS = "Status";

	public static final String NAME_USER_NAME = "UserName"; // UserName
	public static final String NAME_P_INDEX = "PIndex"; // PIndex

	public static final String NAME_AUFNR = "AUFNR"; // 工单号
	public static final String NAME_MATNR = "MATNR"; // 物料编号
	public static final String NAME_SEX = "Sex"; // 性别
	public static final String NAME_REAL_NAME = "RealName"; // 真实姓名
	public static final String NAME_MAKTX = "MAKTX"; // 物料描述
	public static final String NAME_BEGIN_DATE = "BeginDate";
	public static final String NAME_END_DATE = "EndDate";
	public static final String NAME_CREATE_DATE = "CreateDate";

	public static final String NAME_START_DATE = "StartDate";

	public static final String NAME_KTEXT = "KTEXT";
	public static final String NAME_STATE = "State";
	/**
	 * Holds "StatusEx", not "StateEx", so by value it sits with NAME_STATUS rather than
	 * NAME_STATE; the three keys State, Status and StatusEx are all distinct.
	 */
	public static final String NAME_STATEEX = "StatusEx";
	public static final String NAME_PLNNR_ALT = "Plnnr_alt";
	public static final String NAME_FINISH_NUM = "FinishNum";
	public static final String NAME_DISPATCH_NUM = "DispatchNum";
	public static final String NAME_DISPATCHDATE = "Dispatchdate";
	public static final String NAME_AUFPL = "AUFPL";
	/**
	 * TaskWorkId and PartDispatchingId below are separate keys; one cannot stand in for the other.
	 */
	public static final String NAME_TASK_WORK_ID = "TaskWorkId";
	public static final String NAME_REPORT_NUM = "ReportNum";
	public static final String NAME_REPORT_REAL_NAME = "ReportRealName";

	// 消息
	public static final String NAME_ANSWER = "Answer";

	public static final String NAME_TAG = "Tag";

	public static final String NAME_QUESTION = "Question";
	public static final String NAME_HEAD_IMAGE = "HeadImage";
	public static final String NAME_RESULT = "Result";
	// 任务报工
	public static final String NAME_LTXA1 = "LTXA1";
	public static final String NAME_REPORT_USER_NAME = "ReportUserName";
	/**
	 * The value is spelled DispathCID and must be used with exactly this spelling and case.
	 */
	public static final String NAME_DISPATHCID = "DispathCID";
	public static final String NAME_ANSWER_USER_NAME = "AnswerUserName";
	public static final String NAME_REPORT_DATE = "ReportDate";
	public static final String NAME_ANSWER_REAL_NAME = "AnswerRealName";
	public static final String NAME_PART_DISPATCHING_ID = "PartDispatchingId";
	public static final String NAME_WORK_CENTER = "WorkCenter";
	public static final String NAME_WORKER_USER_NAME = "WorkerUserName";
	public static final String NAME_WORKER_REAL_NAME = "WorkerRealName";
	/**
	 * Only the first letter is upper case here, unlike the all-capital codes such as AUFNR and
	 * MATNR.
	 */
	public static final String NAME_VSPVB = "Vspvb";
}
