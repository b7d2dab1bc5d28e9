package com.ss.wisdom;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.daltavio.api.DefaultHeimaClient;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.HeimaResponse;
import com.daltavio.api.request.Company_update_Request;
import com.daltavio.api.request.LoginRequest;
import com.daltavio.api.request.RegRequest;
import com.daltavio.api.response.LoginResponse;
import com.ss.wisdom.activity.LoginActivity;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import gateway.Gateway;

import com.alibaba.fastjson.JSONObject;

import java.net.ServerSocket;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** Runs the app under Robolectric against the gateway stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static Gateway gateway;
	private static String url;
	private static int accounts;

	@Before
	public void startGateway() throws Exception {
		if (gateway == null) {
			// the app reads the gateway's address once, from this setting
			int port;
			try (ServerSocket free = new ServerSocket(0)) {
				port = free.getLocalPort();
			}
			System.setProperty("wisdom.gateway", "http://127.0.0.1:" + port + "/heimaapi/api.php");
			gateway = new Gateway(SanShangUtil.secretKey);
			url = gateway.start(port);
		}
		SanShangUtil.sessionKey = "";
		SanShangUtil.companyid = 0;
	}

	/** The answers to the requests that the test's screens sent arrive within the test, not in the next one's set-up. */
	@After
	public void finishRequests() throws Exception {
		for (Thread request : Thread.getAllStackTraces().keySet()) {
			if (request.getClass().getName().startsWith("com.ss.wisdom.")) {
				request.join(10000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Calls the gateway directly, as the test's own set-up. */
	protected HeimaResponse call(HeimaRequest request) throws Exception {
		return new DefaultHeimaClient(url, SanShangUtil.appkey, SanShangUtil.secretKey).execute(request);
	}

	/**
	 * Registers a new account at the gateway, its company completed under the person's name, and
	 * returns its user name (password "pw123456").
	 */
	protected String register(String realname) throws Exception {
		String username = "user" + (++accounts) + "_" + System.nanoTime();
		call(new RegRequest("a@mail.example", username, "pw123456", realname, 1, "1380000" + (1000 + accounts), "110101199001010011"));
		call(new Company_update_Request(loginAt(username).getCompany().getCompanyid(), "", realname, "", realname, "", realname, "",
				"", 4, 14, 213, "", "", ""));
		return username;
	}

	/** Gives the account's company the name and returns the company's id. */
	protected int named(String username, String companyName) throws Exception {
		int id = loginAt(username).getCompany().getCompanyid();
		gateway.store.byId("company", "companyid", id).put("company_name", companyName);
		return id;
	}

	/** Stores a delivery (type 1) or return (2) document from one unit to another; returns its number. */
	protected static String document(int from, int fromShop, int to, int toShop, int type, int status, double price, long date) {
		JSONObject d = new JSONObject();
		d.put("document_type", type);
		d.put("companyid", from);
		d.put("shopid", fromShop);
		d.put("receive_companyid", to);
		d.put("receive_shopid", toShop);
		d.put("document_status", status);
		d.put("totalprice", String.valueOf(price));
		d.put("consign_date", new Date(date));
		d.put("create_date", new Date(date));
		d.put("document_no", "FHD" + System.nanoTime());
		return gateway.store.insert("document", "documentid", d).getString("document_no");
	}

	/** Stores a payment from one unit to another. */
	protected static void pay(int from, int fromShop, int to, int toShop, int status, double money, long date) {
		JSONObject p = new JSONObject();
		p.put("companyid", from);
		p.put("shopid", fromShop);
		p.put("receive_companyid", to);
		p.put("receive_shopid", toShop);
		p.put("document_status", status);
		p.put("pay_money", money);
		p.put("pay_date", new Date(date));
		p.put("create_date", new Date(date));
		p.put("pay_no", "FK" + System.nanoTime());
		gateway.store.insert("pay_document", "pay_documentid", p);
	}

	protected LoginResponse loginAt(String username) throws Exception {
		return (LoginResponse) call(new LoginRequest(username, "pw123456"));
	}

	/** Logs in through the login screen and returns the activity that it starts. */
	protected Intent logIn(String username, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_account, username);
		type(login, R.id.et_pwd, password);
		login.findViewById(R.id.login).performClick();
		return nextStarted(login);
	}

	/** Waits for the activity's next started activity, running the main looper meanwhile. */
	protected Intent nextStarted(final Activity activity) throws Exception {
		final Intent[] found = new Intent[1];
		waitUntil(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return found[0];
	}

	/** Starts the activity that the intent names, as the app's own start of it would. */
	protected static Activity open(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	/** Lays the screen out as a phone would, so that its lists have their rows. */
	protected static void layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	/** Taps the view as a person can: only when it is shown, has a size, is enabled and, an image, shows its picture. */
	protected static void tap(View view) {
		assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.isEnabled());
		assertTrue(!(view instanceof ImageView) || ((ImageView) view).getDrawable() != null);
		view.performClick();
	}

	protected static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Whether a TextView that is shown on the screen holds the text. */
	protected static boolean shows(Activity screen, String text) {
		return find(screen.getWindow().getDecorView(), text);
	}

	protected static boolean find(View v, String text) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (find(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Runs the main looper until the condition holds; the gateway answers on other threads. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}
}
