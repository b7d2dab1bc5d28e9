/*
 * Lets the user pick a customer group from a list fetched from the server, then either saves a new
 * customer into that group or moves an existing customer to it. The mode comes from the
 * "group_return" preference: "add" or "info". getData reads the intent extra for that mode and
 * posts a group query. The handler fills the list, preselects a row and records groupid and
 * groupname. The save button then sends these in a CustomerSaveRequest or a GroupUpdateRequest.
 * Every reply comes back to the same handler, keyed by QUERY_GROUP, SAVE_CUSTOMER or UPDATE_GROUP.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.daltavio.api.entity.CustomerCompany;
import com.daltavio.api.entity.CustomerGroup;
import com.daltavio.api.request.CustomerSaveRequest;
import com.daltavio.api.request.GroupQueryRequest;
import com.daltavio.api.request.GroupUpdateRequest;
import com.daltavio.api.response.CustomerSaveResponse;
import com.daltavio.api.response.GroupQueryResponse;
import com.daltavio.api.response.GroupUpdateResponse;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.adapter.SelectGroupAdapter;
import com.ss.wisdom.fragments.CustomerFrag;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.List;

/**
 * 选择客户所在分组
 */
public class SelectCustomerGroupActivity extends MainActivity implements View.OnClickListener {
	/**
	 * Static reference to the running instance, set in onCreate and cleared in onDestroy.
	 */
	public static SelectCustomerGroupActivity selectCustomerGroupActivity;
	private Button btn_add_group;
	private XListView xlv_group;
	private GroupQueryRequest groupQueryRequest;
	private GroupQueryResponse groupQueryResponse;
	private GroupUpdateRequest updateRequest;
	private GroupUpdateResponse updateResponse;
	private CustomerSaveResponse customerSaveResponse;
	private CustomerSaveRequest customerSaveRequest;
	/**
	 * Code of the latest response; every handler branch treats 0 as success and otherwise shows
	 * the server message.
	 */
	private int code;
	/**
	 * Company id from the "companyid" extra, read only in "add" mode; defaults to 0 when the extra
	 * is absent.
	 */
	private int contact_companyid;
	private List<CustomerGroup> groupList;
	private SelectGroupAdapter groupAdapter;
	private static final int QUERY_GROUP = 0; // 查询客户分组
	private static final int SAVE_CUSTOMER = 1; // 保存客户或联系人
	private static final int UPDATE_GROUP = 2; // 修改分组
	/** 设置分组id*/
	private int groupid = 0;
	/** 初始化选中位置*/
	private int initposition = 0;
	/**
	 * Name of the selected group, written into the customer detail screen after a successful
	 * update.
	 */
	private String groupname;

