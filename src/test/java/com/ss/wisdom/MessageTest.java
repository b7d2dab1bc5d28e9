package com.ss.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.daltavio.api.HeimaResponse;
import com.daltavio.api.request.PaySaveRequest;
import com.daltavio.api.request.ReceivePayDocumentFollowDealRequest;
import com.daltavio.api.response.PaySaveResponse;
import com.obsalor.MyReceiver;
import com.ss.wisdom.activity.FeedBackActivity;
import com.ss.wisdom.activity.HelpActivity;
import com.ss.wisdom.activity.HelpInfoActivity;
import com.ss.wisdom.activity.HelpXieYiActivity;
import com.ss.wisdom.activity.HomepageActivity;
import com.ss.wisdom.activity.LoginActivity;
import com.ss.wisdom.activity.MessageActivity;
import com.ss.wisdom.activity.MsgInfoActivity;
import com.ss.wisdom.activity.PayDocumentActivity;
import com.ss.wisdom.activity.SetPwdActivity;
import com.ss.wisdom.activity.SettingActivity;
import com.ss.wisdom.activity.ShowImgActivity;
import com.ss.wisdom.entity.Help_Item;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The message centre, feedback, help and settings. */
public class MessageTest extends AppTest {

	private int company(String username, String name) throws Exception {
		int id = loginAt(username).getCompany().getCompanyid();
		gateway.store.byId("company", "companyid", id).put("company_name", name);
		JSONObject shop = new JSONObject();
		shop.put("companyid", id);
		shop.put("shopname", name.substring(0, 1) + "门店");
		shop.put("is_default", 1);
		gateway.store.insert("shop", "shopid", shop);
		return id;
	}

	private int shop(int companyid) {
		return gateway.store.find("shop", s -> s.getIntValue("companyid") == companyid).getIntValue("shopid");
	}

	/** A payment saved at the gateway directly, as what another company sends. */
	private int pay(int from, int to, String money) throws Exception {
		HeimaResponse saved = call(new PaySaveRequest(from, shop(from), 0, money, "", "现金", "", to, shop(to), "王五", "", new Date(), "", 0, 1));
		assertEquals(saved.getMessage(), 0, saved.getCode());
		return ((PaySaveResponse) saved).getDocumentid();
	}

	private static View item(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private HomepageActivity home(String username, String password) throws Exception {
		logIn(username, password);
		return Robolectric.buildActivity(HomepageActivity.class).setup().get();
	}

	@Test
	public void messagesAreGroupedReadOpenedAndDeleted() throws Exception {
		String supplier = register("张三");
		int s = company(supplier, "甲供货公司"), b = company(register("李四"), "乙客户公司"), c = company(register("王二"), "丙客户公司");
		int first = pay(b, s, "100");
		call(new ReceivePayDocumentFollowDealRequest(first, s, 0));
		int second = pay(b, s, "50");
		pay(c, s, "70");

		logIn(supplier, "pw123456");
		ActivityController<HomepageActivity> shown = Robolectric.buildActivity(HomepageActivity.class).setup();
		HomepageActivity home = shown.get();
		TextView count = (TextView) home.findViewById(R.id.tv_msg_number);
		TextView unread = (TextView) home.findViewById(R.id.tv_message);
		waitUntil(() -> "3".equals(count.getText().toString()) && "您有3条未读消息".equals(unread.getText().toString()));
		home.newsinfo(null);
		MessageActivity groups = Robolectric.buildActivity(MessageActivity.class, nextStarted(home)).setup().get();
		ListView groupList = (ListView) groups.findViewById(R.id.lv_message);
		waitUntil(() -> groupList.getAdapter() != null && groupList.getAdapter().getCount() == 2);
		assertEquals("丙门店", text(item(groupList, 0), R.id.tv_name));
		assertEquals("乙门店", text(item(groupList, 1), R.id.tv_name));
		assertEquals("2", text(item(groupList, 1), R.id.tv_msg_number));

		groupList.performItemClick(null, 1, 0);
		MsgInfoActivity info = Robolectric.buildActivity(MsgInfoActivity.class, nextStarted(groups)).setup().get();
		ListView list = (ListView) info.findViewById(R.id.lv_msgchird);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("乙客户公司向您付款¥50.0，请确认", text(item(list, 0), R.id.tv_message));
		assertEquals("乙客户公司", text(item(list, 0), R.id.tv_message_title));

		// 点开一条：标为已读，打开它说的付款单，首页未读数随之减少
		list.performItemClick(null, 0, 0);
		Intent opened = nextStarted(info);
		assertEquals(PayDocumentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(second, opened.getIntExtra("pay_documentid", 0));
		waitUntil(() -> "2".equals(count.getText().toString()));
		shown.pause().resume(); // back on the home tab
		waitUntil(() -> "您有2条未读消息".equals(unread.getText().toString()));

		// 长按删除那条已读的（已读的排在后面）
		waitUntil(() -> "乙客户公司向您付款¥100.0，请确认".equals(text(item(list, 0), R.id.tv_message)));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, gateway.store.select("message", m -> m.getIntValue("companyid") == s && m.getIntValue("from_companyid") == b).size());
		assertEquals("2", count.getText().toString());

		// 删掉最后一条；之后来的推送照样刷新这个空列表
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitUntil(() -> list.getAdapter().getCount() == 0);
		new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
		finishRequests();
		assertEquals(View.VISIBLE, info.findViewById(R.id.tv_mess).getVisibility());
	}

	@Test
	public void feedbackIsSentAndListed() throws Exception {
		HomepageActivity home = home(register("周九"), "pw123456");
		for (String advice : new String[] { "希望能导出对账单", "付款能加备注模板" }) {
			home.feedback(null);
			FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, nextStarted(home)).setup().get();
			feedback.findViewById(R.id.btn_ok).performClick();
			assertEquals("请输入您的反馈建议", ShadowToast.getTextOfLatestToast());
			((TextView) feedback.findViewById(R.id.et_advice)).setText(advice);
			feedback.findViewById(R.id.btn_ok).performClick();
			waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			assertEquals(HomepageActivity.class.getName(), nextStarted(feedback).getComponent().getClassName());
		}
		home.feedback(null);
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, nextStarted(home)).setup().get();
		feedback.findViewById(R.id.tv_query_feedback).performClick();
		ListView list = (ListView) feedback.findViewById(R.id.lv_feedback);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("付款能加备注模板", text(item(list, 0), R.id.tv_content));
		assertEquals("希望能导出对账单", text(item(list, 1), R.id.tv_content));

