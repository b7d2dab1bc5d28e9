/*
 * Edits an existing staff member: it fills the form from the User passed in the intent, loads
 * every company role, ticks the roles the user already holds, and posts the changes. Replies come
 * back on one handler keyed by request: 1 for the role list, 3 for the account-name check and 0
 * for the update. Saving with an unchanged account name goes straight to validation. A changed
 * name is first checked with a registration request and is submitted only when that reply's code
 * is 0. A successful update refreshes the staff list screen, reopens it and closes this one.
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
import android.widget.RadioButton;
import android.widget.Toast;

import com.daltavio.api.entity.Role;
import com.daltavio.api.entity.User;
import com.daltavio.api.request.RegAccountRequest;
import com.daltavio.api.request.UpdateStaffRequest;
import com.daltavio.api.request.query_role_allRequest;
import com.daltavio.api.response.RegAccountResponse;
import com.daltavio.api.response.UpdateStaffResponse;
import com.daltavio.api.response.query_role_allResponse;
import com.ss.wisdom.UI.MyListView;
import com.ss.wisdom.adapter.AddStaffAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class StaffEditActivity extends MainActivity implements View.OnClickListener {

	private UpdateStaffRequest updateStaffRequest;
	private UpdateStaffResponse updateStaffResponse;
	private int userid = 0;
	private int sex;
	private String username, realname, mobile, email, idNumber, qq, weixin;
	private String roleids;
	private MyListView update_staff_listview;
	private AddStaffAdapter adapter;
	private EditText et_account, et_name, et_pwd, et_tel, et_number, et_email,et_qq, et_weixin;
	private RadioButton rb_male, rb_female;
	private User userinfo = new User();
	private List<Role> allRoleList = new ArrayList<Role>();
	/**
	 * Holds one flag per entry of allRoleList, at the same index, and is handed to the adapter; on
	 * save the ticks are read back from the adapter's isCheckList.
	 */
	private List<Boolean> is_CheckList;
	private StringBuffer ids = new StringBuffer();
	private query_role_allResponse query_role_allResponse;
	private query_role_allRequest query_role_allrequest;
	private RegAccountRequest regAccountRequest;
	private RegAccountResponse regAccountResponse;
	/**
	 * Account name as loaded; on save it is compared with the field to decide whether the
	 * name-availability check is needed.
	 */
	private String name = "";
	private List<Boolean> list;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if ((msg.obj) != null) {
					stopProgressDialog();
					updateStaffResponse = (UpdateStaffResponse) msg.obj;
					int code = updateStaffResponse.getCode();
					if (code == 0) {
						Toast.makeText(StaffEditActivity.this, "修改成功",Toast.LENGTH_SHORT).show();
						// Relies on StaffListActivity having been created, since its static
						// instance is called directly to reload the list.
						StaffListActivity.staffListActivity.onRefresh();
						startActivity(new Intent(StaffEditActivity.this,StaffListActivity.class));
						finish();
					}
				}
				break;
			case 1:
				/*query_role_all*/
				if (msg.obj != null) {
					query_role_allResponse = (query_role_allResponse) msg.obj;
					allRoleList = query_role_allResponse.getRoleList();
					//默认全部没有勾选
					is_CheckList = new ArrayList<Boolean>();
					for (Role role : allRoleList) {
						is_CheckList.add(false);
					}
					adapter = new AddStaffAdapter(allRoleList, is_CheckList,true, StaffEditActivity.this,0);
					update_staff_listview.setAdapter(adapter);
					getEditUserInfo();
				}
				stopProgressDialog();
				break;
			case 3:/*注册*/
				// No progress dialog is shown for this check; any non-zero code is treated as the
				// account name already being taken.
				regAccountResponse = (RegAccountResponse) msg.obj;
				int code = regAccountResponse.getCode();
				if(code==0){
					updatestaff();
				}else {
					toastMsg("账号已存在！");
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_staff_update,
				StaffEditActivity.this);
		setRightImgGONE(true);
		setTitleTextView("员工编辑");
		setRightBtnGONE(false);
		btn_right.setText("保存");
		initView();
		getdata();
	}

	private void initView() {
		Intent intent = this.getIntent();
		userid = intent.getIntExtra("userid", 0);
		// The caller must supply both extras, because the form is filled straight from userinfo.
		userinfo = (User) intent.getSerializableExtra("userinfo");
		et_account = (EditText) findViewById(R.id.et_account);
		et_name = (EditText) findViewById(R.id.et_name);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_tel = (EditText) findViewById(R.id.et_tel);
		et_number = (EditText) findViewById(R.id.et_number);
		et_email = (EditText) findViewById(R.id.et_email);
		et_qq = (EditText) findViewById(R.id.et_qq);
		et_weixin = (EditText) findViewById(R.id.et_weixin);
		rb_male = (RadioButton) findViewById(R.id.rb_male);
		rb_female = (RadioButton) findViewById(R.id.rb_female);
		update_staff_listview = (MyListView) findViewById(R.id.update_staff_listview);
		et_account.setText(userinfo.getUsername());
		name = userinfo.getUsername();
		et_name.setText(userinfo.getRealname());
		// Sex 1 means male and any other value ticks female, matching updatestaff, which sends 1
		// or 0.
		if (userinfo.getSex() == 1) {
			rb_male.setChecked(true);
		} else {
			rb_female.setChecked(true);
		}
		et_tel.setText(userinfo.getMobile());
		et_number.setText(userinfo.getIdNumber());
		et_email.setText(userinfo.getEmail());
		et_qq.setText(userinfo.getQq());
		et_weixin.setText(userinfo.getWeixin());
		btn_right.setOnClickListener(StaffEditActivity.this);
		ll_back.setOnClickListener(StaffEditActivity.this);
	}

	private void getdata() {
		showProgressDialog();
		query_role_allrequest = new query_role_allRequest();
		query_role_allrequest.setCompanyid(SanShangUtil.companyid);
		apiPostUtil.doPostParse(query_role_allrequest, handler, 1,mhandlers);
	}

	private void getEditUserInfo() {
		// roleids is a comma-separated list of integer ids. For example, "2,,5" yields the tokens
		// 2, empty and 5; the empty one is skipped and the roles with ids 2 and 5 are ticked.
		String[] str = userinfo.getRoleids().split(",");
		for (String roleid : str) {
			if (TextUtils.isEmpty(roleid)) {
				continue;
			}
			for (int i = 0; i < allRoleList.size(); i++) {
				Role role = allRoleList.get(i);
				if (role.getRoleid() == Integer.parseInt(roleid)) {
					is_CheckList.set(i, true);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void updatestaff() {
		if (rb_male.isChecked()) {
			sex = 1;
		} else {
			sex = 0;
		}
		realname = et_name.getText().toString().trim();
		mobile = et_tel.getText().toString().trim();
		email = et_email.getText().toString().trim();
		idNumber = et_number.getText().toString().trim();
		qq = et_qq.getText().toString().trim();
		weixin = et_weixin.getText().toString().trim();
		// The checks run in order and stop at the first failure, which is toasted and focused:
		// name, mobile present and well-formed, id number present and exactly 18 characters, then
		// email.
		if (TextUtils.isEmpty(realname)) {
			toastMsg("请输入员工真实姓名");
			et_name.requestFocus();
		} else if (TextUtils.isEmpty(mobile)) {
			toastMsg("请输入员工手机号");
			et_tel.requestFocus();
		} else if (!SanShangUtil.isCellphone(mobile)) {
			toastMsg("手机号格式不正确");
			et_tel.requestFocus();
		} else if (TextUtils.isEmpty(idNumber)) {
			toastMsg("请输入员工身份证号");
			et_number.requestFocus();
		} else if (idNumber.length() != 18) {
			toastMsg("身份证号长度不小于18位");
			et_number.requestFocus();
		} else if (TextUtils.isEmpty(email) || SanShangUtil.isEmail(email)) {
			list = new ArrayList<Boolean>();
			list = adapter.isCheckList;
			ids.setLength(0);
			// Collects ticked role ids by index: with roles 3 and 7 ticked, ids becomes "3,7,",
			// and the trailing comma is dropped below to give "3,7".
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i)) {
					int id = allRoleList.get(i).getRoleid();
					ids.append(id + ",");
				}
			}
			if (ids.length() == 0) {
				toastMsg("请选择员工角色");
				return;
			}
			roleids = ids.substring(0, ids.length() - 1);
			updateStaffRequest = new UpdateStaffRequest();
			updateStaffRequest.setUserid(userid);
			updateStaffRequest.setCompanyid(SanShangUtil.companyid);
			// username was read from the account field in onClick just before this method runs.
			updateStaffRequest.setUsername(username);
			updateStaffRequest.setRealname(realname);
			updateStaffRequest.setRoleids(roleids);
			updateStaffRequest.setSex(sex);
			updateStaffRequest.setMobile(mobile);
			updateStaffRequest.setEmail(email);
			updateStaffRequest.setIdNumber(idNumber);
			updateStaffRequest.setQq(qq);
			updateStaffRequest.setWeixin(weixin);
			// The head image URL and the permission ids are always sent empty.
			updateStaffRequest.setHeadimgurl("");
			updateStaffRequest.setPermissionids("");
			showProgressDialog();
			apiPostUtil.doPostParse(updateStaffRequest, handler, 0,mhandlers);
		} else {
			toastMsg("邮箱格式不正确");
			et_email.requestFocus();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			startActivity(new Intent(StaffEditActivity.this, StaffListActivity.class));
			finish();
			break;
		case R.id.btn_right:
			username = et_account.getText().toString().trim();
			if (TextUtils.isEmpty(username)) {
				toastMsg("请输入员工账号");
			} else {
				// Keeping the original name skips the server check and its round trip.
				if(name.equals(username)){
					updatestaff();
				}else {
					/*验证是否存在用户名*/
					regAccountRequest = new RegAccountRequest(username);
					apiPostUtil.doPostParse(regAccountRequest, handler, 3,mhandlers);
				}
			}
			break;
		}
	}

	/**
	 * Back, like the back row, reopens the staff list instead of simply returning.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(StaffEditActivity.this, StaffListActivity.class));
		finish();
	}
}
