package com.ss.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltavio.api.HeimaResponse;
import com.daltavio.api.request.CustomerSaveRequest;
import com.daltavio.api.request.DelPayRequest;
import com.daltavio.api.request.PayInfoRequest;
import com.daltavio.api.request.PayRefuseRequest;
import com.daltavio.api.request.PaySaveRequest;
import com.daltavio.api.request.ReceivePayDocumentFollowDealRequest;
import com.daltavio.api.response.PaySaveResponse;
import com.ss.wisdom.activity.ArrearsCredentialsActivity;
import com.ss.wisdom.activity.PayActivity;
import com.ss.wisdom.activity.PayDocumentActivity;
import com.ss.wisdom.activity.PayEditActivity;
import com.ss.wisdom.activity.PayListActivity;
import com.ss.wisdom.activity.ReceMoneyListActivity;
import com.ss.wisdom.activity.SelectComActivity;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Payment documents: a customer pays its supplier, pages and changes its payments; the supplier confirms or refuses them. */
public class PayTest extends AppTest {

	private String supplier, customer;
	private int sId, cId, sShop, cShop;

	/** A supplier (the receiver) and its customer (the payer), each with a unit. */
	private void twoCompanies() throws Exception {
		supplier = register("张三");
		customer = register("李四");
		sId = loginAt(supplier).getCompany().getCompanyid();
		cId = loginAt(customer).getCompany().getCompanyid();
		gateway.store.byId("company", "companyid", sId).put("company_name", "甲供货公司");
		gateway.store.byId("company", "companyid", cId).put("company_name", "乙客户公司");
		sShop = shop(sId, "甲总店");
		cShop = shop(cId, "乙门店");
	}

	private int shop(int companyid, String name) {
		JSONObject row = new JSONObject();
		row.put("companyid", companyid);
		row.put("shopname", name);
		row.put("is_default", 1);
		return gateway.store.insert("shop", "shopid", row).getIntValue("shopid");
	}

	/** A payment from the customer to the supplier, saved at the gateway directly as set-up. */
	private int pay(String money) throws Exception {
		HeimaResponse saved = call(new PaySaveRequest(cId, cShop, loginAt(customer).getUser().getUserid(), money, "6222", "现金", "LS" + money,
				sId, sShop, "王五", "", new Date(), "", 300, 1));
		assertEquals(saved.getMessage(), 0, saved.getCode());
		return ((PaySaveResponse) saved).getDocumentid();
	}

	private JSONObject payment(int id) {
		return gateway.store.byId("pay_document", "pay_documentid", id);
	}

