package com.ss.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltavio.api.HeimaResponse;
import com.daltavio.api.request.AccountConfirmJieSuanRequest;
import com.daltavio.api.request.AccountQueryTimeRequest;
import com.daltavio.api.request.AccountSettlementNoticeConfirmRequest;
import com.daltavio.api.request.AccountSettlementNoticeRequest;
import com.daltavio.api.request.CustomerSaveRequest;
import com.daltavio.api.response.AccountConfirmJieSuanResponse;
import com.daltavio.api.response.AccountQueryTimeResponse;
import com.ss.wisdom.activity.AccountActivity;
import com.ss.wisdom.activity.AccountComActivity;
import com.ss.wisdom.activity.AccountDateActivity;
import com.ss.wisdom.activity.AccountJieSuanInfoActivity;
import com.ss.wisdom.activity.AccountSettlementActivity;
import com.ss.wisdom.activity.AccountSettlementNoticeActivity;
import com.ss.wisdom.activity.AnalyseActivity;
import com.ss.wisdom.activity.CompanyReportActivity;
import com.ss.wisdom.activity.CompanyReportInfoActivity;
import com.ss.wisdom.activity.HomepageActivity;
import com.ss.wisdom.activity.SelectComActivity;
import com.ss.wisdom.activity.SelectMyShop;
import com.ss.wisdoms.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account checking between two companies, settlements, the receivable/payable reports and the analysis page. */
public class AccountTest extends AppTest {

	private static final long DAY = 24L * 3600 * 1000;

