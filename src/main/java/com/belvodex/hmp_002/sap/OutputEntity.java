/*
 * Serializable SAP result body holding named output field values and a list of output tables, each
 * table a list of row maps. Gson fills it as the Result of a ResultEntity.
 */
package com.belvodex.hmp_002.sap;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OutputEntity implements Serializable
{
	private Map<String, String> OutField;
	private List<List<Map<String, String>>> OutTable;

	public OutputEntity()
	{

	}

	public Map<String, String> getOutField()
	{
		return OutField;
	}

	public void setOutField(Map<String, String> outField)
	{
		OutField = outField;
	}

	public List<List<Map<String, String>>> getOutTable()
	{
		return OutTable;
	}

	public void setOutTable(List<List<Map<String, String>>> outTable)
	{
		OutTable = outTable;
	}
}
