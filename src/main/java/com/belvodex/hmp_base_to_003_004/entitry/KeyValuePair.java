/*
 * One key and its text value; Serializable so lists of pairs can travel in Intent extras.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

import java.io.Serializable;

public class KeyValuePair implements Serializable {
	private String Key;
	private String Value;

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}
}
