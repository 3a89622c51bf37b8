/*
 * Turns the first output table of a SAP call result into ItemSearchEntity rows that hold AUFNR,
 * MATNR and MAKTX, and a lazily created single instance serves all callers.
 */
package com.belvodex.hmp_002.service.impl;

import com.belvodex.hmp_002.sap.OutputEntity;
import com.belvodex.hmp_002.vo.entity.ItemSearchEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: SapOutputDataParserImpl
 * @Description:输出表单数据处理类
 * 
 */
public class SapOutputDataParserImpl {

	private SapOutputDataParserImpl() {
	}

	private static SapOutputDataParserImpl instance = null;

	/**
	 * The instance is created on the first call, and the parser keeps no state between calls.
	 */
	public static SapOutputDataParserImpl getInstance() {
		if (instance == null) {
			instance = new SapOutputDataParserImpl();
		}
		return instance;
	}

	/**
	 * 
	 * @Method: parserWgddcList
	 * @Description: 处理表单数据
	 * @param outputEntity
	 * @return
	 */
	public ArrayList<ItemSearchEntity> parserWgddcList(OutputEntity outputEntity) {
		ArrayList<ItemSearchEntity> lstEkpo = new ArrayList<ItemSearchEntity>();
		ItemSearchEntity itemSearchEntity;
		// Returns null rather than an empty list when there is no result, no tables or a null
		// first table, and WlcxServiceImpl catches the NullPointerException this causes in addAll.
		if (outputEntity == null) {
			lstEkpo = null;
			return lstEkpo;
		}
		List<List<Map<String, String>>> outTables = outputEntity.getOutTable();
		if (outTables == null || outTables.size() == 0) {
			// 没有明细数据
			lstEkpo = null;
			return lstEkpo;
		} else {
			// Only the first table is read, and any later tables are ignored.
			List<Map<String, String>> outTable = outTables.get(0);
			if (outTable == null) {
				// 没有明细数据
				lstEkpo = null;
				return lstEkpo;
			}
			int count = outTable.size();
			for (int i = 0; i < count; i++) {
				Map<String, String> mapValue = outTable.get(i);
				itemSearchEntity = new ItemSearchEntity();
				// A key missing from a row leaves that field null, because Map.get returns null.
				itemSearchEntity.setAUFNR(mapValue.get("AUFNR"));
				itemSearchEntity.setMATNR(mapValue.get("MATNR"));
				itemSearchEntity.setMAKTX(mapValue.get("MAKTX"));
				lstEkpo.add(itemSearchEntity);
			}
		}
		return lstEkpo;
	}
}
