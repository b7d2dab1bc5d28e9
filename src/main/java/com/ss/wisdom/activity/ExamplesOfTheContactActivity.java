/*
 * Shows the contacts screen: a tab strip of customer groups above a paged, searchable customer
 * list, with a popup for any groups that do not fit in the strip. getGroupData and getCustomerData
 * post requests whose replies arrive in the handler, as message 1 for groups and message 2 for one
 * page of customers. The fields groupid, searchInfo, pageindex and allCList form the shared query
 * state. Each new query (tab, popup item, search, refresh) replaces allCList and sets pageindex to
 * 1 before calling getCustomerData. Paging only advances the page, and its results are appended.
 * Tapping a customer opens CustomerInfoActivity with the group name, company id and recordid.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavio.api.entity.CustomerCompany;
import com.daltavio.api.entity.CustomerGroup;
import com.daltavio.api.request.CustomerPageRequest;
import com.daltavio.api.request.GroupQueryRequest;
import com.daltavio.api.response.CustomerPageResponse;
import com.daltavio.api.response.GroupQueryResponse;
import com.ss.wisdom.UI.ClassifyPopupWindow;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.adapter.CustomerAdapter;
import com.ss.wisdom.adapter.CustomerPopAdapter;
import com.ss.wisdom.adapter.GroupTopAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 联系人（按分组查询客户）
 * 
 */
public class ExamplesOfTheContactActivity extends MainActivity implements View.OnClickListener, XListView.IXListViewListener, TextWatcher {

	
	private GroupQueryRequest groupQueryRequest;

	/**
	 * Filled once by the group reply: "全部" first, then up to three server groups, then "更多" when
	 * there are more than three groups.
	 */
	private List<CustomerGroup> topList = new ArrayList<CustomerGroup>(); // 上一级分类顶部
	private List<CustomerCompany> cList; // 客户
	/**
	 * Groups from the fourth onward, listed in the "more" popup; it stays empty when there are
	 * three groups or fewer.
	 */
	private List<CustomerGroup> popList;
	private List<CustomerGroup> threeList;
	private List<CustomerGroup> groupList;
	private GridView gv_group_top; // 顶部分类
	private LinearLayout ll_top, ll_p_group, ll_search, ll_customer;
	private Button btn_search;
	private XListView xlv_customer, xlv_pop_group;
	private  PopupWindow popupwindow; // 显示顶级分类popu
	private GroupTopAdapter topAdapter;
	private  CustomerPopAdapter popAdapter; // 更多layout中显示分类
	private CustomerAdapter cAdapter;
	private RelativeLayout rl_search;
	private LinearLayout ll_hide;
	private ImageView iv_del;
	private EditText et_keyword;

	/**
	 * Group filter sent with every page request; it is changed by a tab or popup selection.
	 */
	private int groupid;
	private String searchInfo = "";
	/**
	 * Page of the last reply; the server's returned page index overwrites it, and onLoadMore asks
	 * for this value plus one.
	 */
	private int pageindex = 1;

	/**
	 * Customers accumulated across pages and backing cAdapter; it is replaced by a new list
	 * whenever a fresh query starts, so old results are not mixed with new ones.
	 */
	private List<CustomerCompany> allCList = new ArrayList<CustomerCompany>();
	private CustomerPageRequest pageRequest;
	private CustomerPageResponse pageResponse;
	private CustomerCompany company;
	private GroupQueryResponse groupQueryResponse;
	private CustomerGroup customerGroup;
	private TranslateAnimation mShowAction, mHiddenAction;