		// without the tick the phone number is not sent
		home.feedback(null);
		FeedBackActivity unticked = Robolectric.buildActivity(FeedBackActivity.class, nextStarted(home)).setup().get();
		unticked.findViewById(R.id.cb_phone).performClick();
		((TextView) unticked.findViewById(R.id.et_advice)).setText("不留电话");
		unticked.findViewById(R.id.btn_ok).performClick();
		waitUntil(() -> gateway.store.find("feedback", f -> "不留电话".equals(f.getString("content"))) != null);
		assertEquals("", gateway.store.find("feedback", f -> "不留电话".equals(f.getString("content"))).getString("mobile"));
	}

	@Test
	public void helpShowsTheHelpPageAndTheAgreements() throws Exception {
		HomepageActivity home = home(register("吴十"), "pw123456");
		home.helpinfo(null);
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, nextStarted(home)).setup().get();
		assertEquals("http://www.company.example/help/help.html", shadowOf((WebView) help.findViewById(R.id.wv_html)).getLastLoadedUrl());
		help.findViewById(R.id.btn_right).performClick();
		assertEquals(FeedBackActivity.class.getName(), nextStarted(help).getComponent().getClassName());

		home.xieyi(null);
		HelpActivity agreements = Robolectric.buildActivity(HelpActivity.class, nextStarted(home)).setup().get();
		ListView list = (ListView) agreements.findViewById(R.id.list_send);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("收付款协议", text(item(list, 2), R.id.item_help_tv));
		list.performItemClick(null, 2, 0);
		HelpXieYiActivity xieyi = Robolectric.buildActivity(HelpXieYiActivity.class, nextStarted(agreements)).setup().get();
		assertEquals("http://xy.company.example/agreement/sfkxy.html", shadowOf((WebView) xieyi.findViewById(R.id.webview)).getLastLoadedUrl());

		// 一项帮助的说明（没有页面打开它：按Help_Item所说的传入）
		ArrayList<Help_Item> items = new ArrayList<Help_Item>();
		for (String name : new String[] { "如何付款", "如何修改付款单" }) {
			Help_Item h = new Help_Item();
			h.setName(name);
			h.setImg(R.drawable.home_pay3);
			items.add(h);
		}
		HelpInfoActivity info = Robolectric.buildActivity(HelpInfoActivity.class,
				new Intent().putExtra("id", 3).putExtra("list", items)).setup().get();
		ListView infoList = (ListView) info.findViewById(R.id.list_send_info);
		assertEquals("如何修改付款单", text(item(infoList, 1), R.id.item_help_tv));
		infoList.performItemClick(null, 1, 0);
		Intent image = nextStarted(info);
		assertEquals(ShowImgActivity.class.getName(), image.getComponent().getClassName());
		assertEquals(R.drawable.home_pay3, image.getIntExtra("resid", 0));
	}

	@Test
	public void settingsChangeThePasswordAndLogOut() throws Exception {
		String username = register("郑一");
		HomepageActivity home = home(username, "pw123456");
		home.findViewById(R.id.me_layout).performClick();
		waitUntil(() -> home.findViewById(R.id.ll_setting) != null);
		home.findViewById(R.id.ll_setting).performClick();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, nextStarted(home)).setup().get();
		setting.findViewById(R.id.ll_settingPwd).performClick();
		SetPwdActivity pwd = Robolectric.buildActivity(SetPwdActivity.class, nextStarted(setting)).setup().get();
		((TextView) pwd.findViewById(R.id.et_old_pwd)).setText("wrong1");
		((TextView) pwd.findViewById(R.id.et_new_pwd)).setText("newpw888");
		((TextView) pwd.findViewById(R.id.et_again_pwd)).setText("newpw888");
		pwd.findViewById(R.id.btn_ok).performClick();
		waitUntil(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) pwd.findViewById(R.id.et_old_pwd)).setText("pw123456");
		pwd.findViewById(R.id.btn_ok).performClick();
		Intent next = nextStarted(pwd);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
		assertTrue(pwd.isFinishing());
		assertEquals(-2, loginAt(username).getCode());
		assertEquals(HomepageActivity.class.getName(), logIn(username, "newpw888").getComponent().getClassName());
	}
}
