/*
 * Serializable request description holding a function name, named input field values, input tables
 * as lists of row maps keyed by table name, a list of output field names, and output name arrays
 * keyed by table name. SAPName starts as "" and the other fields start as null. If serialized with
 * Gson's defaults, the JSON keys are these field names exactly as written, capital letters
 * included.
 */
package com.belvodex.hmp_002.sap;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class InputEntity implements Serializable
{

	/** 功能。 */
	private String SAPName = "";
	/** 参数字段。 */
	private Map<String, String> InField;
	/** 参数表。 */
	private Map<String, List<Map<String, String>>> InTable;
	/** 需要返回的值。 */
	private String[] OutField;
	/** 需要返回的值。 */
	private Map<String, String[]> OutTable;

	/**
	 * <p>
	 * 创建一个新的实例 InputEntity.
	 * </p>
	 * <p>
	 * 默认空参的构造函数
	 * </p>
	 */
	public InputEntity()
	{
		super();
	}

	/**
	 * <p>
	 * 创建一个新的实例 InputEntity.
	 * </p>
	 * <p>
	 * 有参数的构造函数
	 * </p>
	 * 
	 * @param sAPName
	 * @param inField
	 * @param inTable
	 * @param outField
	 * @param outTable
	 */
	public InputEntity(String sAPName, Map<String, String> inField,
			Map<String, List<Map<String, String>>> inTable, String[] outField, Map<String, String[]> outTable)
	{
		// Stores the given references as they are, without copying, so later changes the caller
		// makes to these maps or arrays show up in this entity.
		super();
		SAPName = sAPName;
		InField = inField;
		InTable = inTable;
		OutField = outField;
		OutTable = outTable;
	}

	public String getSAPName()
	{
		return SAPName;
	}

	public void setSAPName(String sAPName)
	{
		SAPName = sAPName;
	}

	public Map<String, String> getInField()
	{
		return InField;
	}

	public void setInField(Map<String, String> inField)
	{
		InField = inField;
	}

	public String[] getOutField()
	{
		// Returns the stored array itself, so changing its elements changes this entity.
		return OutField;
	}

	public void setOutField(String[] outField)
	{
		OutField = outField;
	}

	public Map<String, List<Map<String, String>>> getInTable()
	{
		return InTable;
	}

	public void setInTable(Map<String, List<Map<String, String>>> inTable)
	{
		InTable = inTable;
	}

	public Map<String, String[]> getOutTable()
	{
		return OutTable;
	}

	public void setOutTable(Map<String, String[]> outTable)
	{
		OutTable = outTable;
	}

}
