package com.belvodex.hmp_002.vo.entity;

import java.io.Serializable;

/**
 * One labelled value of a vehicle's details.
 */
public class NameValue implements Serializable {
	private String Name;
	private String Value;

	public String getName() {
		return Name;
	}

	public String getValue() {
		return Value;
	}
}
