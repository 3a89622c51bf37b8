/*
 * Declares an empty class with no members of its own.
 */
package com.belvodex.hmp_002.util;

public class ServerUtil {
}
