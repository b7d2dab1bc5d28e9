/*
 * Gateway stand-in: what the home screen and its tabs ask for — version check, unread message
 * counts, share info, permissions, push registration, company info, and certification status
 * (the customer list is in CustomerMethods).
 */
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

class HomeMethods {

	/** The newest version of the app that the gateway offers. */
	static final int LATEST_VERSION = 1;
	/** Kinds of message, each counted under <kind>_num. */
	static final String[] MESSAGE_KINDS = { "send", "back", "pay", "receive_pay", "receive" };

	private final Store store;
	private final AccountMethods accounts;

	HomeMethods(Gateway g, AccountMethods accounts) {
		store = g.store;
		this.accounts = accounts;
		g.on("action.systemaction.version_isDownload", "version_isDownload_response", this::version);
		g.on("action.messageaction.get_user_message_totalnum", "user_message_totalnum_response", this::unread);
		g.on("action.useraction.get_app_share_info", "app_share_info_response", this::shareInfo);
		g.on("action.roleaction.user_permission_model", "user_permission_model_response", this::permission);
		g.on("action.messageaction.create_userms_info", "create_userms_info_response", this::pushRegister);
		g.on("action.messageaction.remove_userms_info", "remove_userms_info_response", this::pushRemove);
		g.on("action.companyaction.company_info_select", "company_info_select_response", this::companyInfo);
		g.on("action.companyaction.get_attestation_status", "company_attestation_status_response", this::attestationStatus);
	}

	private Object version(Params p) {
		JSONObject r = new JSONObject();
		r.put("is_download", p.getInt("version_code") < LATEST_VERSION ? 1 : 0);
		return r;
	}

	private Object unread(Params p) {
		final int companyid = p.getInt("companyid");
		final int userid = p.getInt("userid");
		JSONObject r = new JSONObject();
		int total = 0;
		for (final String kind : MESSAGE_KINDS) {
			int n = store.select("message", m -> m.getIntValue("companyid") == companyid && kind.equals(m.getString("kind"))
					&& m.getIntValue("is_look") == 0 && (m.getIntValue("userid") == 0 || m.getIntValue("userid") == userid)).size();
			r.put(kind + "_num", n);
			total += n;
		}
		r.put("total_num", total);
		return r;
	}

	private Object shareInfo(Params p) {
		JSONObject r = new JSONObject();
		r.put("title", "三商助手");
		r.put("content", "企业之间的发货、收货、付款与对账，一个应用就够了。");
		r.put("img_path", "share/logo.png");
		r.put("down_url", "download/wisdom.apk");
		return r;
	}

	/** The company's owner (no roles) may use every model; a staff member those of its roles. */
	private Object permission(Params p) throws Gateway.Failure {
		JSONObject user = store.byId("user", "userid", p.getInt("userid"));
		if (user == null) {
			throw new Gateway.Failure(-1, "该用户不存在");
		}
		String modelid = String.valueOf(p.getInt("modelid"));
		boolean allowed = user.getString("roleids").isEmpty();
		for (String roleid : user.getString("roleids").split(",")) {
			JSONObject role = roleid.isEmpty() ? null : store.byId("role", "roleid", Integer.parseInt(roleid));
			if (role != null && Arrays.asList(role.getString("permissionids").split(",")).contains(modelid)) {
				allowed = true;
			}
		}
		JSONObject r = new JSONObject();
		r.put("is_continue", allowed ? 1 : 0);
		return r;
	}

	private Object pushRegister(Params p) {
		pushRemove(p);
		JSONObject row = new JSONObject();
		for (String f : new String[] { "registid", "tags", "alias", "device_type" }) {
			row.put(f, p.get(f));
		}
		row.put("companyid", p.getInt("companyid"));
		row.put("userid", p.getInt("userid"));
		store.insert("push", "pushid", row);
		return new JSONObject();
	}

	private Object pushRemove(Params p) {
		final int userid = p.getInt("userid");
		store.delete("push", row -> row.getIntValue("userid") == userid);
		return new JSONObject();
	}

	private Object companyInfo(Params p) throws Gateway.Failure {
		final int companyid = p.getInt("companyid");
		JSONObject r = new JSONObject();
		r.put("company", accounts.company(companyid));
		JSONObject company = accounts.company(companyid);
		JSONObject shop = store.find("shop", s -> s.getIntValue("companyid") == companyid && s.getIntValue("is_default") == 1);
		if (shop == null) {
			// 还没有店铺：负责人、收货、收款、联系方式和简介取公司自己的
			shop = new JSONObject();
			shop.put("shopid", 0);
			shop.put("shopname", company.get("company_name"));
			shop.put("charge_name", company.get("charge_name"));
			shop.put("charge_mobile", company.get("charge_mobile"));
			shop.put("description", company.get("company_info"));
			for (String f : AccountMethods.SHOP_FIELDS) {
				shop.put(f, company.get(f));
			}
		}
		r.put("shop", shop);
		r.put("brandList", new ArrayList<JSONObject>());
		return r;
	}

	/** 0 未认证 1 审核中 2 审核未通过 3 已认证 */
	private Object attestationStatus(Params p) {
		final int companyid = p.getInt("companyid");
		JSONObject a = store.find("attestation", row -> row.getIntValue("companyid") == companyid);
		JSONObject r = new JSONObject();
		r.put("sign_status", a == null ? 0 : a.getIntValue("sign_status"));
		return r;
	}
}
