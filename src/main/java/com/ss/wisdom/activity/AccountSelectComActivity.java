/*
 * Lets the user pick a partner company and one of its shops from an expandable list filtered by
 * customer group. Loading runs as a chain of posts whose replies all come back to one handler. The
 * group query (code 1) fills the group strip and then asks for customers (code 0); the customer
 * reply builds the list with one empty shop list per company; expanding a company asks for its
 * shops (code 2), which fill that company's child row. Child taps toggle a per-shop flag and
 * record the tapped shop's id and names, and a layout listener clears the search box when the soft
 * keyboard closes.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.daltavio.api.entity.CustomerCompany;
import com.daltavio.api.entity.CustomerGroup;
import com.daltavio.api.entity.Shop;
import com.daltavio.api.request.CustomerPageRequest;
import com.daltavio.api.request.GroupQueryRequest;
import com.daltavio.api.request.Shop_Query_Request;
import com.daltavio.api.response.CustomerPageResponse;
import com.daltavio.api.response.GroupQueryResponse;
import com.daltavio.api.response.Shop_Query_Response;
import com.ss.wisdom.UI.ClassifyPopupWindow;
import com.ss.wisdom.adapter.ExpandableListViewAdapter;
import com.ss.wisdom.adapter.GroupTopAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

public class AccountSelectComActivity extends MainActivity implements
		View.OnClickListener, TextWatcher {
	/**
	 * Both values are message codes passed to doPostParse and matched in handler; code 2 is used
	 * directly for the shop query.
	 */
	private static final int QUERY_GROUP = 1;
	private static final int SHOW_COSTOMER_LIST = 0;
	// 分组弹出框
	private PopupWindow popupwindow;
	private LinearLayout ll_search, ll_p_group;
	private LinearLayout ll_select_com, ll_top, ll_hide;
	private EditText et_keyword;
	private ImageView iv_del, iv_search;
	private InputMethodManager imm;
	private View.OnLayoutChangeListener layoutChangeListener;
	private int keyHeight = 0;
	private int screenHeight = 0;
	private ExpandableListView epListView;
	private ExpandableListViewAdapter epAdapter;
	private List<Shop> shoplist;
	private List<CustomerCompany> cList;
	private List<CustomerGroup> gList;
	private GroupQueryRequest groupQueryRequest;
	private GroupQueryResponse groupQueryResponse;
	private Shop_Query_Request shop_Query_Request;
	private Shop_Query_Response shop_Query_Response;
	private CustomerPageRequest pageRequest;
	private CustomerPageResponse pageResponse;
	private CustomerGroup customerGroup;
	/**
	 * Public static reference set to the running instance in onCreate.
	 */
	public static AccountSelectComActivity accountSelectComActivity;

	// 判断是否为刷新状态
	private boolean isRefreshing = false;
	private Button btn_ignore;
	private List<CustomerGroup> groupList;
	private int groupid = 0;
	private int pageindex = 1;
	// 下拉列表--------------------------------------------------
	private List<CustomerGroup> topList = new ArrayList<CustomerGroup>();
	private List<List<Shop>> childData = new ArrayList<List<Shop>>();
	private GroupTopAdapter topAdapter;
	private GridView gv_group_top;
	// 切记：记录父列及子列表的位置
	private int cPosition = 0;

	// 是否选中监听监听
	public List<List<Boolean>> isSelectList = new ArrayList<List<Boolean>>();
	public List<Boolean> isChildList = new ArrayList<Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_select_com, this);
		accountSelectComActivity = this;
		setTitleTextView("选择公司");
		setRightBtnGONE(false);
		btn_right.setText("下一步");
		// 分组弹出框初始化...
		initSortPopupWindowView();
		initView();
	}

	private String shopName = "";
	private int companyid = -1;
	private int receive_shopid = -1;
	private String receive_shopname = "";
	private String companyname = "";
	private String receive_username = "";
	private Intent intent;
	private int myshopid;
	private String myshopName="";
	private int shopid=-1;
	private int rece_companyid=-1;
	private String rece_company="";
	private String rece_shopname="";
	private void initView() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		intent = getIntent();
		myshopid = intent.getIntExtra("shopid", 0);
		myshopName = intent.getStringExtra("shopname");
		iv_del = (ImageView) findViewById(R.id.iv_del);
		ll_select_com = (LinearLayout) findViewById(R.id.ll_select_com);
		ll_top = (LinearLayout) findViewById(R.id.ll_top);
		ll_hide = (LinearLayout) findViewById(R.id.ll_hide);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		et_keyword = (EditText) findViewById(R.id.et_keyword);
		gv_group_top = (GridView) findViewById(R.id.gv_group_top);

		WindowManager wm = this.getWindowManager();
		screenHeight = wm.getDefaultDisplay().getHeight();
		// 虚拟键盘大约是屏幕的1/3
		keyHeight = screenHeight / 3;
		iv_del.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		if (iv_search != null) {
			iv_search.setOnClickListener(this);
		}
		et_keyword.addTextChangedListener(this);
		epListView = (ExpandableListView) findViewById(R.id.expandableListView);
		epListView.setSelector(android.R.color.transparent);
		getGroupData();
	}

	private void getGroupData() {
		groupQueryRequest = new GroupQueryRequest(SanShangUtil.companyid);
		apiPostUtil.doPostParse(groupQueryRequest, handler, 1, mhandlers);
	}

	private void getCustomerData(int groupid) {
		// The reply arrives with code 0, SHOW_COSTOMER_LIST, and replaces the whole company list.
		pageRequest = new CustomerPageRequest(SanShangUtil.companyid, "",groupid, 0, SanShangUtil.pageNumb);
		apiPostUtil.doPostParse(pageRequest, handler, 0, mhandlers);
	}

	// 判断软件盘是否关闭的监听器
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		et_keyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!et_keyword.hasFocus()) {
					ll_hide.setVisibility(View.VISIBLE);
					ll_search.setVisibility(View.GONE);
				}
			}
		});
		// onResume runs on every return to the screen, so the previous listener is removed first
		// to keep only one attached.
		if (layoutChangeListener != null) {
			ll_select_com.removeOnLayoutChangeListener(layoutChangeListener);
		}
		ll_select_com.addOnLayoutChangeListener(layoutChangeListener = new View.OnLayoutChangeListener() {
			// An oldBottom of zero is the first layout, so it is skipped. For example, bottom
			// moving from 1100 to 1800 grows by 700, above a keyHeight of 640, so focus and the
			// search text are cleared.
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				// 布局向下恢复的高度超过了1/3屏幕高，就认为软键盘关闭
				if (oldBottom != 0 && bottom != 0
						&& (bottom - oldBottom > keyHeight)) {
					Toast.makeText(AccountSelectComActivity.this, "监听到软件盘关闭...",
							Toast.LENGTH_SHORT).show();

					et_keyword.clearFocus();
					clearText(et_keyword);

				}
			}
		});

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_COSTOMER_LIST:
				if (msg.obj != null) {
					pageResponse = (CustomerPageResponse) msg.obj;
					pageResponse.getPageindex();
					pageResponse.getTotalpage();

					cList = pageResponse.getData();

					// Both lists are rebuilt with one empty entry per company so group positions
					// line up with cList; shops are only filled in when a company is expanded.
					childData.clear();
					isSelectList.clear();
					for (CustomerCompany com : cList) {
						childData.add(new ArrayList<Shop>());
						
						isSelectList.add(new ArrayList<Boolean>());
					}

					// A new adapter and new listeners are set on every customer reply, replacing
					// those from the previous group.
					epAdapter = new ExpandableListViewAdapter(
							AccountSelectComActivity.this, cList, childData);
					epListView.setAdapter(epAdapter);
					epListView
							.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

								@Override
								public void onGroupExpand(int groupPosition) {
									// Expanding a company records it as the receiving company and
									// remembers its position before initData requests its shops.
									rece_companyid = cList.get(groupPosition).getCompanyid();
									rece_company = cList.get(groupPosition).getCompany_name();
									companyname = cList.get(groupPosition).getCompany_name();
									cPosition = groupPosition;
									initData();

								}
							});

					epListView
							.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

								@Override
								public boolean onChildClick(
										ExpandableListView parent, View v,
										int groupPosition, int childPosition,
										long id) {
									Toast.makeText(
											AccountSelectComActivity.this,
											"groupPosition=" + groupPosition
													+ ",childPosition="
													+ childPosition,
											Toast.LENGTH_SHORT).show();
									
									// isChildList is the same list object held in isSelectList, so
									// setting it flips the stored flag for that shop.
									isChildList = isSelectList.get(groupPosition);

									if (isSelectList.get(groupPosition).get(childPosition)) {
										isChildList.set(childPosition, false);
									} else {
										isChildList.set(childPosition, true);
									}
									
									// The tapped shop becomes the receiving shop whether the tap
									// selected or deselected it, so the last tap decides.
									receive_shopid = childData.get(groupPosition).get(childPosition).getShopid();
									receive_username = childData.get(groupPosition).get(childPosition).getCharge_name();
									receive_shopname = childData.get(groupPosition).get(childPosition).getShopname();
									
									rece_shopname = childData.get(groupPosition).get(childPosition).getShopname();
									epAdapter.notifyDataSetChanged();
									return true;
								}
							});

				}
				stopProgressDialog();
				break;
			case QUERY_GROUP:
				groupQueryResponse = (GroupQueryResponse) msg.obj;
				groupList = groupQueryResponse.getGrouplist();
				// subList is a view of at most the first three groups. With five groups, topList
				// becomes 全部, three groups and 更多, which puts 更多 at position 4.
				gList = groupList.subList(0, Math.min(3, groupList.size()));
				customerGroup = new CustomerGroup();
				customerGroup.setGroup_name("全部");
				customerGroup.setGroupid(0);
				topList.add(customerGroup);
				topList.addAll(gList);
				customerGroup = new CustomerGroup();
				customerGroup.setGroup_name("更多");

				topList.add(customerGroup);
				topAdapter = new GroupTopAdapter(
						AccountSelectComActivity.this, topList);
				gv_group_top.setAdapter(topAdapter);
				// Customers are only requested after the group reply, starting with groupid 0, the
				// 全部 entry.
				getCustomerData(groupid);
				gv_group_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						topAdapter.setSelectIndex(position);
						topAdapter.notifyDataSetChanged();
						// Position 4 opens the group popup below ll_top instead of loading
						// customers; any other position loads the customers of that entry's
						// groupid.
						if (position != 4) {
							groupid = topList.get(position).getGroupid();

							Toast.makeText(AccountSelectComActivity.this, "groupid="+groupid, Toast.LENGTH_SHORT).show();
							getCustomerData(groupid);
						}
						if (position == 4) {
							popupwindow.showAsDropDown(ll_top, 0, 0);
						}
					}
				});
				break;

			case 2:
					// The index check skips a shop reply whose company position no longer exists
					// after the company list was rebuilt.
					if(msg.obj!=null && cPosition < childData.size()){
						shop_Query_Response = (Shop_Query_Response)msg.obj;
						shoplist	= shop_Query_Response.getShoplist();
						childData.set(cPosition, shoplist);
						// Each shop reply resets the flags to false, so expanding a company again
						// drops its earlier selections.
						isChildList = new ArrayList<Boolean>();
						
						for (Shop shop:shoplist) {
							isChildList.add(false);
						}
						isSelectList.set(cPosition, isChildList);
						
						epAdapter.notifyDataSetChanged();
					}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Builds the group popup at full screen width and height; it is shown from the group strip at
	 * position 4.
	 */
	private void initSortPopupWindowView() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）
		// 自定义布局
		View customView = getLayoutInflater().inflate(R.layout.popup_group,
				null, false);
		ll_p_group = (LinearLayout) customView.findViewById(R.id.ll_p_group);
		// 创建PopupWindow实例
		popupwindow = new ClassifyPopupWindow(customView, width, height);
		popupwindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A finger lifted below the bottom of ll_p_group, the visible part of the popup,
				// dismisses it; returning false lets the popup still handle the touch.
				int height = ll_p_group.getBottom();
				int y = (int) event.getY();
				// showAsDropDown会把里面的view对象当作参照物，所以y小于整个布局的高度为非法区域。
				if (event.getAction() == MotionEvent.ACTION_UP && y > height) {
					popupwindow.dismiss();

				}
				return false;
			}
		});
	}

	/**
	 * Uses the rece_companyid set by the expand listener; the reply comes back as code 2.
	 */
	private void initData() {
		shop_Query_Request 	= new Shop_Query_Request();
		shop_Query_Request.setCompanyid(rece_companyid);
		apiPostUtil.doPostParse(shop_Query_Request,handler,2, mhandlers);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_del:
			clearText(et_keyword);
			break;
		case R.id.ll_back:
			finish();
			break;
		// The 下一步 button closes the screen the same way as back.
		case R.id.btn_right:
			finish();
			break;
		}

	}

	private void clearText(EditText et) {
		et.setText("");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		setDelVisibility(et_keyword, iv_del);

	}

	/**
	 * The clear icon shows only while the box has text; afterTextChanged calls this on every edit.
	 */
	private void setDelVisibility(EditText et, ImageView iv_del) {
		if (et.length() > 0) {
			iv_del.setVisibility(View.VISIBLE);
		} else {
			iv_del.setVisibility(View.GONE);
		}
	}

}
