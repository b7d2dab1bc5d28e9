/*
 * Pages through the company's staff in a pull-to-refresh list, opening the detail screen for a
 * tapped row and the add screen from the title bar. getdata posts a request for pageindex and
 * onLoadMore for pageindex + 1. One handler case appends each reply to newlist, stores the
 * returned page index, and creates or refreshes the adapter. onRefresh resets to page 1 with a
 * fresh list. StaffInfoActivity also calls it through the static staffListActivity field set in
 * onCreate.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavio.api.entity.User;
import com.daltavio.api.request.StaffRequest;
import com.daltavio.api.response.StaffResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.UI.CircleImageView;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.adapter.StaffListAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

public class StaffListActivity extends MainActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private final static int STAFF_LIST = 0;
	// 头像显示
	private CircleImageView iv_head;
	// 当前选择登录的公司信息显示
	private TextView tv_myCompany;
	// 企业所在的布局
	private LinearLayout ll_company;
	// 员工列表显示
	private XListView lv_staff;

	private int code;
	private StaffListAdapter adapter;
	private List<User> staffInfolist;
	private StaffRequest staffRequest;
	private StaffResponse staffResponse;

	/**
	 * Points at the most recently created instance, so other screens can trigger onRefresh after
	 * changing staff data.
	 */
	public static StaffListActivity staffListActivity;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STAFF_LIST:
				// 界面停止刷新
				stopProgressDialog();
				onLoad();
				staffResponse = (StaffResponse) msg.obj;
				code = staffResponse.getCode();
				if (code == 0) {
					int return_pageindex = staffResponse.getPageindex();
					// The server's page index becomes current; for example, a reply for page 2
					// sets pageindex to 2, so the next onLoadMore asks for page 3.
					pageindex = return_pageindex;
					int totalPage = staffResponse.getTotalpage();
					staffInfolist = staffResponse.getData();
					LoadAdapterData(lv_staff, return_pageindex, totalPage);
					// Appends at the end, so successive pages accumulate in request order.
					newlist.addAll(newlist.size(), staffInfolist);
					if (adapter == null) {
						adapter = new StaffListAdapter(newlist,
								StaffListActivity.this);
						lv_staff.setAdapter(adapter);
					} else {
						// After onRefresh newlist is a new object, so the adapter's list is
						// repointed before notifying it.
						adapter.list = newlist;
						adapter.notifyDataSetChanged();
					}
					onLoad();
				} else {
					toastMsg("请求员工列表数据失败");
				}
				break;
			default:
				break;
			}
		};
	};
	private List<User> newlist = new ArrayList<User>();
	private int pageindex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_stafflist, this);
		staffListActivity = this;
		setTitleTextView("员工列表");
		setRightImgGONE(false);
		setRightBtnGONE(true);
		setRightImg(R.drawable.customer_add);
		initView();
		getdata();
	}

	/**
	 * 初始化布局控件
	 */
	private void initView() {
		iv_head = (CircleImageView) findViewById(R.id.iv_head);
		lv_staff = (XListView) findViewById(R.id.lv_staff);
		lv_staff.setPullRefreshEnable(true);
		lv_staff.setPullLoadEnable(true);
		lv_staff.setXListViewListener(this);
		lv_staff.setHeaderDividersEnabled(false);
		lv_staff.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// List positions run one ahead of newlist (position 1 is index 0); taps outside
				// the data range are ignored.
				if (position - 1 < 0 || position - 1 >= newlist.size()) {
					return;
				}
				int userid = newlist.get(position - 1).getUserid();
				Intent intent = new Intent(StaffListActivity.this,
						StaffInfoActivity.class);
				intent.putExtra("userid", userid);
				startActivity(intent);
			}
		});
		ll_company = (LinearLayout) findViewById(R.id.ll_company);
		tv_myCompany = (TextView) findViewById(R.id.tv_myCompany);
		tv_myCompany.setText(SanShangUtil.companyName);
		// The avatar is loaded only when a head path is set, by joining it to the image base URL.
		if(!"".equals(SanShangUtil.head_url)){
			ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl+SanShangUtil.head_url, iv_head);
		}
		//头部返回
		ll_company.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		img_right.setOnClickListener(this);
	}

	/**
	 * 获取员工列表信息
	 */
	public void getdata() {
		staffRequest = new StaffRequest(SanShangUtil.companyid, "", pageindex,
				SanShangUtil.pageNumb);
		showProgressDialog();//请等待
		apiPostUtil.doPostParse(staffRequest, handler, STAFF_LIST, mhandlers);
	}

	/**
	 * 监听器处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_company:
			startActivity(new Intent(StaffListActivity.this, MyComActivity.class));
			break;
		case R.id.ll_back:
			finish();
			break;
		case R.id.img_right:
		case R.id.btn_right:
			startActivity(new Intent(StaffListActivity.this, AddStaffActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 下拉刷新 上拉加载相关部分
	 */
	private void onLoad() {
		lv_staff.stopRefresh();
		lv_staff.stopLoadMore();
		lv_staff.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		pageindex = 1;
		// A new list rather than clearing the old one; the handler swaps it into the adapter when
		// page 1 arrives.
		newlist = new ArrayList<User>();
		getdata();
	}

	@Override
	public void onLoadMore() {
		// pageindex is not advanced here; it changes only when the reply reports the page it
		// returned. No progress dialog is shown for this request.
		staffRequest = new StaffRequest(SanShangUtil.companyid, "", pageindex + 1,
				SanShangUtil.pageNumb);
		apiPostUtil.doPostParse(staffRequest, handler, STAFF_LIST, mhandlers);
	}


}
