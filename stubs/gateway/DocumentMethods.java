/*
 * Gateway stand-in: delivery (document_type 1) and return (2) documents — save, page, show, change,
 * delete, receive or refuse, the signed PDF, the document's pictures, the arrears around a document
 * and the first-dealing check between two companies.
 */
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class DocumentMethods {

	static final int DELIVERY = 1;
	static final int RETURN = 2;

	private final Store store;
	private final AccountMethods accounts;

	DocumentMethods(Gateway g, AccountMethods accounts) {
		store = g.store;
		this.accounts = accounts;
		g.on("action.documentaction.deliver_document_save", "deliver_document_save_response", p -> save(p, DELIVERY));
		g.on("action.documentaction.back_document_save", "back_document_save_response", p -> save(p, RETURN));
		g.on("action.documentaction.deliver_document_page", "deliver_document_page_response", p -> page(p, DELIVERY, false));
		g.on("action.documentaction.back_document_page", "back_document_page_response", p -> page(p, RETURN, false));
		g.on("action.documentaction.document_receive_page_select", "document_receive_page_select_response", p -> page(p, 0, true));
		g.on("action.documentaction.document_info_select", "document_info_select_response", this::info);
		g.on("action.documentaction.deliver_document_update", "deliver_document_update_response", p -> update(p, DELIVERY));
		g.on("action.documentaction.back_document_update", "back_document_update_response", p -> update(p, RETURN));
		g.on("action.documentaction.deliver_document_delete", "deliver_document_delete_response", p -> delete(p, DELIVERY));
		g.on("action.documentaction.back_document_remove", "deliver_document_delete_response", p -> delete(p, RETURN));
		g.on("action.documentaction.document_receive", "document_receive_response", this::receive);
		g.on("action.documentaction.document_refuse", "document_refuse_response", this::refuse);
		g.on("action.documentaction.receive_document_follow_Deal", "document_receive_follow_response", this::followDeal);
		g.on("action.documentaction.get_sign_path", "document_sign_path_response", this::signPath);
		g.on("action.accountcheckaction.elect_document_info_select", "company_elect_document_response", this::elect);
		g.on("action.companyaction.judge_Company_isfirstAndStatus", "judge_Company_isfirstAndStatus_response", this::firstStatus);
		g.on("action.systemaction.get_document_img", "document_img_select_response", this::images);
	}

	// ---------------- save / change / delete ----------------

	private Object save(Params p, int type) throws Gateway.Failure {
		int companyid = p.getInt("companyid");
		accounts.company(companyid);
		check(p, companyid);
		JSONObject first = firstStatus(companyid, p.getInt("receive_companyid"));
		if (first.getIntValue("is_first") == 0 && first.getIntValue("is_status") != 1) {
			throw new Gateway.Failure(-3, first.getString("message"));
		}
		JSONObject row = new JSONObject();
		row.put("document_type", type);
		row.put("companyid", companyid);
		row.put("deliver_companyid", companyid);
		row.put("document_status", 0);
		row.put("create_date", System.currentTimeMillis());
		// 首次往来才记期初金额
		row.put("is_first", first.getIntValue("is_first"));
		row.put("arrears_money", first.getIntValue("is_first") != 0 ? parse(p.get("begin_money")) : 0);
		fill(row, p);
		store.insert("document", "documentid", row);
		int id = row.getIntValue("documentid");
		row.put("id", id);
		row.put("document_no", (type == DELIVERY ? "FHD" : "THD") + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id));
		Messages.send(store, row.getIntValue("receive_companyid"), companyid, type == DELIVERY ? "send" : "back", id,
				accounts.company(companyid).getString("company_name") + (type == DELIVERY ? "给您发货了，单号" : "向您退货了，单号") + row.getString("document_no"));
		JSONObject r = new JSONObject();
		r.put("documentid", id);
		return r;
	}

	/** What the sender must give: its unit and the receiver's, and a receiver that is another company. */
	private void check(Params p, int companyid) throws Gateway.Failure {
		if (p.getInt("shopid") <= 0) {
			throw new Gateway.Failure(-1, "请选择发货门店");
		}
		if (p.getInt("receive_shopid") <= 0) {
			throw new Gateway.Failure(-1, "请选择收货公司门店");
		}
		if (p.getInt("receive_companyid") == companyid) {
			throw new Gateway.Failure(-1, "不能给本公司开单");
		}
		accounts.company(p.getInt("receive_companyid"));
		if (!p.has("goodsdetails") && !p.has("goosdetails_update")) {
			throw new Gateway.Failure(-1, "请选择货物");
		}
	}

	/** The request's fields onto the row. */
	private void fill(JSONObject row, Params p) {
		row.put("shopid", p.getInt("shopid"));
		row.put("deliver_shopid", p.getInt("shopid"));
		row.put("deliver_userid", p.getInt("userid"));
		row.put("receive_companyid", p.getInt("receive_companyid"));
		row.put("receive_shopid", p.getInt("receive_shopid"));
		row.put("receive_username", p.get("receive_username"));
		row.put("expressid", p.getInt("expressid"));
		row.put("express_no", p.get("express_no"));
		row.put("totalprice", p.get("totalprice"));
		row.put("outstocks", p.get("outstocks"));
		row.put("imgids", p.get("imgids"));
		row.put("remark", p.get("remark"));
		row.put("goods_number", p.get("goods_number"));
		row.put("consign_date", date(p.get("consign_date")));
		if (p.has("goodsdetails")) {
			row.put("goodsdetails", p.get("goodsdetails"));
		}
		row.put("modify_date", System.currentTimeMillis());
	}

	private Object update(Params p, int type) throws Gateway.Failure {
		int companyid = p.getInt("companyid");
		JSONObject row = own(companyid, p.getInt("documentid"), type);
		if (row.getIntValue("document_status") == 1) {
			throw new Gateway.Failure(-2, "单据已确认，不能修改");
		}
		check(p, companyid);
		fill(row, p);
		if (row.getIntValue("is_first") != 0 && p.has("begin_money")) {
			row.put("arrears_money", parse(p.get("begin_money")));
		}
		// 改过的单据重新等对方确认
		row.put("document_status", 0);
		row.put("back_reason", "");
		Messages.send(store, row.getIntValue("receive_companyid"), companyid, type == DELIVERY ? "send" : "back", row.getIntValue("documentid"),
				accounts.company(companyid).getString("company_name") + "修改了单据" + row.getString("document_no"));
		JSONObject r = new JSONObject();
		r.put("is_update", 1);
		return r;
	}

	private Object delete(Params p, int type) throws Gateway.Failure {
		int companyid = p.getInt("companyid");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (String id : p.get("documentids").split(",")) {
			if (!id.trim().isEmpty()) {
				JSONObject row = own(companyid, Integer.parseInt(id.trim()), type);
				if (row.getIntValue("document_status") == 1) {
					throw new Gateway.Failure(-2, "单据已确认，不能删除");
				}
				rows.add(row);
			}
		}
		store.table("document").removeAll(rows);
		JSONObject r = new JSONObject();
		r.put("is_delete", rows.isEmpty() ? 0 : 1);
		return r;
	}

	/** The company's own (sent) document of the type. */
	private JSONObject own(int companyid, int documentid, int type) throws Gateway.Failure {
		JSONObject row = store.byId("document", "documentid", documentid);
		if (row == null || row.getIntValue("companyid") != companyid || row.getIntValue("document_type") != type) {
			throw new Gateway.Failure(-1, "单据不存在");
		}
		return row;
	}

	/** A document that the company sent or received. */
	private JSONObject seen(int companyid, int documentid) throws Gateway.Failure {
		JSONObject row = store.byId("document", "documentid", documentid);
		if (row == null || (row.getIntValue("companyid") != companyid && row.getIntValue("receive_companyid") != companyid)) {
			throw new Gateway.Failure(-1, "单据不存在");
		}
		return row;
	}

	// ---------------- receive / refuse ----------------

	/** A document sent to the company and still waiting for it. */
	private JSONObject pending(Params p) throws Gateway.Failure {
		JSONObject row = store.byId("document", "documentid", p.getInt("documentid"));
		if (row == null || row.getIntValue("receive_companyid") != p.getInt("companyid")) {
			throw new Gateway.Failure(-1, "单据不存在");
		}
		if (row.getIntValue("document_status") != 0) {
			throw new Gateway.Failure(-2, "单据已处理");
		}
		return row;
	}

	private Object receive(Params p) throws Gateway.Failure {
		JSONObject row = pending(p);
		row.put("document_status", 1);
		row.put("receive_userid", p.getInt("userid"));
		row.put("receive_date", System.currentTimeMillis());
		row.put("side_documentno", (row.getIntValue("document_type") == DELIVERY ? "SHD" : "STD") + row.getString("document_no").substring(3));
		if (p.has("remark")) {
			row.put("remark", p.get("remark"));
		}
		Messages.send(store, row.getIntValue("companyid"), p.getInt("companyid"), "receive", row.getIntValue("documentid"),
				accounts.company(p.getInt("companyid")).getString("company_name") + "已确认单据" + row.getString("document_no"));
		JSONObject r = new JSONObject();
		r.put("is_receive", 1);
		return r;
	}

	private Object refuse(Params p) throws Gateway.Failure {
		JSONObject row = pending(p);
		if (!p.has("back_reason")) {
			throw new Gateway.Failure(-1, "请填写拒绝理由");
		}
		row.put("document_status", -1);
		row.put("receive_userid", p.getInt("userid"));
		row.put("back_reason", p.get("back_reason"));
		Messages.send(store, row.getIntValue("companyid"), p.getInt("companyid"), "receive", row.getIntValue("documentid"),
				accounts.company(p.getInt("companyid")).getString("company_name") + "拒绝了单据" + row.getString("document_no") + "：" + p.get("back_reason"));
		// ReceGoodsActivity takes is_refuse 0 as done
		JSONObject r = new JSONObject();
		r.put("is_refuse", 0);
		return r;
	}

	/** After receiving: the signed agreement of the document is made as a PDF. */
	private Object followDeal(Params p) throws Gateway.Failure {
		JSONObject row = seen(p.getInt("companyid"), p.getInt("documentid"));
		JSONObject r = new JSONObject();
		r.put("is_pdf", row.getIntValue("document_status") == 1 && pdf(row) != null ? 1 : 0);
		return r;
	}

	private Object signPath(Params p) throws Gateway.Failure {
		final String no = p.get("document_no");
		JSONObject row = store.find("document", d -> no.equals(d.getString("document_no")));
		if (row == null || row.getIntValue("document_status") != 1) {
			throw new Gateway.Failure(-1, "文件不存在");
		}
		JSONObject r = new JSONObject();
		r.put("file_path", pdf(row).getString("img_path"));
		return r;
	}

	/** The document's PDF, kept with the uploads (served at its img_path); made once. */
	private JSONObject pdf(JSONObject row) {
		final String path = "sign/" + row.getString("document_no") + ".pdf";
		JSONObject file = store.find("image", i -> path.equals(i.getString("img_path")));
		if (file == null) {
			List<String> lines = new ArrayList<String>();
			lines.add("Document " + row.getString("document_no") + " / " + row.getString("side_documentno"));
			Date consigned = row.getDate("consign_date");
			lines.add("Date " + (consigned == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(consigned)));
			for (JSONObject item : items(row)) {
				lines.add("Item " + item.getIntValue("itemid") + " x " + item.getDoubleValue("item_number"));
			}
			lines.add("Total " + row.getString("totalprice"));
			file = new JSONObject();
			file.put("companyid", row.get("companyid"));
			file.put("img_path", path);
			file.put("bytes", pdfBytes(lines));
			store.insert("image", "imgid", file);
		}
		return file;
	}

	/** A one-page PDF with the lines in Helvetica. */
	static byte[] pdfBytes(List<String> lines) {
		StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
		for (String line : lines) {
			text.append('(').append(line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
		}
		text.append("ET");
		String[] objects = {
				"<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
				"<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream" };
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		write(out, "%PDF-1.4\n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", out.size()));
			write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
		}
		int start = out.size();
		write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, String s) {
		byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
		out.write(b, 0, b.length);
	}

	// ---------------- lists and one document ----------------

	/** Sent documents of the type, or (received) those of either type sent to the company. */
	private Object page(Params p, final int type, final boolean received) throws Gateway.Failure {
		final int companyid = p.getInt("companyid");
		final List<String> shops = list(p.get("shopids"));
		final List<String> statuses = list(p.get("document_status"));
		final Date start = p.has("startDate") ? date(p.get("startDate")) : null;
		final Date end = p.has("endDate") ? date(p.get("endDate")) : null;
		final String search = p.get("searchInfo");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject d : store.select("document", d -> (received ? d.getIntValue("receive_companyid") == companyid
				: d.getIntValue("companyid") == companyid && d.getIntValue("document_type") == type))) {
			String shop = String.valueOf(d.getIntValue(received ? "receive_shopid" : "shopid"));
			Date created = d.getDate("create_date");
			if ((!shops.isEmpty() && !shops.contains(shop))
					|| (!statuses.isEmpty() && !statuses.contains(String.valueOf(d.getIntValue("document_status"))))
					|| (start != null && created.before(start)) || (end != null && created.after(end))) {
				continue;
			}
			JSONObject shown = shown(d);
			if (!search.isEmpty() && !(shown.getString("document_no") + shown.getString("deliver_company_name") + shown.getString("deliver_shopname")
					+ shown.getString("receive_company_name") + shown.getString("receive_shopname")).contains(search)) {
				continue;
			}
			rows.add(shown);
		}
		Collections.reverse(rows);
		JSONObject r = new JSONObject();
		r.put("pageindex", p.getInt("pageindex"));
		r.put("totalpage", Store.pages(rows.size(), p.getInt("pagesize")));
		r.put("totalnumber", rows.size());
		r.put("data", Store.page(rows, p.getInt("pageindex"), p.getInt("pagesize")));
		return r;
	}

	private Object info(Params p) throws Gateway.Failure {
		JSONObject r = new JSONObject();
		r.put("document", shown(seen(p.getInt("companyid"), p.getInt("documentid"))));
		return r;
	}

	/** The row as the Document entity shows it: names of companies, units, user and logistics, its goods. */
	private JSONObject shown(JSONObject row) throws Gateway.Failure {
		JSONObject d = (JSONObject) row.clone();
		JSONObject from = accounts.company(row.getIntValue("companyid"));
		JSONObject to = accounts.company(row.getIntValue("receive_companyid"));
		d.put("deliver_company_name", from.getString("company_name"));
		d.put("deliver_company_logo", from.getString("logo"));
		d.put("receive_company_name", to.getString("company_name"));
		d.put("receive_company_logo", to.getString("logo") == null ? "" : to.getString("logo"));
		d.put("deliver_shopname", shopName(row.getIntValue("shopid")));
		d.put("receive_shopname", shopName(row.getIntValue("receive_shopid")));
		JSONObject user = store.byId("user", "userid", row.getIntValue("deliver_userid"));
		d.put("deliver_realname", user == null ? "" : user.getString("realname"));
		d.put("deliver_mobile", user == null ? "" : user.getString("mobile"));
		JSONObject express = store.byId("express", "expressid", row.getIntValue("expressid"));
		d.put("express_name", express == null ? "" : express.getString("express_name"));
		d.put("experss_phone", express == null ? "" : express.getString("phone"));
		d.put("status_name", statusName(row.getIntValue("document_status")));
		List<JSONObject> items = items(row);
		d.put("itmeList", items);
		StringBuilder goods = new StringBuilder();
		for (JSONObject item : items) {
			goods.append(goods.length() == 0 ? "" : ",").append(item.getString("item_name")).append(item.getDoubleValue("item_number")).append(item.getString("unitname"));
		}
		d.put("document_goods_detils", goods.toString());
		d.remove("goodsdetails");
		return d;
	}

	/** The goods of a document: goodsdetails is "goodsid,name,number,unit;..." as SelectGoodsActivity gives it. */
	private static List<JSONObject> items(JSONObject row) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		String details = row.getString("goodsdetails");
		if (details != null) {
			for (String part : details.split(";")) {
				String[] f = part.split(",");
				if (f.length >= 4) {
					JSONObject item = new JSONObject();
					item.put("itemid", Integer.parseInt(f[0].trim()));
					item.put("item_name", f[1]);
					item.put("item_number", parse(f[2]));
					item.put("unitname", f[3]);
					items.add(item);
				}
			}
		}
		return items;
	}

	private String shopName(int shopid) {
		JSONObject shop = store.byId("shop", "shopid", shopid);
		return shop == null ? "" : shop.getString("shopname");
	}

	private static String statusName(int status) {
		return status == 1 ? "已确认" : status == -1 ? "已拒绝" : "确认中";
	}

	// ---------------- arrears ----------------

	/**
	 * The document as SendInfoActivity shows it, with what the customer owed the supplier before
	 * it (confirmed documents and payments between the two before this one, from the opening
	 * balance on), this document's amount, and what is owed after it.
	 */
	private Object elect(Params p) throws Gateway.Failure {
		JSONObject row = seen(p.getInt("companyid"), p.getInt("documentid"));
		JSONObject d = shown(row);
		int type = row.getIntValue("document_type");
		int sender = row.getIntValue("companyid");
		int receiver = row.getIntValue("receive_companyid");
		// 发货：收货方欠发货方；退货：退货方欠收货方
		int debtor = type == DELIVERY ? receiver : sender;
		int creditor = type == DELIVERY ? sender : receiver;
		double before = Dealings.owed(store, debtor, creditor, row.getIntValue("documentid"));
		double amount = parse(row.getString("totalprice"));
		JSONObject r = new JSONObject();
		r.put("documentid", row.get("documentid"));
		r.put("deliver_companyid", sender);
		r.put("receive_companyid", receiver);
		r.put("document_status", row.get("document_status"));
		r.put("document_type", type);
		r.put("consign_date", row.get("consign_date"));
		r.put("receive_date", row.get("receive_date"));
		r.put("create_date", row.get("create_date"));
		r.put("totalprice", amount);
		r.put("before_arrears", before);
		r.put("then_happen", amount);
		r.put("cumul_arrears", type == DELIVERY ? before + amount : before - amount);
		r.put("deliver_companyName", d.get("deliver_company_name"));
		r.put("receive_companyName", d.get("receive_company_name"));
		r.put("deliver_shopName", d.get("deliver_shopname"));
		r.put("deliver_username", d.get("deliver_realname"));
		r.put("receive_shopName", d.get("receive_shopname"));
		r.put("receive_username", row.get("receive_username"));
		r.put("express_name", d.get("express_name"));
		r.put("express_no", row.get("express_no"));
		r.put("arrears_money", row.getDoubleValue("arrears_money"));
		r.put("goods_number", row.get("goods_number"));
		r.put("is_first", row.get("is_first"));
		r.put("imgids", row.get("imgids"));
		r.put("back_reason", row.getString("back_reason") == null ? "" : row.getString("back_reason"));
		r.put("deliver_documentNo", row.get("document_no"));
		r.put("receive_documentNo", row.getString("side_documentno") == null ? "" : row.getString("side_documentno"));
		r.put("handler_username", d.get("deliver_realname"));
		JSONObject receiving = store.byId("user", "userid", row.getIntValue("receive_userid"));
		r.put("relea_username", receiving == null ? "" : receiving.getString("realname"));
		r.put("outstocks", row.get("outstocks"));
		r.put("itmeList", d.get("itmeList"));
		return r;
	}

	/**
	 * is_first 1: the two companies have not dealt yet (no document or payment that was not refused),
	 * so the opening balance is asked for. Else is_status 1 once their first dealing is confirmed;
	 * while it waits, no more can be made (message, type 1 delivery / 2 return / 3 payment).
	 */
	private JSONObject firstStatus(int companyid, int other) {
		JSONObject first = Dealings.first(Dealings.between(store, companyid, other));
		JSONObject r = new JSONObject();
		r.put("is_first", first == null ? 1 : 0);
		r.put("is_status", first == null || first.getIntValue("document_status") == 1 ? 1 : 0);
		r.put("type", first == null ? 0 : first.containsKey("documentid") ? first.getIntValue("document_type") : 3);
		r.put("message", first == null || first.getIntValue("document_status") == 1 ? ""
				: "与对方的首次往来单据尚未确认，请等待确认后再开单");
		return r;
	}

	private Object firstStatus(Params p) throws Gateway.Failure {
		accounts.company(p.getInt("companyid"));
		accounts.company(p.getInt("receive_companyid"));
		return firstStatus(p.getInt("companyid"), p.getInt("receive_companyid"));
	}

	// ---------------- pictures ----------------

	/** The uploaded images by id ("1,2,3"), each as {id, path}. */
	private Object images(Params p) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (String id : list(p.get("imgids"))) {
			JSONObject image = store.byId("image", "imgid", Integer.parseInt(id));
			if (image != null) {
				JSONObject item = new JSONObject();
				item.put("id", String.valueOf(image.get("imgid")));
				item.put("path", image.get("img_path"));
				list.add(item);
			}
		}
		JSONObject r = new JSONObject();
		r.put("imgList", list);
		return r;
	}

	// ---------------- helpers ----------------

	private static List<String> list(String commaSeparated) {
		List<String> l = new ArrayList<String>();
		for (String s : Arrays.asList(commaSeparated.split(","))) {
			if (!s.trim().isEmpty()) {
				l.add(s.trim());
			}
		}
		return l;
	}

	private static double parse(String number) {
		try {
			return number == null || number.trim().isEmpty() ? 0 : Double.parseDouble(number.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A date as the client sends it (Date.toString()), or "yyyy-MM-dd"; null if it is neither. */
	private static Date date(String text) {
		for (SimpleDateFormat f : new SimpleDateFormat[] { new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US),
				new SimpleDateFormat("yyyy-MM-dd") }) {
			try {
				return f.parse(text);
			} catch (ParseException e) {
				// 试下一种
			}
		}
		return null;
	}
}
