package com.ss.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltavio.api.entity.Role;
import com.daltavio.api.entity.Shop;
import com.daltavio.api.entity.User;
import com.daltavio.api.request.AddStaffRequest;
import com.daltavio.api.request.DelShopRequest;
import com.daltavio.api.request.Role_saveRequest;
import com.daltavio.api.request.ShopSaveRequest;
import com.daltavio.api.request.Shop_Query_Request;
import com.daltavio.api.response.ShopSaveResponse;
import com.daltavio.api.response.Shop_Query_Response;
import com.ss.wisdom.activity.AddRoleActivity;
import com.ss.wisdom.activity.AddShopActivity;
import com.ss.wisdom.activity.AddStaffActivity;
import com.ss.wisdom.activity.CityActivity;
import com.ss.wisdom.activity.DistrictActivity;
import com.ss.wisdom.activity.HomepageActivity;
import com.ss.wisdom.activity.ProvinceActivity;
import com.ss.wisdom.activity.RoleEditActivity;
import com.ss.wisdom.activity.RoleInfoActivity;
import com.ss.wisdom.activity.RoleListActivity;
import com.ss.wisdom.activity.SelectMyShop;
import com.ss.wisdom.activity.ShopEditActivity;
import com.ss.wisdom.activity.ShopInfoActivity;
import com.ss.wisdom.activity.ShopListActivity;
import com.ss.wisdom.activity.StaffEditActivity;
import com.ss.wisdom.activity.StaffInfoActivity;
import com.ss.wisdom.activity.StaffListActivity;
import com.ss.wisdom.adapter.AddStaffAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Units (shops), staff, roles and permissions, from the 我的 tab of the home screen. */
public class OrgTest extends AppTest {

	@Test
	public void unitsAreAddedListedShownChangedAndDeleted() throws Exception {
		Activity list = fromMe(register("郑一"), R.id.ll_shop, "店铺管理", ShopListActivity.class);
		ListView shops = (ListView) list.findViewById(R.id.xlv_shop);
		String[] names = { "总店", "东区分店" };
		for (int i = 0; i < names.length; i++) {
			AddShopActivity add = (AddShopActivity) addShop(list, names[i]);
			add.findViewById(R.id.btn_right).performClick();
			waitUntil(add::isFinishing);
			final int count = i + 1;
			waitUntil(() -> count(shops) == count);
		}
		assertEquals("东区分店", ((Shop) items(shops).getItem(1)).getShopname());
		JSONObject stored = gateway.store.find("shop", s -> "东区分店".equals(s.getString("shopname")));
		assertFalse(stored.getString("province_name").isEmpty());

		layout(list);
		View unit = shops.getChildAt(2);
		assertTrue(find(unit, "东区分店"));
		assertTrue(unit.isShown() && unit.getWidth() > 0 && unit.getHeight() > 0 && unit.isEnabled());
		shops.performItemClick(unit, 2, 0);
		Activity info = open(started(list, ShopInfoActivity.class));
		waitUntil(() -> "东区分店".equals(text(info, R.id.tv_shopName)));
		info.findViewById(R.id.btn_right).performClick();
		Activity edit = open(started(info, ShopEditActivity.class));
		waitUntil(() -> "东区分店".equals(text(edit, R.id.et_shopName)));
		setText(edit, R.id.et_shopName, "东区二店");
		edit.findViewById(R.id.btn_right).performClick();
		waitUntil(edit::isFinishing);
		assertEquals("东区二店", stored.getString("shopname"));
		waitUntil(() -> count(shops) == 2 && "东区二店".equals(((Shop) items(shops).getItem(1)).getShopname()));

		shops.performItemClick(null, 2, 0);
		Activity second = open(started(list, ShopInfoActivity.class));
		assertTrue(second.findViewById(R.id.btn_delete).isShown());
		second.findViewById(R.id.btn_delete).performClick();
		confirm();
		waitUntil(second::isFinishing);
		waitUntil(() -> count(shops) == 1);
		assertNull(gateway.store.byId("shop", "shopid", stored.getIntValue("shopid")));
	}