	private InputMethodManager imm;
	private int keyHeight = 0; // 判断键盘弹出/收起的高度阈值
	private int screenWidth = 0; // 屏幕宽
	private int screenHeight = 0; // 屏幕高
	/**
	 * Read from the launching intent, defaulting to -1, and forwarded unchanged to the customer
	 * detail page.
	 */
	private int recordid;
	private View.OnLayoutChangeListener layoutListener;
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Group reply: builds the tab strip, loads the first customer page and creates the
			// popup, which needs popList to be ready first.
			case 1:
				ll_customer.setVisibility(View.VISIBLE);
				groupQueryResponse = (GroupQueryResponse) msg.obj;
				groupList = groupQueryResponse.getGrouplist();
				popList = new ArrayList<CustomerGroup>();
				// 添加顶级分类，并且显示在顶部分类上(默认是"全部")。
				customerGroup = new CustomerGroup();
				customerGroup.setGroup_name("全部");
				topList.add(customerGroup);
				// Example: with 5 groups, topList becomes [全部, g0, g1, g2, 更多] and popList is [g3,
				// g4]; with 2 groups it is [全部, g0, g1] and has no "更多" entry.
				if (groupList.size() >= 3) {
					threeList = groupList.subList(0, 3);
					topList.addAll(threeList);
					if (groupList.size() > 3) {
						popList = groupList.subList(3, groupList.size());
						customerGroup = new CustomerGroup();
						customerGroup.setGroup_name("更多");
						topList.add(customerGroup);
					}
				} else {
					topList.addAll(groupList);
				}
				topAdapter = new GroupTopAdapter(ExamplesOfTheContactActivity.this, topList);
				gv_group_top.setAdapter(topAdapter);
				getCustomerData();
				// 初始化更多分组popupwindow
				initMorePopupWindow();
				gv_group_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						topAdapter.setSelectIndex(position);
						topAdapter.notifyDataSetChanged();
						// Index 4 is the "更多" tab when there are more than three groups, so it
						// opens the popup instead of querying; every other tab starts a fresh
						// query for its group with the keyword cleared.
						if (position != 4) {
							allCList = new ArrayList<CustomerCompany>();
							groupid = topList.get(position).getGroupid();
							searchInfo = "";
							pageindex = 1;
							getCustomerData();
						}
						if (position == 4) {
							// 弹出客户分组  window
							popupwindow.showAsDropDown(ll_top, 0, 0);
						}
					}
				});
				stopProgressDialog();
				break;
			case 2:
				// Customer page reply; a null payload is ignored, and in that case the progress
				// dialog is not stopped here.
				if (msg.obj != null) {
					stopProgressDialog();
					pageResponse = (CustomerPageResponse) msg.obj;
					int return_pageindex = pageResponse.getPageindex();
					pageindex = return_pageindex;
					int totalPage = pageResponse.getTotalpage();
					cList = pageResponse.getData();
					// 上拉加载
					LoadAdapterData(xlv_customer, return_pageindex, totalPage);
					// Appends the page at the end of allCList, so load-more pages follow the
					// earlier ones in order.
					allCList.addAll(allCList.size(), cList);
					if (cAdapter == null) {
						cAdapter = new CustomerAdapter(allCList, ExamplesOfTheContactActivity.this);
						xlv_customer.setAdapter(cAdapter);
					} else {
						// The adapter's list is swapped because allCList may be a new list object
						// after a fresh query.
						cAdapter.list = allCList;
						cAdapter.notifyDataSetChanged();
					}
					xlv_customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The list positions are one ahead of allCList indices, so position 1
							// maps to index 0; positions outside that range are ignored.
							if (position - 1 < 0 || position - 1 >= allCList.size()) {
								return;
							}
							company = allCList.get(position - 1);
							Intent intent = new Intent(ExamplesOfTheContactActivity.this, CustomerInfoActivity.class);
							// 客户组
							intent.putExtra("groupname", company.getGroup_name());
							// 区分调用客户信息页面的唯一标识
							intent.putExtra("examples", "examples");
							// 客户id
							intent.putExtra("companyid", company.getCompanyid());
							//记录id
							intent.putExtra("recordid", recordid);
							startActivity(intent);
						}
					});
					// 停止刷新和加载
					onLoad();
					break;
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_examples_of_the_contact, this);
		this.setRightImgGONE(true);
		this.setTitleTextView("联系人");
		this.setRightBtnGONE(true);
		
		// 获取屏幕大小
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		// Threshold for spotting the keyboard: on a 1920-pixel-high screen it is 640, so only
		// layout height changes larger than that count as the keyboard opening or closing.
		keyHeight = screenHeight / 3;
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// 显示动画
		mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(2000);
		// 隐藏动画
		mHiddenAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		mHiddenAction.setDuration(2000);
		initView();
	}

	private void initView() {
		ll_back.setOnClickListener(this);
		gv_group_top = (GridView) findViewById(R.id.gv_group_top);
		xlv_customer = (XListView) findViewById(R.id.lv_customer);
		ll_customer = (LinearLayout) findViewById(R.id.ll_customer);
		ll_top = (LinearLayout) findViewById(R.id.ll_top);
		btn_search = (Button) findViewById(R.id.btn_search);
		et_keyword = (EditText) findViewById(R.id.et_keyword);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		ll_hide = (LinearLayout) findViewById(R.id.ll_hide);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		iv_del = (ImageView) findViewById(R.id.iv_del);

		// The list area stays hidden until the group reply shows it.
		ll_customer.setVisibility(View.GONE);
		iv_del.setOnClickListener(this);
		rl_search.setOnClickListener(this);
		xlv_customer.setPullLoadEnable(true);
		xlv_customer.setPullRefreshEnable(true);
		btn_search.setOnClickListener(this);
		et_keyword.addTextChangedListener(this);
		xlv_customer.setXListViewListener(this);
		// 获取顶级分类
		getGroupData();
		Intent intent = getIntent();
		// -1 when the intent carries no "recordid" extra.
		recordid = intent.getIntExtra("recordid", -1);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();

		et_keyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@SuppressLint("NewApi")
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus swaps the search bar back to its collapsed form.
				if (et_keyword.hasFocus() == false) {
					ll_hide.setVisibility(View.VISIBLE);
					ll_search.setVisibility(View.GONE);
				}
			}
		});
		// 键盘收起时清除搜索框焦点和内容
		ll_customer.removeOnLayoutChangeListener(layoutListener);
		layoutListener = new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// The bottom edge moving down by more than keyHeight means the keyboard closed, so
				// focus and the typed keyword are cleared; zero values from the first layout pass
				// are skipped.
				if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
				} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
					et_keyword.clearFocus();
					clearText(et_keyword);
				}
			}
		};
		ll_customer.addOnLayoutChangeListener(layoutListener);
		et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isExecute = false;
				// The keyboard's search action starts the same fresh query as the search button
				// and consumes the event; other actions return false.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchInfo = et_keyword.getText().toString().trim();
					allCList = new ArrayList<CustomerCompany>();
					pageindex = 1;
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					getCustomerData();
					isExecute = true;
				}
				return isExecute;
			}
		});

	}

	private void clearText(EditText et) {
		et.setText("");
	}

	private void onLoad() {
		xlv_customer.stopRefresh();
		xlv_customer.stopLoadMore();
		xlv_customer.setRefreshTime("刚刚");
	}

	/**
	 * 查询当前分组下的客户
	 */
	private void getCustomerData() {
		showProgressDialog();
		// Sends the current company, keyword, group, page and page size, so callers must set these
		// fields before calling.
		pageRequest = new CustomerPageRequest(SanShangUtil.companyid, searchInfo, groupid, pageindex, SanShangUtil.pageNumb);
		// The reply comes back to handler as message 2.
		apiPostUtil.doPostParse(pageRequest, handler, 2, mhandlers);
	}

	/**
	 * 获取顶级分组
	 */
	public void getGroupData() {
		showProgressDialog();
		groupQueryRequest = new GroupQueryRequest(SanShangUtil.companyid);
		// The reply comes back to handler as message 1.
		apiPostUtil.doPostParse(groupQueryRequest, handler, 1, mhandlers);
	}

	/**
	 * 初始化客户分组popupwindow
	 */
	private void initMorePopupWindow() {
		// 获取自定义布局文件popup_group.xml的视图
		View customView = getLayoutInflater().inflate(R.layout.popup_group, null);
		ll_p_group = (LinearLayout) customView.findViewById(R.id.ll_p_group);
		xlv_pop_group = (XListView) customView.findViewById(R.id.xlv_c_group);
		// 顶级分组适配器 ( 子级 )
		popAdapter = new CustomerPopAdapter(popList, ExamplesOfTheContactActivity.this);
		xlv_pop_group.setAdapter(popAdapter);
		// 下级点击事件
		xlv_pop_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				allCList = new ArrayList<CustomerCompany>();
				pageindex = 1;
				searchInfo = "";
				// Popup rows are also offset by one, so position 1 selects popList index 0.
				groupid = popList.get(position - 1).getGroupid();
				getCustomerData();
				popupwindow.dismiss();
			}
		});
		xlv_pop_group.setPullRefreshEnable(false);
		xlv_pop_group.setPullLoadEnable(false);
		// 定义PopupWindow实例类
		popupwindow = new ClassifyPopupWindow(customView, screenWidth, screenHeight);
		// 设置touch外面时消失
		popupwindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// A touch released below the bottom edge of the group list closes the popup, which
				// acts as tapping outside it.
				final int height = ll_p_group.getBottom();
				final int y = (int) event.getY();
				final int action = event.getAction();
				if (action == MotionEvent.ACTION_UP) {
					if (y > height) {
						popupwindow.dismiss();
					}
				}
				// Returning false lets the popup still handle the touch normally, so row clicks
				// keep working.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search: // 搜索
			searchInfo = et_keyword.getText().toString().trim();
			pageindex = 1;
			allCList = new ArrayList<CustomerCompany>();
			// getCurrentFocus() is used for the window token, so the keyboard is hidden from
			// whichever view has focus.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			getCustomerData();
			break;
		case R.id.iv_del: // 清除搜索框
			clearText(et_keyword);
			break;
		case R.id.rl_search: // 点击显示搜索
			ll_hide.setVisibility(View.GONE);
			ll_search.setVisibility(View.VISIBLE);
			et_keyword.requestFocus();
			// Toggles the keyboard open after focusing the field.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Restarts from page 1 with the current group and keyword, discarding the loaded
		// customers.
		pageindex = 1;
		allCList = new ArrayList<CustomerCompany>();
		getCustomerData();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Requests the next page without resetting allCList, so the reply in message 2 is
		// appended; no progress dialog is shown for it.
		pageRequest = new CustomerPageRequest(SanShangUtil.companyid, searchInfo, groupid, pageindex + 1, SanShangUtil.pageNumb);
		apiPostUtil.doPostParse(pageRequest, handler, 2, mhandlers);
	}

	private void setDelVisibility(EditText et, ImageView iv_del) {
		// The clear icon is shown only while the field holds text; it runs after every edit via
		// afterTextChanged.
		if (et.length() > 0) {
			iv_del.setVisibility(View.VISIBLE);
		} else {
			iv_del.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		setDelVisibility(et_keyword, iv_del);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
