/*
 * Map helpers for the client.
 */
package com.daltavio.api.internal.util;

import java.util.HashMap;
import java.util.Map;

public class HeimaUtils {

	/**
	 * 去掉值为空的项；null进null出
	 */
	public static <V> Map<String, V> cleanupMap(Map<String, V> map) {
		if (map == null) {
			return null;
		}
		Map<String, V> result = new HashMap<String, V>();
		for (Map.Entry<String, V> entry : map.entrySet()) {
			if (entry.getValue() != null) {
				result.put(entry.getKey(), entry.getValue());
			}
		}
		return result;
	}
}