	@Test
	public void emptyUnitNameAndDeletingTheDefaultUnitAreRefused() throws Exception {
		Activity list = fromMe(register("王二"), R.id.ll_shop, "店铺管理", ShopListActivity.class);
		Activity add = addShop(list, "");
		add.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入单位名称", ShadowToast.getTextOfLatestToast());
		assertTrue(gateway.store.select("shop", s -> s.getIntValue("companyid") == SanShangUtil.companyid).isEmpty());

		setText(add, R.id.et_shopName, "总店");
		add.findViewById(R.id.btn_right).performClick();
		waitUntil(add::isFinishing);
		ListView shops = (ListView) list.findViewById(R.id.xlv_shop);
		waitUntil(() -> count(shops) == 1);
		shops.performItemClick(null, 1, 0);
		Activity info = open(started(list, ShopInfoActivity.class));
		assertFalse(info.findViewById(R.id.btn_delete).isShown());
		Shop first = (Shop) items(shops).getItem(0);
		assertEquals(-1, call(new DelShopRequest(first.getShopid() + "", SanShangUtil.companyid)).getCode());
	}

	@Test
	public void staffAreAddedWithRolesAndLogInWithTheirPermissions() throws Exception {
		String owner = register("冯三");
		int companyid = loginAt(owner).getCompany().getCompanyid();
		int shopA = shop(companyid, "甲店");
		shop(companyid, "乙店");
		call(new Role_saveRequest(companyid, "店长", "1030,1000," + (shopA * 10000 + 3020) + "," + (shopA * 10000 + 3000), ""));
		call(new Role_saveRequest(companyid, "会计", "5010,5000", ""));

		Activity list = fromMe(owner, R.id.ll_staff, "员工管理", StaffListActivity.class);
		ListView staff = (ListView) list.findViewById(R.id.lv_staff);
		String[] realnames = { "陈四", "褚五" };
		String username = "staff_" + System.nanoTime();
		for (int i = 0; i < realnames.length; i++) {
			list.findViewById(R.id.img_right).performClick();
			Activity add = open(started(list, AddStaffActivity.class));
			ListView roles = (ListView) add.findViewById(R.id.add_staff_listview);
			waitUntil(() -> roles.getAdapter() != null && roles.getAdapter().getCount() == 2);
			setText(add, R.id.et_account, username + i);
			setText(add, R.id.et_name, realnames[i]);
			setText(add, R.id.et_pwd, "pw654321");
			setText(add, R.id.et_tel, "13900001234");
			setText(add, R.id.et_number, "110101199001010011");
			layout(add);
			roles.getChildAt(i).findViewById(R.id.cb_manager).performClick();
			add.findViewById(R.id.btn_right).performClick();
			waitUntil(add::isFinishing);
			final int count = i + 1;
			waitUntil(() -> count(staff) == count);
		}
		User first = (User) items(staff).getItem(0);
		assertEquals("陈四", first.getRealname());
		assertEquals("店长", first.getRole_name());
		assertEquals("会计", ((User) items(staff).getItem(1)).getRole_name());

		// 店长 may open the units but not the staff, and sends from 甲店 only
		Activity home = home(username + 0, "pw654321");
		assertEquals(first.getUserid(), SanShangUtil.userid);
		home.findViewById(R.id.ll_shop).performClick();
		started(home, ShopListActivity.class);
		home.findViewById(R.id.ll_staff).performClick();
		waitUntil(() -> "该用户没有此权限！".equals(ShadowToast.getTextOfLatestToast()));
		List<Shop> sending = ((Shop_Query_Response) call(new Shop_Query_Request(companyid, first.getUserid(), 3020, ""))).getShoplist();
		assertEquals(1, sending.size());
		assertEquals(shopA, sending.get(0).getShopid());
		assertEquals(2, ((Shop_Query_Response) call(new Shop_Query_Request(companyid, 0, 0, ""))).getShoplist().size());
	}

