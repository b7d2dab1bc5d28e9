/*
 * Loads the company's permission catalogue, pre-checks the permissions this role already holds,
 * and shows them as a public tree and a per-shop tree so the role's name and permissions can be
 * changed. initdata posts the catalogue request, and the handler's case 0 builds both adapters.
 * The save button either sends a changed name to the server for a duplicate check (reply in case
 * 3) or goes straight to getpermissiondata. getpermissiondata reads the check states back from the
 * adapters and posts the update (reply in case 2). Replies are matched to requests by the what
 * codes 0, 2 and 3 passed to doPostParse, and a successful update refreshes the role list and
 * returns to it.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.daltavio.api.entity.Permission;
import com.daltavio.api.entity.Shop;
import com.daltavio.api.request.Company_permission_selectRquest;
import com.daltavio.api.request.Role_name_verdictRequest;
import com.daltavio.api.request.Role_updateRequest;
import com.daltavio.api.response.Company_permission_selectResponse;
import com.daltavio.api.response.Role_name_verdictResponse;
import com.daltavio.api.response.Role_updateResponse;
import com.ss.wisdom.UI.MyListView;
import com.ss.wisdom.adapter.AddRoleChildListAdapter;
import com.ss.wisdom.adapter.AddRoleChildsListAdapter;
import com.ss.wisdom.adapter.AddRoleFaListAdapter;
import com.ss.wisdom.adapter.AddRoleGrandpalistAdapter;
import com.ss.wisdom.adapter.AddRoleListAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

public class RoleEditActivity extends MainActivity implements View.OnClickListener {

	private MyListView add_role_listview;
	private MyListView add_role_shop_listview;

	private AddRoleListAdapter adapter;
	private AddRoleGrandpalistAdapter AddRoleGrandpalistAdapter;
	private Company_permission_selectResponse company_permission_selectResponse;
	private Company_permission_selectRquest company_permission_selectRquest;
	private Role_name_verdictRequest role_name_verdictRequest;
	private Role_name_verdictResponse role_name_verdictResponse;
	private Role_updateRequest role_updateRequest;
	private Role_updateResponse role_updateResponse;
	private int roleid = 0;
	/**
	 * Comma-separated ids of the role's current permissions, taken from the launching intent and
	 * used only to pre-check catalogue entries.
	 */
	private String permissionids = "";
	/**
	 * Role name the screen opened with; a save whose trimmed name equals it skips the server-side
	 * duplicate-name check.
	 */
	private String permissionname = "";
	/**
	 * Built by getpermissiondata as "id,id,...," and sent without its trailing comma.
	 */
	private String permissionid = "";
	private EditText et_roleName;
	private List<Shop> shopResult = new ArrayList<Shop>();
	private List<Permission> permissionResult = new ArrayList<Permission>();
	/**
	 * Top-level public permissions (type 1, parent 0), each carrying its direct children, fed to
	 * the first list.
	 */
	private List<Permission> publicperlist = new ArrayList<Permission>();
	/**
	 * All shop permissions (type 0), later split per shop by getShopChildPermission.
	 */
	private List<Permission> shopperlist = new ArrayList<Permission>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_update_role, this);
		setRightImgGONE(true);
		setTitleTextView("角色编辑");
		setRightBtnGONE(false);
		btn_right.setText("保存");
		initView();
		initdata();
	}

	public void initView() {
		et_roleName = (EditText) findViewById(R.id.et_roleName);
		add_role_listview = (MyListView) findViewById(R.id.add_role_listview);
		add_role_shop_listview = (MyListView) findViewById(R.id.add_role_shop_listview);
		Intent intent = getIntent();
		roleid = intent.getIntExtra("roleid", 0);
		permissionname = intent.getStringExtra("permissionname");
		permissionids = intent.getStringExtra("permissionids");
		et_roleName.setText(permissionname);
		ll_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}

	private void initdata() {
		showProgressDialog();
		company_permission_selectRquest = new Company_permission_selectRquest();
		company_permission_selectRquest.setCompanyid(SanShangUtil.companyid);
		apiPostUtil.doPostParse(company_permission_selectRquest, handler, 0,
				mhandlers);
	}

	/**
	 * Receives parsed responses on the main thread; msg.what is the code given to doPostParse, and
	 * a null obj leaves the progress dialog showing.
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
					// The emptiness check guards parseInt, since an empty id string splits into
					// one empty element; for "3,7" the catalogue entries with ids 3 and 7 are
					// marked checked.
					String[] permissionidArray = permissionids.split(",");
					if(!"".equals(permissionids)){
						for(String perid :permissionidArray){
							for(Permission perObj :permissionResult){
								if(perObj.getPermissionid() == Integer.parseInt(perid)){
									perObj.setCheck(true);
								}
							}
						}
					}
					// Children are attached to each top-level public permission here, so the
					// adapter receives a two-level tree.
					for (Permission obj : permissionResult) {
						if (obj.getPermission_type() == 1&&obj.getParentid()==0) {
							obj.setChildpermission(getChildPermission(
									permissionResult, obj.getPermissionid()));
							publicperlist.add(publicperlist.size(), obj);
						}
						if (obj.getPermission_type() == 0) {
							shopperlist.add(shopperlist.size(), obj);
						}
					}
					adapter = new AddRoleListAdapter(publicperlist,
							RoleEditActivity.this);
					add_role_listview.setAdapter(adapter);
					// Each shop gets only its own top-level type-0 permissions, each with its
					// direct children attached.
					for (Shop obj : shopResult) {
						obj.setShopChildPermission(getShopChildPermission(
								shopperlist, obj.getShopid()));
					}
					AddRoleGrandpalistAdapter = new AddRoleGrandpalistAdapter(
							shopResult, RoleEditActivity.this);
					add_role_shop_listview.setAdapter(AddRoleGrandpalistAdapter);
				}
				break;
			case 2:
				if (msg.obj != null) {
					stopProgressDialog();
					role_updateResponse = (Role_updateResponse) msg.obj;
					int code = role_updateResponse.getCode();
					if (code == 0) {
						RoleListActivity.roleListActivity.onRefresh();
						toastMsg("修改成功");
						// CLEAR_TOP with SINGLE_TOP brings an existing role list in this task back
						// to the front and drops the screens above it, instead of stacking a new
						// list.
						startActivity(new Intent(RoleEditActivity.this,
								RoleListActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_SINGLE_TOP));
						finish();
					}
				}
				break;
			case 3:
				if (msg.obj != null) {
					role_name_verdictResponse = (Role_name_verdictResponse) msg.obj;
					int code = role_name_verdictResponse.getCode();
					// Any non-zero code is treated as the name being taken; only code 0 continues
					// to the save.
					if (code != 0) {
						toastMsg("此角色名称已经存在");
					} else {
						getpermissiondata();
					}
				}
				break;
			}
		}
	};

	// 获取子权限
	private List<Permission> getChildPermission(List<Permission> perlist,
			int parentid) {
		// Linear filter returning only the direct children of parentid; grandchildren are not
		// gathered.
		List<Permission> childList = new ArrayList<Permission>();
		for (Permission per : perlist) {
			if (per.getParentid() == parentid) {
				childList.add(per);
			}
		}
		return childList;
	}

	// 商铺权限bean
	private List<Permission> getShopChildPermission(List<Permission> perlist,
			int shopid) {
		// Keeps this shop's type-0 permissions with parent 0 and attaches their children, which
		// are searched across the whole list passed in rather than only this shop's entries.
		List<Permission> childList = new ArrayList<Permission>();
		for (Permission per : perlist) {
			// 获取商铺权限
			if (per.getShopid() == shopid && per.getPermission_type() == 0) {
				// 筛选父权限
				if (per.getParentid() == 0) {
					per.setChildpermission(getChildPermission(perlist,
							per.getPermissionid()));
					childList.add(per);
				}
			}
		}
		return childList;
	}

	/**
	 * Needs both adapters built by the case 0 response. For each child adapter it appends every
	 * checked id and then, once, the parentid of the last checked entry: checked 11 and 12 under
	 * parent 10 give "11,12,10,".
	 */
	private void getpermissiondata() {
		// Reset so that a second save does not append to the previous result.
		permissionid = "";
		for (AddRoleChildListAdapter childAdapter : adapter.AdapterList) {
			boolean parentCheck = false;
			int parentid = 0;
			for (int i = 0; i < childAdapter.list.size(); i++) {
				boolean check = childAdapter.list.get(i).isCheck();
				if (check) {
					parentCheck = true;
					parentid = childAdapter.list.get(i).getParentid();
					permissionid += childAdapter.list.get(i).getPermissionid()
							+ ",";
				}
			}
			if (parentCheck) {
				permissionid += parentid + ",";
			}
		}
		for (AddRoleFaListAdapter childAdapter : AddRoleGrandpalistAdapter.roleAdapterFaList) {
			for (AddRoleChildsListAdapter roleChildAdapter : childAdapter.AdapterList) {
				boolean parentCheck = false;
				int parentid = 0;
				for (Permission per : roleChildAdapter.list) {
					if (per.isCheck()) {
						parentCheck = true;
						parentid = per.getParentid();
						permissionid += per.getPermissionid() + ",";
					}
				}
				if (parentCheck) {
					permissionid += parentid + ",";
				}
			}
		}
		// A non-empty result always ends with a comma, so substring drops exactly that comma
		// before sending.
		if (!("").equals(permissionid) && (permissionid.length() > 0)) {
			if (TextUtils.isEmpty(et_roleName.getText().toString().trim())) {
				toastMsg("角色名称不能为空");
			} else {
				showProgressDialog();
				role_updateRequest = new Role_updateRequest(roleid,
						SanShangUtil.companyid, et_roleName.getText()
								.toString(), permissionid.substring(0,
								permissionid.length() - 1), "");
				apiPostUtil.doPostParse(role_updateRequest, handler, 2,
						mhandlers);
			}
		} else {
			toastMsg("请至少勾选一项权限");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_right:
			// The trimmed name is checked locally first; a changed name goes to the server check,
			// whose reply in case 3 continues the save, while an unchanged one is saved directly.
			if (TextUtils.isEmpty(et_roleName.getText().toString().trim())) {
				toastMsg("角色名称不能为空");
			} else {
				if(!et_roleName.getText().toString().trim().equals(permissionname)){
					role_name_verdictRequest = new Role_name_verdictRequest(
							SanShangUtil.companyid, et_roleName.getText().toString().trim());
					apiPostUtil.doPostParse(role_name_verdictRequest, handler, 3,
							mhandlers);
				}else{
					getpermissiondata();
				}
			}
			break;
		default:
			break;
		}

	}

}
