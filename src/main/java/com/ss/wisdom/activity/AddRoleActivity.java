/*
 * Builds the "add role" screen: it loads the company's permissions and shops, groups them into
 * trees and shows them in two lists, then saves a role from the boxes the user has checked. Public
 * permissions are type 1 roots with their children. Shop permissions are type 0 roots, each with
 * its children, attached to its shop. Saving takes two requests on one handler. First the name is
 * checked with code 2. When it is free, the checked ids are joined into a comma-separated string
 * and sent with code 1. A successful save refreshes the role list and closes the screen.
 */
package com.ss.wisdom.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.daltavio.api.request.Role_saveRequest;
import com.daltavio.api.response.Company_permission_selectResponse;
import com.daltavio.api.response.Role_name_verdictResponse;
import com.daltavio.api.response.Role_saveResponse;
import com.ss.wisdom.UI.MyListView;
import com.ss.wisdom.adapter.AddRoleChildListAdapter;
import com.ss.wisdom.adapter.AddRoleChildsListAdapter;
import com.ss.wisdom.adapter.AddRoleFaListAdapter;
import com.ss.wisdom.adapter.AddRoleGrandpalistAdapter;
import com.ss.wisdom.adapter.AddRoleListAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddRoleActivity extends MainActivity implements View.OnClickListener{
	private EditText et_roleName;
	private MyListView add_role_listview,add_role_shop_listview;//权限myListView
	private AddRoleListAdapter adapter;//公共权限Adapter
	private AddRoleGrandpalistAdapter AddRoleGrandpalistAdapter;//店铺listAdapter
	
	private List<Boolean> isCheckList;//存储状态
	private List<Permission> list;
	
	/**
	 * 新增角色Rquest
	 */
	private Role_saveRequest role_saveRequest;
	/**
	 * 新增角色Response
	 */
	private Role_saveResponse role_saveResponse;
	/**
	 * 权限列表Resquest
	 */
	private Company_permission_selectRquest company_permission_selectRquest;
	/**
	 * 权限列表Response
	 */
	private Company_permission_selectResponse company_permission_selectResponse;
	/**
	 * 验证角色是否存在Request
	 */
	private Role_name_verdictRequest role_name_verdictRequest;
	/**
	 * 验证角色是否存在Response
	 */
	private Role_name_verdictResponse role_name_verdictResponse;
	
	/**
	 * 权限返回值——店铺列表
	 */
	private List<Shop> shopResult=new ArrayList<Shop>();
	/**
	 * 权限返回值——权限列表
	 */
	private List<Permission> permissionResult=new ArrayList<Permission>();
	/**
	 * 权限列表：公共权限List
	 */
	private List<Permission> publicperlist=new ArrayList<Permission>();
	
	private List<Permission> perlist=new ArrayList<Permission>();
	
	/**
	 * 权限列表： 单位权限list
	 */
	private List<Permission> shopperlist=new ArrayList<Permission>();
	
	/**
	 * Holds the checked permission ids as "id,id,...," with a trailing comma. The save request
	 * drops the last character, and a failed save clears the string so that a retry does not
	 * append the same ids a second time.
	 */
	private String permissionids="";
	
	
	/**
	 * 获取子权限列表——用于显示 单位Adapter
	 */
	private List<Permission> getChildPermission(List<Permission>perlist,int parentid){
		// Scans the list once and keeps, in list order, every entry whose parentid equals the
		// given id. The result is an empty list when nothing matches. For example, parentid 20
		// over entries with parents 0, 20 and 20 returns the last two.
		List<Permission>childList=new ArrayList<Permission>();
		Iterator<Permission> itPermission=perlist.iterator();
		while (itPermission.hasNext()) {
			Permission per=itPermission.next();
			if(per.getParentid()==parentid){
				childList.add(per);
			}
		}
		return childList;
	}
	/**
	 * 获取子权限列表——用于显示 单位Adapter
	 */
	private List<Permission> getShopChildPermission(List<Permission>perlist,int shopid){
		List<Permission>childList=new ArrayList<Permission>();
		Iterator<Permission> itPermission=perlist.iterator();
		while (itPermission.hasNext()) {
			Permission per=itPermission.next();
			// Keeps only this shop's top-level (parentid 0) shop-type (type 0) entries. Their
			// children are looked up in the same list, so perlist must also hold the child
			// entries. For example, entry 12 of shop 5 with parent 0 collects every entry whose
			// parentid is 12.
			if(per.getShopid()==shopid
					&&per.getPermission_type()==0//是单位权限
					&&per.getParentid()==0){//父级
				// Sets the children on the Permission object itself, so the shop adapter sees the
				// finished tree through the same object.
				per.setChildpermission(getChildPermission(perlist,per.getPermissionid()));
				childList.add(per);
			}
		}
		return childList;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_add_role, AddRoleActivity.this);
		setRightImgGONE(true);
		setTitleTextView("角色新增");
		setRightBtnGONE(false);
		btn_right.setText("保存+");
		initView();
		initdata();
	}

	/**
	 * 获取权限数据列表Request
	 */
	private void initdata() {
		// The dialog is closed only when the load answer arrives with a non-null object.
		showProgressDialog();
		company_permission_selectRquest=new Company_permission_selectRquest();
		company_permission_selectRquest.setCompanyid(SanShangUtil.companyid);
		apiPostUtil.doPostParse(company_permission_selectRquest, handler, 0, mhandlers);
	}

	 /**
	  * One handler serves all three requests, told apart by the what code given to doPostParse: 0
	  * loads the permissions, 1 saves the role and 2 checks the name.
	  */
	 Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			 switch (msg.what) {
			 case 0:
				 if (msg.obj!=null) {
					stopProgressDialog();
					company_permission_selectResponse=(Company_permission_selectResponse)msg.obj;
					shopResult=company_permission_selectResponse.getShopResult();
					permissionResult=company_permission_selectResponse.getPermissionResult();
					//组合 公共 权限
					Iterator<Permission> itPermission=permissionResult.iterator();
					while (itPermission.hasNext()) {
						Permission per=itPermission.next();
						// Public roots are type 1 entries with parentid 0, and their children are
						// searched across the whole result. Every type 0 entry, at any level, goes
						// into shopperlist so that getShopChildPermission can find both shop roots
						// and their children there.
						if (per.getPermission_type()==1&&per.getParentid()==0) {
							per.setChildpermission(getChildPermission(permissionResult,per.getPermissionid()));
							publicperlist.add(publicperlist.size(),per);
						}
						if (per.getPermission_type()==0) {
							shopperlist.add(shopperlist.size(),per);
						}
					}
					adapter=new AddRoleListAdapter(publicperlist,AddRoleActivity.this);
					 add_role_listview.setAdapter(adapter);
					
					// Gives each shop its own tree of roots and children for the shop adapter to
					// render.
					Iterator<Shop>itShop=shopResult.iterator();
					while (itShop.hasNext()) {
						Shop shop=itShop.next();
						shop.setShopChildPermission(getShopChildPermission(shopperlist,shop.getShopid()));
					}
					 AddRoleGrandpalistAdapter=new AddRoleGrandpalistAdapter(shopResult,AddRoleActivity.this);
					 add_role_shop_listview.setAdapter(AddRoleGrandpalistAdapter);
					
					 
				}
				break;
			case 1:
				if (msg.obj!=null) {
					stopProgressDialog();
					role_saveResponse=(Role_saveResponse)msg.obj;
					int code = role_saveResponse.getCode();
					if (code==0) {
					// Refreshes the role list through its static reference before this screen
					// closes, so the new role appears there.
					RoleListActivity.roleListActivity.onRefresh();	
					toastMsg ("添加成功");
					AddRoleActivity.this.finish();
					}else{
						toastMsg("添加失败");
						permissionids="";
						btn_right.setEnabled(true);
					}
				}
				break;
				
			case 2:
				if (msg.obj!=null) {
					role_name_verdictResponse=(Role_name_verdictResponse)msg.obj;
					int code =role_name_verdictResponse.getCode();
					// Code 0 means the name is free. The ids are then collected and the save is
					// sent, and the button stays disabled until the save answer arrives.
					if(code==0){
						//角色不存在
						getpermissiondata();
						
					}else{
						toastMsg("此角色名称已经存在");
						et_roleName.requestFocus();
						btn_right.setEnabled(true);
					}
				}
				break;

			default:
				break;
			}
			 
		};
	};
	/**
	 * 拼接权限数组
	 */
	private void getpermissiondata(){
		
		// For each public group, the ids of the checked entries come first, followed once by the
		// parentid of the last checked entry. This way a parent is stored whenever any of its
		// children is checked. For example, checked 21 and 23 under parent 20 give "21,23,20,".
		for(AddRoleChildListAdapter childAdapter:adapter.AdapterList){
			boolean temcheck=false;
			int temparentid=0;
			for (int i = 0; i < childAdapter.list.size(); i++) {
				boolean check=childAdapter.list.get(i).isCheck();
				if (check) {
					temcheck=true;
					temparentid=childAdapter.list.get(i).getParentid();
					permissionids+=childAdapter.list.get(i).getPermissionid()+",";
				}
			}
			if (temcheck) {
				permissionids+=temparentid+",";
			}
		}
		// Applies the same rule to shop permissions, one level deeper: each shop adapter holds one
		// child adapter per root permission, and each child adapter adds its own parent id.
		for (AddRoleFaListAdapter childAdapter:AddRoleGrandpalistAdapter.roleAdapterFaList) {
			for (AddRoleChildsListAdapter roleChildAdapter:childAdapter.AdapterList) {
				boolean temcheck=false;
				int temparentid=0;
				Iterator<Permission> itPermission=roleChildAdapter.list.iterator();
				while (itPermission.hasNext()) {
					Permission per=itPermission.next();
					if (per.isCheck()) {
						temcheck=true;
						temparentid=per.getParentid();
						permissionids+=per.getPermissionid()+",";
					}
				}
				if (temcheck) {
					permissionids+=temparentid+",";
				}
			}
		}
		
		System.out.println(permissionids);
		
		// The name is read again at this point, and it is sent untrimmed. The substring call
		// removes the trailing comma, so "21,23,20," becomes "21,23,20".
		if (!"".equals(permissionids)&&permissionids.length()>0) {
			if(TextUtils.isEmpty(et_roleName.getText().toString().trim())){
				toastMsg("角色名称不能为空");
				et_roleName.requestFocus();
			}else{
				showProgressDialog();
				role_saveRequest=new Role_saveRequest(SanShangUtil.companyid, et_roleName.getText().toString(), permissionids.substring(0, permissionids.length()-1), "");
				apiPostUtil.doPostParse(role_saveRequest, handler, 1, mhandlers);	
			}
		}else {
			// Nothing is checked, so no request is sent and the button is enabled again for
			// another try.
			toastMsg("请至少勾选一项权限");
			btn_right.setEnabled(true);
		}
	}
	
	private void initView() {
		et_roleName = (EditText)findViewById(R.id.et_roleName);
		add_role_listview=(MyListView) findViewById(R.id.add_role_listview);
		add_role_shop_listview=(MyListView) findViewById(R.id.add_role_shop_listview);
		ll_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("退出添加角色");
			builder.setMessage("当前角色信息未保存，确定退出？");
			// The negative button, labelled as the confirm action, closes the screen without
			// saving. The positive "取消" button has no listener and only dismisses the dialog.
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builder.setPositiveButton("取消", null);
			builder.create().show();
			break;
		case R.id.btn_right:
			// The button stays disabled until a handler answer either enables it again or closes
			// the screen, which blocks duplicate submits.
			if(TextUtils.isEmpty(et_roleName.getText().toString().trim())){
				toastMsg("角色名称不能为空");
				et_roleName.requestFocus();
			}else{
				role_name_verdictRequest=new Role_name_verdictRequest(SanShangUtil.companyid, et_roleName.getText().toString());
				apiPostUtil.doPostParse(role_name_verdictRequest, handler, 2, mhandlers);
				btn_right.setEnabled(false);
				
			}
			
			break;

		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// The hardware back key shows the same confirm dialog as the title-bar back button.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("退出添加角色");
		builder.setMessage("当前角色信息未保存，确定退出？");
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.setPositiveButton("取消", null);
		builder.create().show();
	}
}