	@Test
	public void staffAreShownChangedAndDeleted() throws Exception {
		String owner = register("卫六");
		int companyid = loginAt(owner).getCompany().getCompanyid();
		call(new Role_saveRequest(companyid, "店员", "1030,1000", ""));
		String roleid = gateway.store.find("role", r -> r.getIntValue("companyid") == companyid).getString("roleid");
		for (String name : new String[] { "蒋七", "沈八" }) {
			call(staffRequest(companyid, "u_" + System.nanoTime(), name, roleid));
		}

		Activity list = fromMe(owner, R.id.ll_staff, "员工管理", StaffListActivity.class);
		ListView staff = (ListView) list.findViewById(R.id.lv_staff);
		waitUntil(() -> count(staff) == 2);
		User first = (User) items(staff).getItem(0);
		staff.performItemClick(null, 1, 0);
		Activity info = open(started(list, StaffInfoActivity.class));
		waitUntil(() -> "蒋七".equals(text(info, R.id.et_name)));
		assertEquals(first.getUsername(), text(info, R.id.et_account));
		ListView roles = (ListView) info.findViewById(R.id.staff_info_list);
		assertTrue(((AddStaffAdapter) roles.getAdapter()).isCheckList.get(0));

		info.findViewById(R.id.btn_right).performClick();
		Activity edit = open(started(info, StaffEditActivity.class));
		waitUntil(() -> ((ListView) edit.findViewById(R.id.update_staff_listview)).getAdapter() != null);
		setText(edit, R.id.et_name, "蒋七七");
		edit.findViewById(R.id.btn_right).performClick();
		waitUntil(edit::isFinishing);
		assertEquals("蒋七七", gateway.store.byId("user", "userid", first.getUserid()).getString("realname"));
		waitUntil(() -> count(staff) == 2 && "蒋七七".equals(((User) items(staff).getItem(0)).getRealname()));

		staff.performItemClick(null, 2, 0);
		Activity second = open(started(list, StaffInfoActivity.class));
		waitUntil(() -> "沈八".equals(text(second, R.id.et_name)));
		second.findViewById(R.id.btn_delete).performClick();
		confirm();
		waitUntil(second::isFinishing);
		waitUntil(() -> count(staff) == 1);
		assertNull(gateway.store.find("user", u -> "沈八".equals(u.getString("realname"))));
	}

