/*
 * Declares an empty class with no fields or methods.
 */
package com.belvodex.hmp_002.okhttprequest;

public class OkhttpRequestHelper {
	
}
