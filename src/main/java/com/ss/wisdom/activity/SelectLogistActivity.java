/*
 * Lets the user pick a logistics company from a paged server list and hand it back to the caller,
 * with options to add, edit or delete companies. Every list reply arrives in the shared handler as
 * what 0 and is appended to newlist, which the adapter renders. Row taps update id and
 * express_name, which btn_add returns through setResult. The add button first asks the server for
 * a permission (what 1), and a delete from the long-press dialog comes back as what 2 and triggers
 * a full reload from page 1.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;

import com.daltavio.api.entity.Companyexpress;
import com.daltavio.api.request.ExpressDeleteRequest;
import com.daltavio.api.request.SelectExpressRequest;
import com.daltavio.api.request.Sys_User_PermissionRequest;
import com.daltavio.api.response.ExpressDeleteResponse;
import com.daltavio.api.response.SelectExpressResponse;
import com.daltavio.api.response.Sys_User_PermissionResponse;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.UI.XListView.IXListViewListener;
import com.ss.wisdom.adapter.SelectLogisAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

public class SelectLogistActivity extends MainActivity implements
		OnClickListener, IXListViewListener {
	private XListView select_logist_listview;
	private SelectLogisAdapter adapter;
	private List<Companyexpress> list;
	/**
	 * Holds every page loaded so far, in order; the adapter renders this list, and onRefresh swaps
	 * in a new empty one.
	 */
	private List<Companyexpress> newlist = new ArrayList<Companyexpress>();
	private SelectExpressRequest selectExpressRequest;
	private SelectExpressResponse selectExpressResponse;
	private Button btn_add;
	/**
	 * One-based number of the page to request next; reset to 1 on refresh and bumped by
	 * onLoadMore.
	 */
	private int pageindex = 1;
	/**
	 * Currently selected express id; overwritten in initView with the caller's extra (0 when
	 * absent) and then by each row tap.
	 */
	private int id = -1;
	/**
	 * Stays empty until a row is tapped, which decides what btn_add does.
	 */
	private String express_name = "";
	boolean check = false;
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy.
	 */
	public static SelectLogistActivity selectLogistActivity;
	private int myid = 0;
	private ExpressDeleteRequest expressDeleteRequest;
	private ExpressDeleteResponse expressDeleteResponse;
	private Sys_User_PermissionRequest sys_User_PermissionRequest = null;
	private Sys_User_PermissionResponse sys_User_PermissionResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_select_logist, this);
		setTitleTextView("选择物流公司");
		selectLogistActivity = this;
		setRightImgGONE(true);
		setRightBtnGONE(false);
		btn_right.setText("添加+");
		initView();
		getdata();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only clear the handle if it still points here, so a newer instance registered in the
		// meantime is kept.
		if (selectLogistActivity == this) {
			selectLogistActivity = null;
		}
	}

	private void initView() {
		Intent intent = getIntent();
		myid = intent.getIntExtra("express_id", 0);
		// Preselects the caller's company so the adapter can highlight it once data arrives.
		id = intent.getIntExtra("express_id", 0);
		btn_add = (Button) findViewById(R.id.btn_add);
		adapter = new SelectLogisAdapter(newlist, this);
		select_logist_listview = (XListView) findViewById(R.id.select_logist_listview);
		select_logist_listview.setAdapter(adapter);
		select_logist_listview.setXListViewListener(this);
		select_logist_listview.setPullRefreshEnable(true);
		select_logist_listview.setPullLoadEnable(true);
		select_logist_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// List positions run one ahead of newlist indices, so position 1 maps to
						// newlist index 0; anything outside the list is ignored.
						if (arg2 - 1 < 0 || arg2 - 1 >= newlist.size()) {
							return;
						}
						id = newlist.get(arg2 - 1).getId();
						adapter.selectid(id);
						express_name = newlist.get(arg2 - 1).getExpress_name();
						adapter.notifyDataSetChanged();
					}
				});

		select_logist_listview
		.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> arg0,
					View arg1, final int position,
					long arg3) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						SelectLogistActivity.this);
				// Item 0 of the dialog opens the editor prefilled with the row's fields; item 1
				// deletes the row.
				builder.setItems(R.array.msg_main,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									Intent intent=new Intent(SelectLogistActivity.this, AddLogistActivity.class);
									intent.putExtra("express_id_update", newlist.get(position - 1).getId());	
									intent.putExtra("express_name_update", newlist.get(position - 1).getExpress_name());
									intent.putExtra("phone_update", newlist.get(position - 1).getPhone());
									intent.putExtra("is_default_update", newlist.get(position - 1).getIs_default());
									startActivity(intent);
									break;
								case 1:
									expressDeleteRequest = new ExpressDeleteRequest(
											newlist.get(position - 1)
													.getId(),
											SanShangUtil.companyid);
									// The delete reply is routed back to this activity's handler
									// as what 2.
									apiPostUtil.doPostParse(expressDeleteRequest, handler,
											2,mhandlers);

									break;
								default:
									break;
								}
							}
						});
				builder.show();
				return true;
			}
		});
		
		btn_add.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}

	private void getdata() {
		selectExpressRequest = new SelectExpressRequest(SanShangUtil.companyid,
				"", pageindex, SanShangUtil.pageNumb);
		apiPostUtil.doPostParse(selectExpressRequest, handler, 0,mhandlers);
		showProgressDialog();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					stopProgressDialog();
					selectExpressResponse = (SelectExpressResponse) msg.obj;
					// The reply's page index and total pages are passed on to LoadAdapterData
					// along with the list view.
					int Pageindex = selectExpressResponse.getPageindex();
					int TotalPage = selectExpressResponse.getTotalpage();
					list = selectExpressResponse.getData();
					LoadAdapterData(select_logist_listview, Pageindex,
							TotalPage);
					
					// New rows are appended after existing ones, so page 2 follows page 1.
					newlist.addAll(newlist.size(), list);
					// After a refresh newlist is a new object, so page 1 needs a new adapter bound
					// to it; later pages reuse the existing adapter.
					if (pageindex == 1) {
						adapter = new SelectLogisAdapter(newlist,
								SelectLogistActivity.this);
						select_logist_listview.setAdapter(adapter);
					}
					// Re-applies the current selection so the chosen row stays highlighted after
					// new rows arrive.
					adapter.selectid(id);
					adapter.notifyDataSetChanged();
					onLoad();
				}
				break;
			case 1:
				if(msg.obj!=null){
					sys_User_PermissionResponse=(Sys_User_PermissionResponse)msg.obj;
					// Only an is_continue of 1 opens the add screen; any other value shows a
					// no-permission toast.
					if(sys_User_PermissionResponse.getIs_continue()==1){
						startActivity(new Intent(SelectLogistActivity.this, AddLogistActivity.class));
					}
					else {
						toastMsg("您没有此权限！");
					}
				}
				break;
			
			case 2:
				if (msg.obj != null) {
					expressDeleteResponse = (ExpressDeleteResponse) msg.obj;
					if (expressDeleteResponse.getIs_delete() > 0) {
						toastMsg("操作成功");
					} else {
						toastMsg(expressDeleteResponse.getMessage());
					}
				}
				// Reloads from page 1 whether or not the delete succeeded, so the list reflects
				// the server.
				onRefresh();
				break;
			}
		}
	};

	protected void isHave_ContactPermission() {
		// Permission check for the current user; the reply is handled as what 1.
		sys_User_PermissionRequest=new Sys_User_PermissionRequest(SanShangUtil.userid, 2010);
		apiPostUtil.doPostParse(sys_User_PermissionRequest, handler, 1, mhandlers);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		case R.id.btn_right:
			isHave_ContactPermission();
			break;

		case R.id.btn_add:
			// With a tapped row, id and name go back as "express_id" and "logis" with RESULT_OK;
			// with no row tapped the name is still empty, so the screen just closes without a
			// result.
			if (id != -1 && !"".equals(express_name) && express_name.length() > 0) {
				Intent intent = new Intent();
				intent.putExtra("logis", express_name);
				intent.putExtra("express_id", id);
				setResult(RESULT_OK, intent);
				finish();
			}else if(id != -1 && "".equals(express_name)) {
				finish();
			}else{
				toastMsg("请选择物流公司");
			}
			break;
		}
	}

	private void onLoad() {
		select_logist_listview.stopRefresh();
		select_logist_listview.stopLoadMore();
		select_logist_listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		pageindex = 1;
		getdata();
		// newlist is replaced after the page 1 request is posted; the page 1 branch of the handler
		// then binds a new adapter to this list.
		newlist = new ArrayList<Companyexpress>();
	}

	@Override
	public void onLoadMore() {
		// Requests the next page; its reply goes through the same what 0 path and is appended.
		pageindex += 1;
		selectExpressRequest = new SelectExpressRequest(SanShangUtil.companyid,
				"", pageindex, SanShangUtil.pageNumb);
		apiPostUtil.doPostParse(selectExpressRequest, handler, 0,mhandlers);
	}
}
