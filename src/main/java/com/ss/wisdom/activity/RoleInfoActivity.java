/*
 * Shows a role's permissions read-only and offers edit and delete for roles that are not system
 * roles. initdata posts the company permission catalogue request; handler case 0 picks out the
 * catalogue entries whose ids appear in the intent's permissionids, sorts them into public and
 * shop lists, and builds both adapters. For a system role (is_systeml 1) the whole catalogue is
 * shown as checked, and both edit and delete are hidden. The edit button forwards the same intent
 * extras to RoleEditActivity, and the delete button asks for confirmation before posting a delete
 * whose reply arrives as case 1.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daltavio.api.entity.Permission;
import com.daltavio.api.entity.Shop;
import com.daltavio.api.request.Company_permission_selectRquest;
import com.daltavio.api.request.Role_deleteRequest;
import com.daltavio.api.response.Company_permission_selectResponse;
import com.daltavio.api.response.Role_deleteResponse;
import com.ss.wisdom.UI.MyListView;
import com.ss.wisdom.adapter.RoleInfoGrandpalistAdapter;
import com.ss.wisdom.adapter.RoleInfoListAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

public class RoleInfoActivity extends MainActivity implements View.OnClickListener {

	private MyListView add_role_listview;
	private MyListView add_role_shop_listview;

	private RoleInfoListAdapter adapter;
	private RoleInfoGrandpalistAdapter roleInfoGrandpalistAdapter;
	private Company_permission_selectResponse company_permission_selectResponse;
	private Company_permission_selectRquest company_permission_selectRquest;
	private Role_deleteRequest role_deleteRequest;
	private Role_deleteResponse role_deleteResponse;
	private int roleid = 0;
	/**
	 * 1 marks a system role; any other value, including the default 0, is handled as an editable
	 * role.
	 */
	private int is_systeml = 0;
	private String permissionids = "";
	private String permissionname = "";
	private TextView tv_roleName;
	private Button btn_delete;
	private List<Shop> shopResult = new ArrayList<Shop>();
	/**
	 * Shops that own at least one of the role's top-level shop permissions, without duplicates.
	 */
	private List<Shop> newshopResult = new ArrayList<Shop>();
	/**
	 * Catalogue entries whose ids appear in permissionids, in the order of that string; an id
	 * listed twice adds its entry twice.
	 */
	private List<Permission> newlist = new ArrayList<Permission>();
	private List<Permission> permissionResult = new ArrayList<Permission>();
	private List<Permission> publicperlist = new ArrayList<Permission>();
	/**
	 * Every public permission of the role, parent or child, passed to the adapter alongside the
	 * top-level list.
	 */
	private List<Permission> perlist = new ArrayList<Permission>();
	private List<Permission> shopperlist = new ArrayList<Permission>();
	private List<Permission> grandperlist = new ArrayList<Permission>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_role_info, this);
		setRightImgGONE(true);
		setTitleTextView("角色详情");
		setRightBtnGONE(true);
		initView();
		initdata();
	}

	public void initView() {
		Intent intent = getIntent();
		roleid = intent.getIntExtra("roleid", 0);
		permissionname = intent.getStringExtra("permissionname");
		permissionids = intent.getStringExtra("permissionids");
		is_systeml = intent.getIntExtra("is_systeml", 0);
		add_role_listview = (MyListView) findViewById(R.id.add_role_listview);
		add_role_shop_listview = (MyListView) findViewById(R.id.add_role_shop_listview);
		tv_roleName = (TextView) findViewById(R.id.tv_roleName);
		btn_delete = (Button) findViewById(R.id.info_btn_delete);
		tv_roleName.setText(permissionname);
		ll_back.setOnClickListener(this);
		tv_roleName.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
	}

	private void initdata() {
		showProgressDialog();
		company_permission_selectRquest = new Company_permission_selectRquest();
		company_permission_selectRquest.setCompanyid(SanShangUtil.companyid);
		apiPostUtil.doPostParse(company_permission_selectRquest, handler, 0,
				mhandlers);
	}

	/**
	 * msg.what carries the code given to doPostParse: 0 for the catalogue, 1 for the delete.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					stopProgressDialog();
					company_permission_selectResponse = (Company_permission_selectResponse) msg.obj;
					shopResult = company_permission_selectResponse
							.getShopResult();
					permissionResult = company_permission_selectResponse
							.getPermissionResult();
					// Without this check, parseInt would receive the empty element that "" splits
					// into; a role with no ids ends up with empty lists.
					if (!("").equals(permissionids)
							&& (permissionids.length() > 0)) {
						String[] permissionidArray = permissionids.split(",");
						for (String permissionids : permissionidArray) {
							for (Permission obj : permissionResult) {
								if (obj.getPermissionid() == Integer
										.parseInt(permissionids)) {
									newlist.add(newlist.size(), obj);
								}
							}
						}
					}
					for (Permission obj : newlist) {
						if (obj.getPermission_type() == 1&&obj.getParentid()==0) {
							publicperlist.add(publicperlist.size(), obj);
						}
						if (obj.getPermission_type() == 1) {
							perlist.add(perlist.size(), obj);
						}
						if (obj.getPermission_type() == 0) {
							shopperlist.add(shopperlist.size(), obj);
						}
						if (obj.getPermission_type() == 0&&obj.getParentid()==0) {
							grandperlist.add(grandperlist.size(), obj);
						}
					}
					// A shop such as shop 5 is added once even when the role holds several of its
					// top-level permissions, because is_haveShopObj is checked before each add.
					for (int i = 0; i < shopResult.size(); i++) {
						for (Permission perObj : newlist) {
							if (shopResult.get(i).getShopid() == perObj
									.getShopid()&&perObj.getParentid()==0&&perObj.getPermission_type()==0) {
								if(!is_haveShopObj(newshopResult, shopResult.get(i).getShopid())){
									newshopResult.add(newshopResult.size(), shopResult.get(i));
								}
							}
						}
					}
					// A system role ignores its own id list: both lists are rebuilt from the full
					// catalogue, every entry is marked checked, and all shops are shown.
					if (is_systeml == 1) {
						setRightBtnGONE(true);
						btn_delete.setVisibility(View.GONE);
						publicperlist.clear();
						shopperlist.clear();
						for (Permission perObj : permissionResult) {
							if (perObj.getPermission_type() == 1&&perObj.getParentid()==0) {
								publicperlist.add(publicperlist.size(), perObj);
							}
							if (perObj.getPermission_type() == 0) {
								shopperlist.add(shopperlist.size(), perObj);
							}
							perObj.setCheck(true);
						}
						adapter = new RoleInfoListAdapter(publicperlist,
								permissionResult, RoleInfoActivity.this);
						add_role_listview.setAdapter(adapter);
						roleInfoGrandpalistAdapter = new RoleInfoGrandpalistAdapter(
								shopResult, RoleInfoActivity.this, shopperlist);
						add_role_shop_listview
								.setAdapter(roleInfoGrandpalistAdapter);
					} else {
						// Only a role that is not a system role gets the delete button and the
						// right button relabelled for editing; its adapters receive the role's own
						// filtered lists.
						btn_delete.setVisibility(View.VISIBLE);
						setRightBtnGONE(false);
						btn_right.setText("修改");
						adapter = new RoleInfoListAdapter(publicperlist, perlist,
								RoleInfoActivity.this);
						add_role_listview.setAdapter(adapter);
						roleInfoGrandpalistAdapter = new RoleInfoGrandpalistAdapter(
								newshopResult, RoleInfoActivity.this, shopperlist);
						add_role_shop_listview
								.setAdapter(roleInfoGrandpalistAdapter);
					}
				}
				break;
			case 1:
				if (msg.obj != null) {
					stopProgressDialog();
					role_deleteResponse = (Role_deleteResponse) msg.obj;
					int code = role_deleteResponse.getCode();
					// On success the role list reloads and is brought back to the front; any other
					// code shows the server's message.
					if (code == 0) {
						RoleListActivity.roleListActivity.onRefresh();
						toastMsg("删除成功");
						startActivity(new Intent(RoleInfoActivity.this,
								RoleListActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_SINGLE_TOP));
						finish();
					} else {
						toastMsg(role_deleteResponse.getMessage());
					}
				}
				break;
			}
		}
	};
	
	/**
	 * Linear scan by shopid that stops at the first match; an empty list gives false.
	 */
	public boolean is_haveShopObj(List<Shop> shoplist,int shopid){
		boolean is_have = false;
		for(Shop shop : shoplist){
			if(shop.getShopid() == shopid){
				is_have = true;
				break;
			}
		}
		return is_have;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_right:
			// Hands the edit screen the same extras this screen reads, so it opens with this
			// role's name and permissions; this screen stays on the back stack.
			Intent intent = new Intent(RoleInfoActivity.this,
					RoleEditActivity.class);
			intent.putExtra("roleid", roleid);
			intent.putExtra("permissionids", permissionids);
			intent.putExtra("permissionname", permissionname);
			startActivity(intent);
			break;
		case R.id.info_btn_delete:
			AlertDialog.Builder builder = new AlertDialog.Builder(
					RoleInfoActivity.this);
			builder.setTitle("角色删除");
			builder.setMessage("您确定要删除角色吗？");
			// Confirming sits on the negative button and cancelling on the positive one; only the
			// confirm listener sends the delete, and the null listener just closes the dialog.
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							showProgressDialog();
							// The role id is sent as a string here, while the company id is passed
							// as is.
							role_deleteRequest = new Role_deleteRequest(roleid
									+ "", SanShangUtil.companyid);
							apiPostUtil.doPostParse(role_deleteRequest,
									handler, 1, mhandlers);
						}
					});
			builder.setPositiveButton("取消", null);
			builder.create().show();
			break;
		default:
			break;
		}
	}

}
