/*
 * Gateway stand-in: account checking between two companies, settlements (结算) and the receivable /
 * payable reports, all computed from the document and pay_document rows that the store holds.
 */
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class AccountCheckMethods {

	private final Store store;
	private final AccountMethods accounts;

	AccountCheckMethods(Gateway g, AccountMethods accounts) {
		store = g.store;
		this.accounts = accounts;
		g.on("action.accountcheckaction.company_account_check_query", "company_account_check_response", this::check);
		g.on("action.accountcheckaction.get_balance_time", "company_balance_time_response", this::balanceTime);
		g.on("action.accountcheckaction.balance_company_accounts_data", "balance_company_accounts_response", this::balance);
		g.on("action.accountcheckaction.get_balance_list", "company_balance_list_response", this::balanceList);
		g.on("action.accountcheckaction.get_balance_select", "company_balance_select_response", this::balanceSelect);
		g.on("action.accountcheckaction.get_balance_info", "company_balance_info_response", this::balanceInfo);
		g.on("action.accountcheckaction.agree_balance", "company_agree_balance_response", this::agree);
		g.on("action.accountcheckaction.refuse_balance", "company_refuse_balance_response", this::refuse);
		g.on("action.accountcheckaction.report_company_account_status", "report_company_account_status_response", this::reportStatus);
		g.on("action.accountcheckaction.report_company_account_detail", "report_company_account_detail_response", this::reportDetail);
	}

	/**
	 * One document or payment between company a and another, seen from a: kind FHD (a delivered),
	 * SHD (a received), THD (a return), FKD (a paid), SKD (a was paid); effect = how much it raises
	 * what the other owes a (negative: what a owes the other).
	 */
	static class Entry {
		int id;
		boolean payment;
		boolean opening;// arrears declared on the first dealing
		boolean payRow;// from a pay_document row
		boolean out;// a is the sender / payer
		String kind;
		String typename;
		String no;
		int status;
		Date date;
		double amount;
		double effect;
		int myShopid;
		int otherCompanyid;
		int otherShopid;

		/** Receivable side: goods a delivered, goods returned to a, money paid to a. */
		boolean receivable() {
			if (opening) {
				return effect > 0;
			}
			return payment ? !out : ("FHD".equals(kind) ? true : "THD".equals(kind) && !out);
		}
	}

	/** All documents and payments between company a (shops in myShops; empty: any) and b (shop bShop; 0: any; b 0: any company). */
	static List<Entry> entries(Store store, int a, List<Integer> myShops, int b, int bShop) {
		List<Entry> found = new ArrayList<Entry>();
		for (JSONObject d : store.table("document")) {
			Entry e = entry(d, a, myShops, b, bShop, "companyid", "shopid", "totalprice");
			if (e != null) {
				e.id = d.getIntValue("documentid");
				e.no = d.getString("document_no");
				e.date = date(d, "consign_date");
				if (d.getIntValue("document_type") == 2) {
					e.kind = "THD";
					e.typename = "退货单";
					e.effect = e.out ? e.amount : -e.amount;
				} else {
					e.kind = e.out ? "FHD" : "SHD";
					e.typename = e.out ? "发货单" : "收货单";
					e.effect = e.out ? e.amount : -e.amount;
				}
				found.add(e);
				opening(d, e, found);
			}
		}
		for (JSONObject p : store.table("pay_document")) {
			Entry e = entry(p, a, myShops, b, bShop, "companyid", "shopid", "pay_money");
			if (e != null) {
				e.id = p.getIntValue("pay_documentid");
				e.payment = true;
				e.payRow = true;
				e.no = p.getString("pay_no");
				e.date = date(p, "pay_date");
				e.kind = e.out ? "FKD" : "SKD";
				e.typename = e.out ? "付款单" : "收款单";
				e.effect = e.out ? e.amount : -e.amount;
				found.add(e);
				opening(p, e, found);
			}
		}
		Collections.sort(found, (x, y) -> x.date.compareTo(y.date));
		return found;
	}

	/**
	 * The arrears declared on the first dealing of two companies (is_first, arrears_money): on a
	 * delivery the receiver owed them, on a return or payment the sender did.
	 */
	private static void opening(JSONObject row, Entry of, List<Entry> found) {
		double owed = row.getDoubleValue("arrears_money");
		if (row.getIntValue("is_first") == 0 || owed == 0) {
			return;
		}
		Entry e = new Entry();
		e.id = of.id;
		e.opening = true;
		e.payRow = of.payRow;
		e.out = of.out;
		e.kind = "QC";
		e.typename = "期初欠款";
		e.no = of.no;
		e.status = of.status;
		e.date = of.date;
		e.amount = owed;
		e.myShopid = of.myShopid;
		e.otherCompanyid = of.otherCompanyid;
		e.otherShopid = of.otherShopid;
		boolean otherOwes = "FHD".equals(of.kind) || "SHD".equals(of.kind) ? of.out : !of.out;
		e.effect = otherOwes ? owed : -owed;
		found.add(e);
	}

	private static Entry entry(JSONObject row, int a, List<Integer> myShops, int b, int bShop, String from, String fromShop, String money) {
		Entry e = new Entry();
		if (row.getIntValue(from) == a) {
			e.out = true;
			e.myShopid = row.getIntValue(fromShop);
			e.otherCompanyid = row.getIntValue("receive_companyid");
			e.otherShopid = row.getIntValue("receive_shopid");
		} else if (row.getIntValue("receive_companyid") == a) {
			e.myShopid = row.getIntValue("receive_shopid");
			e.otherCompanyid = row.getIntValue(from);
			e.otherShopid = row.getIntValue(fromShop);
		} else {
			return null;
		}
		if ((b != 0 && e.otherCompanyid != b) || (bShop != 0 && e.otherShopid != bShop)
				|| (!myShops.isEmpty() && !myShops.contains(e.myShopid))) {
			return null;
		}
		e.status = row.getIntValue("document_status");
		e.amount = row.getDoubleValue(money);
		return e;
	}

	/** A row's date: the named column, else its create_date, else now. */
	private static Date date(JSONObject row, String column) {
		Date d = row.getDate(column);
		if (d == null) {
			d = row.getDate("create_date");
		}
		return d == null ? new Date() : d;
	}

	/** Whether the status filter of the screens (0 全部, 1 已确认, -1 未确认) shows the entry. */
	private static boolean shown(Entry e, int filter) {
		return filter == 0 || (filter == 1 && e.status == 1) || (filter == -1 && e.status == 0);
	}

	/** Refused documents and payments are shown but never counted. */
	private static boolean counted(Entry e, int filter) {
		return shown(e, filter) && e.status != -1;
	}

	/** The account of a with b over [start, end) as AccountComActivity shows it, shops and sign of the view given. */
	private JSONObject account(int a, List<Integer> myShops, int b, int bShop, Date start, Date end, int filter,
			int isCustomer, List<Integer> docIds, List<Integer> payIds) {
		int sign = isCustomer == 1 ? 1 : -1;
		double before = 0, money = 0, deal = 0;
		List<JSONObject> items = new ArrayList<JSONObject>();
		List<Integer> countedDocs = new ArrayList<Integer>();
		List<Integer> countedPays = new ArrayList<Integer>();
		for (Entry e : entries(store, a, myShops, b, bShop)) {
			if (docIds != null && !(e.payRow ? payIds : docIds).contains(e.id)) {
				continue;
			}
			if (e.date.before(start)) {
				if (counted(e, filter)) {
					before += sign * e.effect;
				}
				continue;
			}
			if (!e.date.before(end) || !shown(e, filter)) {
				continue;
			}
			JSONObject item = new JSONObject();
			item.put("documentid", e.id);
			item.put("document_type", e.kind);
			item.put("document_typename", e.typename);
			item.put("document_status", e.status);
			item.put("document_no", e.no);
			item.put("create_date", e.date.getTime());
			item.put("deal_date", e.date.getTime());
			double m = e.payment ? 0 : sign * e.effect;
			double d = e.payment ? -sign * e.effect : 0;
			item.put("money", round(m));
			item.put("deal_money", round(d));
			if (counted(e, filter)) {
				money += m;
				deal += d;
				(e.payRow ? countedPays : countedDocs).add(e.id);
			}
			item.put("balance_money", round(before + money - deal));
			items.add(item);
		}
		JSONObject first = new JSONObject();
		first.put("documentid", 0);
		first.put("document_typename", "期初结余");
		first.put("create_date", start.getTime());
		first.put("balance_money", round(before));
		items.add(0, first);
		JSONObject last = new JSONObject();
		last.put("documentid", -1);
		last.put("document_typename", "合计");
		last.put("money", round(money));
		last.put("deal_money", round(deal));
		last.put("balance_money", round(before + money - deal));
		items.add(last);
		JSONObject r = new JSONObject();
		r.put("itemDataList", items);
		r.put("before_arrears", String.valueOf(round(before)));
		r.put("then_happen", String.valueOf(round(money - deal)));
		r.put("cumul_arrears", String.valueOf(round(before + money - deal)));
		r.put("doc_ids", countedDocs);
		r.put("pay_ids", countedPays);
		return r;
	}

	private Object check(Params p) throws Gateway.Failure {
		int a = p.getInt("companyid");
		int b = p.getInt("check_companyid");
		JSONObject r = account(a, ids(p.get("shopids")), b, p.getInt("check_shopid"), when(p.get("startDate")),
				when(p.get("endDate")), p.getInt("check_status"), p.getInt("is_customer"), null, null);
		r.remove("doc_ids");
		r.remove("pay_ids");
		r.put("company_name", accounts.company(a).getString("company_name"));
		r.put("check_comapny_name", accounts.company(b).getString("company_name"));
		r.put("startDate", when(p.get("startDate")).getTime());
		r.put("endDate", when(p.get("endDate")).getTime());
		return r;
	}

	/** The next period to settle: from the day after the last agreed settlement (else the first movement) to today. */
	private Object balanceTime(Params p) throws Gateway.Failure {
		final int a = p.getInt("companyid");
		final int b = p.getInt("check_companyid");
		accounts.company(a);
		final int aShop = p.getInt("shopids");
		final int bShop = p.getInt("check_shopid");
		Date start = null;
		for (JSONObject s : settlements(a, aShop, b, bShop)) {
			if (s.getIntValue("status") == 1) {
				Date next = plusDays(when(s.getString("end_date")), 1);
				if (start == null || next.after(start)) {
					start = next;
				}
			}
		}
		if (start == null) {
			List<Entry> all = entries(store, a, ids(p.get("shopids")), b, bShop);
			start = all.isEmpty() ? firstOfMonth() : all.get(0).date;
		}
		JSONObject r = new JSONObject();
		r.put("start_date", day(start));
		r.put("end_date", day(new Date()));
		return r;
	}

	/** Settlements between the two companies' shops (0: any), either way round. */
	private List<JSONObject> settlements(final int a, final int aShop, final int b, final int bShop) {
		return store.select("balance", s -> (s.getIntValue("companyid") == a && s.getIntValue("check_companyid") == b
				&& (aShop == 0 || s.getIntValue("shopid") == aShop) && (bShop == 0 || s.getIntValue("check_shopid") == bShop))
				|| (s.getIntValue("companyid") == b && s.getIntValue("check_companyid") == a
						&& (aShop == 0 || s.getIntValue("check_shopid") == aShop) && (bShop == 0 || s.getIntValue("shopid") == bShop)));
	}

	/** Asks the other company to settle the account of the period (AccountJieSuanInfoActivity). */
	private Object balance(Params p) throws Gateway.Failure {
		int a = p.getInt("companyid");
		int b = p.getInt("check_companyid");
		int aShop = p.getInt("shopids");
		int bShop = p.getInt("check_shopid");
		accounts.company(b);
		Date start = when(p.get("startDate"));
		Date end = when(p.get("endDate"));
		if (start == null || end == null || end.before(start)) {
			throw new Gateway.Failure(-1, "结算日期不正确");
		}
		for (JSONObject s : settlements(a, aShop, b, bShop)) {
			if (s.getIntValue("status") == 0) {
				throw new Gateway.Failure(-2, "已有确认中的结算单");
			}
			if (s.getIntValue("status") == 1 && !when(s.getString("end_date")).before(start)) {
				throw new Gateway.Failure(-3, "该期间已结算");
			}
		}
		int isCustomer = p.getInt("is_customer");
		JSONObject account = account(a, Arrays.asList(aShop), b, bShop, start, plusDays(end, 1), 0, isCustomer, null, null);
		JSONObject row = new JSONObject();
		row.put("companyid", a);
		row.put("shopid", aShop);
		row.put("check_companyid", b);
		row.put("check_shopid", bShop);
		row.put("status", 0);
		row.put("relevance_id", 0);
		row.put("belong_companyid", a);
		row.put("customer", isCustomer == 1 ? b : a);
		row.put("supplier", isCustomer == 1 ? a : b);
		row.put("is_customer", isCustomer);
		row.put("start_date", day(start) + " 00:00:00");
		row.put("end_date", day(end) + " 00:00:00");
		row.put("start_money", account.getString("before_arrears"));
		row.put("hippen_money", account.getString("then_happen"));
		row.put("end_money", account.getString("cumul_arrears"));
		row.put("document_account_ids", join(account.getJSONArray("doc_ids")));
		row.put("pay_document_account_ids", join(account.getJSONArray("pay_ids")));
		store.insert("balance", "id", row);
		JSONObject r = new JSONObject();
		r.put("balance_result", row.getIntValue("id"));
		return r;
	}

	private Object balanceList(Params p) throws Gateway.Failure {
		final int me = p.getInt("companyid");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject s : store.select("balance", s -> s.getIntValue("status") != -1
				&& (s.getIntValue("companyid") == me || s.getIntValue("check_companyid") == me))) {
			rows.add(0, shown(s));
		}
		JSONObject r = new JSONObject();
		r.put("balance_list", rows);
		return r;
	}

	/** The settlement with both companies' names, for one of its two companies. */
	private JSONObject settlement(Params p) throws Gateway.Failure {
		int me = p.getInt("companyid");
		JSONObject s = store.byId("balance", "id", p.getInt("countid"));
		if (s == null || (s.getIntValue("companyid") != me && s.getIntValue("check_companyid") != me)) {
			throw new Gateway.Failure(-1, "该结算单不存在");
		}
		return s;
	}

	private JSONObject shown(JSONObject s) throws Gateway.Failure {
		JSONObject shown = (JSONObject) s.clone();
		shown.put("company_name", accounts.company(s.getIntValue("companyid")).getString("company_name"));
		shown.put("check_company_name", accounts.company(s.getIntValue("check_companyid")).getString("company_name"));
		shown.put("belong_company_name", accounts.company(s.getIntValue("belong_companyid")).getString("company_name"));
		return shown;
	}

	private Object balanceSelect(Params p) throws Gateway.Failure {
		JSONObject r = new JSONObject();
		r.put("balance_info", shown(settlement(p)));
		return r;
	}

	/** The settled documents and payments, seen by the company that asks. */
	private Object balanceInfo(Params p) throws Gateway.Failure {
		JSONObject s = settlement(p);
		boolean mine = s.getIntValue("companyid") == p.getInt("companyid");
		int a = mine ? s.getIntValue("companyid") : s.getIntValue("check_companyid");
		int b = mine ? s.getIntValue("check_companyid") : s.getIntValue("companyid");
		int aShop = mine ? s.getIntValue("shopid") : s.getIntValue("check_shopid");
		int bShop = mine ? s.getIntValue("check_shopid") : s.getIntValue("shopid");
		int isCustomer = mine ? s.getIntValue("is_customer") : 1 - s.getIntValue("is_customer");
		Date start = when(s.getString("start_date"));
		Date end = when(s.getString("end_date"));
		JSONObject r = account(a, Arrays.asList(aShop), b, bShop, start, plusDays(end, 1), 0, isCustomer,
				ids(s.getString("document_account_ids")), ids(s.getString("pay_document_account_ids")));
		r.remove("doc_ids");
		r.remove("pay_ids");
		r.put("company_name", accounts.company(a).getString("company_name"));
		r.put("check_comapny_name", accounts.company(b).getString("company_name"));
		r.put("startDate", day(start));
		r.put("endDate", day(end));
		return r;
	}

	/** The other company agrees to a settlement that is waiting for it. */
	private Object agree(Params p) throws Gateway.Failure {
		JSONObject s = settlement(p);
		if (s.getIntValue("check_companyid") != p.getInt("companyid")) {
			throw new Gateway.Failure(-2, "只有对方公司可以确认结算");
		}
		return decide(s, 1);
	}

	/** Either company calls off a settlement that is still waiting. */
	private Object refuse(Params p) throws Gateway.Failure {
		return decide(settlement(p), -1);
	}

	private Object decide(JSONObject s, int status) throws Gateway.Failure {
		if (s.getIntValue("status") != 0) {
			throw new Gateway.Failure(-3, "该结算单已处理");
		}
		s.put("status", status);
		JSONObject r = new JSONObject();
		r.put("balance_data", 1);
		return r;
	}

	/**
	 * Receivables (report_status 2) or payables (1) of the company, by its own units: before the
	 * period, goods in it, money in it, and the total.
	 */
	private Object reportStatus(Params p) throws Gateway.Failure {
		int a = p.getInt("companyid");
		Date start = when(p.get("startDate"));
		Date end = when(p.get("endDate"));
		Map<Integer, double[]> byShop = report(a, 0, start, end, p.getInt("report_status"), p.getInt("account_status"), false);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		double[] total = new double[3];
		for (Map.Entry<Integer, double[]> e : byShop.entrySet()) {
			JSONObject row = sums(e.getValue(), total);
			row.put("shopid", e.getKey());
			row.put("shopname", shopname(e.getKey(), a));
			rows.add(row);
		}
		JSONObject r = new JSONObject();
		r.put("accountList", rows);
		r.put("startDate", start.getTime());
		r.put("endDate", end.getTime());
		r.put("company_name", accounts.company(a).getString("company_name"));
		r.put("before_arrears", String.valueOf(round(total[0])));
		r.put("then_happen", String.valueOf(round(total[1] - total[2])));
		r.put("cumul_arrears", String.valueOf(round(total[0] + total[1] - total[2])));
		return r;
	}

	/** The same for one unit of the company, by the other companies' units. */
	private Object reportDetail(Params p) throws Gateway.Failure {
		int a = p.getInt("companyid");
		int shopid = p.getInt("shopid");
		Date start = when(p.get("startDate"));
		Date end = when(p.get("endDate"));
		Map<Integer, double[]> byShop = report(a, shopid, start, end, p.getInt("report_status"), p.getInt("account_status"), true);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		double[] total = new double[3];
		for (Map.Entry<Integer, double[]> e : byShop.entrySet()) {
			JSONObject row = sums(e.getValue(), total);
			int other = (int) e.getValue()[3];
			row.put("shopid", shopid);
			row.put("account_shopid", e.getKey());
			row.put("account_companyname", accounts.company(other).getString("company_name"));
			row.put("account_shopname", shopname(e.getKey(), other));
			rows.add(row);
		}
		JSONObject r = new JSONObject();
		r.put("account_dataList", rows);
		r.put("startDate", start.getTime());
		r.put("endDate", end.getTime());
		r.put("company_name", accounts.company(a).getString("company_name"));
		r.put("before_arrears", round(total[0]));
		r.put("then_happen", round(total[1] - total[2]));
		r.put("cumul_arrears", round(total[0] + total[1] - total[2]));
		return r;
	}

	/** {before, money, deal_money, other companyid} by my unit, or (byOther) by the other's unit within my unit `shopid`. */
	private Map<Integer, double[]> report(int a, int shopid, Date start, Date end, int reportStatus, int filter, boolean byOther) {
		boolean receivable = reportStatus == 2;
		int sign = receivable ? 1 : -1;
		Map<Integer, double[]> sums = new LinkedHashMap<Integer, double[]>();
		List<Integer> myShops = shopid == 0 ? new ArrayList<Integer>() : Arrays.asList(shopid);
		for (Entry e : entries(store, a, myShops, 0, 0)) {
			if (e.receivable() != receivable || !counted(e, filter) || !e.date.before(end)) {
				continue;
			}
			int key = byOther ? e.otherShopid : e.myShopid;
			double[] s = sums.get(key);
			if (s == null) {
				s = new double[] { 0, 0, 0, e.otherCompanyid };
				sums.put(key, s);
			}
			double v = sign * e.effect;
			if (e.date.before(start)) {
				s[0] += v;
			} else if (e.payment) {
				s[2] -= v;
			} else {
				s[1] += v;
			}
		}
		return sums;
	}

	private static JSONObject sums(double[] s, double[] total) {
		JSONObject row = new JSONObject();
		row.put("before_arrears", round(s[0]));
		row.put("money", round(s[1]));
		row.put("deal_money", round(s[2]));
		row.put("cumul_arrears", round(s[0] + s[1] - s[2]));
		for (int i = 0; i < 3; i++) {
			total[i] += s[i];
		}
		return row;
	}

	/** The unit's name; a document without a unit stands for the company. */
	private String shopname(int shopid, int companyid) throws Gateway.Failure {
		JSONObject shop = store.byId("shop", "shopid", shopid);
		return shop != null ? shop.getString("shopname") : accounts.company(companyid).getString("company_name");
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** "1,2,3" as ids; "", "0" or a blank as none. */
	static List<Integer> ids(String s) {
		List<Integer> ids = new ArrayList<Integer>();
		for (String id : s == null ? new String[0] : s.split(",")) {
			if (!id.trim().isEmpty() && Integer.parseInt(id.trim()) != 0) {
				ids.add(Integer.parseInt(id.trim()));
			}
		}
		return ids;
	}

	private static String join(List<Object> ids) {
		StringBuilder s = new StringBuilder();
		for (Object id : ids) {
			s.append(s.length() == 0 ? "" : ",").append(id);
		}
		return s.toString();
	}

	/**
	 * A date as the app sends it: Date.toString() ("Tue Dec 01 00:00:00 CST 2026", read in the
	 * local zone) or "yyyy-M-d" with an optional time.
	 */
	static Date when(String s) {
		try {
			String[] w = s.trim().split("\\s+");
			if (w.length == 6) {
				return new SimpleDateFormat("MMM dd HH:mm:ss yyyy", Locale.US).parse(w[1] + " " + w[2] + " " + w[3] + " " + w[5]);
			}
			return new SimpleDateFormat("yyyy-M-d").parse(w[0]);
		} catch (Exception e) {
			return null;
		}
	}

	static String day(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	static Date plusDays(Date d, int days) {
		Calendar c = new GregorianCalendar();
		c.setTime(d);
		c.add(Calendar.DATE, days);
		return c.getTime();
	}

	private static Date firstOfMonth() {
		Calendar c = new GregorianCalendar();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}
}
