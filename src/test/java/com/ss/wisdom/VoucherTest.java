package com.ss.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.artifex.mupdf.MuPDFActivity;
import com.daltavio.api.HeimaResponse;
import com.daltavio.api.request.PaySaveRequest;
import com.daltavio.api.response.PaySaveResponse;
import com.ss.wisdom.activity.ArrearsCredentialsActivity;
import com.ss.wisdom.activity.ContractActivity;
import com.ss.wisdom.activity.HomepageActivity;
import com.ss.wisdom.activity.PayActivity;
import com.ss.wisdom.activity.PayDocumentActivity;
import com.ss.wisdom.activity.PayListActivity;
import com.ss.wisdom.activity.QianTiaoActivity;
import com.ss.wisdom.activity.QianTiaoListActivity;
import com.ss.wisdom.activity.ReceMoneyListActivity;
import com.ss.wisdoms.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** IOUs (凭证) implied by the documents and payments, their signed PDFs, and the two agreements. */
public class VoucherTest extends AppTest {

	private static final long DAY = 24L * 3600 * 1000;

	@Test
	public void vouchersListWhatCustomersOweAndWhatTheCompanyOwes() throws Exception {
		String tag = "" + System.nanoTime();
		String me = register("凭一");
		int a = named(me, "甲凭" + tag);
		int a1 = shop(a, "甲凭店");
		int b = named(register("凭二"), "乙凭" + tag);
		int bShop = shop(b, "乙凭店");
		int c = named(register("凭三"), "丙凭" + tag);
		int cShop = shop(c, "丙凭店");
		int d = named(register("凭四"), "丁凭" + tag);
		int dShop = shop(d, "丁凭店");
		long now = System.currentTimeMillis();
		document(a, a1, b, bShop, 1, 1, 500, now - 3 * DAY);
		pay(b, bShop, a, a1, 1, 200, now - 2 * DAY);
		document(a, a1, b, bShop, 1, 0, 999, now - DAY); // not confirmed yet: no debt
		document(a, a1, c, cShop, 1, 1, 100, now - 2 * DAY);
		document(d, dShop, a, a1, 1, 1, 250, now - 2 * DAY);
		pay(a, a1, d, dShop, 1, 50, now - DAY);
		document(a, a1, d, dShop, 1, 1, 30, now - 5 * DAY);

		QianTiaoActivity vouchers = vouchers(me);
		vouchers.findViewById(R.id.ll_CustomerIou).performClick();
		QianTiaoListActivity customers = Robolectric.buildActivity(QianTiaoListActivity.class, nextStarted(vouchers)).setup().get();
		ListView list = (ListView) customers.findViewById(R.id.lv_xieyi);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(Arrays.asList("乙凭" + tag + " 甲凭店 300.0", "丙凭" + tag + " 甲凭店 100.0"), rows(list));
		assertEquals("2", text(customers, R.id.send_num));
		assertEquals("客户凭证", text(customers, R.id.tv_main_title));

		((EditText) customers.findViewById(R.id.et_unit)).setText("乙凭");
		customers.findViewById(R.id.btn_cha).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("乙凭" + tag + " 甲凭店 300.0", rows(list).get(0));
		((EditText) customers.findViewById(R.id.et_unit)).setText("");
		customers.findViewById(R.id.btn_cha).performClick();
		assertEquals("请输入对方单位名称", ShadowToast.getTextOfLatestToast());
		assertFalse(customers.isProgressDialog());

		vouchers.findViewById(R.id.ll_MyIous).performClick();
		QianTiaoListActivity mine = Robolectric.buildActivity(QianTiaoListActivity.class, nextStarted(vouchers)).setup().get();
		ListView own = (ListView) mine.findViewById(R.id.lv_xieyi);
		waitUntil(() -> own.getAdapter() != null);
		// 250 of goods less 30 of goods the other way and 50 paid
		assertEquals(Arrays.asList("甲凭" + tag + " 丁凭店 170.0"), rows(own));
		assertEquals("我的凭证", text(mine, R.id.tv_main_title));
	}

