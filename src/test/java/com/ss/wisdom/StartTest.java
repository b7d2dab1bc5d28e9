package com.ss.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONObject;
import com.daltavio.api.entity.CustomerCompany;
import com.daltavio.api.request.CustomerSaveRequest;
import com.daltavio.api.request.GroupQueryRequest;
import com.daltavio.api.response.GroupQueryResponse;
import com.daltavio.api.response.LoginResponse;
import com.obsalor.MyReceiver;
import com.ss.wisdom.activity.HomepageActivity;
import com.ss.wisdom.activity.LoginActivity;
import com.ss.wisdom.activity.PayDocumentActivity;
import com.ss.wisdom.activity.SendListActivity;
import com.ss.wisdom.activity.SplashActivity;
import com.ss.wisdom.fragments.CustomerFrag;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's start: splash, log in, the home screen with its tabs and drawer, share, push. */
public class StartTest extends AppTest {

	@Test
	public void splashLeadsToLogin() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void registeredAccountLogsInToHome() throws Exception {
		String username = register("王五");
		Intent next = logIn(username, "pw123456");
		assertEquals(HomepageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(loginAt(username).getCompany().getCompanyid(), SanShangUtil.companyid);
		assertEquals("王五", SanShangUtil.username);
	}

	@Test
	public void wrongPasswordAndUnknownAccountAreShown() throws Exception {
		String username = register("赵六");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.et_account)).setText(username);
		((TextView) login.findViewById(R.id.et_pwd)).setText("wrong");
		login.findViewById(R.id.login).performClick();
		waitUntil(() -> "账号密码错误".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) login.findViewById(R.id.et_account)).setText("nobody_" + username);
		login.findViewById(R.id.login).performClick();
		waitUntil(() -> "该账号不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, SanShangUtil.companyid);
	}

	@Test
	public void demoAccountRegistersAndCompletesItsCompany() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_yanshi).performClick();
		Intent next = nextStarted(login);
		assertEquals(HomepageActivity.class.getName(), next.getComponent().getClassName());
		JSONObject company = gateway.store.byId("company", "companyid", SanShangUtil.companyid);
		assertEquals("体验号", company.getString("company_name"));
		assertEquals(SanShangUtil.regist_mobile, company.getString("regist_mobile"));
		assertTrue(SanShangUtil.IS_EXPRENCE);

		// its home's tiles open their lists: the session knows the completed company
		Activity home = open(next);
		GridView tiles = (GridView) home.findViewById(R.id.gridview_home);
		View send = tiles.getChildAt(0);
		assertTrue(send.isShown() && send.getWidth() > 0 && send.getHeight() > 0 && send.isEnabled());
		tiles.performItemClick(send, 0, 0);
		assertEquals(SendListActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		// its 客户 tab lists the two partners that the login adds to its groups
		waitUntil(() -> gateway.store.select("customer", c -> c.getIntValue("companyid") == SanShangUtil.companyid).size() == 2);
		tap(home.findViewById(R.id.contact_layout));
		ListView list = (ListView) CustomerFrag.customerFrag.getView().findViewById(R.id.lv_customer);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4); // with the list's header and footer
		// the login saves both at once: either may come first
		assertEquals(new HashSet<>(Arrays.asList("体验供应商", "体验客户")), new HashSet<>(Arrays.asList(
				((CustomerCompany) list.getAdapter().getItem(1)).getCompany_name(), ((CustomerCompany) list.getAdapter().getItem(2)).getCompany_name())));
	}

	@Test
	public void homeShowsItsTabsDrawerAndUnreadCount() throws Exception {
		String username = register("钱七");
		LoginResponse me = loginAt(username);
		String supplier = register("孙八");
		int supplierId = loginAt(supplier).getCompany().getCompanyid();
		int groupid = ((GroupQueryResponse) call(new GroupQueryRequest(me.getCompany().getCompanyid()))).getGrouplist().get(0).getGroupid();
		call(new CustomerSaveRequest(me.getCompany().getCompanyid(), supplierId, groupid, "", ""));
		JSONObject message = new JSONObject();
		message.put("companyid", me.getCompany().getCompanyid());
		message.put("kind", "send");
		gateway.store.insert("message", "messageid", message);

		logIn(username, "pw123456");
		HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
		TextView count = (TextView) home.findViewById(R.id.tv_msg_number);
		waitUntil(() -> "1".equals(count.getText().toString()));

		home.findViewById(R.id.contact_layout).performClick();
		waitUntil(() -> shows(home, "孙八"));
		home.findViewById(R.id.finance_layout).performClick();
		home.findViewById(R.id.me_layout).performClick();
		waitUntil(() -> shows(home, "我要认证（未认证）"));

		home.findViewById(R.id.img_home_menu).performClick();
		// the drawer slides in as frames are drawn
		android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			home.getWindow().getDecorView().draw(canvas);
		}
		assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT));
	}

	@Test
	public void shareHandsOnTheGatewaysShareInfo() throws Exception {
		logIn(register("周九"), "pw123456");
		HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
		waitUntil(() -> "三商助手".equals(SanShangUtil.Share_Title));
		home.appInfo(null);
		assertEquals("三商助手", OnekeyShare.last.title);
	}

	@Test
	public void pushMessageOpensTheScreenItNames() throws Exception {
		logIn(register("吴十"), "pw123456");
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"message_type\":\"pay_document_mess\",\"documentid\":7}");
		new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PayDocumentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(7, opened.getIntExtra("pay_documentid", 0));
	}

}
