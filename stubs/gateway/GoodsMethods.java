/*
 * Gateway stand-in: a company's goods (包裹) and logistics companies (物流公司) — page, save, update,
 * delete, and the company's default logistics company.
 */
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class GoodsMethods {

	private final Store store;
	private final AccountMethods accounts;

	GoodsMethods(Gateway g, AccountMethods accounts) {
		store = g.store;
		this.accounts = accounts;
		g.on("action.goodsaction.company_goods_page", "company_goods_page_response", this::goodsPage);
		g.on("action.goodsaction.company_goods_save", "company_goods_save_response", this::goodsSave);
		g.on("action.goodsaction.company_goods_update", "company_goods_save_response", this::goodsUpdate);
		g.on("action.goodsaction.company_goods_delete", "company_goods_delete_response", this::goodsDelete);
		g.on("action.expressaction.company_express_page", "company_express_page_response", this::expressPage);
		g.on("action.expressaction.company_express_save", "company_express_save_response", this::expressSave);
		g.on("action.expressaction.company_express_update", "company_express_save_response", this::expressUpdate);
		g.on("action.expressaction.company_express_delete", "company_express_delete_response", this::expressDelete);
		g.on("action.expressaction.company_express_default_query", "company_express_default_query_response", this::expressDefault);
	}

	/** The company's goods whose name holds searchInfo, in the order they were added, a page at a time. */
	private Object goodsPage(Params p) throws Gateway.Failure {
		final int companyid = accounts.company(p.getInt("companyid")).getIntValue("companyid");
		final String search = p.get("searchInfo");
		List<JSONObject> rows = store.select("goods", row -> row.getIntValue("companyid") == companyid
				&& row.getString("detail_name").contains(search));
		return page(p, rows);
	}

	/** 货物的id既在goodsid，也在Goods的id */
	private Object goodsSave(Params p) throws Gateway.Failure {
		accounts.company(p.getInt("companyid"));
		JSONObject row = goodsFields(p);
		row.put("companyid", p.getInt("companyid"));
		store.insert("goods", "goodsid", row);
		row.put("id", row.get("goodsid"));
		JSONObject r = new JSONObject();
		r.put("goodsid", row.get("goodsid"));
		return r;
	}

	private Object goodsUpdate(Params p) throws Gateway.Failure {
		JSONObject row = own("goods", "goodsid", p.getInt("detailid"), p.getInt("companyid"), "该货物不存在");
		row.putAll(goodsFields(p));
		JSONObject r = new JSONObject();
		r.put("is_update", 1);
		return r;
	}

	private Object goodsDelete(Params p) throws Gateway.Failure {
		JSONObject r = new JSONObject();
		r.put("is_delete", delete("goods", "goodsid", p.get("goodsids"), p.getInt("companyid"), "该货物不存在"));
		return r;
	}

	/** A goods entry needs a name and a unit. */
	private static JSONObject goodsFields(Params p) throws Gateway.Failure {
		if (p.get("detail_name").trim().isEmpty() || p.get("unit_name").trim().isEmpty()) {
			throw new Gateway.Failure(-1, "请填写货物名称和单位");
		}
		JSONObject row = new JSONObject();
		row.put("detail_name", p.get("detail_name"));
		row.put("unit_name", p.get("unit_name"));
		return row;
	}

	/** The company's logistics companies whose name holds searchInfo; each shown with its id under "id" (Companyexpress). */
	private Object expressPage(Params p) throws Gateway.Failure {
		final int companyid = accounts.company(p.getInt("companyid")).getIntValue("companyid");
		final String search = p.get("searchInfo");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : store.select("express", row -> row.getIntValue("companyid") == companyid
				&& row.getString("express_name").contains(search))) {
			JSONObject shown = (JSONObject) row.clone();
			shown.put("id", row.get("expressid"));
			rows.add(shown);
		}
		return page(p, rows);
	}

	private Object expressSave(Params p) throws Gateway.Failure {
		int companyid = accounts.company(p.getInt("companyid")).getIntValue("companyid");
		JSONObject row = expressFields(p);
		row.put("companyid", companyid);
		store.insert("express", "expressid", row);
		keepOneDefault(row);
		JSONObject r = new JSONObject();
		r.put("expressid", row.get("expressid"));
		return r;
	}

	private Object expressUpdate(Params p) throws Gateway.Failure {
		JSONObject row = store.byId("express", "expressid", p.getInt("expressid"));
		if (row == null) {
			throw new Gateway.Failure(-1, "该物流公司不存在");
		}
		row.putAll(expressFields(p));
		keepOneDefault(row);
		JSONObject r = new JSONObject();
		r.put("is_update", 1);
		return r;
	}

	private Object expressDelete(Params p) throws Gateway.Failure {
		JSONObject r = new JSONObject();
		r.put("is_delete", delete("express", "expressid", p.get("expressids"), p.getInt("companyid"), "该物流公司不存在"));
		return r;
	}

	/** The express that the company marks as its default; none if it marks none. */
	private Object expressDefault(Params p) throws Gateway.Failure {
		final int companyid = accounts.company(p.getInt("companyid")).getIntValue("companyid");
		JSONObject r = new JSONObject();
		r.put("express", store.find("express", row -> row.getIntValue("companyid") == companyid
				&& row.getIntValue("is_default") == 1));
		return r;
	}

	/** A logistics company needs a name; is_default is 1 or 0. */
	private static JSONObject expressFields(Params p) throws Gateway.Failure {
		if (p.get("express_name").trim().isEmpty()) {
			throw new Gateway.Failure(-1, "快递公司名称不能为空");
		}
		JSONObject row = new JSONObject();
		row.put("express_name", p.get("express_name"));
		row.put("phone", p.get("phone"));
		row.put("is_default", p.getInt("is_default") == 1 ? 1 : 0);
		return row;
	}

	/** A company has at most one default logistics company: marking one unmarks the others. */
	private void keepOneDefault(JSONObject marked) {
		if (marked.getIntValue("is_default") != 1) {
			return;
		}
		for (JSONObject row : store.select("express", row -> row.getIntValue("companyid") == marked.getIntValue("companyid"))) {
			if (row != marked) {
				row.put("is_default", 0);
			}
		}
	}

	/** The company's own row by id; another company's or a missing one is refused. */
	private JSONObject own(String table, String idColumn, int id, int companyid, String missing) throws Gateway.Failure {
		JSONObject row = store.byId(table, idColumn, id);
		if (row == null || row.getIntValue("companyid") != companyid) {
			throw new Gateway.Failure(-1, missing);
		}
		return row;
	}

	/** Deletes the company's rows whose ids are listed (comma-separated) and answers how many went. */
	private int delete(String table, final String idColumn, String ids, int companyid, String missing) throws Gateway.Failure {
		final List<JSONObject> gone = new ArrayList<JSONObject>();
		for (String id : Arrays.asList(ids.split(","))) {
			if (!id.trim().isEmpty()) {
				gone.add(own(table, idColumn, Integer.parseInt(id.trim()), companyid, missing));
			}
		}
		if (gone.isEmpty()) {
			throw new Gateway.Failure(-1, missing);
		}
		return store.delete(table, row -> gone.contains(row));
	}

	private static JSONObject page(Params p, List<JSONObject> rows) {
		JSONObject r = new JSONObject();
		r.put("pageindex", p.getInt("pageindex"));
		r.put("totalpage", Store.pages(rows.size(), p.getInt("pagesize")));
		r.put("data", Store.page(rows, p.getInt("pageindex"), p.getInt("pagesize")));
		return r;
	}
}
