package com.ss.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.artifex.mupdf.MuPDFActivity;
import com.daltavio.api.HeimaResponse;
import com.daltavio.api.request.Document_deleteRequest;
import com.daltavio.api.request.Document_receiveRequest;
import com.daltavio.api.request.Document_refuseRequest;
import com.daltavio.api.request.Document_saveRequest;
import com.daltavio.api.response.Document_saveResponse;
import com.ss.wisdom.activity.ArrearsCredentialsActivity;
import com.ss.wisdom.activity.FujianActivity;
import com.ss.wisdom.activity.HomepageActivity;
import com.ss.wisdom.activity.ImageBucketChooseActivity;
import com.ss.wisdom.activity.ImageChooseActivity;
import com.ss.wisdom.activity.ImageZoomActivity;
import com.ss.wisdom.activity.ReceGoodsActivity;
import com.ss.wisdom.activity.ReceGoodsListActivity;
import com.ss.wisdom.activity.ReturnActivity;
import com.ss.wisdom.activity.ReturnListActivity;
import com.ss.wisdom.activity.ReturnUpdateActivity;
import com.ss.wisdom.activity.SelectComActivity;
import com.ss.wisdom.activity.SelectGoodsActivity;
import com.ss.wisdom.activity.SelectLogistActivity;
import com.ss.wisdom.activity.SelectMyShop;
import com.ss.wisdom.activity.SendActivity;
import com.ss.wisdom.activity.SendInfoActivity;
import com.ss.wisdom.activity.SendListActivity;
import com.ss.wisdom.activity.SendUpdateActivity;
import com.ss.wisdom.activity.ShowImgActivity;
import com.daltavio.api.entity.Document;
import com.daltavio.api.entity.Shop;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** Delivery and return documents between a supplier and its customer, with their pictures. */
public class DocumentTest extends AppTest {

	private String supplier, customer;
	private int sId, cId, sShop, cShop, express, goods;

	/** A supplier and its customer, each with a unit; the supplier with a logistics company and goods. */
	private void twoCompanies() throws Exception {
		supplier = register("张三");
		customer = register("李四");
		sId = loginAt(supplier).getCompany().getCompanyid();
		cId = loginAt(customer).getCompany().getCompanyid();
		gateway.store.byId("company", "companyid", sId).put("company_name", "甲供货公司");
		gateway.store.byId("company", "companyid", cId).put("company_name", "乙客户公司");
		sShop = row("shop", "shopid", "companyid", sId, "shopname", "甲总店", "is_default", 1);
		cShop = row("shop", "shopid", "companyid", cId, "shopname", "乙门店", "is_default", 1);
		express = row("express", "expressid", "companyid", sId, "express_name", "顺丰", "phone", "95338", "is_default", 0);
		goods = row("goods", "goodsid", "companyid", sId, "detail_name", "螺丝", "unit_name", "箱");
	}

	private int row(String table, String idColumn, Object... fields) {
		JSONObject row = new JSONObject();
		for (int i = 0; i < fields.length; i += 2) {
			row.put((String) fields[i], fields[i + 1]);
		}
		return gateway.store.insert(table, idColumn, row).getIntValue(idColumn);
	}

	/** A document saved at the gateway directly, as set-up: from one company's unit to the other's. */
	private int document(int from, int fromShop, int to, int toShop, String money, int number) throws Exception {
		Document_saveRequest r = new Document_saveRequest();
		r.setCompanyid(from);
		r.setShopid(fromShop);
		r.setUserid(loginAt(from == sId ? supplier : customer).getUser().getUserid());
		r.setExpressid(express);
		r.setExpress_no("SF" + money);
		r.setTotalprice(money);
		r.setOutstocks("CK" + money);
		r.setImgids("");
		r.setRemark("");
		r.setReceive_companyid(to);
		r.setReceive_shopid(toShop);
		r.setReceive_username("王五");
		r.setGoods_number("1");
		r.setConsign_date(new Date());
		r.setGoodsdetails(goods + ",螺丝," + number + ",箱");
		r.setIs_first(1);
		r.setBegin_money(100);
		HeimaResponse saved = call(r);
		assertEquals(saved.getMessage(), 0, saved.getCode());
		return ((Document_saveResponse) saved).getDocumentid();
	}

