package com.ss.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltavio.api.request.SmsSendRequest;
import com.daltavio.api.response.SmsSendResponse;
import com.ss.wisdom.activity.CityActivity;
import com.ss.wisdom.activity.DisclaimerActivity;
import com.ss.wisdom.activity.DistrictActivity;
import com.ss.wisdom.activity.ForgetPwdActivity;
import com.ss.wisdom.activity.HomepageActivity;
import com.ss.wisdom.activity.IndustryActivity;
import com.ss.wisdom.activity.LoginActivity;
import com.ss.wisdom.activity.ProvinceActivity;
import com.ss.wisdom.activity.RegBasicActivity;
import com.ss.wisdom.activity.RegCompanyActivity;
import com.ss.wisdom.activity.RegTelActivity;
import com.ss.wisdom.activity.ResetPwdActivity;
import com.ss.wisdom.activity.SetPwdActivity;
import com.ss.wisdom.activity.SettingActivity;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Registration, forgotten and changed passwords, the address and industry pickers. */
public class RegisterTest extends AppTest {

	private static int phones;

	@Test
	public void registerFromLoginCompleteCompanyAndLogIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_register).performClick();
		Activity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, nextStarted(login)).setup().get();
		((CheckBox) disclaimer.findViewById(R.id.cb_agree)).setChecked(true);
		disclaimer.findViewById(R.id.btn_next).performClick();
		Intent toTel = nextStarted(disclaimer);
		assertEquals(RegTelActivity.class.getName(), toTel.getComponent().getClassName());

		String phone = newPhone();
		RegTelActivity tel = Robolectric.buildActivity(RegTelActivity.class, toTel).setup().get();
		enterSmsCode(tel, R.id.et_reg_tel, phone);
		tel.findViewById(R.id.btn_next).performClick();
		RegBasicActivity basic = Robolectric.buildActivity(RegBasicActivity.class, nextStarted(tel)).setup().get();
		String account = "reg" + System.nanoTime();
		type(basic, R.id.et_account, account);
		type(basic, R.id.et_pwd, "secret1");
		type(basic, R.id.et_again_pwd, "secret1");
		type(basic, R.id.et_realName, "郑一");
		type(basic, R.id.et_email, account + "@mail.example");
		basic.findViewById(R.id.btn_next).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(basic).getComponent().getClassName());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		JSONObject user = user(account);
		assertEquals(phone, user.getString("mobile"));
		assertEquals("郑一", user.getString("realname"));

		// the new account logs in; its company is not complete yet, so home's finish dialog leads to RegCompanyActivity
		HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, logIn(account, "secret1")).setup().get();
		assertEquals("未完善", SanShangUtil.companyName);
		// not remembered: no password is kept in the settings
		assertFalse(home.getSharedPreferences("config", Context.MODE_PRIVATE).getAll().containsValue("secret1"));
		home.findViewById(R.id.image_right_add).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_ok).performClick();
		RegCompanyActivity reg = Robolectric.buildActivity(RegCompanyActivity.class, nextStarted(home)).setup().get();
		pickIndustry(reg, "五金");
		pickRegion(reg, "广东省", "广州市", "天河区");
		type(reg, R.id.et_companyName, "郑氏五金");
		type(reg, R.id.et_brands, "郑牌");
		type(reg, R.id.et_address, "天河路1号");
		reg.findViewById(R.id.btn_finish).performClick();
		waitUntil(() -> "郑氏五金".equals(SanShangUtil.companyName));
		JSONObject company = gateway.store.byId("company", "companyid", SanShangUtil.companyid);
		assertEquals(user.getIntValue("companyid"), SanShangUtil.companyid);
		assertEquals("五金", company.getString("brand_name"));
		assertEquals("郑牌", company.getString("company_brands"));
		assertEquals("天河区", company.getString("district_name"));
		assertEquals("郑氏五金", ((TextView) home.findViewById(R.id.tv_companyName)).getText().toString());
		assertTrue(reg.isFinishing());
	}

	@Test
	public void wrongCodesAndRegisteredPhoneGoNoFurther() throws Exception {
		String taken = user(register("冯二")).getString("mobile");
		RegTelActivity tel = Robolectric.buildActivity(RegTelActivity.class).setup().get();
		String image = imageCode(tel);
		type(tel, R.id.et_reg_tel, taken);
		type(tel, R.id.et_yanzhengma, image + "X");
		tel.findViewById(R.id.btn_obtain).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		type(tel, R.id.et_yanzhengma, image);
		tel.findViewById(R.id.btn_obtain).performClick();
		waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, tel.findViewById(R.id.ll_sms_code).getVisibility());
		assertNull(sms(taken));

		// a free number gets its SMS code, but a wrong one is refused and the next screen doesn't open
		String phone = newPhone();
		type(tel, R.id.et_reg_tel, phone);
		tel.findViewById(R.id.btn_obtain).performClick();
		waitUntil(() -> sms(phone) != null && ((TextView) tel.findViewById(R.id.btn_obtain)).getText().toString().contains("秒"));
		type(tel, R.id.et_sms_code, sms(phone).equals("000000") ? "111111" : "000000");
		tel.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tel).getNextStartedActivity());
		type(tel, R.id.et_sms_code, sms(phone));
		type(tel, R.id.et_reg_tel, newPhone());
		tel.findViewById(R.id.btn_next).performClick();
		assertEquals("手机号与接收验证码的手机号不一致", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tel).getNextStartedActivity());

		// the stand-in sends no SMS for a picture code that isn't the one it made
		SmsSendResponse refused = (SmsSendResponse) call(new SmsSendRequest(newPhone(), "????", lastVerifyid()));
		assertEquals(1, refused.getSmsCode());
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		String username = register("陈三");
		String phone = user(username).getString("mobile");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_forget_pwd).performClick();
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, nextStarted(login)).setup().get();
		enterSmsCode(forget, R.id.et_reg_tel, phone);
		// the code holds only for the number it was sent to
		type(forget, R.id.et_reg_tel, newPhone());
		forget.findViewById(R.id.btn_next).performClick();
		assertNull(shadowOf(forget).getNextStartedActivity());
		type(forget, R.id.et_reg_tel, phone);
		forget.findViewById(R.id.btn_next).performClick();
		Intent toReset = nextStarted(forget);
		// a number that no account has: the refusal is shown and the spinner goes
		ResetPwdActivity stray = Robolectric.buildActivity(ResetPwdActivity.class, new Intent().putExtra("tel", newPhone())).setup().get();
		type(stray, R.id.et_new_pwd, "newpass9");
		type(stray, R.id.et_again_pwd, "newpass9");
		stray.btn_right.performClick();
		waitUntil(() -> "该手机号没有注册过".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(stray.isProgressDialog());
		ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, toReset).setup().get();
		type(reset, R.id.et_new_pwd, "newpass9");
		type(reset, R.id.et_again_pwd, "newpass9");
		reset.btn_right.performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(reset).getComponent().getClassName());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		assertEquals(-2, loginAt(username).getCode());
		assertEquals(HomepageActivity.class.getName(), logIn(username, "newpass9").getComponent().getClassName());
	}

	@Test
	public void changePasswordFromSettings() throws Exception {
		String username = register("褚四");
		SetPwdActivity set = openSetPwd(username);
		assertEquals(username, ((TextView) set.findViewById(R.id.tv_username)).getText().toString());
		type(set, R.id.et_old_pwd, "pw123456");
		type(set, R.id.et_new_pwd, "changed7");
		type(set, R.id.et_again_pwd, "changed7");
		set.findViewById(R.id.btn_ok).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(set).getComponent().getClassName());
		assertEquals("修改成功,请重新登录", ShadowToast.getTextOfLatestToast());

		assertEquals(-2, loginAt(username).getCode());
		assertEquals(HomepageActivity.class.getName(), logIn(username, "changed7").getComponent().getClassName());
	}

	@Test
	public void wrongOldPasswordAndDifferentNewOnesAreRefused() throws Exception {
		String username = register("卫五");
		SetPwdActivity set = openSetPwd(username);
		type(set, R.id.et_old_pwd, "wrong12");
		type(set, R.id.et_new_pwd, "changed7");
		type(set, R.id.et_again_pwd, "changed7");
		set.findViewById(R.id.btn_ok).performClick();
		waitUntil(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(set, R.id.et_old_pwd, "pw123456");
		type(set, R.id.et_again_pwd, "changed8");
		set.findViewById(R.id.btn_ok).performClick();
		waitUntil(() -> "两次密码输入不一致".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(set).getNextStartedActivity());
		assertEquals("pw123456", user(username).getString("password"));
	}

	@Test
	public void addressPickerListsTheChosenParentsRegions() throws Exception {
		logIn(register("蒋六"), "pw123456");
		RegCompanyActivity reg = Robolectric.buildActivity(RegCompanyActivity.class).setup().get();
		reg.findViewById(R.id.ll_address).performClick();
		ProvinceActivity province = Robolectric.buildActivity(ProvinceActivity.class, nextStarted(reg)).setup().get();
		waitUntil(() -> !items(province, R.id.activity_listview).isEmpty());
		assertEquals("[北京市, 上海市, 浙江省, 广东省, 江苏省]", items(province, R.id.activity_listview).toString());
		click(province, R.id.activity_listview, "浙江省");
		CityActivity city = Robolectric.buildActivity(CityActivity.class, nextStarted(province)).setup().get();
		waitUntil(() -> !items(city, R.id.activity_listview).isEmpty());
		assertEquals("[杭州市, 宁波市, 温州市]", items(city, R.id.activity_listview).toString());
		click(city, R.id.activity_listview, "宁波市");
		DistrictActivity district = Robolectric.buildActivity(DistrictActivity.class, nextStarted(city)).setup().get();
		waitUntil(() -> !items(district, R.id.activity_listview).isEmpty());
		assertEquals("[海曙区, 鄞州区]", items(district, R.id.activity_listview).toString());
		click(district, R.id.activity_listview, "鄞州区");
		assertEquals("浙江省 宁波市 鄞州区", reg.tv_region.getText().toString());
		assertEquals(105, reg.districtid);
		assertTrue(province.isFinishing() && city.isFinishing() && district.isFinishing());

		pickRegion(reg, "北京市", "北京市", "海淀区");
		assertEquals("北京市 北京市 海淀区", reg.tv_region.getText().toString());
		assertEquals(1, reg.provinceid);
		assertEquals(4, reg.districtid);
	}

	@Test
	public void industryPickerListsTheGatewaysIndustries() throws Exception {
		logIn(register("沈七"), "pw123456");
		JSONObject added = new JSONObject();
		added.put("brand_name", "茶叶" + System.nanoTime());
		synchronized (gateway.store) {
			gateway.store.table("brand").add(added);
		}
		RegCompanyActivity reg = Robolectric.buildActivity(RegCompanyActivity.class).setup().get();
		reg.findViewById(R.id.ll_industry).performClick();
		IndustryActivity industry = Robolectric.buildActivity(IndustryActivity.class, nextStarted(reg)).setup().get();
		waitUntil(() -> items(industry, R.id.grid).size() == gateway.store.table("brand").size());
		assertTrue(items(industry, R.id.grid).contains(added.getString("brand_name")));
		click(industry, R.id.grid, added.getString("brand_name"));
		assertEquals(added.getString("brand_name"), reg.tv_industry.getText().toString());
		assertTrue(industry.isFinishing());

		pickIndustry(reg, "服装");
		assertEquals("服装", reg.tv_industry.getText().toString());
	}

	/** Opens 我的 → 系统设置 → 设置登录密码 after logging in. */
	private SetPwdActivity openSetPwd(String username) throws Exception {
		HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, logIn(username, "pw123456")).setup().get();
		home.findViewById(R.id.me_layout).performClick();
		home.findViewById(R.id.ll_setting).performClick();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, nextStarted(home)).setup().get();
		setting.findViewById(R.id.ll_settingPwd).performClick();
		return Robolectric.buildActivity(SetPwdActivity.class, nextStarted(setting)).setup().get();
	}

	/** Fills phone and picture code, asks for the SMS code and types it in as read from the stand-in's store. */
	private void enterSmsCode(Activity screen, int phoneField, String phone) throws Exception {
		String image = imageCode(screen);
		type(screen, phoneField, phone);
		type(screen, R.id.et_yanzhengma, image);
		screen.findViewById(R.id.btn_obtain).performClick();
		waitUntil(() -> sms(phone) != null && ((TextView) screen.findViewById(R.id.btn_obtain)).getText().toString().contains("秒"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_sms_code).getVisibility());
		type(screen, R.id.et_sms_code, sms(phone));
	}

	private void pickIndustry(RegCompanyActivity reg, String name) throws Exception {
		reg.findViewById(R.id.ll_industry).performClick();
		IndustryActivity industry = Robolectric.buildActivity(IndustryActivity.class, nextStarted(reg)).setup().get();
		waitUntil(() -> items(industry, R.id.grid).contains(name));
		click(industry, R.id.grid, name);
	}

	private void pickRegion(RegCompanyActivity reg, String provinceName, String cityName, String districtName) throws Exception {
		reg.findViewById(R.id.ll_address).performClick();
		Activity province = Robolectric.buildActivity(ProvinceActivity.class, nextStarted(reg)).setup().get();
		click(province, R.id.activity_listview, provinceName);
		Activity city = Robolectric.buildActivity(CityActivity.class, nextStarted(province)).setup().get();
		click(city, R.id.activity_listview, cityName);
		Activity district = Robolectric.buildActivity(DistrictActivity.class, nextStarted(city)).setup().get();
		click(district, R.id.activity_listview, districtName);
	}

	/** The texts that a list's shown rows carry. */
	private static List<String> items(Activity screen, int listId) {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
		List<String> texts = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(text(list.getChildAt(i)));
		}
		return texts;
	}

	/** Clicks the shown row with the text. */
	private static void click(Activity screen, int listId, String text) throws Exception {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
		View[] row = new View[1];
		waitUntil(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (text.equals(text(list.getChildAt(i)))) {
					row[0] = list.getChildAt(i);
				}
			}
			return row[0] != null;
		});
		int position = list.getPositionForView(row[0]);
		list.performItemClick(row[0], position, list.getItemIdAtPosition(position));
	}

	private static String text(View row) {
		return row instanceof TextView ? ((TextView) row).getText().toString()
				: text(((android.view.ViewGroup) row).getChildAt(0));
	}

	/** The picture code that the screen was given, read off the stand-in's newest one once the screen shows it. */
	private static String imageCode(Activity screen) throws Exception {
		int image = screen instanceof RegTelActivity ? R.id.yanzhengma_img : R.id.yanzhengma_imgs;
		waitUntil(() -> ((android.widget.ImageView) screen.findViewById(image)).getDrawable() != null);
		synchronized (gateway.store) {
			return gateway.store.byId("verify", "verifyid", lastVerifyid()).getString("ver_code");
		}
	}

	private static int lastVerifyid() {
		synchronized (gateway.store) {
			List<JSONObject> codes = gateway.store.table("verify");
			return codes.get(codes.size() - 1).getIntValue("verifyid");
		}
	}

	/** The SMS code that the stand-in "sent" to the phone, or null. */
	private static String sms(String phone) {
		synchronized (gateway.store) {
			JSONObject row = gateway.store.find("sms", r -> phone.equals(r.getString("mobile")));
			return row == null ? null : row.getString("sms_number");
		}
	}

	private static JSONObject user(String username) {
		synchronized (gateway.store) {
			return gateway.store.find("user", u -> username.equals(u.getString("username")));
		}
	}

	private static String newPhone() {
		return "159" + String.format("%04d%04d", ++phones, (System.nanoTime() / 1000) % 10000);
	}
}
