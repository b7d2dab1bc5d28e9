package com.ss.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltavio.api.entity.Companyexpress;
import com.daltavio.api.entity.Goods;
import com.daltavio.api.request.Doods_saveRequesr;
import com.daltavio.api.request.Express_saveRequest;
import com.daltavio.api.response.Express_saveResponse;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.activity.AddGoodsActivity;
import com.ss.wisdom.activity.AddLogistActivity;
import com.ss.wisdom.activity.LogistEditActivity;
import com.ss.wisdom.activity.LogistInfoActivity;
import com.ss.wisdom.activity.LogistListActivity;
import com.ss.wisdom.activity.SelectGoodsActivity;
import com.ss.wisdom.activity.SelectLogistActivity;
import com.ss.wisdom.activity.SendActivity;
import com.ss.wisdoms.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Goods (parcels) and logistics companies, picked from the delivery screen. */
public class GoodsTest extends AppTest {

	private int companyid;

	@Test
	public void goodsAreListedDeletedAndHandedBackToTheDelivery() throws Exception {
		logInWithGoods("苹果,箱", "梨,筐", "桃,件");
		SendActivity send = Robolectric.buildActivity(SendActivity.class).setup().get();
		send.findViewById(R.id.Linear_send_number).performClick();
		IntentForResult opened = shadowOf(send).getNextStartedActivityForResult();
		SelectGoodsActivity select = Robolectric.buildActivity(SelectGoodsActivity.class, opened.intent).setup().get();
		XListView list = (XListView) select.findViewById(R.id.select_goods_listview);
		waitUntil(() -> goodsNames(list).equals(Arrays.asList("苹果", "梨", "桃")));

		// a tick made before a deletion must not stay on the old row number
		pick(list, 3, "2");
		longClick(list, 2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitUntil(() -> goodsNames(list).equals(Arrays.asList("苹果", "桃")));
		assertNull(gateway.store.find("goods", g -> "梨".equals(g.getString("detail_name"))));

		pick(list, 1, "5");
		pick(list, 2, "2");
		((EditText) select.findViewById(R.id.send_good_num)).setText("3");
		select.findViewById(R.id.btn_add).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		shadowOf(send).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		assertEquals("3 件", ((TextView) send.findViewById(R.id.send_good_number)).getText().toString());
		Adapter parcels = ((ListView) send.findViewById(R.id.lv_baoguo)).getAdapter();
		assertEquals(2, parcels.getCount());
		assertEquals("苹果x5", row(parcels, 0));
		assertEquals("桃x2", row(parcels, 1));
	}

	@Test
	public void goodsAreAddedAndChanged() throws Exception {
		logInWithGoods();
		SelectGoodsActivity select = openGoods();
		XListView list = (XListView) select.findViewById(R.id.select_goods_listview);
		addGoods(select, "布料", "卷");
		waitUntil(() -> goodsNames(list).equals(Arrays.asList("布料")));
		addGoods(select, "纽扣", "盒");
		waitUntil(() -> goodsNames(list).equals(Arrays.asList("布料", "纽扣")));

		longClick(list, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AddGoodsActivity change = Robolectric.buildActivity(AddGoodsActivity.class, nextStarted(select)).setup().get();
		EditText name = (EditText) change.findViewById(R.id.et_goods);
		assertEquals("布料", name.getText().toString());
		assertEquals("卷", ((EditText) change.findViewById(R.id.et_goods_unit)).getText().toString());
		name.setText("棉布");
		change.btn_right.performClick();
		waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		waitUntil(() -> goodsNames(list).equals(Arrays.asList("棉布", "纽扣")));
		assertTrue(change.isFinishing());
		assertEquals(2, gateway.store.select("goods", g -> g.getIntValue("companyid") == companyid).size());

		// the same name with another unit is a change too
		longClick(list, 2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AddGoodsActivity unit = Robolectric.buildActivity(AddGoodsActivity.class, nextStarted(select)).setup().get();
		((EditText) unit.findViewById(R.id.et_goods_unit)).setText("包");
		unit.btn_right.performClick();
		waitUntil(unit::isFinishing);
		assertEquals("包", gateway.store.find("goods", g -> "纽扣".equals(g.getString("detail_name"))).getString("unit_name"));
	}

	@Test
	public void goodsMistakesAreCaught() throws Exception {
		logInWithGoods("大米,袋");
		SelectGoodsActivity select = openGoods();
		XListView list = (XListView) select.findViewById(R.id.select_goods_listview);
		waitUntil(() -> goodsNames(list).size() == 1);
		pick(list, 1, "0");
		select.findViewById(R.id.btn_add).performClick();
		assertEquals("货物数量不能为0", ShadowToast.getTextOfLatestToast());
		pick(list, 1, "");
		select.findViewById(R.id.btn_add).performClick();
		assertEquals("请选择正确格式", ShadowToast.getTextOfLatestToast());
		pick(list, 1, "4");
		select.findViewById(R.id.btn_add).performClick();
		assertEquals("请输入包裹件数", ShadowToast.getTextOfLatestToast());
		((EditText) select.findViewById(R.id.send_good_num)).setText("0");
		select.findViewById(R.id.btn_add).performClick();
		assertEquals("包裹件数不能为0", ShadowToast.getTextOfLatestToast());
		assertFalse(select.isFinishing());

		AddGoodsActivity add = openAddGoods(select);
		((EditText) add.findViewById(R.id.et_goods)).setText("面粉");
		add.btn_right.performClick();
		assertEquals("请正确填写..", ShadowToast.getTextOfLatestToast());

		longClick(list, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AddGoodsActivity change = Robolectric.buildActivity(AddGoodsActivity.class, nextStarted(select)).setup().get();
		change.btn_right.performClick();
		assertEquals("内容一致，请填写要修改的货物名称", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("大米"), names(gateway.store.select("goods", g -> g.getIntValue("companyid") == companyid)));
	}

	@Test
	public void expressesAreListedDeletedAndChosenForTheDelivery() throws Exception {
		logInWithGoods();
		saveExpress("圆通", 0);
		int zhongtong = saveExpress("中通", 1);
		saveExpress("顺丰", 0);
		SendActivity send = Robolectric.buildActivity(SendActivity.class).setup().get();
		// the company's default logistics company is filled in
		waitUntil(() -> "中通".equals(send.send_logis.getText().toString()));
		assertEquals(zhongtong, send.express_id);

		send.send_logis.performClick();
		IntentForResult opened = shadowOf(send).getNextStartedActivityForResult();
		SelectLogistActivity select = Robolectric.buildActivity(SelectLogistActivity.class, opened.intent).setup().get();
		XListView list = (XListView) select.findViewById(R.id.select_logist_listview);
		waitUntil(() -> expressNames(list).equals(Arrays.asList("圆通", "中通", "顺丰")));
		assertTrue(((CheckBox) rowView(list, 2).findViewById(R.id.cb_company)).isChecked());

		longClick(list, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitUntil(() -> expressNames(list).equals(Arrays.asList("中通", "顺丰")));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

		list.performItemClick(rowView(list, 2), 2, 2);
		select.findViewById(R.id.btn_add).performClick();
		shadowOf(send).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		assertEquals("顺丰", send.send_logis.getText().toString());
		assertEquals(((Companyexpress) wrapped(list).getItem(1)).getId(), send.express_id);
	}

	@Test
	public void expressesAreAddedAndChangedWithOneDefault() throws Exception {
		logInWithGoods();
		SelectLogistActivity select = openExpresses();
		XListView list = (XListView) select.findViewById(R.id.select_logist_listview);
		addExpress(select, "韵达", "13800001111");
		waitUntil(() -> expressNames(list).equals(Arrays.asList("韵达")));
		addExpress(select, "申通", "021-66668888");
		waitUntil(() -> expressNames(list).equals(Arrays.asList("韵达", "申通")));
		assertEquals(Arrays.asList("申通"), defaults());

		longClick(list, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AddLogistActivity change = Robolectric.buildActivity(AddLogistActivity.class, nextStarted(select)).setup().get();
		assertEquals("13800001111", ((EditText) change.findViewById(R.id.et_tel)).getText().toString());
		assertTrue(((RadioButton) change.findViewById(R.id.rb_false)).isChecked());
		((EditText) change.findViewById(R.id.et_logist)).setText("韵达快运");
		change.findViewById(R.id.rb_true).performClick();
		change.btn_right.performClick();
		waitUntil(() -> expressNames(list).equals(Arrays.asList("韵达快运", "申通")));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("韵达快运"), defaults());

		SendActivity send = Robolectric.buildActivity(SendActivity.class).setup().get();
		waitUntil(() -> "韵达快运".equals(send.send_logis.getText().toString()));
	}

	@Test
	public void logisticsPagesLeadToEachOther() throws Exception {
		logInWithGoods();
		LogistListActivity logists = Robolectric.buildActivity(LogistListActivity.class).setup().get();
		logists.findViewById(R.id.rl_logist).performClick();
		Intent next = shadowOf(logists).getNextStartedActivity();
		assertEquals(LogistInfoActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(logists.isFinishing());

		LogistInfoActivity info = Robolectric.buildActivity(LogistInfoActivity.class, next).setup().get();
		info.btn_right.performClick();
		next = shadowOf(info).getNextStartedActivity();
		assertEquals(LogistEditActivity.class.getName(), next.getComponent().getClassName());

		LogistEditActivity edit = Robolectric.buildActivity(LogistEditActivity.class, next).setup().get();
		edit.onBackPressed();
		assertEquals(LogistInfoActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
		edit = Robolectric.buildActivity(LogistEditActivity.class, next).setup().get();
		edit.btn_right.performClick();
		assertEquals(LogistListActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

		info = Robolectric.buildActivity(LogistInfoActivity.class).setup().get();
		info.ll_back.performClick();
		assertEquals(LogistListActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

		logists = Robolectric.buildActivity(LogistListActivity.class).setup().get();
		logists.btn_right.performClick();
		assertEquals(AddLogistActivity.class.getName(), shadowOf(logists).getNextStartedActivity().getComponent().getClassName());
		logists = Robolectric.buildActivity(LogistListActivity.class).setup().get();
		logists.ll_back.performClick();
		assertEquals(SelectLogistActivity.class.getName(), shadowOf(logists).getNextStartedActivity().getComponent().getClassName());
		assertTrue(logists.isFinishing());
	}

	@Test
	public void logisticsMistakesAreCaught() throws Exception {
		logInWithGoods();
		SelectLogistActivity select = openExpresses();
		select.findViewById(R.id.btn_add).performClick();
		assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());

		select.btn_right.performClick();
		AddLogistActivity add = Robolectric.buildActivity(AddLogistActivity.class, nextStarted(select)).setup().get();
		((EditText) add.findViewById(R.id.et_tel)).setText("12345");
		add.btn_right.performClick();
		assertEquals("请填写正确电话！", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_tel)).setText("13912345678");
		add.btn_right.performClick();
		assertEquals("请勾选是否默认！", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.rb_false).performClick();
		add.btn_right.performClick();
		assertEquals("快递公司名称不能为空！", ShadowToast.getTextOfLatestToast());
		assertTrue(gateway.store.select("express", e -> e.getIntValue("companyid") == companyid).isEmpty());

		// a logistics company's five-digit service number
		((EditText) add.findViewById(R.id.et_logist)).setText("顺丰");
		((EditText) add.findViewById(R.id.et_tel)).setText("95338");
		tap(add.btn_right);
		waitUntil(add::isFinishing);
		assertEquals("95338", gateway.store.find("express", e -> e.getIntValue("companyid") == companyid).getString("phone"));
	}

	// ---- set-up and screen helpers ----

	/** Registers and logs in a company that holds the given goods ("name,unit"). */
	private void logInWithGoods(String... goods) throws Exception {
		String username = register("包裹");
		companyid = loginAt(username).getCompany().getCompanyid();
		for (String g : goods) {
			call(new Doods_saveRequesr(companyid, g.split(",")[0], g.split(",")[1]));
		}
		logIn(username, "pw123456");
	}

	private int saveExpress(String name, int isDefault) throws Exception {
		return ((Express_saveResponse) call(new Express_saveRequest(companyid, name, "0571-88886666", isDefault))).getExpressid();
	}

	/** The goods picker, as the delivery screen opens it. */
	private SelectGoodsActivity openGoods() throws Exception {
		SendActivity send = Robolectric.buildActivity(SendActivity.class).setup().get();
		send.findViewById(R.id.Linear_send_number).performClick();
		return Robolectric.buildActivity(SelectGoodsActivity.class, shadowOf(send).getNextStartedActivityForResult().intent).setup().get();
	}

	private SelectLogistActivity openExpresses() throws Exception {
		SendActivity send = Robolectric.buildActivity(SendActivity.class).setup().get();
		send.send_logis.performClick();
		return Robolectric.buildActivity(SelectLogistActivity.class, shadowOf(send).getNextStartedActivityForResult().intent).setup().get();
	}

	private AddGoodsActivity openAddGoods(SelectGoodsActivity select) throws Exception {
		select.btn_right.performClick();
		return Robolectric.buildActivity(AddGoodsActivity.class, nextStarted(select)).setup().get();
	}

	private void addGoods(SelectGoodsActivity select, String name, String unit) throws Exception {
		AddGoodsActivity add = openAddGoods(select);
		((EditText) add.findViewById(R.id.et_goods)).setText(name);
		((EditText) add.findViewById(R.id.et_goods_unit)).setText(unit);
		add.btn_right.performClick();
		waitUntil(() -> add.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	private void addExpress(SelectLogistActivity select, String name, String phone) throws Exception {
		select.btn_right.performClick();
		AddLogistActivity add = Robolectric.buildActivity(AddLogistActivity.class, nextStarted(select)).setup().get();
		((EditText) add.findViewById(R.id.et_logist)).setText(name);
		((EditText) add.findViewById(R.id.et_tel)).setText(phone);
		add.findViewById(R.id.rb_true).performClick();
		add.btn_right.performClick();
		waitUntil(() -> add.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	/** The names of the company's logistics companies marked as default, in the gateway. */
	private List<String> defaults() {
		List<String> names = new ArrayList<String>();
		for (JSONObject e : gateway.store.select("express", e -> e.getIntValue("companyid") == companyid && e.getIntValue("is_default") == 1)) {
			names.add(e.getString("express_name"));
		}
		return names;
	}

	private static List<String> names(List<JSONObject> goods) {
		List<String> names = new ArrayList<String>();
		for (JSONObject g : goods) {
			names.add(g.getString("detail_name"));
		}
		return names;
	}

	private static Adapter wrapped(ListView list) {
		return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static List<String> goodsNames(ListView list) {
		List<String> names = new ArrayList<String>();
		Adapter a = wrapped(list);
		for (int i = 0; a != null && i < a.getCount(); i++) {
			names.add(((Goods) a.getItem(i)).getDetail_name());
		}
		return names;
	}

	private static List<String> expressNames(ListView list) {
		List<String> names = new ArrayList<String>();
		Adapter a = wrapped(list);
		for (int i = 0; a != null && i < a.getCount(); i++) {
			names.add(((Companyexpress) a.getItem(i)).getExpress_name());
		}
		return names;
	}

	/** The row on screen at the list position (the pull header is position 0), once laid out. */
	private static View rowView(ListView list, int position) throws Exception {
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return !list.isLayoutRequested() && list.getChildCount() > position;
		});
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static void longClick(ListView list, int position) throws Exception {
		View row = rowView(list, position);
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
	}

	/** Ticks the goods row (if not yet) and fills in its quantity. */
	private static void pick(ListView list, int position, String number) throws Exception {
		View row = rowView(list, position);
		CheckBox box = (CheckBox) row.findViewById(R.id.cb_manager);
		if (!box.isChecked()) {
			box.performClick();
		}
		((EditText) row.findViewById(R.id.goods_num)).setText(number);
	}

	@SuppressWarnings("unchecked")
	private static String row(Adapter a, int i) {
		Map<String, Object> m = (Map<String, Object>) a.getItem(i);
		return m.get("bao_name") + "" + m.get("bao_number");
	}
}
