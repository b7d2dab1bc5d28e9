/*
 * Parameter map that takes any value and keeps it as text; a null value is not kept.
 */
package com.daltavio.api.internal.util;

import java.util.HashMap;

public class HeimaHashMap extends HashMap<String, String> {

	private static final long serialVersionUID = 1L;

	public String put(String key, Object value) {
		if (value == null) {
			return null;
		}
		return super.put(key, value.toString());
	}
}
