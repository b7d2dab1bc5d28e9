package com.ss.wisdom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltavio.api.request.CompanyAttestationUpdateRequest;
import com.daltavio.api.request.Company_attestation_saveRequest;
import com.daltavio.api.request.Company_update_Request;
import com.daltavio.api.request.ExamplesOfTheContactActivityRequest;
import com.ss.wisdom.activity.HomepageActivity;
import com.ss.wisdom.activity.PersonInfoActivity;
import com.ss.wisdom.activity.SelectedCertificationActivity;
import com.ss.wisdom.fragments.MeFrag;
import com.ss.wisdom.util.ImageUtils;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The company's information and QR code, its certification, the scanner, and the user's personal information. */
public class CompanyTest extends AppTest {

	private static final byte[] JPEG = { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 };

	@Test
	public void companyIsShownChangedWithLogoPlaceAndIndustryAndShowsItsQrCode() throws Exception {
		String me = register("陈老板");
		int myId = loginAt(me).getCompany().getCompanyid();
		Company_update_Request setup = new Company_update_Request(myId, "", "陈记商行", "做布料", "陈收货", "13800001111", "陈收款",
				"13800002222", "chen@mail.example", 0, 0, 0, "解放路1号", "陈记", "纺织");
		setup.setReceive_adress("仓库路2号");
		call(setup);
		HomepageActivity home = home(me);
		home.findViewById(R.id.img_company_info).performClick();
		Activity com = open(nextStarted(home));
		waitUntil(() -> "陈记商行".equals(text(com, R.id.tv_myCompany)));
		assertEquals("陈收货", text(com, R.id.et_rece_name));
		assertEquals("仓库路2号", text(com, R.id.et_adres_rece));
		assertEquals("纺织", text(com, R.id.et_barnd_name));

		// the QR code: the gateway serves the company's picture under the path the screen loads
		tap(com.findViewById(R.id.ll_code));
		Intent qr = nextStarted(com);
		String path = qr.getStringExtra("qrcode_url");
		assertEquals(gateway.store.byId("company", "companyid", myId).getString("qrcode"), path);
		Activity code = open(qr);
		assertEquals("陈记商行", text(code, R.id.tv_myCompany));
		byte[] png;
		try (InputStream in = new URL(SanShangUtil.imgUrl + path).openStream()) {
			png = in.readAllBytes();
		}
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(png, 4));

		com.findViewById(R.id.btn_right).performClick();
		Activity edit = open(nextStarted(com));
		assertEquals("陈记商行", text(edit, R.id.et_com_name));
		((EditText) edit.findViewById(R.id.et_com_name)).setText("陈记布行");
		// industry
		edit.findViewById(R.id.mycom_ll_barnd).performClick();
		Activity industry = open(nextStarted(edit));
		GridView grid = (GridView) industry.findViewById(R.id.grid);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
		grid.performItemClick(null, 1, 0);
		String industryName = gateway.store.table("brand").get(1).getString("brand_name");
		assertEquals(industryName, text(edit, R.id.et_barnd_name));
		// province, city, district
		edit.findViewById(R.id.ll_address).performClick();
		Activity province = open(nextStarted(edit));
		((ListView) province.findViewById(R.id.activity_listview)).performItemClick(null, 0, 0);
		Activity city = open(nextStarted(province));
		((ListView) city.findViewById(R.id.activity_listview)).performItemClick(null, 0, 0);
		Activity district = open(nextStarted(city));
		((ListView) district.findViewById(R.id.activity_listview)).performItemClick(null, 0, 0);
		// logo: a picture from the album, cropped, uploaded
		mediaStore();
		edit.findViewById(R.id.com_rl_head).performClick();
		pickPicture(edit);
		waitUntil(() -> "图片上传成功，请点击保存".equals(ShadowToast.getTextOfLatestToast()));

