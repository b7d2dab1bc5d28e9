/*
 * Lets the user pick a receiving company and one of its shops, then returns the choice to the
 * caller as an activity result. onCreate reads the "issend" extra, binds views and posts a group
 * query. Its reply (QUERY_GROUP) builds the top group bar, picks a default group from the "jump"
 * preference and isSend, and posts a customer page request. That reply (SHOW_COSTOMER_LIST) fills
 * the expandable list, and expanding a company posts a shop query whose reply (what 2) either
 * lists shops as children or returns at once. All replies arrive through one shared handler, keyed
 * by the code passed to doPostParse.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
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
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.adapter.CustomerPopAdapter;
import com.ss.wisdom.adapter.ExpandableListViewAdapter;
import com.ss.wisdom.adapter.GroupTopAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

// 选择公司
public class SelectComActivity extends MainActivity implements
		View.OnClickListener, TextWatcher {

	private EditText et_keyword;
	private LinearLayout ll_fangda;
	private ImageView iv_del;
	private LinearLayout ll_select_com;
	private LinearLayout ll_top;
	private LinearLayout ll_hide;
	private LinearLayout ll_search;
	private GridView gv_group_top;
	private ExpandableListView epListView;
	/**
	 * Entries of the top grid, in display order; it can also hold "全部" and "更多" entries that are
	 * built locally rather than taken from the server's group list.
	 */
	private List<CustomerGroup> topList = new ArrayList<CustomerGroup>();
	private CustomerGroup customerGroup;
	/**
	 * One shop list per company, indexed like the expandable list's groups; each list starts empty
	 * and is filled when the shop reply for that company arrives.
	 */
	private List<List<Shop>> childData = new ArrayList<List<Shop>>();
	private ExpandableListViewAdapter epAdapter;
	private List<CustomerGroup> groupList;// 分组集合
	private List<CustomerGroup> threeList;// 分组集合
	private List<CustomerGroup> popList;
	private GroupQueryResponse groupQueryResponse;
	private GroupQueryRequest groupQueryRequest;
	private PopupWindow popupwindow;
	private LinearLayout ll_p_group;
	private XListView xlv_pop_group;
	private GroupTopAdapter topAdapter;
	private CustomerPopAdapter popAdapter;
	private CustomerPageRequest pageRequest;
	private CustomerPageResponse pageResponse;
	private List<CustomerCompany> cList;
	private InputMethodManager imm;
	/**
	 * Group filter sent with every customer page request; set by the default-group logic, a grid
	 * tap or a popup tap.
	 */
	private int groupid = 0;
	/**
	 * Index of the company most recently expanded; the shop reply (what 2) uses it to know which
	 * company its shops belong to.
	 */
	private int parentposition = 0;
	/**
	 * Message codes passed to doPostParse must equal the handler's case labels; the shop query
	 * uses the literal 2.
	 */
	private final static int SHOW_COSTOMER_LIST = 0;
	private final static int QUERY_GROUP = 1;
	/**
	 * Layout height change that counts as the keyboard opening or closing; for example, a
	 * 1920-pixel-high screen gives 640.
	 */
	private int keyHeight = 0;// 判断软键盘开关的高度阈值
	private int screenWidth = 0;
	private int screenHeight = 0;// 屏幕高度
	private int receive_shopid = -1;// 收货方商店ID
	private int rece_companyid = -1;//收货方公司ID
	private String searchInfo="";
	private String receive_username = "";// 收货方员工名称
	private int myshopid;
	private String myshopName = "";
	private String rece_companyname="";
	private String receive_shopname="";
    private Intent intent;
	private String groupname;
	private String rece_logo = "";
	/**
	 * Read from the "issend" extra: 1 keeps only the "客户" group, 2 keeps only "供应商", and -1 leaves
	 * the grid empty in that branch.
	 */
	int isSend=-1;// 1 客户, 2 供应商
	private View.OnLayoutChangeListener layoutChangeListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_select_com, this);
		setTitleTextView("选择公司");
		// getExtras() must be non-null, so the caller has to start this screen with extras.
		isSend=getIntent().getExtras().getInt("issend");
		initView();
		getGroupData();
	}

	private void initView() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		keyHeight = screenHeight / 3;
		intent = getIntent();
		// The caller's own shop id and name are not used for any query and are only handed back
		// unchanged by backActivity.
		myshopid = intent.getIntExtra("shopid", 0);
		myshopName = intent.getStringExtra("shopname");
		et_keyword = (EditText) findViewById(R.id.et_keyword);
		ll_fangda = (LinearLayout) findViewById(R.id.ll_fangda);
		iv_del = (ImageView) findViewById(R.id.iv_del);
		ll_select_com = (LinearLayout) findViewById(R.id.ll_select_com);
		ll_top = (LinearLayout) findViewById(R.id.ll_top);
		ll_hide = (LinearLayout) findViewById(R.id.ll_hide);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		gv_group_top = (GridView) findViewById(R.id.gv_group_top);
		epListView = (ExpandableListView) findViewById(R.id.expandableListView);
		epListView.setSelector(android.R.color.transparent);
		et_keyword.addTextChangedListener(this);
		iv_del.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		ll_fangda.setOnClickListener(this);
	}

	/**
	 * rece_companyid must be set before this call, as onGroupExpand does; the reply is handled by
	 * case 2 of the handler.
	 */
	private void initData() {
		showProgressDialog();
		shop_Query_Request = new Shop_Query_Request();
		shop_Query_Request.setCompanyid(rece_companyid);
		apiPostUtil.doPostParse(shop_Query_Request, handler, 2, mhandlers);
	}

	private void getGroupData() {
		// The reply is handled by QUERY_GROUP, which builds the grid and then starts the first
		// customer load.
		groupQueryRequest = new GroupQueryRequest(SanShangUtil.companyid);
		apiPostUtil.doPostParse(groupQueryRequest, handler, 1, mhandlers);
	}

	/**
	 * Combines the current keyword and groupid; the reply replaces cList in SHOW_COSTOMER_LIST.
	 */
	private void getCustomerData() {
		pageRequest = new CustomerPageRequest(SanShangUtil.companyid, searchInfo,
				groupid, 0, SanShangUtil.pageNumb);
		apiPostUtil.doPostParse(pageRequest, handler, SHOW_COSTOMER_LIST, mhandlers);
		showProgressDialog();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// Losing focus swaps the search bar back out for ll_hide, the reverse of what a tap on
		// ll_fangda does.
		et_keyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!et_keyword.hasFocus()) {
					ll_hide.setVisibility(View.VISIBLE);
					ll_search.setVisibility(View.GONE);
				}
			}
		});
		// onResume can run many times, so the previous listener is removed before a new one is
		// added, keeping only one active.
		ll_select_com.removeOnLayoutChangeListener(layoutChangeListener);
		layoutChangeListener = new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				// old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
				if (oldBottom != 0 && bottom != 0
						&& (oldBottom - bottom > keyHeight)) {
					// 软键盘弹起
				} else if (oldBottom != 0 && bottom != 0
						&& (bottom - oldBottom > keyHeight)) {
					Toast.makeText(SelectComActivity.this, "监听到软件盘关闭...",
							Toast.LENGTH_SHORT).show();
					// Clearing focus fires the focus listener, which restores ll_hide; clearing
					// the text also hides the delete icon.
					et_keyword.clearFocus();
					clearText(et_keyword);
				}
			}
		};
		ll_select_com.addOnLayoutChangeListener(layoutChangeListener);
		et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean flag = false;
				// Only the search action is consumed; any other action returns false so the system
				// handles it.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					flag = true;
					searchInfo = et_keyword.getText().toString().trim();
					if (TextUtils.isEmpty(searchInfo)) {
						toastMsg("请输入关键字");
					} else if (TextUtils.isEmpty(searchInfo)) {
						toastMsg("请输入关键字");
					} else {
						cList = new ArrayList<CustomerCompany>();// 加载首次加载之前，先把集合清空，避免集合中的数据越来越多
						// The keyboard is hidden before the request so the results are not
						// covered.
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						getCustomerData();
					}
				}
				return flag;
			}

		});
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {

			switch (msg.what) {
			case SHOW_COSTOMER_LIST:
				stopProgressDialog();
				pageResponse = (CustomerPageResponse) msg.obj;
				// One empty shop list is appended per company, so group positions have child slots
				// before any shops are loaded.
				cList = pageResponse.getData();
				for (CustomerCompany companyList : cList) {
					childData.add(new ArrayList<Shop>());
				}

				// A new adapter and new listeners are installed on every reply, so they always
				// refer to the current cList.
				epAdapter = new ExpandableListViewAdapter(
						SelectComActivity.this, cList, childData);
				epListView.setAdapter(epAdapter);
				epListView
						.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

							@Override
							public void onGroupExpand(int groupPosition) {
								// Remembers the company, fetches its shops, then collapses every
								// other group so that parentposition matches the only open group.
								rece_companyid = cList.get(groupPosition).getCompanyid();
								rece_companyname=cList.get(groupPosition).getCompany_name();
								rece_logo=cList.get(groupPosition).getLogo();
								parentposition = groupPosition;
								initData();
								for (int j = 0; j < cList.size(); j++) {
									if (groupPosition != j) {
										epListView.collapseGroup(j);
									}
								}
							}
						});
				epListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// The jump preference must be set: "sendgoods" and "Returngoods" take the
						// receiver name, "paymoney" takes the payee name, and other values leave
						// receive_username unchanged.
						epAdapter.seclectGroup(groupPosition);
						epAdapter.seclectChild(childPosition);
						receive_shopid = childData.get(groupPosition).get(childPosition).getShopid();
						if(sp.getString("jump",null).equals("sendgoods")||sp.getString("jump",null).equals("Returngoods"))
						{
							receive_username = childData.get(groupPosition).get(childPosition).getReceive_name();
						}else if(sp.getString("jump",null).equals("paymoney"))
						{
							receive_username = childData.get(groupPosition).get(childPosition).getPayee_name();
						}
						receive_shopname = childData.get(groupPosition).get(childPosition).getShopname();
						epAdapter.notifyDataSetChanged();
						backActivity();
						return true;
					}
				});
				break;
			case QUERY_GROUP:
				stopProgressDialog();
				groupQueryResponse = (GroupQueryResponse) msg.obj;
				groupList = groupQueryResponse.getGrouplist();
				popList = new ArrayList<CustomerGroup>();
				// With fewer than three groups nothing is added here, so topList stays empty.
				if (groupList.size() >= 3) {
					// For "account", subList(0, 2) keeps groups 0 and 1, and the first one becomes
					// the default filter.
					if(sp.getString("jump", null).equals("account")){
						threeList = groupList.subList(0, 2);
						topList.addAll(threeList);
						groupid=topList.get(0).getGroupid();
						groupname=topList.get(0).getGroup_name();
					}else{
					customerGroup = new CustomerGroup();
					if(isSend != -1){
						if(isSend==1){
							// Only the first three groups are searched, and at most one match is
							// added because the loop breaks on it.
							for (int i = 0; i < groupList.subList(0, 3).size(); i++) {
								if (groupList.subList(0, 3).get(i).getGroup_name()
										.equals("客户")) {
									topList.add(groupList.subList(0, 3).get(i));
									break;
								}
		
							}
						}else if(isSend==2){
							for (int i = 0; i < groupList.subList(0, 3).size(); i++) {
								if (groupList.subList(0, 3).get(i).getGroup_name()
										.equals("供应商")) {
									topList.add(groupList.subList(0, 3).get(i));
									break;
								}
							}
						}else{
							// Example: with 5 groups, topList becomes 全部, g0, g1, g2, 更多 and
							// popList becomes g3, g4; the two local entries carry no group id from
							// the server.
							customerGroup.setGroup_name("全部");
							topList.add(customerGroup);
							threeList = groupList.subList(0, 3);
							topList.addAll(threeList);
							if (groupList.size() > 3) {
								popList = groupList.subList(3, groupList.size());
								customerGroup = new CustomerGroup();
								customerGroup.setGroup_name("更多");
								topList.add(customerGroup);
							}
						}
					}
				  }
				}
				topAdapter = new GroupTopAdapter(SelectComActivity.this,
						topList);
				gv_group_top.setAdapter(topAdapter);
				// paymoney selects index 0; sendgoods selects index 0 when isSend is 1 or 2,
				// otherwise index 2 (g1 after "全部"); Returngoods selects index 0 when isSend is 1
				// or 2, otherwise index 1 (g0), without marking the grid.
				if (sp.getString("jump", null).equals("paymoney")) {
					topAdapter.setSelectIndex(0);
					groupid = topList.get(0).getGroupid();
					groupname = topList.get(0).getGroup_name();
				} else if(sp.getString("jump",null).equals("sendgoods")){
					if(isSend==1){
						topAdapter.setSelectIndex(0);
						groupid = topList.get(0).getGroupid();
						groupname = topList.get(0).getGroup_name();
					}else{
						topAdapter.setSelectIndex(isSend == 2 ? 0 : 2);
						groupid = topList.get(isSend == 2 ? 0 : 2).getGroupid();
						groupname = topList.get(isSend == 2 ? 0 : 2).getGroup_name();
						
					}
				}else if(sp.getString("jump",null).equals("Returngoods"))
				{
					if(isSend==2){
						groupid = topList.get(0).getGroupid();
						groupname = topList.get(0).getGroup_name();
					}else{
						groupid = topList.get(isSend == 1 ? 0 : 1).getGroupid();
						groupname = topList.get(isSend == 1 ? 0 : 1).getGroup_name();		
					}
				}
				// The popup is built after popList has its final value, because its adapter is
				// given that list.
				getCustomerData();
				initMorePopupWindow();
				gv_group_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						topAdapter.setSelectIndex(position);
						topAdapter.notifyDataSetChanged();
						// Index 4 is the "更多" slot in the five-entry layout; any other tap filters
						// by that entry's group and clears the keyword.
						if (position != 4) {
							groupid = topList.get(position).getGroupid();
							groupname = topList.get(position).getGroup_name();
							cList = new ArrayList<CustomerCompany>();
							searchInfo = "";// 每点击一个GridView选项时，搜索关键字清空
							getCustomerData();
						}
						if (position == 4) {
							// Drops the extra-group popup just below the top bar.
							popupwindow.showAsDropDown(ll_top, 0, 0);
						}
					}
				});
				break;
			case 2:// 公司下的店铺
				stopProgressDialog();
				shop_Query_Response = (Shop_Query_Response) msg.obj;
				shoplist = shop_Query_Response.getShoplist();
				// With two or more shops, they become children for the user to pick; with one or
				// none, the company's own fields from cList are used and the screen returns
				// immediately.
				if (shoplist.size() > 1) {
					childData.set(parentposition, shoplist);
				} else {
					epAdapter.seclectGroup(parentposition);
					receive_shopid = cList.get(parentposition).getShopid();
					if(sp.getString("jump",null).equals("sendgoods")||sp.getString("jump",null).equals("Returngoods"))
					{
						receive_username = cList.get(parentposition).getReceive_name();
					}else if(sp.getString("jump",null).equals("paymoney"))
					{
						receive_username = cList.get(parentposition).getPayee_name();
					}
					receive_shopname = cList.get(parentposition).getShopname();
					backActivity();
				}
				// Redraws so that newly filled children or the selection become visible.
				epAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Shared between initData, which builds the request, and case 2 of the handler, which reads
	 * the reply.
	 */
	private List<Shop> shoplist;
	private Shop_Query_Response shop_Query_Response;
	private Shop_Query_Request shop_Query_Request;
	
	/**
	 * Builds a fresh result intent with both the caller's shop and the chosen receiver; fields
	 * never set keep their defaults of -1 or "". The -1 passed to setResult equals
	 * Activity.RESULT_OK.
	 */
	private void backActivity() {
		intent=new Intent();
		intent.putExtra("shopid", myshopid);
		intent.putExtra("shopName", myshopName);
		intent.putExtra("receive_shopid", receive_shopid);
		intent.putExtra("receive_shopname", receive_shopname);
		intent.putExtra("receive_username", receive_username);
		intent.putExtra("rece_companyid", rece_companyid);
		intent.putExtra("rece_company", rece_companyname);
		intent.putExtra("rece_logo", rece_logo);
		intent.putExtra("groupname", groupname);
		setResult(-1, intent);
		finish();
	}

	/*
	 * 二级菜单
	 */
	private void initMorePopupWindow() {
		View popupWindow = getLayoutInflater()
				.inflate(R.layout.popup_group, null);
		ll_p_group = (LinearLayout) popupWindow.findViewById(R.id.ll_p_group);
		xlv_pop_group = (XListView) popupWindow.findViewById(R.id.xlv_c_group);
		popAdapter = new CustomerPopAdapter(popList, this);
		xlv_pop_group.setAdapter(popAdapter);
		xlv_pop_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				cList = new ArrayList<CustomerCompany>();// 加载首次加载之前，先把集合清空，避免集合中的数据越来越多
				// groupname is not updated here, so the result still carries the previously
				// selected top-bar group name.
				groupid = popList.get(position - 1).getGroupid();
				searchInfo = "";// 每点击一个ListView选项时，搜索关键字清空
				toastMsg(popList.get(position - 1).getGroup_name());
				getCustomerData();
				popupwindow.dismiss();
			}
		});
		xlv_pop_group.setPullRefreshEnable(false);
		xlv_pop_group.setPullLoadEnable(false);
		popupwindow = new ClassifyPopupWindow(popupWindow, screenWidth,
				screenHeight);

		// An ACTION_UP below ll_p_group's bottom dismisses the popup; returning false lets the
		// touch continue to be handled normally.
		popupwindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = ll_p_group.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						popupwindow.dismiss();
					}
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// iv_del clears the keyword; ll_fangda swaps in the search bar, focuses it and toggles the
		// keyboard.
		case R.id.iv_del:
			clearText(et_keyword);
			break;
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_fangda:
			ll_hide.setVisibility(View.GONE);
			ll_search.setVisibility(View.VISIBLE);
			et_keyword.requestFocus();
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;

		default:
			break;
		}
	}

	/**
	 * Setting empty text fires afterTextChanged, which hides the delete icon.
	 */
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
		// Keeps the delete icon in step with the keyword after every edit.
		setDelVisibility(et_keyword, iv_del);
	}

	private void setDelVisibility(EditText et, ImageView iv_del) {
		// The icon is shown only when the box holds at least one character.
		if (et.length() > 0) {
			iv_del.setVisibility(View.VISIBLE);
		} else {
			iv_del.setVisibility(View.GONE);
		}
	}

}