	@Test
	public void accountCheckListsTheDocumentsAndPaymentsBetweenTwoUnits() throws Exception {
		String tag = "" + System.nanoTime();
		String me = register("对一");
		int a = named(me, "甲账" + tag);
		shop(a, "甲门市"); // the default unit, with no entries: the check is of the unit chosen
		int aShop = shop(a, "甲总店");
		int b = named(register("对二"), "乙账" + tag);
		int bShop = shop(b, "乙一店");
		int bShop2 = shop(b, "乙二店");
		customer(a, b, "供应商");
		long now = System.currentTimeMillis();
		document(b, bShop, a, aShop, 1, 1, 500, now - 10 * DAY);
		document(b, bShop, a, aShop, 1, 0, 300, now - 2 * DAY);
		document(a, aShop, b, bShop, 2, 1, 50, now - DAY);
		pay(a, aShop, b, bShop, 1, 200, now - DAY);
		pay(a, aShop, b, bShop, -1, 80, now);
		document(b, bShop2, a, aShop, 1, 1, 999, now - 20 * DAY);

		AccountComActivity com = openAccount(me, 2, 0, now - 10 * DAY);
		ListView rows = (ListView) com.findViewById(R.id.lv_account);
		waitUntil(() -> rows.getAdapter() != null);
		assertEquals("（共5条）", text(com, R.id.tv_num));
		assertEquals("甲总店", text(com, R.id.tv_myCom));
		assertEquals("乙一店", text(com, R.id.tv_customer_com));
		assertEquals(Arrays.asList("摘要 金额 已付 结余 状态", "期初结余   0.0 ", "收货单 500.0 0.0 500.0 已确认",
				"收货单 300.0 0.0 800.0 确认中", "退货单 -50.0 0.0 750.0 已确认", "付款单 0.0 200.0 550.0 已确认",
				"付款单 0.0 80.0 550.0 已拒绝", "合计 750.0 200.0 550.0 "), lines(rows));
		assertEquals("550.0", text(com, R.id.tv_this_happen));
		assertEquals("550.0", text(com, R.id.tv_sum_debt));
		assertEquals("累计应付", text(com, R.id.tv_sum));

		// 只看已确认的
		com.findViewById(R.id.ll_all).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView().findViewById(R.id.popuplayout_xlistview)).performItemClick(null, 2, 0);
		waitUntil(() -> "（共3条）".equals(text(com, R.id.tv_num)));
		assertEquals("250.0", text(com, R.id.tv_sum_debt));
		assertEquals("已确认", text(com, R.id.tv_all));
	}

	@Test
	public void settlementIsAskedListedAndConfirmedByTheOtherCompany() throws Exception {
		String tag = "" + System.nanoTime();
		String me = register("结一");
		int a = named(me, "甲结" + tag);
		int aShop = shop(a, "甲结店");
		String other = register("结二");
		int b = named(other, "乙结" + tag);
		int bShop = shop(b, "乙结一店");
		shop(b, "乙结二店");
		customer(a, b, "供应商");
		long now = System.currentTimeMillis();
		document(b, bShop, a, aShop, 1, 1, 500, now - 3 * DAY);
		pay(a, aShop, b, bShop, 1, 200, now - DAY);

		AccountComActivity com = openAccount(me, 1, 0, now - 3 * DAY);
		waitUntil(() -> "300.0".equals(text(com, R.id.tv_sum_debt)));
		com.findViewById(R.id.tv_jiesuan).performClick(); // the first commit keeps this view hidden
		Intent ask = nextStarted(com);
		AccountJieSuanInfoActivity jiesuan = Robolectric.buildActivity(AccountJieSuanInfoActivity.class, ask).setup().get();
		assertEquals("￥300.0", text(jiesuan, R.id.tv_money));
		assertEquals("甲结店", text(jiesuan, R.id.tv_my_company));
		jiesuan.findViewById(R.id.btn_confirm).performClick();
		Intent list = nextStarted(jiesuan);
		assertEquals(AccountSettlementActivity.class.getName(), list.getComponent().getClassName());
		JSONObject row = gateway.store.find("balance", s -> s.getIntValue("companyid") == a);
		assertEquals(0, row.getIntValue("status"));
		assertEquals("300.0", row.getString("end_money"));

		// a second request while this one waits is refused with the gateway's message
		AccountJieSuanInfoActivity again = Robolectric.buildActivity(AccountJieSuanInfoActivity.class, ask).setup().get();
		again.findViewById(R.id.btn_confirm).performClick();
		waitUntil(() -> "已有确认中的结算单".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(again.findViewById(R.id.btn_confirm).isEnabled()); // to try again

		// the other company opens 结算 from its home screen and confirms
		logIn(other, "pw123456");
		HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.gridview_home);
		grid.performItemClick(null, 5, 5);
		AccountSettlementActivity settlements = Robolectric.buildActivity(AccountSettlementActivity.class, nextStarted(home)).setup().get();
		ListView lv = (ListView) settlements.findViewById(R.id.lv_settlement);
		waitUntil(() -> lv.getAdapter().getCount() == 1);
		View item = lv.getAdapter().getView(0, null, lv);
		assertEquals("乙结" + tag, ((TextView) item.findViewById(R.id.tv_my_company)).getText().toString());
		assertEquals("甲结" + tag, ((TextView) item.findViewById(R.id.tv_other_company)).getText().toString());
		assertEquals("300.0", ((TextView) item.findViewById(R.id.tv_money)).getText().toString());
		lv.performItemClick(item, 0, 0);
		AccountSettlementNoticeActivity notice = Robolectric.buildActivity(AccountSettlementNoticeActivity.class,
				nextStarted(settlements)).setup().get();
		waitUntil(() -> "300.0".equals(text(notice, R.id.tv_money)));
		assertEquals("确定", text(notice, R.id.btn_ok));
		assertEquals("乙结" + tag, text(notice, R.id.tv_my_company));
		assertEquals(day(now - 3 * DAY), text(notice, R.id.tv_start_date));

		notice.findViewById(R.id.tv_detail).performClick();
		AccountComActivity detail = Robolectric.buildActivity(AccountComActivity.class, nextStarted(notice)).setup().get();
		assertEquals("（共2条）", text(detail, R.id.tv_num));
		assertEquals("300.0", text(detail, R.id.tv_sum_debt));

		notice.findViewById(R.id.btn_ok).performClick();
		waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(notice.isFinishing());
		assertEquals(1, row.getIntValue("status"));
	}

	@Test
	public void settlementCallsOutOfTurnAreRefused() throws Exception {
		int a = named(register("规一"), "甲规" + System.nanoTime());
		int aShop = shop(a, "甲规店");
		int b = named(register("规二"), "乙规" + System.nanoTime());
		int bShop = shop(b, "乙规店");
		document(b, bShop, a, aShop, 1, 1, 100, System.currentTimeMillis() - 5 * DAY);
		String from = day(System.currentTimeMillis() - 5 * DAY);
		String to = day(System.currentTimeMillis() - DAY);
		int id = ((AccountConfirmJieSuanResponse) call(new AccountConfirmJieSuanRequest(from, to, a, aShop, b, bShop, 0))).getBalance_result();
		assertEquals(-2, call(new AccountSettlementNoticeConfirmRequest(id, a)).getCode()); // only the other company agrees
		int stranger = named(register("规三"), "丙规" + System.nanoTime());
		assertEquals(-1, call(new AccountSettlementNoticeRequest(id, stranger)).getCode());
		assertEquals(0, call(new AccountSettlementNoticeConfirmRequest(id, b)).getCode());
		assertEquals(-3, call(new AccountSettlementNoticeConfirmRequest(id, b)).getCode()); // already agreed
		HeimaResponse overlap = call(new AccountConfirmJieSuanRequest(to, to, a, aShop, b, bShop, 0));
		assertEquals("该期间已结算", overlap.getMessage());
		// the next period starts the day after the settled one
		AccountQueryTimeResponse next = (AccountQueryTimeResponse) call(new AccountQueryTimeRequest(a, aShop, b, bShop));
		assertEquals(day(System.currentTimeMillis()), next.getStart_date());
	}

	@Test
	public void reportsShowReceivablesByUnitAndTheirDetails() throws Exception {
		String tag = "" + System.nanoTime();
		String me = register("报一");
		int a = named(me, "甲报" + tag);
		int a1 = shop(a, "甲报一店");
		int a2 = shop(a, "甲报二店");
		int b = named(register("报二"), "乙报" + tag);
		int bShop = shop(b, "乙报店");
		int c = named(register("报三"), "丙报" + tag);
		int cShop = shop(c, "丙报店");
		long now = System.currentTimeMillis();
		document(a, a1, c, cShop, 1, 1, 100, now - 40 * DAY);
		document(a, a1, b, bShop, 1, 1, 400, now);
		pay(b, bShop, a, a1, 1, 150, now);
		document(a, a2, b, bShop, 1, 1, 70, now);
		document(b, bShop, a, a1, 1, 1, 999, now); // payable: not in the receivables

		HomepageActivity home = home(me);
		home.findViewById(R.id.ll_finance).performClick();
		AccountDateActivity date = Robolectric.buildActivity(AccountDateActivity.class, nextStarted(home)).setup().get();
		date.findViewById(R.id.ll_account).performClick();
		CompanyReportActivity report = Robolectric.buildActivity(CompanyReportActivity.class, nextStarted(date)).setup().get();
		ListView rows = (ListView) report.findViewById(R.id.lv_account);
		waitUntil(() -> rows.getAdapter().getCount() == 1);
		pickDate(report, R.id.tv_start_date, now - 20 * DAY);
		pickDate(report, R.id.tv_end_date, now);
		report.findViewById(R.id.ll_selector).performClick();
		waitUntil(() -> rows.getAdapter().getCount() == 3);
		assertEquals("应收", ((TextView) report.findViewById(R.id.tv_main_title)).getText().toString());
		assertEquals(Arrays.asList("单位名称 期初应收(元) 应收款 已收款 累计应收(元)", "甲报一店 100.0 400.0 150.0 350.0",
				"甲报二店 0.0 70.0 0.0 70.0"), reportLines(rows));
		assertEquals("100.0", text(report, R.id.tv_ago_debt));
		assertEquals("320.0", text(report, R.id.tv_this_happen));
		assertEquals("420.0", text(report, R.id.tv_sum_debt));

		rows.performItemClick(null, 1, 1);
		CompanyReportInfoActivity info = Robolectric.buildActivity(CompanyReportInfoActivity.class, nextStarted(report)).setup().get();
		ListView detail = (ListView) info.findViewById(R.id.lv_account);
		waitUntil(() -> detail.getAdapter().getCount() == 1);
		pickDate(info, R.id.tv_start_date, now - 20 * DAY);
		pickDate(info, R.id.tv_end_date, now);
		info.findViewById(R.id.ll_selector).performClick();
		waitUntil(() -> detail.getAdapter().getCount() == 3);
		assertEquals(Arrays.asList("单位名称 期初应收(元) 应收款 已收款 累计应收(元)", "丙报店 100.0 0.0 0.0 100.0",
				"乙报店 0.0 400.0 150.0 250.0"), reportLines(detail));
		assertEquals("350.0", text(info, R.id.tv_sum_debt));
	}

	@Test
	public void analysisShowsItsTableStoresAndChosenDates() throws Exception {
		AnalyseActivity analyse = Robolectric.buildActivity(AnalyseActivity.class).setup().get();
		ListView table = (ListView) analyse.findViewById(R.id.analyse_oklist);
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < table.getAdapter().getCount(); i++) {
			lines.add(join(table.getAdapter().getView(i, null, table), R.id.account_name, R.id.account_date,
					R.id.account_domoney, R.id.account_money, R.id.account_overmoney));
		}
		assertEquals(Arrays.asList("店铺 期初 货物金额 收付款 结余", "示例店铺 1000 2000 100 1000", "交城店铺 -1000 3000 0 -1000",
				"我的店铺 500 3500 500 0"), lines);
		Spinner stores = (Spinner) analyse.findViewById(R.id.anal_spinner);
		assertEquals(4, stores.getAdapter().getCount());
		assertEquals("全部店铺", ((TextView) stores.getAdapter().getView(0, null, stores).findViewById(R.id.tv_gc_name)).getText().toString());

		analyse.findViewById(R.id.Rlayout_analyse).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2026, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("2026-3-5", text(analyse, R.id.analyse_date1));
	}

	/**
	 * Logs in, opens 对账 from the finance tab, picks the own unit in row `myShopRow` of SelectMyShop and
	 * the supplier's first unit in SelectComActivity and searches; returns the account screen that the
	 * search opens. The period starts at `from`.
	 */
	private AccountComActivity openAccount(String username, int myShopRow, int supplierPosition, long from) throws Exception {
		HomepageActivity home = home(username);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		layout(home);
		View row = home.findViewById(R.id.ll_account);
		assertTrue(find(row, "对账"));
		tap(row);
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class, nextStarted(home)).setup().get();
		waitUntil(() -> text(account, R.id.tv_my_shops).length() > 0);
		View mine = account.findViewById(R.id.ll_select_shop);
		assertTrue(mine.isShown() && mine.getWidth() > 0 && mine.getHeight() > 0 && mine.isEnabled());
		mine.performClick();
		Intent selectShop = nextStarted(account);
		SelectMyShop shops = Robolectric.buildActivity(SelectMyShop.class, selectShop).setup().get();
		ListView shopList = (ListView) shops.findViewById(R.id.Xlv_shop);
		waitUntil(() -> shopList.getAdapter().getCount() - shopList.getHeaderViewsCount() - shopList.getFooterViewsCount() >= myShopRow);
		shopList.performItemClick(null, myShopRow, 0);
		shadowOf(account).receiveResult(selectShop, Activity.RESULT_OK, shadowOf(shops).getResultIntent());
		pickDate(account, R.id.tv_end_date, System.currentTimeMillis());
		account.findViewById(R.id.ll_select_com).performClick();
		Intent select = nextStarted(account);
		SelectComActivity pick = Robolectric.buildActivity(SelectComActivity.class, select).setup().get();
		ExpandableListView companies = (ExpandableListView) pick.findViewById(R.id.expandableListView);
		waitUntil(() -> companies.getExpandableListAdapter() != null && companies.getExpandableListAdapter().getGroupCount() > 0);
		companies.expandGroup(supplierPosition);
		waitUntil(() -> companies.getExpandableListAdapter().getChildrenCount(supplierPosition) > 1);
		companies.performItemClick(null, supplierPosition + 1, 0);
		assertTrue(pick.isFinishing());
		shadowOf(account).receiveResult(select, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		waitUntil(() -> day(from).equals(text(account, R.id.tv_start_date)));
		account.findViewById(R.id.btn_search).performClick();
		return Robolectric.buildActivity(AccountComActivity.class, nextStarted(account)).setup().get();
	}

	/** Picks the day in the date dialog that the view opens (the app's clock under Robolectric is not today). */
	private static void pickDate(Activity activity, int viewId, long millis) {
		activity.findViewById(viewId).performClick();
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.setTimeInMillis(millis);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Logs in and opens the home screen's finance tab. */
	private HomepageActivity home(String username) throws Exception {
		logIn(username, "pw123456");
		HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
		home.findViewById(R.id.finance_layout).performClick();
		return home;
	}

	private static int shop(int companyid, String shopname) {
		JSONObject shop = new JSONObject();
		shop.put("companyid", companyid);
		shop.put("shopname", shopname);
		shop.put("is_default", gateway.store.find("shop", s -> s.getIntValue("companyid") == companyid) == null ? 1 : 0);
		return gateway.store.insert("shop", "shopid", shop).getIntValue("shopid");
	}

	/** Files `other` under the group; SelectComActivity needs three groups to offer 供应商/客户 for 对账. */
	private void customer(int companyid, int other, String groupName) throws Exception {
		if (gateway.store.select("customer_group", g -> g.getIntValue("companyid") == companyid).size() < 3) {
			JSONObject group = new JSONObject();
			group.put("companyid", companyid);
			group.put("group_name", "其他");
			gateway.store.insert("customer_group", "groupid", group);
		}
		int groupid = gateway.store.find("customer_group", g -> g.getIntValue("companyid") == companyid
				&& groupName.equals(g.getString("group_name"))).getIntValue("groupid");
		call(new CustomerSaveRequest(companyid, other, groupid, "", ""));
	}

	private static String day(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	/** The account table's rows without their dates: summary, amount, paid, balance, status. */
	private static List<String> lines(ListView list) {
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			lines.add(join(list.getAdapter().getView(i, null, list), R.id.tv_project, R.id.tv_rece, R.id.tv_pay,
					R.id.tv_balance, R.id.tv_status));
		}
		return lines;
	}

	private static List<String> reportLines(ListView list) {
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			lines.add(join(list.getAdapter().getView(i, null, list), R.id.customerName, R.id.tv_debt, R.id.tv_happen,
					R.id.tv_rece_money, R.id.tv_balance));
		}
		return lines;
	}

	private static String join(View row, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			s.append(s.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
		}
		return s.toString();
	}
}
