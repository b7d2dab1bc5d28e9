/*
 * Collects a new staff member's account, personal details and roles, and submits them in two
 * server steps. On creation it requests the company's roles; the reply arrives in the handler,
 * which builds a checklist adapter with every role unchecked. Pressing save sends the account name
 * for a registration check (message 3). Only when that reply's code is 0 does addstaff validate
 * the form, join the checked role ids and post the staff request (ADD_STAFF). All three replies
 * come back through the same handler, told apart by msg.what. Both the back arrow and the system
 * back key ask for confirmation before closing.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.daltavio.api.entity.Role;
import com.daltavio.api.request.AddStaffRequest;
import com.daltavio.api.request.RegAccountRequest;
import com.daltavio.api.request.query_role_allRequest;
import com.daltavio.api.response.AddStaffResponse;
import com.daltavio.api.response.RegAccountResponse;
import com.daltavio.api.response.query_role_allResponse;
import com.ss.wisdom.UI.MyListView;
import com.ss.wisdom.adapter.AddStaffAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加员工界面
 */
public class AddStaffActivity extends MainActivity implements View.OnClickListener {

	private AddStaffResponse addStaffResponse;
	private AddStaffRequest addStaffRequest;
	private query_role_allRequest query_role_allrequest;
	private query_role_allResponse query_role_allResponse;
	private EditText et_account;
	private EditText et_name;
	private EditText et_pwd;
	private EditText et_tel;
	private EditText et_number;
	private EditText et_email;
	private EditText et_qq;
	private EditText et_weixin;
	private RadioButton rb_male;
	private List<Role> allRoleList = new ArrayList<Role>();
	private MyListView add_staff_listview;
	/**
	 * Result code of whichever reply the handler last processed; each case overwrites it.
	 */
	private int code;
	private List<Boolean> isCheckList;
	private AddStaffAdapter adapter;
	private String username;
	private String realname;
	private String mobile;
	private String email;
	private String idNumber;
	private String password;
	private String roleids;
	private String qq;
	private String weixin;
	private RegAccountRequest regAccountRequest;
	private RegAccountResponse regAccountResponse;
	private List<Boolean> list;
	/**
	 * Comma-separated role ids built by addstaff; it must be empty before each build, so a failed
	 * add clears it.
	 */
	private StringBuffer sb_ids = new StringBuffer();
	/**
	 * Message codes passed to doPostParse and matched in the handler; the account check uses the
	 * literal 3 instead.
	 */
	private static final int QUERY_ROLE=0;
	private static final int ADD_STAFF=1; 
	private int sex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 SetMainContentView(R.layout.activity_add_staff, this);
		setRightImgGONE(true);
	    setTitleTextView("员工新增");
	    setRightBtnGONE(false);
	    btn_right.setText("保存+");
	    initView();
	    getdata();
	}
	
	/**
	 * 初始化组件，设置监听
	 */
	private void initView() {
		et_account=(EditText) findViewById(R.id.et_account);
		et_name=(EditText) findViewById(R.id.et_name);
		et_pwd=(EditText) findViewById(R.id.et_pwd);
		et_tel=(EditText) findViewById(R.id.et_tel);
		et_number=(EditText) findViewById(R.id.et_number);
		et_email=(EditText) findViewById(R.id.et_email);
		et_qq=(EditText) findViewById(R.id.et_qq);
		et_weixin=(EditText) findViewById(R.id.et_weixin);
		rb_male=(RadioButton) findViewById(R.id.rb_male);
		add_staff_listview=(MyListView) findViewById(R.id.add_staff_listview);
		btn_right.setOnClickListener(this);
		ll_back.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case QUERY_ROLE:
				query_role_allResponse=(query_role_allResponse) msg.obj;
				code = query_role_allResponse.getCode();
				allRoleList=query_role_allResponse.getRoleList();
				// One flag per role, index-aligned with allRoleList, so position i in the adapter
				// maps to allRoleList.get(i); all start unchecked.
				isCheckList = new ArrayList<Boolean>();
				for (Role role : allRoleList) {
					isCheckList.add(false);
				}
				adapter = new AddStaffAdapter(allRoleList,isCheckList,true,AddStaffActivity.this,0);
				add_staff_listview.setAdapter(adapter);
				stopProgressDialog();
				break;
			case ADD_STAFF:
				addStaffResponse=(AddStaffResponse) msg.obj;
				code = addStaffResponse.getCode();
				// On success the staff list screen is refreshed through its static instance before
				// this screen closes.
				if (code==0) {
					StaffListActivity.staffListActivity.onRefresh();
					toastMsg("添加成功");
					finish();
				}else {
					toastMsg(addStaffResponse.getMessage());
					// Clears the joined ids so the next save does not append to the old ones, and
					// re-enables the save button that addstaff disabled.
					sb_ids.setLength(0);
					btn_right.setEnabled(true);
				}
				stopProgressDialog();
				break;
			case 3: // 注册
				regAccountResponse = (RegAccountResponse) msg.obj;
				code = regAccountResponse.getCode();
				// Code 0 means the account name is free; only then is the full form validated and
				// sent.
				if (code == 0) {
					addstaff();
				} else {
					toastMsg("账号已存在！");
				}
				break;

			default:
				break;
			}
			
		};
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("退出添加员工");
			builder.setMessage("当前员工信息未保存，确定退出？");
			// The confirm action sits in the negative slot and closes the screen; the positive 取消
			// button has no listener and only dismisses the dialog.
			builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AddStaffActivity.this.finish();
				}
			});
			builder.setPositiveButton("取消", null);
			builder.create().show();
			break;
		case R.id.btn_right:
			// Kept in a field because addstaff, run later from the handler, puts it into the staff
			// request.
			username=et_account.getText().toString().trim();
			if (TextUtils.isEmpty(username)) {
				toastMsg("请输入账号");
				return;
			}
			regAccountRequest= new RegAccountRequest(username);
			apiPostUtil.doPostParse(regAccountRequest,handler, 3, mhandlers);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("退出添加员工");
		builder.setMessage("当前员工信息未保存，确定退出？");
		builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AddStaffActivity.this.finish();
			}
		});
		builder.setPositiveButton("取消", null);
		builder.create().show();
	}
	
	/**
	 * 添加员工
	 */
	private void addstaff(){
		// Checks run in a fixed order and stop at the first failure, which shows a message and
		// focuses that field: name, password (non-empty, at least 6 characters), mobile
		// (non-empty, passes isCellphone), ID number (exactly 18 characters), then email, which
		// may be empty but otherwise must pass isEmail.
		realname=et_name.getText().toString().trim();
		if (rb_male.isChecked()) {
			sex=1;
		}else {
			sex=0;
		}
		password=et_pwd.getText().toString().trim();
		mobile=et_tel.getText().toString().trim();
		idNumber=et_number.getText().toString().trim();
		email=et_email.getText().toString().trim();
		qq=et_qq.getText().toString().trim();
		weixin=et_weixin.getText().toString().trim();
		if (TextUtils.isEmpty(realname)) {
			toastMsg("请输入员工真实姓名");
			et_name.requestFocus();
		}
		else if (TextUtils.isEmpty(password)) {
			toastMsg("请输入密码");
			et_pwd.requestFocus();
		}else if (password.length()<6) {
			toastMsg("密码长度不小于6位");
			et_pwd.requestFocus();
		}else if (TextUtils.isEmpty(mobile)) {
			toastMsg("请输入员工手机号");
			et_tel.requestFocus();
		}else if (!SanShangUtil.isCellphone(mobile)) {
			toastMsg("手机号格式不正确");
			et_tel.requestFocus();
		}else if(TextUtils.isEmpty(idNumber)){
			toastMsg("请输入员工身份证号");
			et_number.requestFocus();
		}else if (idNumber.length()!=18) {
			toastMsg("身份证号长度18位哦");
			et_number.requestFocus();
		}else if (TextUtils.isEmpty(email)||SanShangUtil.isEmail(email)) {
			//判断角色
			list=new ArrayList<Boolean>();
			// Reads the adapter's live check flags, replacing the list just allocated.
			list=adapter.isCheckList;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i)==true) {
					int id=allRoleList.get(i).getRoleid();
					// Each checked role adds its id and a comma; for example roles at positions 0
					// and 2 with ids 5 and 9 give "5,9,".
					sb_ids.append(id+",");
				}
			}
			if (sb_ids.length()==0) {
				toastMsg("请选择员工角色");
				return;
			}
			// Drops the trailing comma, so "5,9," becomes "5,9"; the empty check above keeps this
			// from running on an empty buffer.
			roleids=sb_ids.substring(0, sb_ids.length()-1);
			addStaffRequest=new AddStaffRequest();
			addStaffRequest.setCompanyid(SanShangUtil.companyid);
			addStaffRequest.setUsername(username);
			addStaffRequest.setRealname(realname);
			addStaffRequest.setPassword(password);
			addStaffRequest.setRoleids(roleids);
			addStaffRequest.setSex(sex);
			addStaffRequest.setMobile(mobile);
			addStaffRequest.setEmail(email);
			addStaffRequest.setIdNumber(idNumber);
			addStaffRequest.setQq(qq);
			addStaffRequest.setWeixin(weixin);
			// Head image and permission ids are sent as empty strings.
			addStaffRequest.setHeadimgurl("");
			addStaffRequest.setPermissionids("");
			showProgressDialog();
			apiPostUtil.doPostParse(addStaffRequest,handler, ADD_STAFF, mhandlers);
			// Save stays disabled while the request is in flight, blocking a duplicate submit;
			// only the failure reply re-enables it.
			btn_right.setEnabled(false);
		}else {
			toastMsg("邮箱格式不正确");
			et_email.requestFocus();
		}
	}
	
	
	
	/**
	 * 请求所有角色
	 */
	public void getdata (){
		// The role list is scoped to the current company id; the progress dialog shown here is
		// dismissed in the QUERY_ROLE handler case.
		query_role_allrequest=new query_role_allRequest();
		query_role_allrequest.setCompanyid(SanShangUtil.companyid);
		showProgressDialog();
		apiPostUtil.doPostParse(query_role_allrequest,handler, QUERY_ROLE, mhandlers);
	}
	
}
