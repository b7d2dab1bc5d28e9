/*
 * Gateway stand-in: accounts and companies — register, log in, complete the company, its customer
 * groups and customers.
 */
package gateway;

import com.alibaba.fastjson.JSONObject;


class AccountMethods {

	private final Store store;

	AccountMethods(Gateway g) {
		store = g.store;
		g.on("action.useraction.user_regist", "user_regist_get_response", this::regist);
		g.on("action.useraction.user_login", "user_login_response", this::login);
		g.on("action.companyaction.company_info_update", "company_info_update_response", this::updateCompany);
		g.on("action.groupaction.company_group_select", "company_group_query_response", this::groups);
		g.on("action.customeraction.company_customer_save", "company_customer_save_response", this::saveCustomer);
	}

	private Object regist(Params p) throws Gateway.Failure {
		if (user(p.get("username")) != null) {
			throw new Gateway.Failure(-1, "该账号已存在");
		}
		JSONObject company = new JSONObject();
		company.put("company_name", "");
		company.put("charge_name", p.get("realname"));
		company.put("charge_mobile", p.get("mobile"));
		company.put("regist_mobile", p.get("mobile"));
		store.insert("company", "companyid", company);
		JSONObject user = new JSONObject();
		for (String f : new String[] { "username", "password", "realname", "mobile", "email", "idNumber" }) {
			user.put(f, p.get(f));
		}
		user.put("sex", p.getInt("sex"));
		user.put("companyid", company.get("companyid"));
		user.put("roleids", "");
		store.insert("user", "userid", user);
		// 每个公司都有供应商、客户两个分组
		for (String name : new String[] { "供应商", "客户" }) {
			JSONObject group = new JSONObject();
			group.put("companyid", company.get("companyid"));
			group.put("group_name", name);
			store.insert("customer_group", "groupid", group);
		}
		JSONObject r = new JSONObject();
		r.put("is_save", 1);
		return r;
	}

	private Object login(Params p) throws Gateway.Failure {
		JSONObject user = user(p.get("username"));
		if (user == null) {
			throw new Gateway.Failure(-1, "该账号不存在");
		}
		if (!user.getString("password").equals(p.get("password"))) {
			throw new Gateway.Failure(-2, "账号密码错误");
		}
		JSONObject shown = (JSONObject) user.clone();
		shown.remove("password");
		JSONObject r = new JSONObject();
		r.put("sessionid", "S" + user.get("userid") + "-" + System.nanoTime());
		r.put("company", company(user.getIntValue("companyid")));
		r.put("user", shown);
		return r;
	}

	private Object updateCompany(Params p) throws Gateway.Failure {
		JSONObject company = company(p.getInt("companyid"));
		for (String f : new String[] { "company_name", "company_info", "receive_name", "receive_mobile",
				"payee_name", "payee_mobile", "email", "address", "receive_adress" }) {
			if (p.values.containsKey(f)) {
				company.put(f, p.get(f));
			}
		}
		if (p.values.containsKey("company_logo")) {
			company.put("logo", p.get("company_logo"));
		}
		if (p.values.containsKey("company_brand")) {
			company.put("company_brands", p.get("company_brand"));
			company.put("brand_name", p.get("brands_name"));
		}
		if (p.has("provinceid")) {
			Regions.place(company, p.getInt("provinceid"), p.getInt("cityid"), p.getInt("districtid"));
		}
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

	private Object saveCustomer(Params p) throws Gateway.Failure {
		company(p.getInt("companyid"));
		final int contact = p.getInt("contact_companyid");
		if (store.byId("company", "companyid", contact) == null) {
			throw new Gateway.Failure(-1, "该公司不存在");
		}
		JSONObject row = new JSONObject();
		row.put("companyid", p.getInt("companyid"));
		row.put("contact_companyid", contact);
		row.put("groupid", p.getInt("groupid"));
		row.put("begin_arrears", p.get("begin_arrears"));
		row.put("remark", p.get("remark"));
		store.delete("customer", c -> c.getIntValue("companyid") == p.getInt("companyid")
				&& c.getIntValue("contact_companyid") == contact);
		store.insert("customer", "customerid", row);
		return new JSONObject();
	}

	private JSONObject user(String username) {
		return store.find("user", u -> username.equals(u.getString("username")));
	}

	/** The company by id; a call for a company that isn't there is refused. */
	JSONObject company(int companyid) throws Gateway.Failure {
		JSONObject c = store.byId("company", "companyid", companyid);
		if (c == null) {
			throw new Gateway.Failure(-1, "该公司不存在");
		}
		return c;
	}

}
