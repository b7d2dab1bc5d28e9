/*
 * Gateway stand-in: payment documents — a company pays another (save, page, info, update, delete),
 * the receiver pages the payments made to it and confirms or refuses one, and what the payer owed
 * the receiver before and after a payment.
 */
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class PayMethods {

	/** document_status of a payment: SanShangUtil.FD_PAYINCONFIRMED, FD_PAYCONFIRMED, FD_PAYREJECT */
	static final int INCONFIRMED = 0, CONFIRMED = 1, REJECTED = -1;

	private final Store store;
	private final AccountMethods accounts;

	PayMethods(Gateway g, AccountMethods accounts) {
		store = g.store;
		this.accounts = accounts;
		g.on("action.paydocumentaction.create_deliver_paydocument", "deliver_paydocument_save_response", this::save);
		g.on("action.paydocumentaction.deliver_paydocument_page", "deliver_paydocument_page_response", this::payPage);
		g.on("action.paydocumentaction.paydocument_receive_page_select", "paydocument_receive_page_select_response", this::receivePage);
		g.on("action.paydocumentaction.paydocument_info_select", "paydocument_info_select_response", this::info);
		g.on("action.paydocumentaction.deliver_paydocument_update", "deliver_paydocument_update_response", this::update);
		g.on("action.paydocumentaction.deliver_paydocument_delete", "deliver_paydocument_delete_response", this::delete);
		g.on("action.paydocumentaction.paydocument_refuse", "paydocument_refuse_response", this::refuse);
		g.on("action.paydocumentaction.receive_pay_document_follow_deal", "paydocument_receive_follow_response", this::confirm);
		g.on("action.accountcheckaction.elect_pay_document_info_select", "company_elect_paydocument_response", this::arrears);
	}

	private Object save(Params p) throws Gateway.Failure {
		JSONObject payer = accounts.company(p.getInt("companyid"));
		accounts.company(p.getInt("receive_companyid"));
		if (p.getInt("companyid") == p.getInt("receive_companyid")) {
			throw new Gateway.Failure(-1, "不能向本公司付款");
		}
		// 首次往来记期初应付；首次往来的单据未确认前不能再开单
		JSONObject first = Dealings.first(Dealings.between(store, p.getInt("companyid"), p.getInt("receive_companyid")));
		if (first != null && first.getIntValue("document_status") != CONFIRMED) {
			throw new Gateway.Failure(-3, "与对方的首次往来单据尚未确认，请等待确认后再开单");
		}
		JSONObject row = new JSONObject();
		row.put("companyid", p.getInt("companyid"));
		row.put("userid", p.getInt("userid"));
		row.put("receive_companyid", p.getInt("receive_companyid"));
		row.put("is_first", first == null ? 1 : 0);
		row.put("arrears_money", first == null ? money(p.get("begin_money")) : 0);
		fill(row, p);
		row.put("document_status", INCONFIRMED);
		row.put("create_date", System.currentTimeMillis());
		store.insert("pay_document", "pay_documentid", row);
		row.put("pay_no", "FK" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", row.getIntValue("pay_documentid")));
		Messages.send(store, row.getIntValue("receive_companyid"), row.getIntValue("companyid"), "pay", row.getIntValue("pay_documentid"),
				payer.getString("company_name") + "向您付款¥" + row.getDoubleValue("pay_money") + "，请确认");
		JSONObject r = new JSONObject();
		r.put("documentid", row.get("pay_documentid"));
		return r;
	}

	/** The fields that a save and an update both set from the call. */
	private void fill(JSONObject row, Params p) throws Gateway.Failure {
		double money = money(p.get("pay_money"));
		if (money <= 0) {
			throw new Gateway.Failure(-1, "请输入付款金额");
		}
		row.put("shopid", p.getInt("shopid"));
		row.put("receive_shopid", p.getInt("receive_shopid"));
		row.put("receive_username", p.get("receive_username"));
		row.put("pay_money", money);
		row.put("receive_account", p.get("receive_account"));
		row.put("pay_bankname", p.get("pay_bankname"));
		row.put("pay_serialnum", p.get("pay_serialnum"));
		row.put("imgids", p.get("imgids"));
		row.put("remark", p.get("remark"));
		Date payDate = date(p.get("pay_date"));
		row.put("pay_date", payDate == null ? System.currentTimeMillis() : payDate.getTime());
		row.put("modify_date", System.currentTimeMillis());
	}

	private static double money(String s) throws Gateway.Failure {
		try {
			return s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			throw new Gateway.Failure(-1, "金额格式不正确");
		}
	}

	/** A date as the app sends it (Date.toString()), or null. */
	static Date date(String s) {
		if (s == null || s.isEmpty()) {
			return null;
		}
		try {
			return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	/** The payments a company made (its own side: companyid, shopid), a page at a time. */
	private Object payPage(Params p) throws Gateway.Failure {
		return page(p, "companyid", "shopid", "receive_companyid");
	}

	/** The payments made to a company (its side: receive_companyid, receive_shopid). */
	private Object receivePage(Params p) throws Gateway.Failure {
		return page(p, "receive_companyid", "receive_shopid", "companyid");
	}

	/**
	 * Filters by the company's shops (shopids, empty: all), pay day from startDate's day to endDate's,
	 * status (comma-separated, empty: all) and searchInfo in the other company's name, the number
	 * or the remark; newest first.
	 */
	private Object page(Params p, final String side, final String shopSide, String otherSide) throws Gateway.Failure {
		final int companyid = p.getInt("companyid");
		accounts.company(companyid);
		List<String> shopids = list(p.get("shopids"));
		List<String> statuses = list(p.get("document_status"));
		String start = day(date(p.get("startDate")));
		String end = day(date(p.get("endDate")));
		String search = p.get("searchInfo").trim();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : store.select("pay_document", r -> r.getIntValue(side) == companyid)) {
			String payDate = day(new Date(row.getLongValue("pay_date")));
			if ((!shopids.isEmpty() && !shopids.contains(row.getString(shopSide)))
					|| (!statuses.isEmpty() && !statuses.contains(row.getString("document_status")))
					|| (start != null && payDate.compareTo(start) < 0) || (end != null && payDate.compareTo(end) > 0)) {
				continue;
			}
			JSONObject shown = shown(row);
			String other = otherSide.equals("companyid") ? shown.getString("pay_company_name") : shown.getString("receive_company_name");
			if (!search.isEmpty() && !other.contains(search) && !row.getString("pay_no").contains(search)
					&& !row.getString("remark").contains(search)) {
				continue;
			}
			rows.add(0, shown);
		}
		JSONObject r = new JSONObject();
		r.put("pageindex", p.getInt("pageindex"));
		r.put("totalpage", Store.pages(rows.size(), p.getInt("pagesize")));
		r.put("totalnumber", rows.size());
		r.put("data", Store.page(rows, p.getInt("pageindex"), p.getInt("pagesize")));
		return r;
	}

	/** The day of a date (yyyy-MM-dd), or null: the pay date is a day, so the filter compares days. */
	private static String day(Date d) {
		return d == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	private static List<String> list(String s) {
		List<String> l = new ArrayList<String>();
		for (String v : s.split(",")) {
			if (!v.trim().isEmpty()) {
				l.add(v.trim());
			}
		}
		return l;
	}

	/** A payment as the app reads it (PayInfo / PayItem): names of both sides and the status. */
	private JSONObject shown(JSONObject row) throws Gateway.Failure {
		JSONObject s = (JSONObject) row.clone();
		JSONObject payer = accounts.company(row.getIntValue("companyid"));
		JSONObject receiver = accounts.company(row.getIntValue("receive_companyid"));
		JSONObject user = store.byId("user", "userid", row.getIntValue("userid"));
		s.put("pay_status", row.getIntValue("document_status"));
		s.put("pay_companyid", payer.get("companyid"));
		s.put("pay_company_name", payer.getString("company_name"));
		s.put("pay_company_logo", payer.getString("logo"));
		s.put("pay_shopid", row.get("shopid"));
		s.put("pay_shopname", shopName(row.getIntValue("shopid"), payer));
		s.put("pay_userid", row.get("userid"));
		s.put("pay_realname", user == null ? "" : user.getString("realname"));
		s.put("pay_mobile", user == null ? "" : user.getString("mobile"));
		s.put("receive_company_name", receiver.getString("company_name"));
		s.put("receive_company_logo", receiver.getString("logo"));
		s.put("receive_shop", shopName(row.getIntValue("receive_shopid"), receiver));
		s.put("pay_document_type", "付款单");
		return s;
	}

	/** The shop's name; a company paying or paid without a shop shows its own name. */
	private String shopName(int shopid, JSONObject company) {
		JSONObject shop = shopid == 0 ? null : store.byId("shop", "shopid", shopid);
		return shop == null ? company.getString("company_name") : shop.getString("shopname");
	}

	/** The payment, which only its payer and its receiver may see. */
	private JSONObject payment(int id, int companyid) throws Gateway.Failure {
		JSONObject row = store.byId("pay_document", "pay_documentid", id);
		if (row == null || (row.getIntValue("companyid") != companyid && row.getIntValue("receive_companyid") != companyid)) {
			throw new Gateway.Failure(-1, "该付款单不存在");
		}
		return row;
	}

	private Object info(Params p) throws Gateway.Failure {
		JSONObject r = new JSONObject();
		r.put("pay_document", shown(payment(p.getInt("pay_documentid"), p.getInt("companyid"))));
		return r;
	}

	/** The payer changes a payment not yet confirmed; it goes to the receiver to confirm again. */
	private Object update(Params p) throws Gateway.Failure {
		JSONObject row = payment(p.getInt("paydocumentid"), p.getInt("companyid"));
		if (row.getIntValue("companyid") != p.getInt("companyid")) {
			throw new Gateway.Failure(-1, "只有付款方可以修改付款单");
		}
		if (row.getIntValue("document_status") == CONFIRMED) {
			throw new Gateway.Failure(-1, "对方已确认，不能修改");
		}
		accounts.company(p.getInt("receive_companyid"));
		fill(row, p);
		row.put("receive_companyid", p.getInt("receive_companyid"));
		if (p.getInt("begin_isUpdate") == 1) {
			row.put("arrears_money", money(p.get("begin_money")));
		}
		row.put("document_status", INCONFIRMED);
		row.remove("back_reason");
		Messages.send(store, row.getIntValue("receive_companyid"), row.getIntValue("companyid"), "pay", row.getIntValue("pay_documentid"),
				accounts.company(row.getIntValue("companyid")).getString("company_name") + "修改了付款单" + row.getString("pay_no")
						+ "，付款¥" + row.getDoubleValue("pay_money") + "，请确认");
		JSONObject r = new JSONObject();
		r.put("is_update", 1);
		return r;
	}

	/** The payer deletes its payments (comma-separated ids); a confirmed one stays. */
	private Object delete(Params p) throws Gateway.Failure {
		final int companyid = p.getInt("companyid");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (String id : list(p.get("pay_documentids"))) {
			JSONObject row = store.byId("pay_document", "pay_documentid", Integer.parseInt(id));
			if (row == null || row.getIntValue("companyid") != companyid) {
				throw new Gateway.Failure(-1, "该付款单不存在");
			}
			if (row.getIntValue("document_status") == CONFIRMED) {
				throw new Gateway.Failure(-1, "对方已确认，不能删除");
			}
			rows.add(row);
		}
		final List<JSONObject> gone = rows;
		store.delete("pay_document", row -> gone.contains(row));
		JSONObject r = new JSONObject();
		r.put("is_delete", gone.size());
		return r;
	}

	/** The receiver's answer to a payment still waiting for it. */
	private JSONObject waiting(int id, int companyid) throws Gateway.Failure {
		JSONObject row = payment(id, companyid);
		if (row.getIntValue("receive_companyid") != companyid) {
			throw new Gateway.Failure(-1, "只有收款方可以处理付款单");
		}
		if (row.getIntValue("document_status") != INCONFIRMED) {
			throw new Gateway.Failure(-1, "该付款单已处理");
		}
		row.put("receive_date", System.currentTimeMillis());
		return row;
	}

	private Object refuse(Params p) throws Gateway.Failure {
		if (p.get("back_reason").trim().isEmpty()) {
			throw new Gateway.Failure(-1, "请填写拒绝理由");
		}
		JSONObject row = waiting(p.getInt("pay_documentid"), p.getInt("companyid"));
		row.put("document_status", REJECTED);
		row.put("back_reason", p.get("back_reason"));
		row.put("receive_userid", p.getInt("userid"));
		Messages.send(store, row.getIntValue("companyid"), row.getIntValue("receive_companyid"), "receive_pay", row.getIntValue("pay_documentid"),
				accounts.company(row.getIntValue("receive_companyid")).getString("company_name") + "拒绝了您的付款¥"
						+ row.getDoubleValue("pay_money") + "，理由：" + p.get("back_reason"));
		JSONObject r = new JSONObject();
		r.put("is_refuse", 1);
		return r;
	}

	private Object confirm(Params p) throws Gateway.Failure {
		JSONObject row = waiting(p.getInt("paydocumentid"), p.getInt("companyid"));
		row.put("document_status", CONFIRMED);
		row.put("receive_userid", p.getInt("userid"));
		Messages.send(store, row.getIntValue("companyid"), row.getIntValue("receive_companyid"), "receive_pay", row.getIntValue("pay_documentid"),
				accounts.company(row.getIntValue("receive_companyid")).getString("company_name") + "已确认收到您的付款¥"
						+ row.getDoubleValue("pay_money"));
		JSONObject r = new JSONObject();
		// 确认后双方的收付款协议即成立（协议的PDF由对账一方生成，这里没有）
		r.put("is_pdf", 0);
		return r;
	}

	/** The payment with what the payer owed the receiver before it (Dealings.owed), and after. */
	private Object arrears(Params p) throws Gateway.Failure {
		JSONObject row = payment(p.getInt("pay_documentid"), p.getInt("companyid"));
		final int payer = row.getIntValue("companyid");
		final int receiver = row.getIntValue("receive_companyid");
		final int id = row.getIntValue("pay_documentid");
		BigDecimal before = BigDecimal.valueOf(Dealings.owed(store, payer, receiver, id));
		BigDecimal now = BigDecimal.valueOf(row.getDoubleValue("pay_money"));
		JSONObject shown = shown(row);
		JSONObject r = new JSONObject();
		r.put("documentid", id);
		r.put("document_status", row.get("document_status"));
		r.put("document_type", "付款单");
		r.put("is_first", row.get("is_first"));
		r.put("arrears_money", row.get("arrears_money"));
		r.put("pay_date", row.get("pay_date"));
		r.put("create_date", row.get("create_date"));
		r.put("receive_date", row.get("receive_date"));
		r.put("totalprice", now.doubleValue());
		for (String f : new String[] { "receive_account", "pay_bankname", "pay_serialnum", "receive_username", "imgids", "remark",
				"back_reason", "receive_companyid", "pay_companyid" }) {
			r.put(f, shown.get(f));
		}
		r.put("pay_companyName", shown.get("pay_company_name"));
		r.put("pay_shopName", shown.get("pay_shopname"));
		r.put("pay_username", shown.get("pay_realname"));
		r.put("receive_companyName", shown.get("receive_company_name"));
		r.put("receive_shopName", shown.get("receive_shop"));
		r.put("pay_documentNo", row.get("pay_no"));
		r.put("before_arrears", before.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
		r.put("then_happen", now.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
		r.put("cumul_arrears", before.subtract(now).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
		return r;
	}
}
