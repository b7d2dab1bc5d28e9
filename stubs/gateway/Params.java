/*
 * A gateway call's parameters (the signed query) and any files posted with it.
 */
package gateway;

import java.util.HashMap;
import java.util.Map;

public class Params {

	final Map<String, String> values;
	final Map<String, byte[]> files = new HashMap<String, byte[]>();

	Params(Map<String, String> values) {
		this.values = values;
	}

	public String get(String name) {
		String v = values.get(name);
		return v == null ? "" : v;
	}

	public int getInt(String name) {
		String v = get(name);
		return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
	}

	public boolean has(String name) {
		return !get(name).isEmpty();
	}
}
