/*
 * A spinner item whose text, taken from toString, is its data field.
 */
package com.belvodex.hmp_002.spinneradapter;

public class CustemObject{
	public String data = "";
	@Override
	public String toString() {
		return  data;
	}
}