	@Test
	public void aVoucherOpensItsSignedPdfOnlyOnceTheOtherCompanyIsCertified() throws Exception {
		String me = register("证一");
		int a = named(me, "甲证" + System.nanoTime());
		int a1 = shop(a, "甲证店");
		int d = named(register("证二"), "丁证" + System.nanoTime());
		int dShop = shop(d, "丁证店");
		String no = document(d, dShop, a, a1, 1, 1, 80, System.currentTimeMillis() - DAY);

		QianTiaoActivity vouchers = vouchers(me);
		vouchers.findViewById(R.id.ll_MyIous).performClick();
		QianTiaoListActivity mine = Robolectric.buildActivity(QianTiaoListActivity.class, nextStarted(vouchers)).setup().get();
		ListView own = (ListView) mine.findViewById(R.id.lv_xieyi);
		waitUntil(() -> own.getAdapter() != null && own.getAdapter().getCount() == 1);
		own.performItemClick(null, 0, 0);
		waitUntil(() -> "对方公司尚未认证".equals(ShadowToast.getTextOfLatestToast()));

		JSONObject attested = new JSONObject();
		attested.put("companyid", d);
		attested.put("sign_status", 3);
		gateway.store.insert("attestation", "attestationid", attested);
		own.performItemClick(null, 0, 0);
		Intent pdf = nextStarted(mine);
		assertEquals(MuPDFActivity.class.getName(), pdf.getComponent().getClassName());
		String content = new String(Files.readAllBytes(new File(pdf.getData().getPath()).toPath()), "ISO-8859-1");
		assertTrue(content.startsWith("%PDF"));
		assertTrue(content.contains(no));

		// a file that can't be fetched: the failure is told and the spinner goes
		gateway.store.find("image", i -> ("sign/" + no + ".pdf").equals(i.getString("img_path"))).remove("bytes");
		own.performItemClick(null, 0, 0);
		waitUntil(() -> "下载失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(mine.isProgressDialog());
	}

	@Test
	public void agreementsAreShownAndThePaymentWaitsUntilAgreed() throws Exception {
		String supplier = register("协一");
		String customer = register("协二");
		String sName = "甲协" + System.nanoTime();
		String cName = "乙协" + System.nanoTime();
		int s = named(supplier, sName);
		int sShop = shop(s, "甲协店");
		int c = named(customer, cName);
		int cShop = shop(c, "乙协店");
		HeimaResponse saved = call(new PaySaveRequest(c, cShop, loginAt(customer).getUser().getUserid(), "120", "6222", "现金",
				"LS1", s, sShop, "王五", "", new Date(), "", 0, 1));
		int payid = ((PaySaveResponse) saved).getDocumentid();

		// 收款方：收款单 → 收付款协议页，不勾同意就不确认
		logIn(supplier, "pw123456");
		HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
		((GridView) home.findViewById(R.id.gridview_home)).performItemClick(null, 4, 4);
		ReceMoneyListActivity list = Robolectric.buildActivity(ReceMoneyListActivity.class, nextStarted(home)).setup().get();
		ListView payments = (ListView) list.findViewById(R.id.lv_send);
		waitUntil(() -> payments.getAdapter() != null && payments.getAdapter().getCount() > payments.getHeaderViewsCount() + payments.getFooterViewsCount());
		payments.performItemClick(null, 1, 0);
		PayDocumentActivity info = Robolectric.buildActivity(PayDocumentActivity.class, nextStarted(list)).setup().get();
		waitUntil(() -> text(info, R.id.tv_pay_status).length() > 0 && text(info, R.id.info_befor_money).length() > 0);
		info.findViewById(R.id.btn_send).performClick();
		ArrearsCredentialsActivity check = Robolectric.buildActivity(ArrearsCredentialsActivity.class, nextStarted(info)).setup().get();
		assertEquals("收付款协议", text(check, R.id.tv_fujian));
		assertEquals(sName + " 与 ", text(check, R.id.tv_releasing));
		assertEquals(cName + " ", text(check, R.id.tv_other_company));
		((CheckBox) check.findViewById(R.id.cb_agree)).setChecked(false);
		check.findViewById(R.id.btn_send).performClick();
		assertEquals("请同意收付款系协议", ShadowToast.getTextOfLatestToast());
		assertEquals(0, gateway.store.byId("pay_document", "pay_documentid", payid).getIntValue("document_status"));

		// 附件：收付款协议
		tap(check.findViewById(R.id.tv_fujian));
		ContractActivity agreement = Robolectric.buildActivity(ContractActivity.class, nextStarted(check)).setup().get();
		assertEquals("收付款协议", text(agreement, R.id.tv_main_title));
		assertEquals("“云联管家”收付款协议", text(agreement, R.id.tv_title));
		assertEquals(agreement.getString(R.string.PayAgreement), text(agreement, R.id.text_contract));

		// 付款页的收付款协议
		((GridView) home.findViewById(R.id.gridview_home)).performItemClick(null, 3, 3);
		PayListActivity paylist = Robolectric.buildActivity(PayListActivity.class, nextStarted(home)).setup().get();
		paylist.findViewById(R.id.btn_exit).performClick();
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, nextStarted(paylist)).setup().get();
		pay.findViewById(R.id.send_xieyi_tv).performClick();
		ContractActivity money = Robolectric.buildActivity(ContractActivity.class, nextStarted(pay)).setup().get();
		assertEquals("收付款协议", text(money, R.id.tv_main_title));
		assertEquals("“云联管家”收付款协议", text(money, R.id.tv_title));
		assertEquals(money.getString(R.string.PayAgreement), text(money, R.id.text_contract));
	}

	/** Logs in and opens 凭证 from the home screen's grid. */
	private QianTiaoActivity vouchers(String username) throws Exception {
		logIn(username, "pw123456");
		HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
		((GridView) home.findViewById(R.id.gridview_home)).performItemClick(null, 6, 6);
		return Robolectric.buildActivity(QianTiaoActivity.class, nextStarted(home)).setup().get();
	}

	private static int shop(int companyid, String shopname) {
		JSONObject shop = new JSONObject();
		shop.put("companyid", companyid);
		shop.put("shopname", shopname);
		shop.put("is_default", 1);
		return gateway.store.insert("shop", "shopid", shop).getIntValue("shopid");
	}

	/** Each voucher as shown: debtor company, creditor unit, amount owed. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.tv_my)).getText() + " " + ((TextView) row.findViewById(R.id.tv_his)).getText()
					+ " " + ((TextView) row.findViewById(R.id.tv_money)).getText());
		}
		return rows;
	}
}
