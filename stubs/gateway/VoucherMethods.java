/*
 * Gateway stand-in: the IOUs (凭证) that the confirmed documents and payments imply — for each pair of
 * units, what one company still owes the other; the company's own debts and its customers' debts.
 */
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class VoucherMethods {

	private final Store store;
	private final AccountMethods accounts;

	VoucherMethods(Gateway g, AccountMethods accounts) {
		store = g.store;
		this.accounts = accounts;
		g.on("action.arrearsaction.company_arrears_query", "company_arrears_query_response", p -> vouchers(p, true));
		g.on("action.arrearsaction.company_be_in_arrears_query", "company_be_in_arrears_query_response", p -> vouchers(p, false));
	}

	/**
	 * What the company (its units in shopids; empty: all) owes (mine) or is owed (not mine) by each unit of
	 * another company whose name holds company_name: the confirmed goods less returns (q_money) and
	 * payments (b_money) between the two units, listed while something is still owed (total_money).
	 * g_ is the creditor, l_ the debtor; s_no is the latest document, the one the signed PDF is of.
	 */
	private Object vouchers(Params p, boolean mine) throws Gateway.Failure {
		int a = p.getInt("companyid");
		accounts.company(a);
		String name = p.get("company_name");
		Map<String, List<AccountCheckMethods.Entry>> pairs = new LinkedHashMap<String, List<AccountCheckMethods.Entry>>();
		for (AccountCheckMethods.Entry e : AccountCheckMethods.entries(store, a, AccountCheckMethods.ids(p.get("shopids")), 0, 0)) {
			if (e.status != 1 || !accounts.company(e.otherCompanyid).getString("company_name").contains(name)) {
				continue;
			}
			String key = e.myShopid + "/" + e.otherCompanyid + "/" + e.otherShopid;
			if (!pairs.containsKey(key)) {
				pairs.put(key, new ArrayList<AccountCheckMethods.Entry>());
			}
			pairs.get(key).add(e);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (List<AccountCheckMethods.Entry> pair : pairs.values()) {
			// owed: what the other owes a (negative: what a owes)
			double goods = 0, paid = 0;
			AccountCheckMethods.Entry first = null, latest = null;
			for (AccountCheckMethods.Entry e : pair) {
				if (e.payment) {
					paid += e.effect;
				} else {
					goods += e.effect;
					if (!e.opening) {
						first = first == null ? e : first;
						latest = e;
					}
				}
			}
			double owed = goods + paid;
			int sign = mine ? -1 : 1;
			if (sign * owed <= 0 || latest == null) {
				continue;
			}
			AccountCheckMethods.Entry e = latest;
			JSONObject mySide = side(a, e.myShopid);
			JSONObject otherSide = side(e.otherCompanyid, e.otherShopid);
			JSONObject g = mine ? otherSide : mySide;
			JSONObject l = mine ? mySide : otherSide;
			JSONObject row = new JSONObject();
			row.put("tid", e.id);
			row.put("g_cid", g.getIntValue("cid"));
			row.put("g_shopid", g.getString("shopid"));
			row.put("g_shopname", g.getString("shopname"));
			row.put("g_company_name", g.getString("company_name"));
			row.put("l_cid", l.getString("cid"));
			row.put("l_shopid", l.getString("shopid"));
			row.put("l_shopname", l.getString("shopname"));
			row.put("l_company_name", l.getString("company_name"));
			row.put("trad_type", e.kind);
			row.put("f_no", first.no);
			row.put("s_no", e.no);
			row.put("q_money", String.valueOf(AccountCheckMethods.round(sign * goods)));
			row.put("b_money", String.valueOf(AccountCheckMethods.round(-sign * paid)));
			row.put("total_money", String.valueOf(AccountCheckMethods.round(sign * owed)));
			row.put("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(e.date));
			rows.add(row);
		}
		JSONObject r = new JSONObject();
		r.put("arrears_list", rows);
		return r;
	}

	/** A company's unit as a voucher names it. */
	private JSONObject side(int companyid, int shopid) throws Gateway.Failure {
		JSONObject shop = store.byId("shop", "shopid", shopid);
		JSONObject s = new JSONObject();
		s.put("cid", companyid);
		s.put("shopid", shopid);
		s.put("company_name", accounts.company(companyid).getString("company_name"));
		s.put("shopname", shop != null ? shop.getString("shopname") : s.getString("company_name"));
		return s;
	}
}
