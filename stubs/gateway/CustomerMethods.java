/*
 * Gateway stand-in: customers, suppliers and their groups — the customer list and details, the
 * company search for adding one, save, delete, group add/select/move, and which phone contacts
 * are registered or already customers.
 */
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class CustomerMethods {

	/** query_mobile_book: 0 未注册（邀请）, 1 已注册（可添加）, 2 已是客户（已添加） */
	static final int INVITE = 0, CAN_ADD = 1, ADDED = 2;

	private final Store store;
	private final AccountMethods accounts;

	CustomerMethods(Gateway g, AccountMethods accounts) {
		store = g.store;
		this.accounts = accounts;
		g.on("action.customeraction.company_customer_page", "company_customer_page_response", this::customers);
		g.on("action.customeraction.add_customer_page", "add_customer_page_response", this::addable);
		g.on("action.customeraction.comany_customer_select", "company_customer_info_response", this::info);
		g.on("action.customeraction.company_customer_save", "company_customer_save_response", this::save);
		g.on("action.customeraction.company_customer_delete", "company_customer_remove_response", this::delete);
		g.on("action.customeraction.company_customer_group_update", "company_customer_group_update_response", this::move);
		g.on("action.groupaction.company_group_select", "company_group_query_response", this::groups);
		g.on("action.groupaction.company_group_save", "company_group_save_response", this::saveGroup);
		g.on("action.systemaction.query_mobile_book", "mobile_book_response", this::mobileBook);
	}

	/** The company's customers in a group (0: all), whose name holds searchInfo, a page at a time. */
	private Object customers(Params p) throws Gateway.Failure {
		final int companyid = p.getInt("companyid");
		final int groupid = p.getInt("groupid");
		String search = p.get("searchInfo");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : store.select("customer", c -> c.getIntValue("companyid") == companyid
				&& (groupid == 0 || c.getIntValue("groupid") == groupid))) {
			JSONObject shown = shown(c.getIntValue("contact_companyid"), c);
			if (shown.getString("company_name").contains(search)) {
				rows.add(shown);
			}
		}
		return page(rows, p);
	}

	/** Companies that the company may add: not itself, not yet its customers, whose name holds searchInfo. */
	private Object addable(Params p) throws Gateway.Failure {
		final int companyid = p.getInt("companyid");
		String search = p.get("searchInfo");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : store.select("company", c -> c.getIntValue("companyid") != companyid)) {
			if (customer(companyid, c.getIntValue("companyid")) == null && c.getString("company_name").contains(search)) {
				rows.add(shown(c.getIntValue("companyid"), null));
			}
		}
		return page(rows, p);
	}

	/** One company as the asking company sees it, with the group that it is in (if a customer). */
	private Object info(Params p) throws Gateway.Failure {
		int contact = Integer.parseInt(p.get("contact_companyids").split(",")[0].trim());
		JSONObject r = new JSONObject();
		r.put("customer_info", shown(contact, customer(p.getInt("companyid"), contact)));
		return r;
	}

	private Object save(Params p) throws Gateway.Failure {
		final int companyid = p.getInt("companyid");
		accounts.company(companyid);
		final int contact = p.getInt("contact_companyid");
		accounts.company(contact);
		if (contact == companyid) {
			throw new Gateway.Failure(-1, "不能添加自己为客户");
		}
		group(companyid, p.getInt("groupid"));
		JSONObject row = new JSONObject();
		row.put("companyid", companyid);
		row.put("contact_companyid", contact);
		row.put("groupid", p.getInt("groupid"));
		row.put("begin_arrears", p.get("begin_arrears"));
		row.put("remark", p.get("remark"));
		store.delete("customer", c -> c.getIntValue("companyid") == companyid && c.getIntValue("contact_companyid") == contact);
		store.insert("customer", "customerid", row);
		return new JSONObject();
	}

	private Object delete(Params p) {
		final int companyid = p.getInt("companyid");
		final List<String> ids = Arrays.asList(p.get("contact_companyids").split(","));
		JSONObject r = new JSONObject();
		r.put("is_delete", store.delete("customer", c -> c.getIntValue("companyid") == companyid
				&& ids.contains(c.getString("contact_companyid"))));
		return r;
	}

	/** Moves a customer into another of the company's groups. */
	private Object move(Params p) throws Gateway.Failure {
		int companyid = p.getInt("companyid");
		JSONObject c = customer(companyid, p.getInt("contact_companyid"));
		if (c == null) {
			throw new Gateway.Failure(-1, "该客户不存在");
		}
		c.put("groupid", group(companyid, p.getInt("groupid")).get("groupid"));
		JSONObject r = new JSONObject();
		r.put("is_update", 1);
		return r;
	}

	private Object groups(Params p) {
		final int companyid = p.getInt("companyid");
		JSONObject r = new JSONObject();
		r.put("grouplist", store.select("customer_group", row -> row.getIntValue("companyid") == companyid));
		return r;
	}

	private Object saveGroup(Params p) throws Gateway.Failure {
		final int companyid = p.getInt("companyid");
		accounts.company(companyid);
		final String name = p.get("group_name").trim();
		if (name.isEmpty()) {
			throw new Gateway.Failure(-1, "请输入分组名称");
		}
		if (store.find("customer_group", g -> g.getIntValue("companyid") == companyid && name.equals(g.getString("group_name"))) != null) {
			throw new Gateway.Failure(-1, "该分组已存在");
		}
		JSONObject group = new JSONObject();
		group.put("companyid", companyid);
		group.put("group_name", name);
		store.insert("customer_group", "groupid", group);
		return new JSONObject();
	}

	/** For each mobile: whether an account has it, its company, and whether that company is already a customer. */
	private Object mobileBook(Params p) {
		int companyid = p.getInt("companyid");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (String m : p.get("mobiles").split(",")) {
			final String mobile = m.trim();
			if (mobile.isEmpty()) {
				continue;
			}
			JSONObject user = store.find("user", u -> mobile.equals(u.getString("mobile")));
			JSONObject s = new JSONObject();
			s.put("mobile", mobile);
			if (user == null) {
				s.put("status", INVITE);
				s.put("customer_companyid", 0);
			} else {
				int other = user.getIntValue("companyid");
				s.put("status", other == companyid || customer(companyid, other) != null ? ADDED : CAN_ADD);
				s.put("customer_companyid", other);
			}
			list.add(s);
		}
		JSONObject r = new JSONObject();
		r.put("mobileList", list);
		return r;
	}

	/** The company's customer row for the other company, or null. */
	private JSONObject customer(final int companyid, final int contact) {
		return store.find("customer", c -> c.getIntValue("companyid") == companyid && c.getIntValue("contact_companyid") == contact);
	}

	/** The company's group; a group of another company, or none, is refused. */
	private JSONObject group(int companyid, int groupid) throws Gateway.Failure {
		JSONObject g = store.byId("customer_group", "groupid", groupid);
		if (g == null || g.getIntValue("companyid") != companyid) {
			throw new Gateway.Failure(-1, "请选择分组");
		}
		return g;
	}

	/** A company as a CustomerCompany: its fields, its default shop's, and the group of the customer row. */
	private JSONObject shown(int companyid, JSONObject customer) throws Gateway.Failure {
		JSONObject shown = (JSONObject) accounts.company(companyid).clone();
		final int id = companyid;
		JSONObject shop = store.find("shop", s -> s.getIntValue("companyid") == id && s.getIntValue("is_default") == 1);
		if (shop != null) {
			shown.put("shopid", shop.get("shopid"));
			shown.put("shopname", shop.get("shopname"));
			shown.put("receive_address", shop.get("receive_address"));
		}
		JSONObject group = customer == null ? null : store.byId("customer_group", "groupid", customer.getIntValue("groupid"));
		shown.put("groupid", group == null ? 0 : group.get("groupid"));
		shown.put("group_name", group == null ? "" : group.get("group_name"));
		return shown;
	}

	private static JSONObject page(List<JSONObject> rows, Params p) {
		JSONObject r = new JSONObject();
		r.put("pageindex", p.getInt("pageindex"));
		r.put("totalpage", Store.pages(rows.size(), p.getInt("pagesize")));
		r.put("data", Store.page(rows, p.getInt("pageindex"), p.getInt("pagesize")));
		return r;
	}
}