	private JSONObject doc(int documentid) {
		return gateway.store.byId("document", "documentid", documentid);
	}

	/** Taps the laid-out row or button as a person would: shown, of a size, enabled, showing its word (text or hint). */
	private static void tap(View v, String word) {
		assertTrue(word, says(v, word));
		tap(v);
	}

	private static boolean says(View v, String word) {
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			return (t.length() > 0 ? t.getText() : String.valueOf(t.getHint())).toString().matches(".*(" + word + ").*");
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (says(((ViewGroup) v).getChildAt(i), word)) {
				return true;
			}
		}
		return false;
	}

	/** Opens the picker that the row starts and hands its result back, as the picker would. */
	private void pick(Activity screen, int viewId, String word, Class<?> picker, Intent result) {
		tap(screen.findViewById(viewId), word);
		IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(picker.getName(), opened.intent.getComponent().getClassName());
		shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, result);
	}

	private static Intent extras(Object... pairs) {
		Intent i = new Intent();
		for (int k = 0; k < pairs.length; k += 2) {
			if (pairs[k + 1] instanceof Integer) {
				i.putExtra((String) pairs[k], (Integer) pairs[k + 1]);
			} else {
				i.putExtra((String) pairs[k], (String) pairs[k + 1]);
			}
		}
		return i;
	}

	private static int listed(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.lv_send);
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The delivery/return form filled through its pickers (all but the pictures and the order number). */
	private void fill(Activity form, boolean send, String money) throws Exception {
		// 发货门店：未带默认门店时提示选择
		pick(form, R.id.Rlayout_sendinfo, send ? "请选择门店|甲总店" : "请选择发货单位|乙门店", SelectMyShop.class, extras("shopName", send ? "甲总店" : "乙门店", "shopid", send ? sShop : cShop));
		form.findViewById(R.id.btn_send).performClick();
		assertEquals("请选择收货公司门店", ShadowToast.getTextOfLatestToast());
		pick(form, R.id.send_rl_selectshop, "请选择收货单位", SelectComActivity.class, extras("rece_company", send ? "乙客户公司" : "甲供货公司",
				"receive_shopname", send ? "乙门店" : "甲总店", "receive_username", "王五", "rece_logo", "",
				"rece_companyid", send ? cId : sId, "receive_shopid", send ? cShop : sShop));
		// 首次往来：要填期初欠款
		waitUntil(() -> form.findViewById(R.id.ll_qichu_qiankuan).getVisibility() == View.VISIBLE);
		type(form, R.id.et_qichu_qiankuan, "100");
		pick(form, R.id.Linear_send_number, "请选择货物", SelectGoodsActivity.class, extras("totlenum", "3", "infonumber", "螺丝2箱;",
				"bao_name", "螺丝;", "bao_number", "2;", "datails", goods + ",螺丝,2,箱"));
		// 物流公司一行由 send_logis 铺满
		assertEquals(form.findViewById(R.id.select_logis).getWidth(), form.findViewById(R.id.send_logis).getWidth());
		pick(form, R.id.send_logis, "请选择物流公司", SelectLogistActivity.class, extras("logis", "顺丰", "express_id", express));
		type(form, R.id.send_money, money);
		type(form, R.id.send_logis_danhao, "SF001");
	}

	@Test
	public void sendGoodsWithAPicture() throws Exception {
		twoCompanies();
		logIn(supplier, "pw123456");
		HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
		((GridView) home.findViewById(R.id.gridview_home)).performItemClick(null, 0, 0); // 发货
		SendListActivity list = Robolectric.buildActivity(SendListActivity.class, nextStarted(home)).setup().get();
		tap(list.findViewById(R.id.btn_exit), "我要发货");
		Intent started = nextStarted(list);
		SendActivity send = Robolectric.buildActivity(SendActivity.class, started).setup().get();
		send.findViewById(R.id.btn_send).performClick();
		// 发货列表已查到默认门店时带过来
		assertEquals(started.getIntExtra("Is_default", -1) == -1 ? "请选择发货门店" : "请选择收货公司门店", ShadowToast.getTextOfLatestToast());
		fill(send, true, "500");
		type(send, R.id.et_qichu_qiankuan, "");
		send.findViewById(R.id.btn_send).performClick();
		assertEquals("请输入期初应收", ShadowToast.getTextOfLatestToast());
		type(send, R.id.et_qichu_qiankuan, "100");
		type(send, R.id.send_receive_username, "");
		send.findViewById(R.id.btn_send).performClick();
		assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
		type(send, R.id.send_receive_username, "王五");
		send.findViewById(R.id.btn_send).performClick();
		assertEquals("请输入出库单号", ShadowToast.getTextOfLatestToast());

		// 出库单拍照：从相册选一张，上传后填进出库单号
		File picture = File.createTempFile("chuku", ".jpg");
		Files.write(picture.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 });
		ShadowContentResolver.registerProviderInternal("media", new Media(picture.getPath()));
		layout(send);
		tap(send.findViewById(R.id.btn_takePhoto));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		ImageBucketChooseActivity buckets = Robolectric.buildActivity(ImageBucketChooseActivity.class, nextStarted(send)).setup().get();
		ListView bucketList = (ListView) buckets.findViewById(R.id.listview);
		assertEquals(1, bucketList.getAdapter().getCount());
		bucketList.performItemClick(null, 0, 0);
		ImageChooseActivity choose = Robolectric.buildActivity(ImageChooseActivity.class, nextStarted(buckets)).setup().get();
		((GridView) choose.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		choose.findViewById(R.id.finish_btn).performClick();
		waitUntil(choose::isFinishing);
		String path = text(send, R.id.send_danhao);
		assertTrue(path, path.startsWith(SanShangUtil.IMGURL));

		// an opening balance that is no number is asked for again
		type(send, R.id.et_qichu_qiankuan, ".");
		send.findViewById(R.id.btn_send).performClick();
		assertEquals("请输入期初应付", ShadowToast.getTextOfLatestToast());
		type(send, R.id.et_qichu_qiankuan, "100");
		send.findViewById(R.id.btn_send).performClick();
		waitUntil(() -> "发货成功，请等待对方确认".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(send.isFinishing());
		JSONObject saved = gateway.store.find("document", d -> d.getIntValue("receive_companyid") == cId);
		assertEquals("500", saved.getString("totalprice"));
		assertEquals(path, saved.getString("outstocks"));
		assertEquals(String.valueOf(send.findViewById(R.id.send_danhao).getTag()), saved.getString("imgids"));
		assertEquals(100, saved.getIntValue("arrears_money"));
		assertEquals(1, saved.getIntValue("is_first"));
		assertEquals(1, gateway.store.select("message", m -> m.getIntValue("companyid") == cId && "send".equals(m.getString("kind"))).size());
	}

	@Test
	public void sentListFiltersShowsChangesAndDeletes() throws Exception {
		twoCompanies();
		int first = document(sId, sShop, cId, cShop, "500", 2);
		call(new Document_receiveRequest(cId, 0, first, "", 1));
		int sShop2 = row("shop", "shopid", "companyid", sId, "shopname", "甲分店", "is_default", 0);
		int waiting = document(sId, sShop2, cId, cShop, "200", 4);
		int refused = document(sId, sShop, cId, cShop, "300", 6);
		call(new Document_refuseRequest(cId, 0, refused, "数量不对"));

		logIn(supplier, "pw123456");
		SendListActivity list = Robolectric.buildActivity(SendListActivity.class).setup().get();
		waitUntil(() -> listed(list) == 3);
		assertEquals("(共3条)", text(list, R.id.send_num));
		// 筛选：总店的单据
		tap(list.findViewById(R.id.ll_shaixuan), "筛选");
		View screen = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		GridView shops = (GridView) screen.findViewById(R.id.popuplayout_shop);
		waitUntil(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 2);
		for (int i = 0; i < 2; i++) {
			if (((Shop) shops.getAdapter().getItem(i)).getShopid() == sShop) {
				shops.performItemClick(null, i, 0);
			}
		}
		// 日期段（开始、结束各按后一天算）：昨天到今天
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		((TextView) screen.findViewById(R.id.popup_startdate)).setText(day.format(new Date(System.currentTimeMillis() - 86400000L)));
		((TextView) screen.findViewById(R.id.popup_overdate)).setText(day.format(new Date()));
		screen.findViewById(R.id.popup_sreen_btn).performClick();
		waitUntil(() -> "(共2条)".equals(text(list, R.id.send_num)));
		assertEquals(2, listed(list));
		// 按状态：确认中
		tap(list.findViewById(R.id.send_ll_all), "全部");
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popuplayout_xlistview))
				.performItemClick(null, 2, 0); // 确认中
		waitUntil(() -> "(共1条)".equals(text(list, R.id.send_num)));
		assertEquals("确认中", text(list, R.id.send_tv_all));

		// 确认中的一张：货物表与前后欠款（期初100 + 已确认500）
		((ListView) list.findViewById(R.id.lv_send)).performItemClick(null, 1, 0);
		SendInfoActivity info = Robolectric.buildActivity(SendInfoActivity.class, nextStarted(list)).setup().get();
		waitUntil(() -> "等待对方确认".equals(text(info, R.id.info_stats_tv)));
		assertEquals(1, ((ListView) info.findViewById(R.id.send_edit_mylistview)).getAdapter().getCount());
		assertEquals("¥ 600.0", text(info, R.id.info_befor_money));
		assertEquals("¥800.0", text(info, R.id.info_addup_money));
		// 自己发出的单据：没有确认收货、拒绝
		assertFalse(shows(info, "确认收货") || shows(info, "拒绝"));
		assertEquals("甲分店", text(info, R.id.info_name_tv));
		info.findViewById(R.id.info_btn_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(doc(waiting));

		// 被拒绝的一张：看理由，改金额重新发出（出库单是照片，另有备注）
		int photo = row("image", "imgid", "img_path", "upload/out.jpg", "bytes", new byte[] { 1 });
		doc(refused).put("outstocks", "upload/out.jpg");
		doc(refused).put("imgids", String.valueOf(photo));
		doc(refused).put("remark", "加急");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SendInfoActivity.class);
		open.putExtra("documentid", refused);
		open.putExtra("document_statsid", -1);
		SendInfoActivity rejected = Robolectric.buildActivity(SendInfoActivity.class, open).setup().get();
		waitUntil(() -> "对方已拒绝".equals(text(rejected, R.id.info_stats_tv)));
		assertEquals("数量不对", text(rejected, R.id.tv_reasons));
		rejected.findViewById(R.id.btn_right).performClick();
		SendUpdateActivity update = Robolectric.buildActivity(SendUpdateActivity.class, nextStarted(rejected)).setup().get();
		waitUntil(() -> "300".equals(text(update, R.id.send_money)));
		waitUntil(() -> String.valueOf(photo).equals(String.valueOf(update.findViewById(R.id.send_danhao).getTag())));
		type(update, R.id.send_money, "350");
		update.findViewById(R.id.btn_send).performClick();
		waitUntil(() -> "350".equals(doc(refused).getString("totalprice")) && doc(refused).getIntValue("document_status") == 0); // the status is set last
		assertEquals(String.valueOf(photo), doc(refused).getString("imgids"));
		assertEquals("加急", doc(refused).getString("remark"));
	}

	@Test
	public void customerReceivesOneAndRefusesAnother() throws Exception {
		twoCompanies();
		int first = document(sId, sShop, cId, cShop, "500", 2);
		logIn(customer, "pw123456");
		ReceGoodsListActivity list = Robolectric.buildActivity(ReceGoodsListActivity.class).setup().get();
		waitUntil(() -> listed(list) == 1);
		((ListView) list.findViewById(R.id.lv_send)).performItemClick(null, 1, 0);
		SendInfoActivity info = Robolectric.buildActivity(SendInfoActivity.class, nextStarted(list)).setup().get();
		waitUntil(() -> "确认中".equals(text(info, R.id.info_stats_tv)));
		assertEquals("¥100.0", text(info, R.id.info_befor_money));
		tap(info.findViewById(R.id.btn_send), "确认收货");
		ArrearsCredentialsActivity check = Robolectric.buildActivity(ArrearsCredentialsActivity.class, nextStarted(info)).setup().get();
		assertEquals("600.0", text(check, R.id.tv_money_3));
		tap(check.findViewById(R.id.tv_fujian));
		assertEquals("收发退货协议", text(open(nextStarted(check)), R.id.tv_main_title));
		// handled meanwhile elsewhere: the refusal is shown and the spinner goes
		int was = doc(first).getIntValue("document_status");
		doc(first).put("document_status", SanShangUtil.FD_GOODSCONFIRMED);
		check.findViewById(R.id.btn_send).performClick();
		waitUntil(() -> "单据已处理".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(info.isProgressDialog());
		doc(first).put("document_status", was);
		check.findViewById(R.id.btn_send).performClick();
		waitUntil(() -> doc(first).getIntValue("document_status") == SanShangUtil.FD_GOODSCONFIRMED);
		waitUntil(info::isFinishing);

		// 第二张、第三张：收货详情页上一张确认、一张拒绝
		int second = document(sId, sShop, cId, cShop, "200", 1);
		int third = document(sId, sShop, cId, cShop, "300", 1);
		ReceGoodsActivity rece = Robolectric.buildActivity(ReceGoodsActivity.class, new Intent().putExtra("documentid", second)).setup().get();
		waitUntil(() -> "200".equals(text(rece, R.id.send_money)));
		assertEquals("螺丝1.0箱", text(rece, R.id.send_infonumber));
		rece.findViewById(R.id.btn_send).performClick();
		waitUntil(rece::isFinishing);
		ReceGoodsActivity refuse = Robolectric.buildActivity(ReceGoodsActivity.class, new Intent().putExtra("documentid", third)).setup().get();
		waitUntil(() -> "300".equals(text(refuse, R.id.send_money)));
		refuse.findViewById(R.id.btn_cancel).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.et_reason)).setText("货损");
		dialog.findViewById(R.id.bt_ok).performClick();
		waitUntil(refuse::isFinishing);
		assertEquals(SanShangUtil.FD_GOODSCONFIRMED, doc(second).getIntValue("document_status"));
		assertEquals(SanShangUtil.FD_GOODSREJECT, doc(third).getIntValue("document_status"));
		assertEquals("货损", doc(third).getString("back_reason"));

		// 发货方看到新状态（登录页记着上次的账号，先进首页，登录结果随后到）
		logIn(supplier, "pw123456");
		waitUntil(() -> SanShangUtil.companyid == sId);
		SendListActivity sent = Robolectric.buildActivity(SendListActivity.class).setup().get();
		waitUntil(() -> listed(sent) == 3);
		sent.findViewById(R.id.send_ll_all).performClick();
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popuplayout_xlistview))
				.performItemClick(null, 3, 0); // 已拒绝
		waitUntil(() -> "(共1条)".equals(text(sent, R.id.send_num)));
		assertEquals(3, gateway.store.select("message", m -> m.getIntValue("companyid") == sId && "receive".equals(m.getString("kind"))).size());
	}

	@Test
	public void customerReturnsGoodsChangesAndDeletesTheReturn() throws Exception {
		twoCompanies();
		logIn(customer, "pw123456");
		ReturnListActivity list = Robolectric.buildActivity(ReturnListActivity.class).setup().get();
		list.findViewById(R.id.btn_exit).performClick();
		ReturnActivity form = Robolectric.buildActivity(ReturnActivity.class, nextStarted(list)).setup().get();
		fill(form, false, "80");
		type(form, R.id.send_danhao, "TH001");
		form.findViewById(R.id.btn_send).performClick();
		waitUntil(() -> "退货成功，请等待对方确认".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject back = gateway.store.find("document", d -> d.getIntValue("companyid") == cId && d.getIntValue("document_type") == 2);
		assertEquals("80", back.getString("totalprice"));
		assertEquals(1, gateway.store.select("message", m -> m.getIntValue("companyid") == sId && "back".equals(m.getString("kind"))).size());
		waitUntil(() -> listed(list) == 1);
		// 按日期：今天退的这张，昨天没有；全部又有
		list.findViewById(R.id.send_ll_all).performClick();
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popuplayout_xlistview1)).performItemClick(null, 2, 0); // 昨天
		waitUntil(() -> listed(list) == 0);
		list.findViewById(R.id.send_ll_all).performClick();
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popuplayout_xlistview1)).performItemClick(null, 0, 0); // 全部
		waitUntil(() -> listed(list) == 1);

		int id = back.getIntValue("documentid");
		call(new Document_refuseRequest(sId, 0, id, "未到货"));
		int photo = row("image", "imgid", "img_path", "upload/back.jpg", "bytes", new byte[] { 1 });
		doc(id).put("outstocks", "upload/back.jpg");
		doc(id).put("imgids", String.valueOf(photo));
		doc(id).put("remark", "加急");
		ReturnUpdateActivity update = Robolectric.buildActivity(ReturnUpdateActivity.class,
				new Intent().putExtra("documentid", id).putExtra("document_status", -1)).setup().get();
		waitUntil(() -> "80".equals(text(update, R.id.send_money)));
		waitUntil(() -> String.valueOf(photo).equals(String.valueOf(update.findViewById(R.id.send_danhao).getTag())));
		type(update, R.id.send_money, "60");
		type(update, R.id.send_receive_username, "赵六");
		update.findViewById(R.id.btn_send).performClick();
		waitUntil(() -> "60".equals(doc(id).getString("totalprice")) && doc(id).getIntValue("document_status") == 0); // the status is set last
		assertEquals("赵六", doc(id).getString("receive_username"));
		assertEquals(String.valueOf(photo), doc(id).getString("imgids"));
		assertEquals("加急", doc(id).getString("remark"));

		// 退货单详情：此前应付100，退60后累计40；删除
		((ListView) list.findViewById(R.id.lv_send)).performItemClick(null, 1, 0);
		SendInfoActivity info = Robolectric.buildActivity(SendInfoActivity.class, nextStarted(list)).setup().get();
		waitUntil(() -> "¥40.0".equals(text(info, R.id.info_addup_money)));
		info.findViewById(R.id.info_btn_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(doc(id));
	}

	@Test
	public void returnListsNextPageKeepsItsSearchOrDropdown() throws Exception {
		twoCompanies();
		int cShop2 = row("shop", "shopid", "companyid", cId, "shopname", "乙分店", "is_default", 0);
		for (int i = 0; i < 11; i++) {
			document(cId, cShop2, sId, sShop, 2, 0, 10, System.currentTimeMillis());
			document(cId, cShop, sId, sShop, 2, 0, 10, System.currentTimeMillis());
		}
		logIn(customer, "pw123456");
		ReturnListActivity list = Robolectric.buildActivity(ReturnListActivity.class).setup().get();
		waitUntil(() -> listed(list) == 10);
		ListView rows = (ListView) list.findViewById(R.id.lv_send);
		// 搜索一个门店：下一页也只有它的
		EditText keyword = (EditText) list.findViewById(R.id.et_keyword);
		shadowOf(list).setCurrentFocus(keyword);
		keyword.setText("乙分店");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> "(共11条)".equals(text(list, R.id.send_num)));
		rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick(); // 查看更多
		waitUntil(() -> listed(list) > 10);
		assertEquals(11, listed(list));
		for (int i = 0; i < 11; i++) {
			assertEquals("乙分店", ((Document) rows.getAdapter().getItem(rows.getHeaderViewsCount() + i)).getDeliver_shopname());
		}

		// 筛选这个门店后，下拉选确认中：下一页也不再限门店
		list.findViewById(R.id.ll_shaixuan).performClick();
		View screen = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		GridView shops = (GridView) screen.findViewById(R.id.popuplayout_shop);
		waitUntil(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 2);
		for (int i = 0; i < 2; i++) {
			if (((Shop) shops.getAdapter().getItem(i)).getShopid() == cShop2) {
				shops.performItemClick(null, i, 0);
			}
		}
		((TextView) screen.findViewById(R.id.popup_startdate)).setText("");
		screen.findViewById(R.id.popup_sreen_btn).performClick();
		waitUntil(() -> "(共11条)".equals(text(list, R.id.send_num)) && listed(list) == 10);
		list.findViewById(R.id.send_ll_all).performClick();
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popuplayout_xlistview))
				.performItemClick(null, 2, 0); // 确认中
		waitUntil(() -> "(共22条)".equals(text(list, R.id.send_num)));
		rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick();
		waitUntil(() -> listed(list) > 10);
		assertEquals(20, listed(list));
	}

	@Test
	public void picturesAndTheSignedPdfOfADocument() throws Exception {
		twoCompanies();
		logIn(supplier, "pw123456");
		int a = row("image", "imgid", "img_path", "upload/a.jpg", "bytes", new byte[] { 1 });
		FujianActivity fujian = Robolectric.buildActivity(FujianActivity.class, new Intent().putExtra("imgids", a)).setup().get();
		GridView grid = (GridView) fujian.findViewById(R.id.gridview);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		grid.performItemClick(null, 0, 0);
		Intent zoom = nextStarted(fujian);
		assertEquals(ImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
		Robolectric.buildActivity(ImageZoomActivity.class, zoom).setup();
		ShowImgActivity shown = Robolectric.buildActivity(ShowImgActivity.class, new Intent().putExtra("resid", R.drawable.home_send3)).setup().get();
		shown.findViewById(R.id.iv_img).performClick();
		assertTrue(shown.isFinishing());

		int id = document(sId, sShop, cId, cShop, "500", 2);
		call(new Document_receiveRequest(cId, 0, id, "", 1));
		row("attestation", "attestationid", "companyid", cId, "sign_status", 3);
		SendListActivity list = Robolectric.buildActivity(SendListActivity.class).setup().get();
		waitUntil(() -> listed(list) == 1);
		((ListView) list.findViewById(R.id.lv_send)).performItemClick(null, 1, 0);
		SendInfoActivity info = Robolectric.buildActivity(SendInfoActivity.class, nextStarted(list)).setup().get();
		waitUntil(() -> "双方已确认".equals(text(info, R.id.info_stats_tv)));
		info.findViewById(R.id.tv_xieyi).performClick();
		Intent pdf = nextStarted(info);
		assertEquals(MuPDFActivity.class.getName(), pdf.getComponent().getClassName());
		String content = new String(Files.readAllBytes(new File(pdf.getData().getPath()).toPath()), "ISO-8859-1");
		assertTrue(content.startsWith("%PDF"));
		assertTrue(content.contains(doc(id).getString("document_no")));

		// a file that can't be fetched: the failure is told and the spinner goes
		gateway.store.find("image", i -> ("sign/" + doc(id).getString("document_no") + ".pdf").equals(i.getString("img_path"))).remove("bytes");
		info.findViewById(R.id.tv_xieyi).performClick();
		waitUntil(() -> "下载失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(info.isProgressDialog());
	}

	@Test
	public void refusedCalls() throws Exception {
		twoCompanies();
		int first = document(sId, sShop, cId, cShop, "500", 2);
		// 首次往来的单据未确认前，不能再开单
		Document_saveRequest again = new Document_saveRequest();
		again.setCompanyid(sId);
		again.setShopid(sShop);
		again.setReceive_companyid(cId);
		again.setReceive_shopid(cShop);
		again.setGoodsdetails(goods + ",螺丝,1,箱");
		assertEquals(-3, call(again).getCode());
		assertEquals(0, call(new Document_receiveRequest(cId, 0, first, "", 1)).getCode());
		HeimaResponse twice = call(new Document_receiveRequest(cId, 0, first, "", 1));
		assertEquals("单据已处理", twice.getMessage());
		assertEquals("单据已确认，不能删除", call(new Document_deleteRequest(sId, first + "")).getMessage());
		assertEquals("单据不存在", call(new Document_receiveRequest(sId, 0, first, "", 1)).getMessage());
		again.setReceive_shopid(0);
		assertEquals("请选择收货公司门店", call(again).getMessage());
	}

	/** The device's images as MediaStore gives them: one picture in one album. */
	public static class Media extends ContentProvider {
		private final String path;

		Media(String path) {
			this.path = path;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { 1, path, "相机" });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
