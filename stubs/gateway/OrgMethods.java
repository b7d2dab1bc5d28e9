/*
 * Gateway stand-in: a company's units (shops), staff, roles and the permission tree that roles grant
 * from; the shops that a user may use in a module.
 */
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class OrgMethods {

	/**
	 * The app's permission models (server configuration): {modelid, parentid, name}. Public ones (type 1)
	 * keep their modelid as permissionid, so that user_permission_model finds them in a role's permissionids.
	 */
	static final Object[][] PUBLIC_MODELS = {
			{ 1000, 0, "系统设置" }, { 1010, 1000, "角色权限" }, { 1030, 1000, "单位信息" }, { 1040, 1000, "员工信息" },
			{ 2000, 0, "基础资料" }, { 2010, 2000, "物流公司" }, { 2020, 2000, "商品信息" },
			{ 5000, 0, "对账结算" }, { 5010, 5000, "对账" },
			{ 6000, 0, "财务报表" }, { 6010, 6000, "财务状况" },
			{ 7000, 0, "客户管理" }, { 7010, 7000, "客户信息" } };
	/**
	 * The models that each unit has on its own (type 0); their permissionid is shopid * SHOP_BASE + modelid,
	 * and company_shop_query with a modelid gives the units whose id a user's roles hold.
	 */
	static final Object[][] SHOP_MODELS = {
			{ 3000, 0, "货单" }, { 3010, 3000, "收货" }, { 3020, 3000, "发货" }, { 3030, 3000, "退货" },
			{ 4000, 0, "款单" }, { 4010, 4000, "收款" }, { 4020, 4000, "付款" },
			{ 5000, 0, "对账" }, { 5010, 5000, "对账" } };
	static final int SHOP_BASE = 10000;

	static final String[] SHOP_FIELDS = { "charge_name", "charge_mobile", "shopname", "receive_name", "receive_mobile",
			"payee_name", "payee_mobile", "address", "receive_address", "fax", "email", "description" };
	static final String[] STAFF_FIELDS = { "username", "realname", "roleids", "mobile", "email", "idNumber", "qq",
			"weixin", "headimgurl" };

	private final Store store;
	private final AccountMethods accounts;

	OrgMethods(Gateway g, AccountMethods accounts) {
		store = g.store;
		this.accounts = accounts;
		g.on("action.shopaction.company_shop_page", "shop_page_response", this::shopPage);
		g.on("action.shopaction.company_shop_save", "shop_save_response", this::shopSave);
		g.on("action.shopaction.company_shop_info", "shop_info_select_response", this::shopInfo);
		g.on("action.shopaction.company_shop_update", "shop_info_update_response", this::shopUpdate);
		g.on("action.shopaction.company_shop_remove", "shop_delete_response", this::shopDelete);
		g.on("action.shopaction.company_shop_query", "shop_query_response", this::shopQuery);
		g.on("action.employeeaction.query_user_page", "user_page_response", this::staffPage);
		g.on("action.employeeaction.company_user_save", "user_save_response", this::staffSave);
		g.on("action.employeeaction.query_user_info", "user_info_select_response", this::staffInfo);
		g.on("action.employeeaction.company_user_update", "user_update_response", this::staffUpdate);
		g.on("action.employeeaction.company_user_delete", "user_remove_response", this::staffDelete);
		g.on("action.useraction.user_account_verdict", "user_account_verdict_response", this::accountVerdict);
		g.on("action.roleaction.query_role_page", "role_page_response", this::rolePage);
		g.on("action.roleaction.query_role_all", "role_all_response", this::roleAll);
		g.on("action.roleaction.role_save", "role_info_save_response", this::roleSave);
		g.on("action.roleaction.role_update", "role_info_update_response", this::roleUpdate);
		g.on("action.roleaction.role_delete", "role_info_delete_response", this::roleDelete);
		g.on("action.roleaction.verdict_company_roleName", "role_name_verdict_response", this::roleNameVerdict);
		g.on("action.roleaction.company_permission_select", "company_permission_response", this::permissions);
	}

	// ---------------- 单位 ----------------

	private List<JSONObject> shops(final int companyid, final String search) {
		return store.select("shop", s -> s.getIntValue("companyid") == companyid && s.getString("shopname").contains(search));
	}

	private Object shopPage(Params p) throws Gateway.Failure {
		accounts.company(p.getInt("companyid"));
		List<JSONObject> rows = shops(p.getInt("companyid"), p.get("searchinfo"));
		JSONObject r = new JSONObject();
		r.put("pageindex", p.getInt("pageindex"));
		r.put("totalpage", Store.pages(rows.size(), p.getInt("pagesize")));
		r.put("data", Store.page(rows, p.getInt("pageindex"), p.getInt("pagesize")));
		return r;
	}

	/** Sets the shop's fields from the call; the company's first unit is its default one. */
	private Object shopSave(Params p) throws Gateway.Failure {
		int companyid = p.getInt("companyid");
		accounts.company(companyid);
		JSONObject shop = new JSONObject();
		shop.put("companyid", companyid);
		shop.put("is_default", shops(companyid, "").isEmpty() ? 1 : 0);
		fill(shop, p);
		store.insert("shop", "shopid", shop);
		JSONObject r = new JSONObject();
		r.put("shopid", shop.get("shopid"));
		return r;
	}

	private void fill(JSONObject shop, Params p) {
		for (String f : SHOP_FIELDS) {
			shop.put(f, p.get(f));
		}
		Regions.place(shop, p.getInt("provinceid"), p.getInt("cityid"), p.getInt("districtid"));
	}

	private JSONObject shop(int companyid, int shopid) throws Gateway.Failure {
		JSONObject shop = store.byId("shop", "shopid", shopid);
		if (shop == null || shop.getIntValue("companyid") != companyid) {
			throw new Gateway.Failure(-1, "该单位不存在");
		}
		return shop;
	}

	private Object shopInfo(Params p) throws Gateway.Failure {
		JSONObject r = new JSONObject();
		r.put("shopinfo", shop(p.getInt("companyid"), p.getInt("shopid")));
		return r;
	}

	private Object shopUpdate(Params p) throws Gateway.Failure {
		fill(shop(p.getInt("companyid"), p.getInt("shopid")), p);
		return new JSONObject();
	}

	/** The default unit and units that documents name stay. */
	private Object shopDelete(Params p) throws Gateway.Failure {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (String id : p.get("shopids").split(",")) {
			final int shopid = Integer.parseInt(id.trim());
			JSONObject shop = shop(p.getInt("companyid"), shopid);
			if (shop.getIntValue("is_default") == 1) {
				throw new Gateway.Failure(-1, "默认单位不能删除");
			}
			for (String table : new String[] { "document", "pay_document" }) {
				if (store.find(table, d -> d.getIntValue("shopid") == shopid || d.getIntValue("receive_shopid") == shopid) != null) {
					throw new Gateway.Failure(-2, "该单位已有单据，不能删除");
				}
			}
			found.add(shop);
		}
		store.table("shop").removeAll(found);
		JSONObject r = new JSONObject();
		r.put("is_delete", 1);
		return r;
	}

	/** The company's units; with a user and a model, those the user's roles grant that model in (the owner: all). */
	private Object shopQuery(Params p) throws Gateway.Failure {
		final int modelid = p.getInt("modelid");
		List<JSONObject> rows = shops(p.getInt("companyid"), p.get("searchinfo"));
		if (p.getInt("userid") != 0 && modelid != 0) {
			List<String> granted = granted(p.getInt("userid"));
			List<JSONObject> allowed = new ArrayList<JSONObject>();
			for (JSONObject s : rows) {
				if (granted == null || granted.contains(String.valueOf(s.getIntValue("shopid") * SHOP_BASE + modelid))) {
					allowed.add(s);
				}
			}
			rows = allowed;
		}
		JSONObject r = new JSONObject();
		r.put("shoplist", rows);
		return r;
	}

	/** The permission ids of the user's roles; null for the company's owner, who may do everything. */
	private List<String> granted(int userid) throws Gateway.Failure {
		JSONObject user = store.byId("user", "userid", userid);
		if (user == null) {
			throw new Gateway.Failure(-1, "该用户不存在");
		}
		if (user.getString("roleids").isEmpty()) {
			return null;
		}
		List<String> ids = new ArrayList<String>();
		for (String roleid : user.getString("roleids").split(",")) {
			JSONObject role = store.byId("role", "roleid", Integer.parseInt(roleid));
			if (role != null) {
				ids.addAll(Arrays.asList(role.getString("permissionids").split(",")));
			}
		}
		return ids;
	}

	// ---------------- 员工 ----------------

	/** The user as the app sees it: without password, with the names of its roles. */
	private JSONObject shown(JSONObject user) {
		JSONObject u = (JSONObject) user.clone();
		u.remove("password");
		StringBuilder names = new StringBuilder();
		for (String roleid : user.getString("roleids").split(",")) {
			JSONObject role = roleid.isEmpty() ? null : store.byId("role", "roleid", Integer.parseInt(roleid));
			if (role != null) {
				names.append(names.length() == 0 ? "" : ",").append(role.getString("role_name"));
			}
		}
		u.put("role_name", names.toString());
		return u;
	}

	private JSONObject user(int companyid, int userid) throws Gateway.Failure {
		JSONObject user = store.byId("user", "userid", userid);
		if (user == null || user.getIntValue("companyid") != companyid) {
			throw new Gateway.Failure(-1, "该员工不存在");
		}
		return user;
	}

	/** Staff are the company's users that have roles (the owner has none). */
	private Object staffPage(Params p) throws Gateway.Failure {
		final int companyid = p.getInt("companyid");
		accounts.company(companyid);
		final String search = p.get("searchinfo");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject u : store.select("user", u -> u.getIntValue("companyid") == companyid && !u.getString("roleids").isEmpty()
				&& (u.getString("realname").contains(search) || u.getString("username").contains(search)
						|| u.getString("mobile").contains(search)))) {
			rows.add(shown(u));
		}
		JSONObject r = new JSONObject();
		r.put("pageindex", p.getInt("pageindex"));
		r.put("totalpage", Store.pages(rows.size(), p.getInt("pagesize")));
		r.put("data", Store.page(rows, p.getInt("pageindex"), p.getInt("pagesize")));
		return r;
	}

	private void usernameFree(final String username, final int userid) throws Gateway.Failure {
		if (store.find("user", u -> username.equals(u.getString("username")) && u.getIntValue("userid") != userid) != null) {
			throw new Gateway.Failure(-1, "该账号已存在");
		}
	}

	private Object accountVerdict(Params p) throws Gateway.Failure {
		usernameFree(p.get("username"), 0);
		return new JSONObject();
	}

	/** A staff member with a login account of its own (user_login reads it). */
	private Object staffSave(Params p) throws Gateway.Failure {
		accounts.company(p.getInt("companyid"));
		usernameFree(p.get("username"), 0);
		JSONObject user = new JSONObject();
		user.put("companyid", p.getInt("companyid"));
		user.put("password", p.get("password"));
		for (String f : STAFF_FIELDS) {
			user.put(f, p.get(f));
		}
		user.put("sex", p.getInt("sex"));
		user.put("create_date", System.currentTimeMillis());
		store.insert("user", "userid", user);
		return new JSONObject();
	}

	private Object staffInfo(Params p) throws Gateway.Failure {
		JSONObject r = new JSONObject();
		r.put("userinfo", shown(user(p.getInt("companyid"), p.getInt("userid"))));
		return r;
	}

	private Object staffUpdate(Params p) throws Gateway.Failure {
		JSONObject user = user(p.getInt("companyid"), p.getInt("userid"));
		usernameFree(p.get("username"), user.getIntValue("userid"));
		for (String f : STAFF_FIELDS) {
			user.put(f, p.get(f));
		}
		user.put("sex", p.getInt("sex"));
		return new JSONObject();
	}

	/** The company's owner can't be deleted. */
	private Object staffDelete(Params p) throws Gateway.Failure {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (String id : p.get("userids").split(",")) {
			JSONObject user = user(p.getInt("companyid"), Integer.parseInt(id.trim()));
			if (user.getString("roleids").isEmpty()) {
				throw new Gateway.Failure(-2, "不能删除公司负责人");
			}
			found.add(user);
		}
		store.table("user").removeAll(found);
		JSONObject r = new JSONObject();
		r.put("is_delete", 1);
		return r;
	}

	// ---------------- 角色 ----------------

	private List<JSONObject> roles(final int companyid, final String search) {
		return store.select("role", r -> r.getIntValue("companyid") == companyid && r.getString("role_name").contains(search));
	}

	private Object rolePage(Params p) throws Gateway.Failure {
		accounts.company(p.getInt("companyid"));
		List<JSONObject> rows = roles(p.getInt("companyid"), p.get("searchinfo"));
		JSONObject r = new JSONObject();
		r.put("pageindex", p.getInt("pageindex"));
		r.put("totalpage", Store.pages(rows.size(), p.getInt("pagesize")));
		r.put("data", Store.page(rows, p.getInt("pageindex"), p.getInt("pagesize")));
		return r;
	}

	private Object roleAll(Params p) throws Gateway.Failure {
		accounts.company(p.getInt("companyid"));
		JSONObject r = new JSONObject();
		r.put("roleList", roles(p.getInt("companyid"), ""));
		return r;
	}

	/** A role name is used once in a company. */
	private void roleNameFree(final int companyid, final String name, final int roleid) throws Gateway.Failure {
		if (store.find("role", r -> r.getIntValue("companyid") == companyid && name.trim().equals(r.getString("role_name"))
				&& r.getIntValue("roleid") != roleid) != null) {
			throw new Gateway.Failure(-1, "此角色名称已经存在");
		}
	}

	private Object roleNameVerdict(Params p) throws Gateway.Failure {
		roleNameFree(p.getInt("companyid"), p.get("role_name"), 0);
		JSONObject r = new JSONObject();
		r.put("is_have", 0);
		return r;
	}

	private Object roleSave(Params p) throws Gateway.Failure {
		accounts.company(p.getInt("companyid"));
		roleNameFree(p.getInt("companyid"), p.get("role_name"), 0);
		JSONObject role = new JSONObject();
		role.put("companyid", p.getInt("companyid"));
		role.put("role_name", p.get("role_name").trim());
		role.put("permissionids", p.get("permissionids"));
		role.put("remark", p.get("remark"));
		role.put("is_system", 0);
		store.insert("role", "roleid", role);
		return new JSONObject();
	}

	private JSONObject role(int companyid, int roleid) throws Gateway.Failure {
		JSONObject role = store.byId("role", "roleid", roleid);
		if (role == null || role.getIntValue("companyid") != companyid) {
			throw new Gateway.Failure(-1, "该角色不存在");
		}
		return role;
	}

	private Object roleUpdate(Params p) throws Gateway.Failure {
		JSONObject role = role(p.getInt("companyid"), p.getInt("roleid"));
		roleNameFree(p.getInt("companyid"), p.get("role_name"), role.getIntValue("roleid"));
		role.put("role_name", p.get("role_name").trim());
		role.put("permissionids", p.get("permissionids"));
		role.put("remark", p.get("remark"));
		JSONObject r = new JSONObject();
		r.put("is_update", 1);
		return r;
	}

	/** A role that staff still hold stays. */
	private Object roleDelete(Params p) throws Gateway.Failure {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (String id : p.get("roleids").split(",")) {
			JSONObject role = role(p.getInt("companyid"), Integer.parseInt(id.trim()));
			final String roleid = role.getString("roleid");
			if (store.find("user", u -> Arrays.asList(u.getString("roleids").split(",")).contains(roleid)) != null) {
				throw new Gateway.Failure(-2, "该角色下还有员工，不能删除");
			}
			found.add(role);
		}
		store.table("role").removeAll(found);
		JSONObject r = new JSONObject();
		r.put("is_delete", 1);
		return r;
	}

	/** The public permission models and, for each unit of the company, its own. */
	private Object permissions(Params p) throws Gateway.Failure {
		accounts.company(p.getInt("companyid"));
		List<JSONObject> shops = shops(p.getInt("companyid"), "");
		List<JSONObject> tree = new ArrayList<JSONObject>();
		for (Object[] m : PUBLIC_MODELS) {
			tree.add(permission((Integer) m[0], (Integer) m[1], 0, 1, (String) m[2]));
		}
		for (JSONObject shop : shops) {
			int shopid = shop.getIntValue("shopid");
			for (Object[] m : SHOP_MODELS) {
				int parentid = (Integer) m[1];
				tree.add(permission(shopid * SHOP_BASE + (Integer) m[0], parentid == 0 ? 0 : shopid * SHOP_BASE + parentid,
						shopid, 0, (String) m[2]));
			}
		}
		JSONObject r = new JSONObject();
		r.put("permissionResult", tree);
		r.put("shopResult", shops);
		return r;
	}

	private static JSONObject permission(int permissionid, int parentid, int shopid, int type, String name) {
		JSONObject per = new JSONObject();
		per.put("permissionid", permissionid);
		per.put("parentid", parentid);
		per.put("shopid", shopid);
		per.put("permission_type", type);
		per.put("permission_name", name);
		return per;
	}
}
