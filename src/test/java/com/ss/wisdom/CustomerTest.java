package com.ss.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltavio.api.entity.CustomerCompany;
import com.daltavio.api.entity.CustomerGroup;
import com.daltavio.api.request.CustomerSaveRequest;
import com.daltavio.api.request.GroupSaveRequest;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.activity.AddContactActivity;
import com.ss.wisdom.activity.AddCustomerActivity;
import com.ss.wisdom.activity.AddCustomerGroupActivity;
import com.ss.wisdom.activity.AddCustomerInfoActivity;
import com.ss.wisdom.activity.CompanyCardListActivity;
import com.ss.wisdom.activity.CustomerInfoActivity;
import com.ss.wisdom.activity.ExamplesMessageAuthenticationActivity;
import com.ss.wisdom.activity.ExamplesOfTheContactActivity;
import com.ss.wisdom.activity.HomepageActivity;
import com.ss.wisdom.activity.SelectComActivity;
import com.ss.wisdom.activity.SelectCustomerGroupActivity;
import com.ss.wisdom.fragments.CustomerFrag;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Customers, suppliers and their groups: the list, adding (search or phone contacts), details, groups, picking a company. */
public class CustomerTest extends AppTest {

	@Test
	public void listShowsCustomersByGroupAndThePopupFilters() throws Exception {
		String me = register("客一");
		int myId = named(me, "甲方" + System.nanoTime());
		call(new GroupSaveRequest(myId, "同行"));
		String tag = "L" + System.nanoTime();
		addCustomer(myId, named(register("供一"), "供应" + tag), "供应商");
		addCustomer(myId, named(register("客二"), "客户" + tag), "客户");
		addCustomer(myId, named(register("同一"), "同行" + tag), "同行");

		home(me);
		waitUntil(() -> names(customerList()).equals(Arrays.asList("供应" + tag, "客户" + tag, "同行" + tag)));
		GridView top = (GridView) CustomerFrag.customerFrag.getView().findViewById(R.id.gv_group_top);
		assertEquals(Arrays.asList("全部", "供应商", "客户", "其他", "更多"), groupNames(top.getAdapter()));

		top.performItemClick(null, 2, 2);
		waitUntil(() -> names(customerList()).equals(Arrays.asList("客户" + tag)));

		top.performItemClick(null, 4, 4);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView more = (ListView) popup.getContentView().findViewById(R.id.xlv_c_group);
		assertEquals(Arrays.asList("同行"), groupNames(more.getAdapter()));
		more.performItemClick(null, 1, 0);
		waitUntil(() -> names(customerList()).equals(Arrays.asList("同行" + tag)));
		assertFalse(popup.isShowing());
	}

	@Test
	public void searchedCompanyIsAddedIntoTheChosenGroup() throws Exception {
		String me = register("加一");
		int myId = named(me, "乙方" + System.nanoTime());
		String tag = "S" + System.nanoTime();
		int star = named(register("星一"), "华星" + tag); // no unit yet: its info shows the company's own charge person
		withShop(named(register("月一"), "华月" + tag), "华月总店");
		named(register("外一"), "外地" + System.nanoTime());
		HomepageActivity home = home(me);

		AddCustomerActivity add = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
		ListView found = (ListView) add.findViewById(R.id.lv_customer);
		waitUntil(() -> names(found).size() > 2);
		EditText keyword = (EditText) add.findViewById(R.id.et_keyword);
		keyword.requestFocus();
		shadowOf(add).setCurrentFocus(keyword); // Robolectric's activity reports its focus from here
		keyword.setText(tag);
		add.findViewById(R.id.btn_search).performClick();
		waitUntil(() -> names(found).equals(Arrays.asList("华星" + tag, "华月" + tag)));
		keyword.setText("华星" + tag);
		add.findViewById(R.id.btn_search).performClick();
		waitUntil(() -> names(found).equals(Arrays.asList("华星" + tag)));
		found.performItemClick(null, 1, 0);

		AddCustomerInfoActivity info = Robolectric.buildActivity(AddCustomerInfoActivity.class, nextStarted(add)).setup().get();
		waitUntil(() -> text(info, R.id.tv_compName).equals("华星" + tag));
		assertEquals("星一 | " + mobileOf(star), text(info, R.id.tv_pic));
		assertFalse(shows(info, "null"));
		info.findViewById(R.id.btn_right).performClick();

		SelectCustomerGroupActivity select = saveInGroup(nextStarted(info), "客户");
		waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(select.isFinishing() && info.isFinishing());
		assertEquals(group(myId, "客户"), customerRow(myId, star).getIntValue("groupid"));
		waitUntil(() -> names(customerList()).equals(Arrays.asList("华星" + tag)));
		assertTrue(shows(home, "所属行业：") && !shows(home, "null"));
	}

