/*
 * Checked exception pairing a message with the failure that caused it.
 */
package com.belvodex.hmp_core.util;

public class HMPException extends Exception {
	public HMPException(String message, Throwable cause) {
		super(message, cause);
	}
}
