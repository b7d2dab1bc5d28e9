/*
 * Shows one staff member's details read-only, with a list of the company roles where the roles
 * this member holds are checked, and lets the user delete the member or open the edit screen.
 * Loading is chained: getdata requests every company role first. When that reply arrives, the role
 * list and a matching all-false check list go to the adapter. Only then is the staff record
 * requested, so its role ids can be matched against allRoleList. Every reply comes back through
 * the one shared handler, keyed by the what codes, and a successful delete refreshes the list
 * screen through its static reference before closing this one.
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

import com.daltavio.api.entity.Role;
import com.daltavio.api.entity.User;
import com.daltavio.api.request.DelStaffRequest;
import com.daltavio.api.request.StaffInfoRequest;
import com.daltavio.api.request.query_role_allRequest;
import com.daltavio.api.response.DelStaffResponse;
import com.daltavio.api.response.StaffInfoResponse;
import com.daltavio.api.response.query_role_allResponse;
import com.ss.wisdom.UI.MyListView;
import com.ss.wisdom.adapter.AddStaffAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor") public class StaffInfoActivity extends MainActivity implements View.OnClickListener{
	private static final int SHOW_STAFF_INFO = 0;
	private static final int QUERY_ROLE_INFO = 1;
	private static final int DEL_STAFF = 2;
	private TextView et_account;
	private TextView et_name;
	private TextView et_tel;
	private TextView et_number;
	private TextView et_email;
	private TextView et_qq;
	private TextView et_weixin;
	private TextView et_sex;
	private Button btn_delete;
	/**
	 * Taken from the "userid" intent extra, defaulting to 0 when the extra is absent, and reused
	 * for the info, edit and delete requests.
	 */
	private int userid = 0;

	private User userinfo;
	private int code=0;
	private MyListView myListView;
	private query_role_allRequest query_role_allrequest;
	private query_role_allResponse query_role_allResponse;
	private List<Boolean> is_CheckList;
	private AddStaffAdapter adapter;
	/**
	 * Index j of is_CheckList always describes the role at index j of this list, so both are
	 * rebuilt together in QUERY_ROLE_INFO.
	 */
	private List<Role> allRoleList = new ArrayList<Role>();
	private StaffInfoRequest staffInfoRequest;
	private StaffInfoResponse staffInfoResponse;
	private DelStaffResponse delStaffResponse;
	private DelStaffRequest delStaffRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_staff_info, this);

		setRightImgGONE(true);
		setTitleTextView("员工详情");
		setRightBtnGONE(false);
		btn_right.setText("修改");
		initView();
		getdata();
	}

	private void initView() {
		userid=getIntent().getIntExtra("userid", 0);
		et_account=(TextView) findViewById(R.id.et_account);
		et_name=(TextView) findViewById(R.id.et_name);
		et_tel=(TextView) findViewById(R.id.et_tel);
		et_number=(TextView) findViewById(R.id.et_number);
		et_email=(TextView) findViewById(R.id.et_email);
		et_qq=(TextView) findViewById(R.id.et_qq);
		et_weixin=(TextView) findViewById(R.id.et_weixin);
		et_sex=(TextView) findViewById(R.id.et_sex);
		btn_delete=(Button) findViewById(R.id.btn_delete);
		myListView=(MyListView) findViewById(R.id.staff_info_list);
		btn_right.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		ll_back.setOnClickListener(this);
	}
	private void getdata() {
		showProgressDialog();
		query_role_allrequest = new query_role_allRequest();
		query_role_allrequest.setCompanyid(SanShangUtil.companyid);
		// The progress dialog shown above stays up across both chained requests and is stopped
		// only on role-query failure or when the staff reply arrives.
		apiPostUtil.doPostParse(query_role_allrequest, handler, QUERY_ROLE_INFO, mhandlers);
	}
	/**	获取编辑用户的基本信息	  */
	private void getEditUserInfo(){
		staffInfoRequest = new StaffInfoRequest();
		staffInfoRequest.setCompanyid(SanShangUtil.companyid);
		staffInfoRequest.setUserid(userid);
		apiPostUtil.doPostParse(staffInfoRequest, handler, SHOW_STAFF_INFO, mhandlers);
	}
	@SuppressLint("HandlerLeak") Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_STAFF_INFO:
				stopProgressDialog();
				// userinfo is assigned only here, so until this reply arrives it is still null
				// when the edit button is pressed.
				userinfo= new User();
				staffInfoResponse = (StaffInfoResponse) msg.obj;
				code = staffInfoResponse.getCode();
				if(code == 0){
					userinfo = staffInfoResponse.getUserinfo();
					//用户名
					et_account.setText(userinfo.getUsername());
					//姓名
					et_name.setText(userinfo.getRealname());
					// 性别
					if(userinfo.getSex() == 1){
						et_sex.setText("男");
					}else{
						et_sex.setText("女");
					}
					//手机号
					et_tel.setText(userinfo.getMobile());
					//身份证号码
					et_number.setText(userinfo.getIdNumber());
					//邮箱
					et_email.setText(userinfo.getEmail());
					//QQ号码
					et_qq.setText(userinfo.getQq());
					// 微信
					et_weixin.setText(userinfo.getWeixin());
					// Role ids arrive as one comma-separated string. For example ",3,,7" splits
					// into "", "3", "", "7": the empty tokens are skipped and 3 and 7 are each
					// compared with every loaded role.
					String[] roleIds = userinfo.getRoleids().split(",");
					for(String roleid:roleIds){
						if(roleid.length() == 0){
							continue;
						}
						for(int j = 0;j < allRoleList.size();j++){
							Role role = allRoleList.get(j);
							if(role.getRoleid() == Integer.parseInt(roleid)){
								// Matching sets the check at the role's index; a duplicate id just
								// sets the same entry true again.
								is_CheckList.set(j, true);
							}
						}
					}
					// Redraws the list after the checks in is_CheckList, which was handed to the
					// adapter in QUERY_ROLE_INFO, were updated.
					adapter.notifyDataSetChanged();
				}else{
					toastMsg(staffInfoResponse.getMessage());
				}
				break;
			case QUERY_ROLE_INFO:
				query_role_allResponse = (query_role_allResponse) msg.obj;
				code=query_role_allResponse.getCode();
				if(code==0){
					allRoleList = query_role_allResponse.getRoleList();
					// Starts every role unchecked; SHOW_STAFF_INFO later marks the held ones.
					is_CheckList = new ArrayList<Boolean>();
					for(@SuppressWarnings("unused") Role role : allRoleList){
						is_CheckList.add(false);
					}
					adapter=new AddStaffAdapter(allRoleList,is_CheckList,false,StaffInfoActivity.this,1);
					myListView.setAdapter(adapter);
					// The staff record is requested only now, because matching its role ids needs
					// allRoleList and is_CheckList to exist.
					getEditUserInfo();
				}else{
					stopProgressDialog();
					toastMsg(query_role_allResponse.getMessage());
				}
				break;
			case DEL_STAFF:
				stopProgressDialog();
				delStaffResponse = (DelStaffResponse) msg.obj;
				if(delStaffResponse.getCode() == 0){
					toastMsg("删除成功");
					// Depends on the static instance set by StaffListActivity.onCreate so that
					// list reloads from page 1 without the deleted member.
					StaffListActivity.staffListActivity.onRefresh();
					finish();
				}else{
					toastMsg(delStaffResponse.getMessage());
				}
				break;
			default:
				break;
			}
		};
	};
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_delete:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("客户删除");
			builder.setMessage("您确定要删除此客户吗？");
			// The delete request is sent from the button labelled "确定", set as the negative
			// button; the positive "取消" button has no listener and only dismisses the dialog.
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showProgressDialog();
					// The request takes the user id as a string, so the int is concatenated with
					// "".
					delStaffRequest = new DelStaffRequest(SanShangUtil.companyid, userid+"");
					apiPostUtil.doPostParse(delStaffRequest, handler, DEL_STAFF, mhandlers);
				}
			});
			builder.setPositiveButton("取消", null);
			builder.create().show();
			break;
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_right:
			Intent intent =new Intent(this,StaffEditActivity.class);
			intent.putExtra("userid",userid);
			Bundle bundle = new Bundle();
			// Passes the loaded record to the edit screen, then this screen closes below instead
			// of staying in the back stack.
			bundle.putSerializable("userinfo",userinfo);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
}
