/*
 * Gateway stand-in: accounts and companies — register, log in, complete the company, its default
 * customer groups (the groups and customers themselves are in CustomerMethods).
 */
package gateway;

import com.alibaba.fastjson.JSONObject;


class AccountMethods {

	/** What the company's update also sets on its default shop. */
	static final String[] SHOP_FIELDS = { "receive_name", "receive_mobile", "receive_address", "payee_name", "payee_mobile",
			"email", "address", "provinceid", "province_name", "cityid", "city_name", "districtid", "district_name" };

	/** The company's text fields, as the app's Company and CustomerCompany read them. */
	static final String[] TEXT_FIELDS = { "company_name", "charge_name", "charge_mobile", "regist_mobile", "province_name",
			"city_name", "district_name", "address", "logo", "company_brands", "brand_name", "company_info", "qrcode", "email",
			"receive_name", "receive_mobile", "receive_address", "payee_name", "payee_mobile" };

	private final Store store;

	AccountMethods(Gateway g) {
		store = g.store;
		g.on("action.useraction.user_regist", "user_regist_get_response", this::regist);
		g.on("action.useraction.user_login", "user_login_response", this::login);
		g.on("action.companyaction.company_info_update", "company_info_update_response", this::updateCompany);
	}

	/** A completed company under its own id: its name, charge person and place, and its default unit. */
	void partner(int companyid, String name, String chargeName, String chargeMobile) {
		JSONObject company = new JSONObject();
		company.put("companyid", companyid);
		company.put("company_name", name);
		company.put("charge_name", chargeName);
		company.put("charge_mobile", chargeMobile);
		Regions.place(company, 4, 14, 213);
		store.table("company").add(company);
		JSONObject shop = new JSONObject();
		for (String f : OrgMethods.SHOP_FIELDS) {
			shop.put(f, f.endsWith("_name") ? chargeName : f.endsWith("_mobile") ? chargeMobile : "");
		}
		shop.put("shopname", name);
		shop.put("companyid", companyid);
		shop.put("is_default", 1);
		Regions.place(shop, 4, 14, 213);
		store.insert("shop", "shopid", shop);
	}

	private Object regist(Params p) throws Gateway.Failure {
		if (user(p.get("username")) != null) {
			throw new Gateway.Failure(-1, "该账号已存在");
		}
		JSONObject company = new JSONObject();
		company.put("company_name", "未完善");
		company.put("charge_name", p.get("realname"));
		company.put("charge_mobile", p.get("mobile"));
		company.put("regist_mobile", p.get("mobile"));
		store.insert("company", "companyid", company);
		company.put("qrcode", CompanyMethods.qrcode(store, company.getIntValue("companyid")));
		JSONObject user = new JSONObject();
		for (String f : new String[] { "username", "password", "realname", "mobile", "email", "idNumber" }) {
			user.put(f, p.get(f));
		}
		user.put("sex", p.getInt("sex"));
		user.put("companyid", company.get("companyid"));
		user.put("roleids", "");
		store.insert("user", "userid", user);
		// 每个公司都有供应商、客户、其他三个分组（选择公司的页面要前三个分组）
		for (String name : new String[] { "供应商", "客户", "其他" }) {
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
		if (p.values.containsKey("receive_adress")) {
			company.put("receive_address", p.get("receive_adress"));
		}
		if (p.has("provinceid")) {
			Regions.place(company, p.getInt("provinceid"), p.getInt("cityid"), p.getInt("districtid"));
		}
		// 收货、收款、联系方式也是公司默认店铺的
		final int companyid = company.getIntValue("companyid");
		JSONObject shop = store.find("shop", s -> s.getIntValue("companyid") == companyid && s.getIntValue("is_default") == 1);
		if (shop != null) {
			for (String f : SHOP_FIELDS) {
				if (company.containsKey(f)) {
					shop.put(f, company.get(f));
				}
			}
		}
		JSONObject r = new JSONObject();
		r.put("is_update", 1);
		return r;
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
		for (String f : TEXT_FIELDS) {
			c.putIfAbsent(f, ""); // 公司没有的文字项答空，不答 null
		}
		return c;
	}

}
