/*
 * Queries the SAP function ZMES_GET_TASK_BYSERIALNUMBER with the ZEINR, MATNR and MAKTX filters
 * and the mapped user name. It appends the returned AUFNR/MATNR/MAKTX rows to the caller's list
 * and returns a CommitResult built from the call's status.
 */
package com.belvodex.hmp_002.service.impl;

import android.text.TextUtils;

import com.belvodex.hmp_002.common.Common;
import com.belvodex.hmp_002.sap.InputEntity;
import com.belvodex.hmp_002.sap.OtherManager;
import com.belvodex.hmp_002.sap.ResultEntity;
import com.belvodex.hmp_002.service.IWlcxService;
import com.belvodex.hmp_002.util.WorkApp;
import com.belvodex.hmp_002.vo.entity.CommitResult;
import com.belvodex.hmp_002.vo.entity.ItemSearchEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: WlcxServiceImpl
 * @Description: 物料查询
 * 
 */
public class WlcxServiceImpl implements IWlcxService {

	@Override
	public CommitResult search(String ZEINR, String MATNR, String MAKTX,
			ArrayList<ItemSearchEntity> lstEkpo) {

		// The mapped user name is fetched once and cached in Common.mapUsername, and if the lookup
		// fails it stays empty and the query still runs with that USERNAME.
		if (TextUtils.isEmpty(Common.mapUsername)) {
			try {
				Common.mapUsername = new OtherManager().getMapUserName(
						WorkApp.getInstance().getToken(), "MES");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Map<String, String> inField = new HashMap<String, String>();
		inField.put("USERNAME", Common.mapUsername);
		// ZEINR is sent only when it is non-empty, while MATNR and MAKTX are always upper-cased
		// and sent, so neither may be null.
		if (ZEINR == null || ZEINR.equals("")) {
		} else {
			inField.put("ZEINR", ZEINR.toUpperCase());
		}
		inField.put("MATNR", MATNR.toUpperCase());
		inField.put("MAKTX", MAKTX.toUpperCase());

		// RET_FLAG and RET_MSG are single output fields, and TB_AUFNR is the table whose rows the
		// parser reads.
		String[] outField0 = new String[] { "RET_FLAG", "RET_MSG" };
		String[] outField1 = new String[] { "AUFNR", "MATNR", "MAKTX" };
		Map<String, String[]> outTable = new HashMap<String, String[]>();
		outTable.put("TB_AUFNR", outField1);

		InputEntity inputEntity = new InputEntity(
				"ZMES_GET_TASK_BYSERIALNUMBER", inField, null, outField0,
				outTable);

		ResultEntity resultEntity = null;
		try {
			resultEntity = new OtherManager().sapCall(WorkApp.getInstance()
					.getToken(), inputEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}

		CommitResult result;
		// A null result means the SAP call threw, so a failure CommitResult is returned and the
		// list is left untouched.
		if (resultEntity == null) {
			// 返回无效
			result = new CommitResult(false, "服务器查询失败，请重试…");
			return result;
		}
		result = CommitResult.genResult(resultEntity);

		// When there are no rows the parser returns null and addAll(null) throws, so the catch
		// adds nothing and keeps the status result.
		try {
			lstEkpo.addAll(SapOutputDataParserImpl.getInstance()
					.parserWgddcList(resultEntity.getResult()));
		} catch (NullPointerException npe) {
		}

		return result;
	}

}