	@Test
	public void anAccountInUseIsRefusedForNewStaff() throws Exception {
		String owner = register("韩九");
		int companyid = loginAt(owner).getCompany().getCompanyid();
		call(new Role_saveRequest(companyid, "店员", "1030,1000", ""));
		Activity list = fromMe(owner, R.id.ll_staff, "员工管理", StaffListActivity.class);
		list.findViewById(R.id.img_right).performClick();
		Activity add = open(started(list, AddStaffActivity.class));
		setText(add, R.id.et_account, owner);
		add.findViewById(R.id.btn_right).performClick();
		waitUntil(() -> "账号已存在！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, gateway.store.select("user", u -> u.getIntValue("companyid") == companyid).size());
	}

	@Test
	public void rolesAreAddedShownChangedAndDeleted() throws Exception {
		String owner = register("杨十");
		int companyid = loginAt(owner).getCompany().getCompanyid();
		int shopid = shop(companyid, "总店");
		Activity list = fromMe(owner, R.id.ll_role, "员工角色设置", RoleListActivity.class);
		ListView roles = (ListView) list.findViewById(R.id.activity_xlv_role);
		// 店长: 系统设置 and everything in 总店; 会计: 对账结算
		String[] names = { "店长", "会计" };
		int[] groups = { 0, 2 };
		for (int i = 0; i < names.length; i++) {
			list.findViewById(R.id.img_right).performClick();
			Activity add = open(started(list, AddRoleActivity.class));
			ListView publicTree = (ListView) add.findViewById(R.id.add_role_listview);
			ListView shopTree = (ListView) add.findViewById(R.id.add_role_shop_listview);
			waitUntil(() -> publicTree.getAdapter() != null && shopTree.getAdapter() != null);
			assertEquals(5, publicTree.getAdapter().getCount());
			assertEquals(1, shopTree.getAdapter().getCount());
			setText(add, R.id.et_roleName, names[i]);
			layout(add);
			publicTree.getChildAt(groups[i]).findViewById(R.id.cb_manager).performClick();
			if (i == 0) {
				shopTree.getChildAt(0).findViewById(R.id.cb_manager).performClick();
			}
			add.findViewById(R.id.btn_right).performClick();
			waitUntil(add::isFinishing);
			final int count = i + 1;
			waitUntil(() -> count(roles) == count);
		}
		JSONObject manager = gateway.store.find("role", r -> r.getIntValue("companyid") == companyid && "店长".equals(r.getString("role_name")));
		List<String> granted = java.util.Arrays.asList(manager.getString("permissionids").split(","));
		assertTrue(granted.containsAll(java.util.Arrays.asList("1000", "1010", "1030", "1040", shopid * 10000 + 3020 + "", shopid * 10000 + 5010 + "")));
		assertFalse(granted.contains("7010"));

		roles.performItemClick(null, 1, 0);
		Activity info = open(started(list, RoleInfoActivity.class));
		waitUntil(() -> ((ListView) info.findViewById(R.id.add_role_listview)).getAdapter() != null);
		assertEquals("店长", text(info, R.id.tv_roleName));
		assertEquals(1, ((ListView) info.findViewById(R.id.add_role_listview)).getAdapter().getCount());
		assertEquals(1, ((ListView) info.findViewById(R.id.add_role_shop_listview)).getAdapter().getCount());

		info.findViewById(R.id.btn_right).performClick();
		Activity edit = open(started(info, RoleEditActivity.class));
		ListView publicTree = (ListView) edit.findViewById(R.id.add_role_listview);
		waitUntil(() -> publicTree.getAdapter() != null);
		setText(edit, R.id.et_roleName, "店长甲");
		layout(edit);
		publicTree.getChildAt(4).findViewById(R.id.cb_manager).performClick();
		edit.findViewById(R.id.btn_right).performClick();
		waitUntil(edit::isFinishing);
		assertEquals("店长甲", manager.getString("role_name"));
		assertTrue(java.util.Arrays.asList(manager.getString("permissionids").split(",")).containsAll(
				java.util.Arrays.asList("1010", "7010", "7000", shopid * 10000 + 3020 + "")));
		waitUntil(() -> count(roles) == 2 && "店长甲".equals(((Role) items(roles).getItem(0)).getRole_name()));

		roles.performItemClick(null, 2, 0);
		Activity second = open(started(list, RoleInfoActivity.class));
		waitUntil(() -> second.findViewById(R.id.info_btn_delete).isShown());
		second.findViewById(R.id.info_btn_delete).performClick();
		confirm();
		waitUntil(second::isFinishing);
		waitUntil(() -> count(roles) == 1);
		assertNull(gateway.store.find("role", r -> r.getIntValue("companyid") == companyid && "会计".equals(r.getString("role_name"))));
	}

	@Test
	public void aRoleNameInUseAndDeletingAHeldRoleAreRefused() throws Exception {
		String owner = register("朱一");
		int companyid = loginAt(owner).getCompany().getCompanyid();
		call(new Role_saveRequest(companyid, "店员", "1030,1000", ""));
		String roleid = gateway.store.find("role", r -> r.getIntValue("companyid") == companyid).getString("roleid");
		call(staffRequest(companyid, "u_" + System.nanoTime(), "秦二", roleid));

		Activity list = fromMe(owner, R.id.ll_role, "员工角色设置", RoleListActivity.class);
		list.findViewById(R.id.img_right).performClick();
		Activity add = open(started(list, AddRoleActivity.class));
		waitUntil(() -> ((ListView) add.findViewById(R.id.add_role_listview)).getAdapter() != null);
		setText(add, R.id.et_roleName, "店员");
		add.findViewById(R.id.btn_right).performClick();
		waitUntil(() -> "此角色名称已经存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, gateway.store.select("role", r -> r.getIntValue("companyid") == companyid).size());
		// corrected on the same screen: a new name, then (refused without one) a permission
		setText(add, R.id.et_roleName, "收银");
		layout(add);
		tap(add.findViewById(R.id.btn_right));
		waitUntil(() -> "请至少勾选一项权限".equals(ShadowToast.getTextOfLatestToast()));
		tap(((ListView) add.findViewById(R.id.add_role_listview)).getChildAt(0).findViewById(R.id.cb_manager));
		tap(add.findViewById(R.id.btn_right));
		waitUntil(add::isFinishing);

		ListView roles = (ListView) list.findViewById(R.id.activity_xlv_role);
		waitUntil(() -> count(roles) == 2);
		roles.performItemClick(null, 1, 0);
		Activity info = open(started(list, RoleInfoActivity.class));
		waitUntil(() -> info.findViewById(R.id.info_btn_delete).isShown());
		info.findViewById(R.id.info_btn_delete).performClick();
		confirm();
		waitUntil(() -> "该角色下还有员工，不能删除".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, gateway.store.select("role", r -> r.getIntValue("companyid") == companyid).size());
	}

	@Test
	public void selectMyShopListsTheCompanysUnitsAndHandsTheChoiceBack() throws Exception {
		String owner = register("尤三");
		int companyid = loginAt(owner).getCompany().getCompanyid();
		shop(companyid, "总店");
		int east = shop(companyid, "东店");
		shop(loginAt(register("许四")).getCompany().getCompanyid(), "别家店");
		home(owner, "pw123456");

		Activity select = Robolectric.buildActivity(SelectMyShop.class, new Intent()).setup().get();
		ListView shops = (ListView) select.findViewById(R.id.Xlv_shop);
		waitUntil(() -> count(shops) == 2);
		assertEquals("东店", ((Shop) items(shops).getItem(1)).getShopname());
		shops.performItemClick(null, 2, 0);
		assertTrue(select.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		assertEquals(east, shadowOf(select).getResultIntent().getIntExtra("shopid", 0));
		assertEquals("东店", shadowOf(select).getResultIntent().getStringExtra("shopName"));
	}

	// ---------------- helpers ----------------

	/** Logs in and returns the home screen showing its 我的 tab. */
	private Activity home(String username, String password) throws Exception {
		Activity home = open(logIn(username, password));
		assertEquals(HomepageActivity.class, home.getClass());
		home.findViewById(R.id.me_layout).performClick();
		waitUntil(() -> home.findViewById(R.id.ll_shop) != null && home.findViewById(R.id.ll_shop).isShown());
		return home;
	}

	/** Logs in, taps an entry of the laid-out 我的 tab, which shows its word, and opens the screen that it leads to. */
	private Activity fromMe(String username, int entry, String word, Class<? extends Activity> screen) throws Exception {
		Activity home = home(username, "pw123456");
		layout(home);
		View row = home.findViewById(entry);
		assertTrue(find(row, word));
		tap(row);
		return open(started(home, screen));
	}

	/** Opens AddShopActivity from the unit list and fills it in, the region picked through its screens. */
	private Activity addShop(Activity list, String name) throws Exception {
		list.findViewById(R.id.img_right).performClick();
		Activity add = open(started(list, AddShopActivity.class));
		setText(add, R.id.et_shopName, name);
		setText(add, R.id.et_chargeName, "李经理");
		setText(add, R.id.et_chargeMobile, "13800138000");
		setText(add, R.id.et_receg_name, "李经理");
		setText(add, R.id.et_receg_tel, "13800138000");
		setText(add, R.id.et_rece_address, "人民路1号");
		setText(add, R.id.et_recem_name, "李经理");
		setText(add, R.id.et_recem_tel, "13800138000");
		setText(add, R.id.et_address, "人民路1号");
		add.findViewById(R.id.ll_select_region).performClick();
		Activity at = add;
		for (Class<? extends Activity> step : java.util.Arrays.<Class<? extends Activity>> asList(ProvinceActivity.class,
				CityActivity.class, DistrictActivity.class)) {
			at = open(started(at, step));
			((ListView) at.findViewById(R.id.activity_listview)).performItemClick(null, 0, 0);
		}
		assertFalse(text(add, R.id.tv_region).isEmpty());
		return add;
	}

	private int shop(int companyid, String name) throws Exception {
		return ((ShopSaveResponse) call(new ShopSaveRequest(companyid, "李经理", "13800138000", name, "李经理", "13800138000",
				"李经理", "13800138000", 0, 0, 0, "人民路1号", "人民路1号", "", "", ""))).getShopid();
	}

	private static AddStaffRequest staffRequest(int companyid, String username, String realname, String roleids) {
		AddStaffRequest r = new AddStaffRequest();
		r.setCompanyid(companyid);
		r.setUsername(username);
		r.setRealname(realname);
		r.setPassword("pw654321");
		r.setRoleids(roleids);
		r.setSex(1);
		r.setMobile("13900001234");
		r.setEmail("");
		r.setIdNumber("110101199001010011");
		r.setQq("");
		r.setWeixin("");
		r.setHeadimgurl("");
		r.setPermissionids("");
		return r;
	}

	/** The next activity of the given class that the activity starts (others are passed over). */
	private static Intent started(final Activity activity, final Class<?> screen) throws Exception {
		final Intent[] found = new Intent[1];
		waitUntil(() -> {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null && screen.getName().equals(next.getComponent().getClassName())) {
				found[0] = next;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The list's own adapter (an XListView wraps it with its header and footer). */
	private static Adapter items(ListView list) {
		Adapter a = list.getAdapter();
		return a == null ? null : a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** How many items the list shows; -1 before its data came. */
	private static int count(ListView list) {
		return items(list) == null ? -1 : items(list).getCount();
	}

	/** Confirms the dialog that the screen shows (its 确定/确认 button). */
	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
	}

	private static void setText(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}
}
