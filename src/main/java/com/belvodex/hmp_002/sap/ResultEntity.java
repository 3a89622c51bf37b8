/*
 * Serializable reply envelope that sapCall decodes with Gson, holding a Tag, a Message and an
 * OutputEntity Result. The reply's JSON keys must match these field names exactly, capital letters
 * included.
 */
package com.belvodex.hmp_002.sap;

import java.io.Serializable;

public class ResultEntity implements Serializable
{
	private String Tag;
	private String Message;
	private OutputEntity Result;

	public ResultEntity()
	{

	}

	public String getTag()
	{
		return Tag;
	}

	public void setTag(String tag)
	{
		Tag = tag;
	}

	public String getMessage()
	{
		return Message;
	}

	public void setMessage(String message)
	{
		Message = message;
	}

	public OutputEntity getResult()
	{
		return Result;
	}

	public void setResult(OutputEntity result)
	{
		Result = result;
	}
}