	private Intent intent;
	/** 客户详情中的分组返回*/
	private CustomerCompany company;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_customer_select_group, this);
		selectCustomerGroupActivity = this;
		setRightImgGONE(true);
		setTitleTextView("选择分组");
		setRightBtnGONE(false);
		btn_right.setText("保存");
		initView();
		getData();
		
	}

	@Override
	protected void onDestroy() {
		// The static field is cleared only if it still points here, so a newer instance's
		// reference is not wiped.
		if (selectCustomerGroupActivity == this) {
			selectCustomerGroupActivity = null;
		}
		super.onDestroy();
	}
	/**
	 * 读取传入的数据并查询分组
	 */
	public void getData(){
		intent = getIntent();
		// With the default "none", neither branch runs and no extra is read.
		if(sp.getString("group_return", "none").equals("info")){
			company = (CustomerCompany) intent.getSerializableExtra("company");
		}else if(sp.getString("group_return", "none").equals("add")){
			contact_companyid = intent.getIntExtra("companyid", 0);
		}
		groupQueryRequest = new GroupQueryRequest(SanShangUtil.companyid);
		showProgressDialog();
		// The reply reaches the handler with what set to QUERY_GROUP.
		apiPostUtil.doPostParse(groupQueryRequest, handler, QUERY_GROUP, mhandlers);
	}

	private void initView() {
		btn_add_group = (Button) findViewById(R.id.btn_add_group);
		xlv_group = (XListView) findViewById(R.id.xlv_group);
		// 设置不能刷新 和 加载更多
		xlv_group.setPullRefreshEnable(false);
		xlv_group.setPullLoadEnable(false);
		
		btn_add_group.setOnClickListener(this);
		// btn_right comes from MainActivity and is relabelled "保存" in onCreate.
		btn_right.setOnClickListener(this);
		ll_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_group:
			// The add-group screen is started without waiting for a result.
			intent = new Intent(this, AddCustomerGroupActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_right:
			// 保存到服务器
			if(sp.getString("group_return", "none").equals("add")){
				// "add" mode saves the customer with contact_companyid and the selected groupid,
				// passing empty strings for the last two arguments.
				customerSaveRequest = new CustomerSaveRequest(SanShangUtil.companyid, contact_companyid, groupid, "", "");
				apiPostUtil.doPostParse(customerSaveRequest,handler, SAVE_CUSTOMER, mhandlers);
			}else if(sp.getString("group_return", "none").equals("info")){
				// "info" mode needs company, which getData reads from the intent only in this
				// mode.
				updateRequest = new GroupUpdateRequest(SanShangUtil.companyid, company.getCompanyid(), groupid);
				apiPostUtil.doPostParse(updateRequest, handler, UPDATE_GROUP, mhandlers);
			}
			showProgressDialog();
			break;

		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case QUERY_GROUP:// 分组列表
				stopProgressDialog();
				groupQueryResponse = (GroupQueryResponse) msg.obj;
				code = groupQueryResponse.getCode();
				if (code == 0) {
					groupList = groupQueryResponse.getGrouplist();
					groupAdapter = new SelectGroupAdapter(groupList,
							SelectCustomerGroupActivity.this);
					xlv_group.setAdapter(groupAdapter);
					if (sp.getString("group_return", "none").equals("info")) {
						// 修改分组
						for (int i = 0; i < groupList.size(); i++) {
							// Groups are matched by name, not id, and the loop does not break, so
							// the last matching row wins; with no match, initposition keeps its
							// current value, initially 0.
							if (groupList.get(i).getGroup_name().equals(company.getGroup_name()))
								initposition = i;
						}
					} 
					// On an empty list nothing is preselected and groupid keeps its current value,
					// initially 0.
					if (!groupList.isEmpty()) {
						groupAdapter.seclect(initposition);
						groupid = groupList.get(initposition).getGroupid();
						groupname = groupList.get(initposition).getGroup_name();
					}
					xlv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Click positions are one ahead of groupList indexes, so the first
							// group arrives as position 1 and maps to index 0.
							groupAdapter.seclect(position-1);
							groupAdapter.notifyDataSetChanged();
							groupid = groupList.get(position-1).getGroupid();
							groupname = groupList.get(position-1).getGroup_name();
						}
					});
				} else {
					toastMsg(groupQueryResponse.getMessage());
				}
				break;
			case SAVE_CUSTOMER:// 保存客户，联系人
				stopProgressDialog();
				customerSaveResponse = (CustomerSaveResponse) msg.obj;
				code = customerSaveResponse.getCode();
				if (code == 0) {
					if (CustomerFrag.customerFrag != null) {
						CustomerFrag.customerFrag.onRefresh(); // 刷新客户列表页面
					}
					// Closes the add-customer screen through its static reference, then this
					// screen.
					AddCustomerInfoActivity.addCustomerInfoActivity.finish();
					finish();
					intent = new Intent(SelectCustomerGroupActivity.this, AddContactActivity.class);
					// The contact screen is closed only if its component resolves and a live
					// instance is registered.
					ComponentName cmpName = intent.resolveActivity(getPackageManager());
					if (cmpName != null && AddContactActivity.addContactActivity != null) {
						// 当运行的activity不为空, 并且要开启的activty存在
						AddContactActivity.addContactActivity.finish();
					} 
					toastMsg("保存成功");
				} else {
					toastMsg(customerSaveResponse.getMessage());
				}
				break;
			case UPDATE_GROUP: // 修改分组
				// 停止进度框
				stopProgressDialog();
				updateResponse = (GroupUpdateResponse) msg.obj;
				code = updateResponse.getCode();
				if(code == 0){
					// Updates the open detail screen's company object and label directly, so the
					// new group shows without reloading it.
					CustomerInfoActivity.customerInfoActivity.company.setGroup_name(groupname);
					CustomerInfoActivity.customerInfoActivity.company.setGroupid(groupid);
					CustomerInfoActivity.customerInfoActivity.tv_group.setText(groupname);
					if (CustomerFrag.customerFrag != null) {
						CustomerFrag.customerFrag.onRefresh(); //刷新客户列表中的分组
					}
					toastMsg("修改成功");
					finish();
				}else {
					toastMsg(updateResponse.getMessage());
				}
				break;
			default:
				break;
			}
		}
	};

}