	@Test
	public void phoneContactsShowWhoIsRegisteredAndAddOne() throws Exception {
		String me = register("通一");
		int myId = named(me, "丙方" + System.nanoTime());
		String zhang = register("张三");
		int zhangId = withShop(named(zhang, "张记" + System.nanoTime()), "张记总店");
		String li = register("李四");
		addCustomer(myId, named(li, "李记" + System.nanoTime()), "客户");
		Phones.rows.clear();
		Phones.rows.add(new String[] { "张三", mobileOfUser(zhang) });
		Phones.rows.add(new String[] { "李四", mobileOfUser(li) });
		Phones.rows.add(new String[] { "王五", "139 0000 " + (1000 + (int) (System.nanoTime() % 9000)) });
		Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);

		HomepageActivity home = home(me);
		layout(home);
		tap(home.findViewById(R.id.image_right_add));
		AddContactActivity contacts = Robolectric.buildActivity(AddContactActivity.class, nextStarted(home)).setup().get();
		ListView list = (ListView) contacts.findViewById(R.id.mListView);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("李四 已添加", row(list, 0));
		assertEquals("张三 添加", row(list, 1));

		contacts.findViewById(R.id.btn_invitation).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("王五 邀请", row(list, 0));
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_status).performClick();
		Intent sms = nextStarted(contacts);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").contains("邀请您使用三商助手"));

		contacts.findViewById(R.id.btn_register).performClick();
		list.getAdapter().getView(1, null, list).findViewById(R.id.btn_status).performClick();
		Intent open = nextStarted(contacts);
		assertEquals(zhangId, open.getIntExtra("companyid", 0));
		AddCustomerInfoActivity info = Robolectric.buildActivity(AddCustomerInfoActivity.class, open).setup().get();
		waitUntil(() -> text(info, R.id.tv_compName).startsWith("张记"));
		info.findViewById(R.id.btn_right).performClick();
		saveInGroup(nextStarted(info), "供应商");
		waitUntil(() -> contacts.isFinishing());
		assertEquals(group(myId, "供应商"), customerRow(myId, zhangId).getIntValue("groupid"));
	}

	@Test
	public void detailsShowACustomerAndDeleteIt() throws Exception {
		String me = register("详一");
		int myId = named(me, "丁方" + System.nanoTime());
		String tag = "D" + System.nanoTime();
		int one = named(register("一号"), "一号" + tag);
		addCustomer(myId, one, "客户");
		addCustomer(myId, named(register("二号"), "二号" + tag), "供应商");
		gateway.store.byId("company", "companyid", one).put("receive_name", "收货人一");

		HomepageActivity home = home(me);
		waitUntil(() -> names(customerList()).size() == 2);
		customerList().performItemClick(null, 1, 0);
		CustomerInfoActivity info = Robolectric.buildActivity(CustomerInfoActivity.class, nextStarted(home)).setup().get();
		waitUntil(() -> text(info, R.id.tv_compName).equals("一号" + tag));
		assertEquals("客户", text(info, R.id.tv_group));
		assertEquals("收货人一", text(info, R.id.tv_receg_name));

		info.findViewById(R.id.btn_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitUntil(() -> info.isFinishing());
		assertNull(customerRow(myId, one));
		waitUntil(() -> names(customerList()).equals(Arrays.asList("二号" + tag)));
	}

	@Test
	public void aNewGroupIsAddedAndTheCustomerMovedIntoIt() throws Exception {
		String me = register("组一");
		int myId = named(me, "戊方" + System.nanoTime());
		int other = named(register("组二"), "组二" + System.nanoTime());
		addCustomer(myId, other, "客户");

		HomepageActivity home = home(me);
		waitUntil(() -> names(customerList()).size() == 1);
		customerList().performItemClick(null, 1, 0);
		CustomerInfoActivity info = Robolectric.buildActivity(CustomerInfoActivity.class, nextStarted(home)).setup().get();
		waitUntil(() -> text(info, R.id.tv_group).equals("客户"));
		info.findViewById(R.id.ll_edit_group).performClick();
		SelectCustomerGroupActivity select = Robolectric.buildActivity(SelectCustomerGroupActivity.class, nextStarted(info)).setup().get();
		ListView groups = (ListView) select.findViewById(R.id.xlv_group);
		waitUntil(() -> groupNames(groups.getAdapter()).equals(Arrays.asList("供应商", "客户", "其他")));

		select.findViewById(R.id.btn_add_group).performClick();
		AddCustomerGroupActivity add = Robolectric.buildActivity(AddCustomerGroupActivity.class, nextStarted(select)).setup().get();
		((EditText) add.findViewById(R.id.et_add_group)).setText("老客户");
		add.findViewById(R.id.btn_right).performClick();
		waitUntil(() -> add.isFinishing());
		waitUntil(() -> groupNames(groups.getAdapter()).contains("老客户"));
		GridView top = (GridView) CustomerFrag.customerFrag.getView().findViewById(R.id.gv_group_top);
		waitUntil(() -> groupNames(top.getAdapter()).equals(Arrays.asList("全部", "供应商", "客户", "其他", "更多")));

		groups.performItemClick(null, 4, 0);
		select.findViewById(R.id.btn_right).performClick();
		waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(group(myId, "老客户"), customerRow(myId, other).getIntValue("groupid"));
		assertEquals("老客户", text(info, R.id.tv_group));
	}

	@Test
	public void pickingACompanyHandsTheChoiceBack() throws Exception {
		String me = register("选一");
		int myId = named(me, "己方" + System.nanoTime());
		String tag = "P" + System.nanoTime();
		addCustomer(myId, withShop(named(register("客甲"), "客甲" + tag), "客甲总店"), "客户");
		int second = withShop(named(register("客乙"), "客乙" + tag), "客乙总店");
		addCustomer(myId, second, "客户");
		addCustomer(myId, named(register("供甲"), "供甲" + tag), "供应商");
		logIn(me, "pw123456");

		// as SendListActivity and SendActivity open it
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("jump", "sendgoods").commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectComActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("issend", 1);
		intent.putExtras(bundle);
		SelectComActivity pick = Robolectric.buildActivity(SelectComActivity.class, intent).setup().get();
		ExpandableListView companies = (ExpandableListView) pick.findViewById(R.id.expandableListView);
		waitUntil(() -> companies.getExpandableListAdapter() != null && companies.getExpandableListAdapter().getGroupCount() == 2);
		assertEquals("客乙" + tag, ((CustomerCompany) companies.getExpandableListAdapter().getGroup(1)).getCompany_name());
		assertTrue(shows(pick, "经营品牌：") && !shows(pick, "null"));

		companies.expandGroup(1);
		waitUntil(() -> pick.isFinishing());
		Intent back = shadowOf(pick).getResultIntent();
		assertEquals(second, back.getIntExtra("rece_companyid", 0));
		assertEquals("客乙" + tag, back.getStringExtra("rece_company"));
		assertEquals("客乙总店", back.getStringExtra("receive_shopname"));
		assertEquals("客户", back.getStringExtra("groupname"));
	}

	@Test
	public void aCodeIsGivenToACustomerAfterTheSmsCheck() throws Exception {
		String me = register("赠一");
		int myId = named(me, "辛方" + System.nanoTime());
		String tag = "E" + System.nanoTime();
		int first = named(register("受一"), "受赠" + tag);
		addCustomer(myId, first, "客户");
		addCustomer(myId, named(register("供二"), "供货" + tag), "供应商");
		JSONObject card = new JSONObject();
		card.put("companyid", myId);
		card.put("card_no", "RZ" + tag);
		card.put("card_type", 2);
		card.put("card_status", 0);
		card.put("create_date", "2026-12-01");
		gateway.store.insert("card", "cid", card);
		logIn(me, "pw123456");

		CompanyCardListActivity cards = Robolectric.buildActivity(CompanyCardListActivity.class).setup().get();
		ListView cardList = (ListView) cards.findViewById(R.id.slv_company_card_list);
		waitUntil(() -> cardList.getAdapter() != null);
		cardList.getAdapter().getView(0, null, cardList).findViewById(R.id.ll_zhuanzeng).performClick();
		ExamplesOfTheContactActivity contacts = Robolectric.buildActivity(ExamplesOfTheContactActivity.class, nextStarted(cards)).setup().get();
		ListView list = (ListView) contacts.findViewById(R.id.lv_customer);
		waitUntil(() -> names(list).equals(Arrays.asList("受赠" + tag, "供货" + tag)));
		((GridView) contacts.findViewById(R.id.gv_group_top)).performItemClick(null, 2, 2);
		waitUntil(() -> names(list).equals(Arrays.asList("受赠" + tag)));
		list.performItemClick(null, 1, 0);

		CustomerInfoActivity info = Robolectric.buildActivity(CustomerInfoActivity.class, nextStarted(contacts)).setup().get();
		waitUntil(() -> text(info, R.id.tv_compName).equals("受赠" + tag));
		assertEquals("转赠", text(info, R.id.btn_delete));
		info.findViewById(R.id.btn_delete).performClick();
		ExamplesMessageAuthenticationActivity check = Robolectric.buildActivity(ExamplesMessageAuthenticationActivity.class, nextStarted(info)).setup().get();
		assertEquals(mobileOf(myId), text(check, R.id.tv_reg_tel));
		waitUntil(() -> ((ImageView) check.findViewById(R.id.yanzhengma_imgs)).getDrawable() != null);
		List<JSONObject> codes = gateway.store.table("verify");
		((EditText) check.findViewById(R.id.et_yanzhengma)).setText(codes.get(codes.size() - 1).getString("ver_code"));
		check.findViewById(R.id.btn_obtain).performClick();
		waitUntil(() -> text(check, R.id.btn_obtain).contains("秒后重新获取"));
		EditText smsCode = (EditText) check.findViewById(R.id.et_sms_code);
		smsCode.setText("000000x");
		check.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
		smsCode.setText(gateway.store.find("sms", r -> mobileOf(myId).equals(r.getString("mobile"))).getString("sms_number"));
		check.findViewById(R.id.btn_next).performClick();
		assertEquals("验证成功", ShadowToast.getTextOfLatestToast());

		CustomerInfoActivity give = Robolectric.buildActivity(CustomerInfoActivity.class, nextStarted(check)).setup().get();
		waitUntil(() -> text(give, R.id.tv_compName).equals("受赠" + tag));
		give.findViewById(R.id.btn_delete).performClick();
		waitUntil(() -> "转赠成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(CompanyCardListActivity.class.getName(), nextStarted(give).getComponent().getClassName());
		assertEquals(2, card.getIntValue("card_status"));
		assertEquals(myId, gateway.store.find("card", c -> c.getIntValue("companyid") == first).getIntValue("from_companyid"));
	}

	@Test
	public void emptyOrTakenGroupNamesAndEmptySearchesAreRefused() throws Exception {
		String me = register("错一");
		named(me, "庚方" + System.nanoTime());
		logIn(me, "pw123456");
		AddCustomerGroupActivity add = Robolectric.buildActivity(AddCustomerGroupActivity.class).setup().get();
		add.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入分组名称", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_add_group)).setText("客户");
		add.findViewById(R.id.btn_right).performClick();
		waitUntil(() -> "该分组已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());

		AddCustomerActivity search = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
	}

	// ---- set-up and reading the screens ----

	/** The phone's contacts that AddContactActivity reads: name and number per row. */
	public static class Phones extends ContentProvider {
		static final List<String[]> rows = new ArrayList<String[]>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			for (int r = 0; r < rows.size(); r++) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = Phone.DISPLAY_NAME.equals(projection[i]) ? rows.get(r)[0]
							: Phone.NUMBER.equals(projection[i]) ? rows.get(r)[1]
							: Phone.CONTACT_ID.equals(projection[i]) ? r + 1 : 0;
				}
				c.addRow(values);
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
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

	/** Gives the company its default shop and returns the company's id. */
	private static int withShop(int companyid, String shopname) {
		JSONObject shop = new JSONObject();
		shop.put("companyid", companyid);
		shop.put("shopname", shopname);
		shop.put("charge_name", gateway.store.byId("company", "companyid", companyid).getString("charge_name"));
		shop.put("charge_mobile", mobileOf(companyid));
		shop.put("is_default", 1);
		gateway.store.insert("shop", "shopid", shop);
		return companyid;
	}

	private void addCustomer(int companyid, int other, String groupName) throws Exception {
		call(new CustomerSaveRequest(companyid, other, group(companyid, groupName), "", ""));
	}

	private static int group(final int companyid, final String name) {
		return gateway.store.find("customer_group", g -> g.getIntValue("companyid") == companyid
				&& name.equals(g.getString("group_name"))).getIntValue("groupid");
	}

	private static JSONObject customerRow(final int companyid, final int other) {
		return gateway.store.find("customer", c -> c.getIntValue("companyid") == companyid
				&& c.getIntValue("contact_companyid") == other);
	}

	private static String mobileOf(int companyid) {
		return gateway.store.byId("company", "companyid", companyid).getString("charge_mobile");
	}

	private static String mobileOfUser(final String username) {
		return gateway.store.find("user", u -> username.equals(u.getString("username"))).getString("mobile");
	}

	/** Logs in and opens the home screen's contacts tab. */
	private HomepageActivity home(String username) throws Exception {
		logIn(username, "pw123456");
		HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
		home.findViewById(R.id.contact_layout).performClick();
		return home;
	}

	/** On the group screen that the intent opens: picks the group and saves. */
	private SelectCustomerGroupActivity saveInGroup(Intent intent, String groupName) throws Exception {
		SelectCustomerGroupActivity select = Robolectric.buildActivity(SelectCustomerGroupActivity.class, intent).setup().get();
		ListView groups = (ListView) select.findViewById(R.id.xlv_group);
		waitUntil(() -> groupNames(groups.getAdapter()).contains(groupName));
		groups.performItemClick(null, 1 + groupNames(groups.getAdapter()).indexOf(groupName), 0);
		select.findViewById(R.id.btn_right).performClick();
		return select;
	}

	private static XListView customerList() {
		return (XListView) CustomerFrag.customerFrag.getView().findViewById(R.id.lv_customer);
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (a.getItem(i) instanceof CustomerCompany) {
				names.add(((CustomerCompany) a.getItem(i)).getCompany_name());
			}
		}
		return names;
	}

	private static List<String> groupNames(ListAdapter a) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (a.getItem(i) instanceof CustomerGroup) {
				names.add(((CustomerGroup) a.getItem(i)).getGroup_name());
			}
		}
		return names;
	}

	/** A contact row as shown: name and the status button's text. */
	private static String row(ListView list, int position) {
		View v = list.getAdapter().getView(position, null, list);
		return ((TextView) v.findViewById(R.id.contact_name)).getText() + " " + ((TextView) v.findViewById(R.id.btn_status)).getText();
	}

}
