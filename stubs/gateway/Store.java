/*
 * What the gateway stand-in holds, in memory: tables of JSON objects, each row with its own id
 * under the table's id column.
 */
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

	/** The condition a row must meet. */
	public interface Where {
		boolean test(JSONObject row);
	}

	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	private int nextId = 1;

	public List<JSONObject> table(String name) {
		List<JSONObject> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<JSONObject>();
			tables.put(name, t);
		}
		return t;
	}

	/** Adds the row under a new id in idColumn (one that no row of the table holds) and returns the row. */
	public JSONObject insert(String table, String idColumn, JSONObject row) {
		while (byId(table, idColumn, nextId) != null) {
			nextId++;
		}
		row.put(idColumn, nextId++);
		table(table).add(row);
		return row;
	}

	public List<JSONObject> select(String table, Where where) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : table(table)) {
			if (where.test(row)) {
				found.add(row);
			}
		}
		return found;
	}

	/** The first row that meets the condition, or null. */
	public JSONObject find(String table, Where where) {
		List<JSONObject> found = select(table, where);
		return found.isEmpty() ? null : found.get(0);
	}

	public JSONObject byId(String table, String idColumn, int id) {
		for (JSONObject row : table(table)) {
			if (row.getIntValue(idColumn) == id) {
				return row;
			}
		}
		return null;
	}

	public int delete(String table, Where where) {
		List<JSONObject> found = select(table, where);
		table(table).removeAll(found);
		return found.size();
	}

	/** Page pageindex (from 1) of size pageNumb; a size of 0 or less gives all rows. */
	public static List<JSONObject> page(List<JSONObject> rows, int pageindex, int pageNumb) {
		if (pageNumb <= 0) {
			return rows;
		}
		int from = Math.max(0, (Math.max(pageindex, 1) - 1) * pageNumb);
		return rows.subList(Math.min(from, rows.size()), Math.min(from + pageNumb, rows.size()));
	}

	public static int pages(int count, int pageNumb) {
		return pageNumb <= 0 ? 1 : (count + pageNumb - 1) / pageNumb;
	}
}
