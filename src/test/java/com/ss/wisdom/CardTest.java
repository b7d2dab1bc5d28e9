package com.ss.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltavio.api.HeimaResponse;
import com.daltavio.api.request.CardOrderCreateRequest;
import com.daltavio.api.request.CardOrderDoPayRequest;
import com.daltavio.api.request.Company_update_Request;
import com.daltavio.api.request.CustomerSaveRequest;
import com.daltavio.api.request.ExamplesOfTheContactActivityRequest;
import com.daltavio.api.request.GroupQueryRequest;
import com.daltavio.api.response.CardOrderCreateResponse;
import com.daltavio.api.response.GroupQueryResponse;
import com.ss.wisdom.activity.CardBuyListActivity;
import com.ss.wisdom.activity.CertificateNewActivity;
import com.ss.wisdom.activity.CompanyCardListActivity;
import com.ss.wisdom.activity.CustomerInfoActivity;
import com.ss.wisdom.activity.HomepageActivity;
import com.ss.wisdom.activity.SelectedCertificationActivity;
import com.ss.wisdom.activity.UserAuthenticationActivity;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;
import com.ss.wisdoms.wxapi.WXPayEntryActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Certification codes (cards): checked, listed, given away; packets bought and left unpaid. */
public class CardTest extends AppTest {

