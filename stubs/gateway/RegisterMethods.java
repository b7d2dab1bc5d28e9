/*
 * Gateway stand-in: registration and passwords — picture codes, SMS codes (kept in the store, no SMS
 * service here), checks of phone, account and e-mail, forgotten/changed passwords, the industry list.
 */
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Random;

class RegisterMethods {

	private static final String CODE_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

	/** 系统的行业表，网关首次启动时建好 */
	private static final String[] INDUSTRIES = { "服装", "鞋帽", "纺织", "食品", "酒水饮料", "五金", "建材", "家具",
			"电子", "家电", "化工", "医药", "汽配", "日用百货", "IT" };

	private final Store store;
	private final Random random = new Random();

	RegisterMethods(Gateway g, AccountMethods accounts) {
		store = g.store;
		for (String name : INDUSTRIES) {
			JSONObject brand = new JSONObject();
			brand.put("brand_name", name);
			store.table("brand").add(brand);
		}
		g.on("action.useraction.get_user_verify", "user_verify_response", this::imageCode);
		g.on("action.useraction.send_sms", "sms_send_response", this::sendSms);
		g.on("action.useraction.user_mobile_verdict", "user_mobile_verdict_response", this::mobileVerdict);
		g.on("action.useraction.user_account_verdict", "user_account_verdict_response", this::accountVerdict);
		g.on("action.useraction.user_email_verdict", "user_email_verdict_response", this::emailVerdict);
		g.on("action.useraction.user_password_forget", "user_password_forget_response", this::forgetPassword);
		g.on("action.useraction.user_password_verdict", "user_password_verdict_response", this::passwordVerdict);
		g.on("action.useraction.user_password_update", "user_password_update_response", this::updatePassword);
		g.on("action.systemaction.get_brand_list", "brand_list_response", this::brands);
	}

	/** 新的图片验证码，存在 verify 表 */
	private Object imageCode(Params p) {
		JSONObject row = new JSONObject();
		row.put("ver_code", code(CODE_CHARS, 4));
		store.insert("verify", "verifyid", row);
		return row.clone();
	}

	/** 图片验证码对了才"发"短信：验证码存在 sms 表（mobile, sms_number, verifyid），也交回给应用 */
	private Object sendSms(Params p) {
		JSONObject verify = store.byId("verify", "verifyid", p.getInt("verifyid"));
		JSONObject r = new JSONObject();
		if (verify == null || !verify.getString("ver_code").equalsIgnoreCase(p.get("ver_code"))) {
			r.put("smsCode", 1);
			r.put("message", "图片验证码错误");
			return r;
		}
		final String mobile = p.get("mobile");
		store.delete("sms", row -> mobile.equals(row.getString("mobile")));
		JSONObject sms = new JSONObject();
		sms.put("mobile", mobile);
		sms.put("sms_number", code("0123456789", 6));
		sms.put("verifyid", verify.get("verifyid"));
		store.insert("sms", "smsid", sms);
		r.put("smsCode", 0);
		r.put("smsNumber", sms.get("sms_number"));
		return r;
	}

	/** code 0 该手机号未注册，-1 已注册 */
	private Object mobileVerdict(Params p) throws Gateway.Failure {
		if (!companies(p.get("mobile")).isEmpty()) {
			throw new Gateway.Failure(-1, "该手机号已注册");
		}
		return new JSONObject();
	}

	private Object accountVerdict(Params p) throws Gateway.Failure {
		final String username = p.get("username");
		if (store.find("user", u -> username.equals(u.getString("username"))) != null) {
			throw new Gateway.Failure(-1, "该账号已注册");
		}
		return new JSONObject();
	}

	private Object emailVerdict(Params p) throws Gateway.Failure {
		final String email = p.get("email");
		if (!email.isEmpty() && store.find("user", u -> email.equalsIgnoreCase(u.getString("email"))) != null) {
			throw new Gateway.Failure(-1, "该邮箱已注册");
		}
		return new JSONObject();
	}

	/** 用注册手机找回：改该手机所注册公司的负责人账号的密码 */
	private Object forgetPassword(Params p) throws Gateway.Failure {
		int changed = 0;
		for (JSONObject company : companies(p.get("mobile"))) {
			final int companyid = company.getIntValue("companyid");
			for (JSONObject user : store.select("user", u -> u.getIntValue("companyid") == companyid
					&& "".equals(u.getString("roleids")))) {
				user.put("password", p.get("password"));
				changed++;
			}
		}
		if (changed == 0) {
			throw new Gateway.Failure(-1, "该手机号没有注册过");
		}
		JSONObject r = new JSONObject();
		r.put("is_true", 1);
		return r;
	}

	private Object passwordVerdict(Params p) throws Gateway.Failure {
		JSONObject user = store.byId("user", "userid", p.getInt("userid"));
		if (user == null) {
			throw new Gateway.Failure(-1, "该账号不存在");
		}
		if (!user.getString("password").equals(p.get("password"))) {
			throw new Gateway.Failure(-2, "旧密码错误");
		}
		JSONObject r = new JSONObject();
		r.put("is_true", 1);
		return r;
	}

	private Object updatePassword(Params p) throws Gateway.Failure {
		JSONObject user = store.byId("user", "userid", p.getInt("userid"));
		if (user == null || user.getIntValue("companyid") != p.getInt("companyid")) {
			throw new Gateway.Failure(-1, "该账号不存在");
		}
		user.put("password", p.get("password"));
		JSONObject r = new JSONObject();
		r.put("is_update", 1);
		return r;
	}

	private Object brands(Params p) {
		JSONObject r = new JSONObject();
		r.put("brandList", store.table("brand"));
		return r;
	}

	/** 用这个手机号注册的公司 */
	private List<JSONObject> companies(final String mobile) {
		return store.select("company", c -> !mobile.isEmpty() && mobile.equals(c.getString("regist_mobile")));
	}

	private String code(String chars, int length) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < length; i++) {
			s.append(chars.charAt(random.nextInt(chars.length())));
		}
		return s.toString();
	}
}
