package com.belvodex.hmp_tools.entity;

import com.belvodex.hmp_002.sap.InputEntity;

import java.util.List;
import java.util.Map;

/** A SAP function call as RequestHelper.sapRequest sends it: the app's sap.InputEntity. */
public class SAPInputEntity extends InputEntity {
	public SAPInputEntity(String sAPName, Map<String, String> inField,
			Map<String, List<Map<String, String>>> inTable, String[] outField,
			Map<String, String[]> outTable) {
		super(sAPName, inField, inTable, outField, outTable);
	}
}