	@Test
	public void codesAreListedCheckedAndGivenToACustomer() throws Exception {
		String me = register("李认证");
		int myId = loginAt(me).getCompany().getCompanyid();
		int otherId = loginAt(register("周受赠")).getCompany().getCompanyid();
		call(new Company_update_Request(otherId, "", "受赠商行", "", "", "", "", "", "", 0, 0, 0, "", "", ""));
		int groupid = ((GroupQueryResponse) call(new GroupQueryRequest(myId))).getGrouplist().get(0).getGroupid();
		call(new CustomerSaveRequest(myId, otherId, groupid, "", ""));
		card(myId, "PA0000000001", 1);
		JSONObject given = card(myId, "CB0000000002", 2);

		logIn(me, "pw123456");
		HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
		home.findViewById(R.id.me_layout).performClick();
		waitUntil(() -> shows(home, "我要认证（未认证）"));
		home.findViewById(R.id.ll_renzheng).performClick();
		Activity protocol = open(nextStarted(home));
		((CheckBox) protocol.findViewById(R.id.checkbox_agremanager)).setChecked(true);
		protocol.findViewById(R.id.resit).performClick();
		Activity main = open(nextStarted(protocol));

		main.findViewById(R.id.ll_mycode).performClick();
		CompanyCardListActivity list = (CompanyCardListActivity) open(nextStarted(main));
		ListView unused = (ListView) list.findViewById(R.id.slv_company_card_list);
		waitUntil(() -> unused.getAdapter() != null && unused.getAdapter().getCount() == 2);
		assertEquals("PA0000000001", text(row(unused, 0), R.id.tv_rzcode));
		assertEquals("公司\n\n认证", text(row(unused, 1), R.id.tv_rztype));

		// 转赠: the code's row leads to the contacts, a contact to its info page, which gives the code after the SMS check
		row(unused, 1).findViewById(R.id.ll_zhuanzeng).performClick();
		Activity contacts = open(nextStarted(list));
		ListView customers = (ListView) contacts.findViewById(R.id.lv_customer);
		waitUntil(() -> customers.getAdapter() != null && customers.getAdapter().getCount() > 2);
		customers.performItemClick(null, 1, 0);
		Intent info = nextStarted(contacts);
		assertEquals(given.getIntValue("cid"), info.getIntExtra("recordid", 0));
		info.putExtra("Message_status", 1); // as ExamplesMessageAuthenticationActivity hands it back once the SMS code is right
		CustomerInfoActivity customer = (CustomerInfoActivity) open(info);
		customer.findViewById(R.id.btn_delete).performClick();
		waitUntil(() -> "转赠成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(CompanyCardListActivity.class.getName(), nextStarted(customer).getComponent().getClassName());
		assertEquals(2, given.getIntValue("card_status"));
		assertEquals("受赠商行", given.getString("give_companyname"));
		assertEquals(1, gateway.store.select("card", c -> c.getIntValue("companyid") == otherId
				&& "CB0000000002".equals(c.getString("card_no")) && c.getIntValue("card_status") == 0).size());

		// the code that is left is checked on the code screen and leads to the certification
		EditText code = (EditText) main.findViewById(R.id.et_code);
		code.setText("PA000000000");
		assertTrue(!main.findViewById(R.id.btn_ok).isEnabled());
		code.setText("PA0000000001");
		main.findViewById(R.id.btn_ok).performClick();
		Intent certify = nextStarted(main);
		assertEquals(CertificateNewActivity.class.getName(), certify.getComponent().getClassName());
		assertEquals("PA0000000001", certify.getStringExtra("card_no"));
		assertEquals(1, certify.getIntExtra("card_type", 0));
	}

	@Test
	public void codesThatAreMissingUsedOrGivenAreRefused() throws Exception {
		String me = register("马核对");
		int myId = loginAt(me).getCompany().getCompanyid();
		int otherId = loginAt(register("牛别家")).getCompany().getCompanyid();
		card(myId, "US0000000003", 1).put("card_status", 1);
		JSONObject given = card(myId, "GV0000000004", 1);
		logIn(me, "pw123456");

		UserAuthenticationActivity check = Robolectric.buildActivity(UserAuthenticationActivity.class).setup().get();
		EditText code = (EditText) check.findViewById(R.id.et_AuthenticationCodes);
		code.setText("NO0000000000");
		check.findViewById(R.id.btn_validation).performClick();
		waitUntil(() -> "认证码不存在".equals(ShadowToast.getTextOfLatestToast()));
		code.setText("US0000000003");
		check.findViewById(R.id.btn_validation).performClick();
		waitUntil(() -> "该认证码已使用或已转赠".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(-3, call(new ExamplesOfTheContactActivityRequest(myId, given.getIntValue("cid"), myId)).getCode());
		assertEquals(0, call(new ExamplesOfTheContactActivityRequest(myId, given.getIntValue("cid"), otherId)).getCode());
		HeimaResponse again = call(new ExamplesOfTheContactActivityRequest(myId, given.getIntValue("cid"), otherId));
		assertEquals(-2, again.getCode());
		assertEquals(-1, call(new ExamplesOfTheContactActivityRequest(otherId, given.getIntValue("cid"), myId)).getCode());
		code.setText("GV0000000004"); // the receiver's copy is still unused
		check.findViewById(R.id.btn_validation).performClick();
		waitUntil(() -> shadowOf(check).getNextStartedActivity() != null);
	}

	@Test
	public void packetsAreOrderedButNeverPaidSoNoCodeIsIssued() throws Exception {
		String me = register("赵采购");
		int myId = loginAt(me).getCompany().getCompanyid();
		logIn(me, "pw123456");
		HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
		home.findViewById(R.id.me_layout).performClick();
		home.findViewById(R.id.ll_company_card).performClick();
		Activity codes = open(nextStarted(home));
		waitUntil(() -> "您暂时还没有认证码".equals(ShadowToast.getTextOfLatestToast()));
		codes.findViewById(R.id.btn_company_buy_card).performClick();
		Activity packets = open(nextStarted(codes));
		ListView list = (ListView) packets.findViewById(R.id.slv_card_packet_list);
		waitUntil(() -> items(list) != null && items(list).getCount() == 3);
		assertEquals("个人认证码", text(item(list, 0), R.id.tv_packet_name));
		assertEquals("￥298.0/年", text(item(list, 1), R.id.tv_packet_money));

		packets.findViewById(R.id.btn_packet_pay).performClick();
		assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());
		View first = item(list, 0);
		first.findViewById(R.id.ll_paylist_item).performClick();
		item(list, 0).findViewById(R.id.tv_packet_num_add).performClick();
		item(list, 1).findViewById(R.id.cb_manager).performClick();
		packets.findViewById(R.id.btn_packet_pay).performClick();
		WXPayEntryActivity pay = (WXPayEntryActivity) open(nextStarted(packets));
		assertEquals("个人认证码,公司认证码", text(pay.getWindow().getDecorView(), R.id.tv_card_packet_select));
		assertEquals("合计：494.0", text(pay.getWindow().getDecorView(), R.id.tv_card_buy_total_money));

		// Alipay (the default), then WeChat pay: both answer unpaid
		pay.findViewById(R.id.btn_order_buy).performClick();
		waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		pay.findViewById(R.id.ll_wechatpay_click).performClick();
		pay.findViewById(R.id.btn_order_buy).performClick();
		waitUntil(() -> "支付失败!".equals(ShadowToast.getTextOfLatestToast()));
		List<JSONObject> orders = gateway.store.select("card_order", o -> o.getIntValue("buy_companyid") == myId);
		assertEquals(2, orders.size());
		for (JSONObject o : orders) {
			assertEquals(0, o.getIntValue("order_status"));
			assertEquals(494.0, o.getDoubleValue("order_pay_money"), 0.001);
		}
		assertEquals(2, orders.get(1).getIntValue("pay_type"));
		assertTrue(gateway.store.select("card", c -> c.getIntValue("companyid") == myId).isEmpty());

		// 认证时选"没有认证码"：购买页打开，套餐还没选
		SelectedCertificationActivity steps = Robolectric.buildActivity(SelectedCertificationActivity.class).setup().get();
		steps.findViewById(R.id.rl_user_no_have_card).performClick();
		steps.findViewById(R.id.btn_next).performClick();
		WXPayEntryActivity none = (WXPayEntryActivity) open(nextStarted(steps));
		none.findViewById(R.id.btn_order_buy).performClick();
		assertEquals("请选择需要购买的套餐!", ShadowToast.getTextOfLatestToast());

		// the gateway doesn't take the app's word that an order is paid
		JSONObject order = orders.get(0);
		assertEquals(-2, call(new CardOrderDoPayRequest(order.getIntValue("orderid"), order.getString("order_no"), 1, myId)).getCode());
		assertEquals(0, order.getIntValue("order_status"));
		// the amount is the price list's, whatever the app reckoned
		CardOrderCreateResponse made = (CardOrderCreateResponse) call(new CardOrderCreateRequest(myId, SanShangUtil.userid, 1, "3,1"));
		assertEquals(980.0, made.getTotal_money(), 0.001);
		assertEquals(-2, call(new CardOrderCreateRequest(myId, SanShangUtil.userid, 1, "99,1")).getCode());

		CardBuyListActivity bought = Robolectric.buildActivity(CardBuyListActivity.class).setup().get();
		ListView records = (ListView) bought.findViewById(R.id.lv_list);
		waitUntil(() -> records.getAdapter() != null);
		assertEquals(3, records.getAdapter().getCount());
		View last = records.getAdapter().getView(2, null, records);
		assertEquals(order.getString("order_no"), text(last, R.id.tv_order_no));
		assertEquals("个人认证码", text(last, R.id.tv_packet_title));
		assertEquals("x2", text(last, R.id.tv_item_num));
		assertEquals("494.0", text(last, R.id.tv_order_pay_money));
	}

	/** A code the company holds; codes come only from paid purchases, which can't happen here. */
	private static JSONObject card(int companyid, String cardNo, int type) {
		JSONObject c = new JSONObject();
		c.put("companyid", companyid);
		c.put("card_no", cardNo);
		c.put("card_type", type);
		c.put("card_status", 0);
		c.put("give_companyname", "");
		c.put("create_date", "2026-12-01 10:00:00");
		return gateway.store.insert("card", "cid", c);
	}

	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	private static BaseAdapter items(ListView list) {
		ListAdapter a = list.getAdapter();
		return (BaseAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
	}

	private static View item(ListView list, int i) {
		return items(list).getView(i, null, list);
	}

	private static org.robolectric.shadows.ShadowActivity shadowOf(Activity a) {
		return org.robolectric.Shadows.shadowOf(a);
	}

}