		edit.findViewById(R.id.btn_right).performClick();
		waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject company = gateway.store.byId("company", "companyid", myId);
		assertEquals("陈记布行", company.getString("company_name"));
		assertEquals(industryName, company.getString("brand_name"));
		assertFalse(company.getString("province_name").isEmpty());
		assertEquals(text(edit, R.id.tv_address), company.getString("province_name") + " " + company.getString("city_name") + " "
				+ company.getString("district_name"));
		assertTrue(company.getString("logo").startsWith("upload/"));
		assertEquals(company.getString("logo"), SanShangUtil.head_url);
		waitUntil(() -> "陈记布行".equals(text(com, R.id.tv_myCompany)));
	}

	@Test
	public void certificationIsFilledSignedUploadedAndFollowedToItsStatus() throws Exception {
		String me = register("吴认证");
		int myId = loginAt(me).getCompany().getCompanyid();
		int otherId = loginAt(register("王赠码")).getCompany().getCompanyid();
		JSONObject other = card(otherId, "RZ0000000001");
		HomepageActivity home = home(me);
		waitUntil(() -> CardTest.shows(home, "我要认证（未认证）"));

		SelectedCertificationActivity steps = Robolectric.buildActivity(SelectedCertificationActivity.class).setup().get();
		steps.findViewById(R.id.btn_next).performClick();
		Activity check = open(nextStarted(steps));
		((EditText) check.findViewById(R.id.et_AuthenticationCodes)).setText("RZ0000000001");
		check.findViewById(R.id.btn_validation).performClick();
		Activity cert = open(nextStarted(check));
		type(cert, R.id.et_frist_youzheng, "100000");
		type(cert, R.id.et_frist_address, "北京市东城区一号");
		type(cert, R.id.et_frist_work, "吴记商行");
		type(cert, R.id.et_frist_password, "123456");
		cert.findViewById(R.id.btn_ok).performClick();
		assertEquals("请输入申请人签名", ShadowToast.getTextOfLatestToast());

		// the signature drawn on the pad is uploaded
		cert.findViewById(R.id.img_frist_signature).performClick();
		Dialog pad = ShadowDialog.getLatestDialog();
		View paint = ((ViewGroup) pad.findViewById(R.id.tablet_view)).getChildAt(0);
		if (paint.getWidth() == 0) {
			paint.layout(0, 0, 400, 300);
		}
		touch(paint, MotionEvent.ACTION_DOWN, 20, 20);
		touch(paint, MotionEvent.ACTION_MOVE, 120, 80);
		touch(paint, MotionEvent.ACTION_UP, 200, 60);
		int toasts = ShadowToast.shownToastCount();
		pad.findViewById(R.id.tablet_ok).performClick();
		waitUntil(() -> ShadowToast.shownToastCount() > toasts && "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));

		cert.findViewById(R.id.btn_ok).performClick();
		assertEquals("请上传身份证正面照！", ShadowToast.getTextOfLatestToast());
		mediaStore();
		for (int id : new int[] { R.id.ll_third_positiveIdCard, R.id.ll_third_backIdCard, R.id.ll_third_handheldIdCard }) {
			int before = ShadowToast.shownToastCount();
			cert.findViewById(id).performClick();
			pickPicture(cert);
			waitUntil(() -> ShadowToast.shownToastCount() > before && "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
		}
		// another company's code is refused; once given to this company it certifies it
		tap(cert.findViewById(R.id.btn_ok));
		waitUntil(() -> "该认证码不属于本公司".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, other.getIntValue("card_status"));
		assertEquals(0, call(new ExamplesOfTheContactActivityRequest(otherId, other.getIntValue("cid"), myId)).getCode());
		cert.findViewById(R.id.btn_ok).performClick();
		waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject card = gateway.store.find("card", c -> c.getIntValue("companyid") == myId);
		JSONObject saved = gateway.store.find("attestation", a -> a.getIntValue("companyid") == myId);
		assertEquals(1, saved.getIntValue("sign_status"));
		assertEquals("吴记商行", saved.getString("work_unit"));
		assertTrue(saved.getString("sign_img").startsWith("upload/"));
		assertTrue(saved.getString("idnumber_handheld").startsWith("upload/"));
		assertEquals(1, card.getIntValue("card_status"));

		// the me page follows the status: under audit, then (the operator approves) certified
		waitUntil(() -> CardTest.shows(home, "我要认证（审核中）"));
		home.findViewById(R.id.ll_renzheng).performClick();
		Activity audit = open(nextStarted(home));
		assertEquals("审核中", text(audit, R.id.tv_status));
		saved.put("sign_status", 3);
		MeFrag.meFrag.getdata();
		waitUntil(() -> CardTest.shows(home, "我要认证（查看认证资料）"));
		home.findViewById(R.id.ll_renzheng).performClick();
		Activity shown = open(nextStarted(home));
		waitUntil(() -> "吴记商行".equals(text(shown, R.id.et_frist_work)));
		assertEquals(View.GONE, shown.findViewById(R.id.btn_ok).getVisibility());
	}

	@Test
	public void certificationNeedsAnUnusedCodeOnceAndIsSentAgainOnlyAfterARefusal() throws Exception {
		String me = register("郑重交");
		int myId = loginAt(me).getCompany().getCompanyid();
		card(myId, "RZ0000000002");
		JSONObject second = card(myId, "RZ0000000003");
		assertEquals(-1, call(attestation(myId, "RZ0000000009")).getCode());
		assertEquals(0, call(attestation(myId, "RZ0000000002")).getCode());
		assertEquals(-2, call(attestation(myId, "RZ0000000003")).getCode());
		JSONObject saved = gateway.store.find("attestation", a -> a.getIntValue("companyid") == myId);
		CompanyAttestationUpdateRequest update = new CompanyAttestationUpdateRequest();
		update.setAtte_id(saved.getIntValue("id"));
		update.setCompanyid(myId);
		update.setName("郑新");
		assertEquals(-2, call(update).getCode());

		saved.put("sign_status", 2); // refused by the operator
		HomepageActivity home = home(me);
		waitUntil(() -> CardTest.shows(home, "我要认证（审核未通过）"));
		home.findViewById(R.id.ll_renzheng).performClick();
		Activity audit = open(nextStarted(home));
		assertEquals("审核未通过", text(audit, R.id.tv_status));
		// 重新认证 opens the saved papers to correct and send again, with no second code
		tap(audit.findViewById(R.id.tv_CertificationAudit_new));
		Activity cert = open(nextStarted(audit));
		assertEquals("郑记", text(cert, R.id.et_frist_work));
		type(cert, R.id.et_frist_work, "郑记商行");
		tap(cert.findViewById(R.id.btn_ok));
		waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, saved.getIntValue("sign_status"));
		assertEquals("郑记商行", saved.getString("work_unit"));
		assertEquals(0, second.getIntValue("card_status"));
	}

	@Test
	public void scannerHandsBackTheTextOfThePictureItIsGiven() throws Exception {
		HomepageActivity home = home(completed(register("冯扫码"), "冯记商行"));
		home.findViewById(R.id.ll_clean).performClick();
		Intent scan = nextStarted(home);
		scan.putExtra("picture", "companyid=" + SanShangUtil.companyid); // what the camera would see
		Activity capture = open(scan);
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		assertEquals("companyid=" + SanShangUtil.companyid, shadowOf(capture).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void personalInformationIsShownAndChangedButABadEmailIsNotSent() throws Exception {
		String me = completed(register("林个人"), "林记商行");
		HomepageActivity home = home(me);
		home.findViewById(R.id.ll_person).performClick();
		Activity info = open(nextStarted(home));
		waitUntil(() -> me.equals(text(info, R.id.et_account)));
		assertEquals("林个人", text(info, R.id.et_name));
		assertEquals("女", text(info, R.id.et_sex));
		info.findViewById(R.id.btn_right).performClick();
		Activity edit = open(nextStarted(info));

		type(edit, R.id.et_email, "lin.mail.example");
		edit.findViewById(R.id.btn_right).performClick();
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		JSONObject user = gateway.store.byId("user", "userid", SanShangUtil.userid);
		assertEquals("a@mail.example", user.getString("email"));

		type(edit, R.id.et_email, "lin@mail.example");
		type(edit, R.id.et_name, "林新名");
		type(edit, R.id.et_qq, "12345");
		tap(edit.findViewById(R.id.rb_male)); // low in the form
		edit.findViewById(R.id.btn_right).performClick();
		waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("lin@mail.example", user.getString("email"));
		Intent back = nextStarted(edit);
		assertEquals(PersonInfoActivity.class.getName(), back.getComponent().getClassName());
		Activity again = open(back);
		waitUntil(() -> "林新名".equals(text(again, R.id.et_name)));
		assertEquals("男", text(again, R.id.et_sex));
		assertEquals("12345", text(again, R.id.et_qq));
	}

	/** Gives the account's company its name, as the app asks before most of the 我的 tab. */
	private String completed(String username, String companyName) throws Exception {
		call(new Company_update_Request(loginAt(username).getCompany().getCompanyid(), "", companyName, "", "", "", "", "", "", 0, 0, 0,
				"", "", ""));
		return username;
	}

	/** Logs in and opens the home screen on its 我的 tab. */
	private HomepageActivity home(String username) throws Exception {
		logIn(username, "pw123456");
		HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
		home.findViewById(R.id.me_layout).performClick();
		return home;
	}

	private static JSONObject card(int companyid, String cardNo) {
		JSONObject c = new JSONObject();
		c.put("companyid", companyid);
		c.put("card_no", cardNo);
		c.put("card_type", 1);
		c.put("card_status", 0);
		c.put("create_date", "2026-12-01 10:00:00");
		return gateway.store.insert("card", "cid", c);
	}

	private static Company_attestation_saveRequest attestation(int companyid, String cardNo) {
		Company_attestation_saveRequest r = new Company_attestation_saveRequest();
		r.setCompanyid(companyid);
		r.setCard_no(cardNo);
		r.setCard_type(1);
		r.setName("郑重交");
		r.setSex("1");
		r.setMobile("13800001234");
		r.setEmail("z@mail.example");
		r.setZipcode("100000");
		r.setAddress("北京市东城区一号");
		r.setWork_unit("郑记");
		r.setIdnumber("110101199001010011");
		r.setSign_img("upload/sign.png");
		r.setSign_password("123456");
		r.setIdnumber_frontphoto("upload/front.jpg");
		r.setIdnumber_backphoto("upload/back.jpg");
		r.setIdnumber_handheld("upload/held.jpg");
		return r;
	}

	/** In the photo popup: picks a picture from the album, lets the crop write it, and hands both results back. */
	private static void pickPicture(Activity screen) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		File picture = File.createTempFile("album", ".jpg");
		Files.write(picture.toPath(), JPEG);
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
		Files.write(Paths.get(ImageUtils.cropImageUri.getPath()), JPEG);
		shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
	}

	/** The device's media store, which here keeps no new pictures (so the app uses its own files). */
	private static void mediaStore() {
		ShadowContentResolver.registerProviderInternal("media", new NoMedia());
	}

	public static class NoMedia extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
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

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

}