	private static int listed(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.lv_send);
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Picks the status in the list's "全部" drop-down (0 全部, 1 已确认, 2 确认中, 3 已拒绝). */
	private static void status(Activity list, int allId, int position) {
		list.findViewById(allId).performClick();
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popuplayout_xlistview)).performItemClick(null, position, 0);
	}

	@Test
	public void customerPaysWithAPicture() throws Exception {
		twoCompanies();
		int supplierGroup = gateway.store.find("customer_group", g -> g.getIntValue("companyid") == cId
				&& "供应商".equals(g.getString("group_name"))).getIntValue("groupid");
		call(new CustomerSaveRequest(cId, sId, supplierGroup, "", ""));
		logIn(customer, "pw123456");
		PayListActivity list = Robolectric.buildActivity(PayListActivity.class).setup().get();
		waitUntil(() -> (Integer) ReflectionHelpers.getField(list, "defaultshopid") == cShop);
		list.findViewById(R.id.btn_exit).performClick();
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, nextStarted(list)).setup().get();
		assertEquals("乙门店", text(pay, R.id.tv_my_shop));
		// 在选择公司页（新登录，没开过发货）选收款方
		tap(pay.findViewById(R.id.rl_pay_your));
		IntentForResult picker = shadowOf(pay).getNextStartedActivityForResult();
		SelectComActivity pick = Robolectric.buildActivity(SelectComActivity.class, picker.intent).setup().get();
		ExpandableListView companies = (ExpandableListView) pick.findViewById(R.id.expandableListView);
		waitUntil(() -> companies.getExpandableListAdapter() != null && companies.getExpandableListAdapter().getGroupCount() == 1);
		companies.expandGroup(0);
		waitUntil(pick::isFinishing);
		shadowOf(pay).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		assertEquals("甲总店", text(pay, R.id.tv_rece_shop));
		// 首次往来：要填期初应付
		waitUntil(() -> pay.findViewById(R.id.ll_qichu_qiankuan).getVisibility() == View.VISIBLE);
		type(pay, R.id.et_qichu_qiankuan, "300");
		pay.findViewById(R.id.btn_pay).performClick();
		assertEquals("请输入付款金额", ShadowToast.getTextOfLatestToast());
		type(pay, R.id.et_pay_money, "120");
		pay.findViewById(R.id.ll_select_pay).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("现金", text(pay, R.id.tv_pay_bank));

		// 拍一张付款凭证，上传后作流水号
		pay.findViewById(R.id.btn_takePhoto).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_camera).performClick();
		IntentForResult camera = shadowOf(pay).getNextStartedActivityForResult();
		File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.write(photo.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 });
		shadowOf(pay).receiveResult(camera.intent, Activity.RESULT_OK, null);
		waitUntil(() -> pay.findViewById(R.id.tv_payrunphoto).getVisibility() == View.VISIBLE);
		// looking at the photo leaves its id to be sent
		pay.findViewById(R.id.tv_payrunphoto).performClick();

		pay.findViewById(R.id.btn_pay).performClick();
		waitUntil(() -> "付款成功，请等待对方确认".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(pay.isFinishing());
		waitUntil(() -> listed(list) == 1);
		JSONObject saved = gateway.store.find("pay_document", p -> p.getIntValue("companyid") == cId);
		assertEquals(120, saved.getIntValue("pay_money"));
		assertEquals(300, saved.getIntValue("arrears_money"));
		JSONObject image = gateway.store.byId("image", "imgid", Integer.parseInt(saved.getString("imgids")));
		assertEquals(image.getString("img_path"), saved.getString("pay_serialnum"));
		assertEquals(SanShangUtil.FD_PAYINCONFIRMED, saved.getIntValue("document_status"));
		assertEquals(1, gateway.store.select("message", m -> m.getIntValue("companyid") == sId && "pay".equals(m.getString("kind"))).size());
	}

	@Test
	public void payListFiltersShowsChangesAndDeletes() throws Exception {
		twoCompanies();
		int first = pay("100");
		call(new ReceivePayDocumentFollowDealRequest(first, sId, 0));
		int waiting = pay("200");
		int refused = pay("300");
		call(new PayRefuseRequest(sId, 0, refused, "金额不对"));

		logIn(customer, "pw123456");
		PayListActivity list = Robolectric.buildActivity(PayListActivity.class).setup().get();
		waitUntil(() -> listed(list) == 3);
		assertEquals("(共3条)", text(list, R.id.pay_num));
		status(list, R.id.ll_all, 3);
		waitUntil(() -> "(共1条)".equals(text(list, R.id.pay_num)));
		assertEquals("已拒绝", text(list, R.id.tv_pay_all));

		// 被拒绝的一张：理由与此前应付（期初300 - 已确认100），改金额重新发出
		((ListView) list.findViewById(R.id.lv_send)).performItemClick(null, 1, 0);
		PayDocumentActivity info = Robolectric.buildActivity(PayDocumentActivity.class, nextStarted(list)).setup().get();
		waitUntil(() -> "金额不对".equals(text(info, R.id.tv_reasons)));
		assertEquals("对方已拒绝", text(info, R.id.tv_pay_status));
		assertEquals("¥200.00", text(info, R.id.info_befor_money));
		info.findViewById(R.id.btn_right).performClick();
		PayEditActivity edit = Robolectric.buildActivity(PayEditActivity.class, nextStarted(info)).setup().get();
		waitUntil(() -> "300.0".equals(text(edit, R.id.et_pay_money)));
		type(edit, R.id.et_pay_money, "250");
		edit.findViewById(R.id.btn_right).performClick();
		// the gateway sets the amount before the status: wait for both
		waitUntil(() -> payment(refused).getIntValue("pay_money") == 250
				&& payment(refused).getIntValue("document_status") == SanShangUtil.FD_PAYINCONFIRMED);
		waitUntil(() -> "(共0条)".equals(text(list, R.id.pay_num)));

		// 删除确认中的一张（没有页面删除付款单，直接调用）
		call(new DelPayRequest(cId, String.valueOf(waiting)));
		assertNull(payment(waiting));
		status(list, R.id.ll_all, 0);
		waitUntil(() -> "(共2条)".equals(text(list, R.id.pay_num)));
	}

	@Test
	public void supplierConfirmsOnePaymentAndRefusesAnother() throws Exception {
		twoCompanies();
		int first = pay("100");
		logIn(supplier, "pw123456");
		ReceMoneyListActivity list = Robolectric.buildActivity(ReceMoneyListActivity.class).setup().get();
		waitUntil(() -> listed(list) == 1);
		((ListView) list.findViewById(R.id.lv_send)).performItemClick(null, 1, 0);
		PayDocumentActivity info = Robolectric.buildActivity(PayDocumentActivity.class, nextStarted(list)).setup().get();
		waitUntil(() -> "¥300.00".equals(text(info, R.id.info_befor_money)));
		assertEquals("确认中", text(info, R.id.tv_pay_status));
		assertEquals("收款单", text(info, R.id.info_status_tv));
		info.findViewById(R.id.btn_send).performClick();
		ArrearsCredentialsActivity check = Robolectric.buildActivity(ArrearsCredentialsActivity.class, nextStarted(info)).setup().get();
		assertEquals("200.00", text(check, R.id.tv_money_3));
		check.findViewById(R.id.btn_send).performClick();
		waitUntil(() -> payment(first).getIntValue("document_status") == SanShangUtil.FD_PAYCONFIRMED);
		waitUntil(info::isFinishing);

		pay("50");
		int third = pay("70");
		ReceMoneyListActivity again = Robolectric.buildActivity(ReceMoneyListActivity.class).setup().get();
		waitUntil(() -> listed(again) == 3);
		((ListView) again.findViewById(R.id.lv_send)).performItemClick(null, 1, 0);
		PayDocumentActivity refuse = Robolectric.buildActivity(PayDocumentActivity.class, nextStarted(again)).setup().get();
		waitUntil(() -> "¥ 70.0".equals(text(refuse, R.id.tv_pay_money)));
		refuse.findViewById(R.id.btn_cancel).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.bt_ok).performClick();
		assertEquals("请填写拒绝理由", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.et_reason)).setText("金额不对");
		dialog.findViewById(R.id.bt_ok).performClick();
		waitUntil(refuse::isFinishing);
		assertEquals(SanShangUtil.FD_PAYREJECT, payment(third).getIntValue("document_status"));

		// 付款方看到新状态
		logIn(customer, "pw123456");
		PayListActivity paid = Robolectric.buildActivity(PayListActivity.class).setup().get();
		waitUntil(() -> "(共3条)".equals(text(paid, R.id.pay_num)));
		status(paid, R.id.ll_all, 1);
		waitUntil(() -> "(共1条)".equals(text(paid, R.id.pay_num)) && listed(paid) == 1);
		((ListView) paid.findViewById(R.id.lv_send)).performItemClick(null, 1, 0);
		PayDocumentActivity confirmed = Robolectric.buildActivity(PayDocumentActivity.class, nextStarted(paid)).setup().get();
		waitUntil(() -> "双方已确认".equals(text(confirmed, R.id.tv_pay_status)));
		assertEquals(2, gateway.store.select("message", m -> m.getIntValue("companyid") == cId && "receive_pay".equals(m.getString("kind"))).size());
	}

	@Test
	public void gatewayKeepsThePaymentRules() throws Exception {
		twoCompanies();
		int first = pay("100");
		// 首次往来的付款未确认前不能再付，没有金额的付款不收
		assertEquals(-3, call(new PaySaveRequest(cId, cShop, 0, "50", "", "现金", "", sId, sShop, "王五", "", new Date(), "", 0, 0)).getCode());
		call(new ReceivePayDocumentFollowDealRequest(first, sId, 0));
		HeimaResponse empty = call(new PaySaveRequest(cId, cShop, 0, "", "", "现金", "", sId, sShop, "王五", "", new Date(), "", 0, 0));
		assertEquals("请输入付款金额", empty.getMessage());

		// 只有双方看得到；付款方不能自己确认；已确认的不能再处理、修改或删除
		String other = register("王二");
		assertEquals(-1, call(new PayInfoRequest(loginAt(other).getCompany().getCompanyid(), first)).getCode());
		int second = pay("60");
		assertEquals("只有收款方可以处理付款单", call(new ReceivePayDocumentFollowDealRequest(second, cId, 0)).getMessage());
		assertEquals("该付款单已处理", call(new PayRefuseRequest(sId, 0, first, "晚了")).getMessage());
		assertEquals(-1, call(new DelPayRequest(cId, first + "," + second)).getCode());
		assertEquals(SanShangUtil.FD_PAYCONFIRMED, payment(first).getIntValue("document_status"));
		assertEquals(SanShangUtil.FD_PAYINCONFIRMED, payment(second).getIntValue("document_status"));
	}
}
