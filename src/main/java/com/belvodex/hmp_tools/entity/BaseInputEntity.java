package com.belvodex.hmp_tools.entity;

/**
 * The backend's reply: Tag "1" for success, "0" with the reason in Message, and the payload in
 * Result.
 */
public class BaseInputEntity<T> {
	private String Tag;
	private String Message;
	private T Result;

	public String getTag() {
		return Tag;
	}

	public String getMessage() {
		return Message;
	}

	public T getResult() {
		return Result;
	}
}
