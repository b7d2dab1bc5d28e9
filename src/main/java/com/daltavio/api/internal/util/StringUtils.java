/*
 * String checks for the client.
 */
package com.daltavio.api.internal.util;

public class StringUtils {

	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	public static boolean areNotEmpty(String... values) {
		for (String value : values) {
			if (isEmpty(value)) {
				return false;
			}
		}
		return true;
	}
}
