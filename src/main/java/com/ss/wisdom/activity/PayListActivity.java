/*
 * Shows a paged list of payment documents and lets the user narrow it by status, date range, shop
 * and keyword. Each query goes through getPayListData, which builds a PayPageRequest from the
 * shared filter fields (document_status, startDate, endDate, shopids, searchInfo, pageindex) and
 * posts it via apiPostUtil. The handler receives the SHOW_PAY_LIST and QUERY_SHOP replies on the
 * UI thread. Every new filter or refresh resets pageindex to 1 and replaces newlist before
 * requesting, while a load-more request appends the returned page to newlist. Two popups and a
 * search bar change those fields. The shop list, loaded once in onCreate, fills the shop grid and
 * supplies the default shop passed on to PayActivity.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.daltavio.api.entity.Document_status;
import com.daltavio.api.entity.PayItem;
import com.daltavio.api.entity.Shop;
import com.daltavio.api.request.PayPageRequest;
import com.daltavio.api.request.Shop_Query_Request;
import com.daltavio.api.response.PayPageResponse;
import com.daltavio.api.response.Shop_Query_Response;
import com.ss.wisdom.UI.ClassifyPopupWindow;
import com.ss.wisdom.UI.MyGridView;
import com.ss.wisdom.UI.MyListView;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.UI.XListView.IXListViewListener;
import com.ss.wisdom.adapter.PayListAdapter;
import com.ss.wisdom.adapter.PopupAdapter;
import com.ss.wisdom.adapter.PopupShopAdapter;
import com.ss.wisdom.adapter.PopupStatusAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class PayListActivity extends MainActivity
		implements OnClickListener, IXListViewListener,
		TextWatcher  {
	/**
	 * Pull-to-refresh list whose refresh and load-more callbacks come back to this activity as
	 * onRefresh and onLoadMore.
	 */
	private XListView xlv_pay;
	private PayListAdapter adapter;
	private PayPageResponse payPageResponse;
	private List<PayItem> pList;

	private static final int SHOW_PAY_LIST = 0x00;
	private static final int QUERY_SHOP = 0x01;

	/**
	 * Accumulated rows of every page loaded so far; filter changes, search and refresh replace it
	 * with a new empty list so the next reply starts a fresh listing.
	 */
	private List<PayItem> newlist = new ArrayList<PayItem>();

	private PayItem payItem;
	private Intent intent;
	/**
	 * Title-bar row whose layout changes are watched to tell when the soft keyboard opens or
	 * closes.
	 */
	private LinearLayout ll_paylist_head;
	// 声明标题栏按钮筛选
	private LinearLayout ll_all, img_filter, img_sousuo;
	private TextView tv_pay_all;
	private PopupWindow allpopupwindow, filterpopupwindow;
	private MyListView popup_lv_state, popup_lv_date;
	private PopupAdapter stateAdapter, dateAdapter;
	private PopupShopAdapter popupShopAdapter;
	private PopupStatusAdapter popupStatusAdapter;
	private MyGridView popup_gv_shop, popup_gv_state;
	private Button popup_sreen_btn;
	private Button popup_null_btn;
	private Time time;
	/**
	 * Today's date captured once in initView; month is zero-based as in Time, so any displayed
	 * text adds one.
	 */
	private int day, month, year;
	// 声明辅助类变量
	private MyShowTime beforeTime, afterTime;
	// 声明开始时间控件
	private RelativeLayout Rlayout_startdate, Rlayout_overdate;
	private EditText et_keyword;
	// 声明popup里面的开始时间和结束时间
	private TextView tv_startDate, tv_endDate, pay_num;
	// 创建一个开始和结束的时间date
	private Date startDate, endDate;
	//清除输入框按钮
	private ImageView iv_del_tel;
	private Button btn_exit;
	// 声明的软件盘管理器
	private InputMethodManager imm;
	// 获取屏幕的宽度和高度
	private int screenHeight = 0;
	private int screenWidth = 0;
	private RelativeLayout rl_paylist;
	// 声明请求的内容
	private PayPageRequest payPageRequest;
	/**
	 * Page currently shown, 1-based; after each successful reply it is overwritten with the page
	 * the server reports.
	 */
	private int pageindex = 1;
	private LinearLayout ll_search;
	/**
	 * Filter values sent with each request; document_status and shopids are comma-separated id
	 * lists, and an empty string means no filter on that field.
	 */
	private String document_status = "", startdate = "", enddate = "",
			shopids = "", searchInfo = "";
	private Calendar calendar;
	private List<Document_status> stateList;
	private List<Boolean> statecheckList;
	private Shop_Query_Request shop_Query_Request;
	private Shop_Query_Response shop_Query_Response;
	private List<Shop> shopList;
	private List<Boolean> shopcheckList;
	/**
	 * Id and name of the shop flagged as default in the shop query reply; they stay -1 and ""
	 * until a reply marks one as default.
	 */
	private int defaultshopid = -1;
	private String defaultshop = "";
	/**
	 * Bottom-edge shift, in pixels, that counts as the keyboard opening or closing; initView sets
	 * it to one third of the screen height.
	 */
	private int keyHeight = 0;
	private OnLayoutChangeListener headLayoutListener;
	/**
	 * Static handle to the latest created instance, assigned in onCreate.
	 */
	public static PayListActivity payListActivity;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SHOW_PAY_LIST:
				stopProgressDialog();
				payPageResponse = (PayPageResponse) msg.obj;
				if (payPageResponse.getCode() == 0) {
					// The server's page number replaces pageindex, so a load-more that onLoadMore
					// rolled back is confirmed here only when it succeeds.
					int return_pageindex = payPageResponse.getPageindex();
					pageindex = return_pageindex;
					int totalPage = payPageResponse.getTotalpage();
					LoadAdapterData(xlv_pay, return_pageindex, totalPage);
					pList = payPageResponse.getData();
					// Appends instead of replacing; callers that want a fresh listing must have
					// reset newlist beforehand.
					newlist.addAll(newlist.size(), pList);
					pay_num.setText("(共"+payPageResponse.getTotalnumber()+"条)");
					onLoad();
					if (adapter == null) {
						adapter = new PayListAdapter(newlist, PayListActivity.this);
						xlv_pay.setAdapter(adapter);
					} else {
						// Filters and refresh assign a new list object to newlist, so the adapter
						// must be pointed at the current one before it is notified.
						adapter.list = newlist;
						adapter.notifyDataSetChanged();
					}
					xlv_pay.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							// List positions are one ahead of newlist indices, so position 1 opens
							// newlist entry 0; positions outside that range, such as 0, are
							// ignored.
							if (position - 1 < 0 || position - 1 >= newlist.size()) {
								return;
							}
							payItem = newlist.get(position - 1);
							intent = new Intent(PayListActivity.this,
									PayDocumentActivity.class);
							intent.putExtra("pay_documentid",
									payItem.getPay_documentid());
							startActivity(intent);
						}
					});
				}else{
					toastMsg(payPageResponse.getMessage());
				}
				break;
			case QUERY_SHOP:
				stopProgressDialog();
				shop_Query_Response = (Shop_Query_Response) msg.obj;
				if (shop_Query_Response.getCode() == 0) {
					// Builds a check flag per shop, all unchecked, in the same order as shopList;
					// the filter popup's confirm button reads the two lists by the same index.
					shopList = shop_Query_Response.getShoplist();
					shopcheckList = new ArrayList<Boolean>();
					for (Shop shop : shopList) {
						// If several shops are flagged as default, the last one in the list wins.
						if (shop.getIs_default() == 1) {
							defaultshop = shop.getShopname();
							defaultshopid = shop.getShopid();
						}
						shopcheckList.add(false);
					}
					popupShopAdapter = new PopupShopAdapter(shopList,
							PayListActivity.this, shopcheckList);
					// popup_gv_shop is assigned in initFilterPopupWindow, which onCreate runs
					// after getShopData; until this point popupShopAdapter is null.
					popup_gv_shop.setAdapter(popupShopAdapter);
				}else{
					toastMsg(shop_Query_Response.getMessage());
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_pay_list, this);
		setTitleTextView("付款列表");
		setRightBtnGONE(true);
		btn_right.setText("付款");
		btn_right.setTextSize(14);
		// Order matters: initView creates the views and screen sizes that the requests and popups
		// use, and initAllPopupWindow must run before initFilterPopupWindow because the filter
		// confirm button resets stateAdapter and dateAdapter.
		payListActivity = this;
		initView();
		getPayListData();
		getShopData();

		initAllPopupWindow();
		initFilterPopupWindow();
		
		btn_exit = (Button) findViewById(R.id.btn_exit);
		btn_exit.setOnClickListener(this);
	}

	@SuppressLint("NewApi") @Override
	protected void onResume() {
		super.onResume();
		// Focusing the keyword field swaps the title bar for the search bar, and losing focus
		// swaps them back.
		et_keyword.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!et_keyword.hasFocus()) {
					rl_paylist.setVisibility(View.VISIBLE);
					ll_search.setVisibility(View.GONE);
				} else {
					rl_paylist.setVisibility(View.GONE);
					ll_search.setVisibility(View.VISIBLE);
				}
			}
		});
		// onResume can run many times, so the previous layout listener is removed before a new one
		// is added; without it listeners would pile up.
		ll_paylist_head.removeOnLayoutChangeListener(headLayoutListener);
		headLayoutListener = new OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				// A drop in the head's bottom edge of more than keyHeight is taken as the keyboard
				// opening, and a rise of that size as it closing. For example, with a 1920-pixel
				// screen keyHeight is 640, so the bottom must move more than 640 pixels.
				if (oldBottom != 0 && bottom != 0
						&& (oldBottom - bottom > keyHeight)) {
					// 软键盘弹起
				} else if (oldBottom != 0 && bottom != 0
						&& (bottom - oldBottom > keyHeight)) {
					// 软键盘收起
					et_keyword.clearFocus();
					// Closing the keyboard ends the search: the field loses focus, which restores
					// the title bar, and its text is cleared.
					clearText(et_keyword);
				}
			};
		};
		ll_paylist_head.addOnLayoutChangeListener(headLayoutListener);
	}

	private void initView() {
		time = new Time();
		time.setToNow(); // 取得系统时间
		year = time.year;
		month = time.month;
		day = time.monthDay;

		// 获取窗口管理器
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();// 取得窗口属性
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// Threshold for the keyboard detection in onResume, one third of the screen height.
		keyHeight = screenHeight / 3;
		pList = new ArrayList<PayItem>();
		xlv_pay = (XListView) findViewById(R.id.lv_send);
		// 设置XListView的监听事件
		xlv_pay.setXListViewListener(this);
		// 设置XListView能否刷新加载
		xlv_pay.setPullRefreshEnable(true);
		xlv_pay.setPullLoadEnable(true);
		
		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		img_filter = (LinearLayout) findViewById(R.id.img_filter);
		img_sousuo = (LinearLayout) findViewById(R.id.img_sousuo);
		rl_paylist = (RelativeLayout) findViewById(R.id.rl_paylist);
		pay_num = (TextView)findViewById(R.id.pay_num);
		tv_pay_all = (TextView) findViewById(R.id.tv_pay_all);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		et_keyword = (EditText) findViewById(R.id.et_keyword);
		iv_del_tel = (ImageView) findViewById(R.id.iv_del_tel);
		ll_paylist_head = (LinearLayout) findViewById(R.id.ll_paylist_head);
		// 获取系统服务以获取软件盘管理
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		ll_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		ll_all.setOnClickListener(this);
		img_filter.setOnClickListener(this);
		img_sousuo.setOnClickListener(this);
		iv_del_tel.setOnClickListener(this);
		et_keyword.addTextChangedListener(this);
		
		// Registers the IME search action on the keyword field.
		startsousuo();
	}

	private void startsousuo() {
		et_keyword.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action runs a query, but true is returned for every
				// action, so the editor's default handling of other actions does not run.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					// The keyword replaces searchInfo, but the status, date and shop filters
					// already set stay in place for this query.
					searchInfo = et_keyword.getText().toString();
					pageindex = 1;
					newlist = new ArrayList<PayItem>();
					getPayListData();
					// The field is cleared after its text has been copied into searchInfo, so the
					// query still uses the typed keyword.
					clearText(et_keyword);
				}
				return true;
			}
		});
	}

	/**
	 * Requests the shop list for the current company and user; the reply arrives in the handler as
	 * QUERY_SHOP.
	 */
	private void getShopData() {
		showProgressDialog();
		shop_Query_Request = new Shop_Query_Request();
		shop_Query_Request.setCompanyid(SanShangUtil.companyid);
		shop_Query_Request.setUserid(SanShangUtil.userid);
		shop_Query_Request.setModelid(4020);
		apiPostUtil.doPostParse(shop_Query_Request, handler, QUERY_SHOP, mhandlers);
	}

	/**
	 * Builds the request from the current filter fields and page, so callers must set them first;
	 * onLoadMore depends on the request being built here, before it rolls pageindex back.
	 */
	private void getPayListData() {
		showProgressDialog();
		payPageRequest = new PayPageRequest(SanShangUtil.companyid, shopids,
				SanShangUtil.userid, startDate, endDate, document_status,
				searchInfo, pageindex, SanShangUtil.pageNumb);
		apiPostUtil.doPostParse(payPageRequest, handler, SHOW_PAY_LIST, mhandlers);
	}

	// 点击图片对数据进行筛选
	private void initFilterPopupWindow() {
		// 获取layout文件
		View customView = getLayoutInflater().inflate(R.layout.popup_screen,
				null);
		// Content container whose bottom edge the touch interceptor uses to detect taps below the
		// visible filter panel.
		final LinearLayout popupll = (LinearLayout) customView.findViewById(R.id.popup_ll);
		Rlayout_startdate = (RelativeLayout) customView
				.findViewById(R.id.Rlayout_startdate);
		Rlayout_overdate = (RelativeLayout) customView
				.findViewById(R.id.Rlayout_overdate);
		tv_startDate = (TextView) customView.findViewById(R.id.popup_startdate);
		tv_endDate = (TextView) customView.findViewById(R.id.popup_overdate);

		// 显示开始时间
		beforeTime = new MyShowTime(tv_startDate);
		// 显示结束时间
		afterTime = new MyShowTime(tv_endDate);
		// 加入默认时间
		// 给筛选的TestView加入默认的时间
		tv_startDate.setText(year + "-" + (month + 1) + "-" + 1);
		// Default range shown is the first of the current month to today, for example year-3-1 to
		// year-3-15 when today is the fifteenth of March.
		tv_endDate.setText(year + "-" + (month + 1) + "-" + day);
		Rlayout_startdate.setOnClickListener(beforeTime);
		Rlayout_overdate.setOnClickListener(afterTime);
		popup_gv_shop = (MyGridView) customView.findViewById(R.id.popuplayout_shop);
		popup_gv_state = (MyGridView) customView
				.findViewById(R.id.popuplayout_state);
		popup_gv_shop.setSelector(new ColorDrawable(Color.TRANSPARENT));
		popup_gv_state.setSelector(new ColorDrawable(Color.TRANSPARENT));

		stateList = new ArrayList<Document_status>();
		statecheckList = new ArrayList<Boolean>();
		// Status ids 1, 0 and -1 match the values the quick status popup sends for the same three
		// states.
		stateList.add(new Document_status(1, "已确认"));
		statecheckList.add(false);
		stateList.add(new Document_status(0, "确认中"));
		statecheckList.add(false);
		stateList.add(new Document_status(-1, "已拒绝"));
		statecheckList.add(false);
		
		filterpopupwindow = new ClassifyPopupWindow(customView, screenWidth, screenHeight);

		popupStatusAdapter = new PopupStatusAdapter(stateList,
				statecheckList, this);
		popup_gv_state.setAdapter(popupStatusAdapter);
		popup_gv_state.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a status cell flips its checked flag in the adapter and redraws the
				// grid.
				boolean check = popupStatusAdapter.is_CheckList.get(position);
				if (check) {
					popupStatusAdapter.is_CheckList.set(position, false);
				} else {
					popupStatusAdapter.is_CheckList.set(position, true);
				}
				popupStatusAdapter.notifyDataSetChanged();
			}
		});
		popup_gv_shop.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same toggle for shops; the adapter only exists once the shop query reply has
				// arrived.
				boolean check = popupShopAdapter.ischeckList.get(position);
				if (check) {
					popupShopAdapter.ischeckList.set(position, false);
				} else {
					popupShopAdapter.ischeckList.set(position, true);
				}
				popupShopAdapter.notifyDataSetChanged();
			}
		});
		
		filterpopupwindow.setTouchInterceptor(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// An ACTION_UP below the panel's bottom edge closes the popup; returning false
				// lets the popup handle the touch as usual.
				int height = popupll.getBottom();
				int y = (int) event.getY();
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(y>height){
						filterpopupwindow.dismiss();
					}
				}
				return false;
			}
		});

		// 确认筛选
		popup_sreen_btn = (Button) customView.findViewById(R.id.popup_sreen_btn);
		popup_sreen_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int id, i;
				StringBuffer status = new StringBuffer();
				StringBuffer ids;
				String date1 = tv_startDate.getText().toString();
				String date2 = tv_endDate.getText().toString();
				for (i = 0; i < stateList.size(); i++) {
					// Collects the ids of the checked statuses, for example checks on the first
					// and third entries give "1,-1," here and "1,-1" once the trailing comma is
					// trimmed below.
					if (statecheckList.get(i)) {
						id = stateList.get(i).getStatusid();
						status.append(id + ",");
					}
				}
				// An empty buffer leaves no filter; otherwise the last character, the trailing
				// comma, is cut off.
				if ("".equals(status) || status.length() <= 0) {
					document_status = "";
				} else {
					document_status = status.substring(0, status.length() - 1);
				}

				ids = new StringBuffer();
				// The null check lets the filter run before the shop list has loaded, which leaves
				// shopids empty.
				for (i = 0; shopList != null && i < shopList.size(); i++) {
					if (shopcheckList.get(i)) {
						id = shopList.get(i).getShopid();
						ids.append(id + ",");
					}
				}
				if ("".equals(ids) || ids.length() <= 0) {
					shopids = "";
				} else {
					shopids = ids.substring(0, ids.length() - 1);
				}
				// Dates are applied only when both text fields hold a value; clearing either one
				// with the reset button removes the date filter entirely.
				if (!"".equals(date1) && !"".equals(date2)) {
					startDate = SanShangUtil.toDate(date1);
					endDate = SanShangUtil.toDate(date2);
					// 日期加一天
					calendar = new GregorianCalendar();
					calendar.setTime(startDate);
					calendar.add(Calendar.DATE, 1);
					startDate = calendar.getTime();

					calendar = new GregorianCalendar();
					calendar.setTime(endDate);
					calendar.add(Calendar.DATE, 1);
					endDate = calendar.getTime();
				} else {
					startDate = null;
					endDate = null;
				}
				// A new filter always starts a fresh listing from page 1 and drops any keyword
				// search.
				pageindex = 1;
				searchInfo = "";
				newlist = new ArrayList<PayItem>();
				filterpopupwindow.dismiss();
				tv_pay_all.setText("全部");
				// The quick popup is reset to show "全部" on both lists, since the values from this
				// panel now replace its selection.
				stateAdapter.select(0);
				stateAdapter.notifyDataSetChanged();
				dateAdapter.select(0);
				dateAdapter.notifyDataSetChanged();
				getPayListData();

			}
		});
		popup_null_btn = (Button)customView.findViewById(R.id.popup_null_btn);
		popup_null_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the panel's inputs only; the fields used by requests keep their values
				// until the confirm button is pressed.
				tv_startDate.setText("");
				tv_endDate.setText("");
				popupStatusAdapter.checkClean();
				popupStatusAdapter.notifyDataSetChanged();
				// The shop adapter is null until the shop query reply arrives, so it is reset only
				// when present.
				if (popupShopAdapter != null) {
					popupShopAdapter.checkClean();
					popupShopAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void initAllPopupWindow() {
		View filterView = getLayoutInflater().inflate(
				R.layout.popup_state_date, null);
		final LinearLayout popupll = (LinearLayout) filterView.findViewById(R.id.popupll);
		popup_lv_state = (MyListView) filterView.findViewById(R.id.popuplayout_xlistview);
		popup_lv_date = (MyListView) filterView.findViewById(R.id.popuplayout_xlistview1);
		List<String> mlist = new ArrayList<String>();
		mlist.add("全部");
		mlist.add("已确认");
		mlist.add("确认中");
		mlist.add("已拒绝");
		List<String> mlist1 = new ArrayList<String>();
		mlist1.add("全部");
		mlist1.add("今天");
		mlist1.add("昨天");
		allpopupwindow = new ClassifyPopupWindow(filterView, screenWidth, screenHeight);

		stateAdapter = new PopupAdapter(mlist, this);
		dateAdapter = new PopupAdapter(mlist1, this);
		popup_lv_date.setAdapter(dateAdapter);
		popup_lv_state.setAdapter(stateAdapter);
		popup_lv_state.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 to 3 map to no filter, 1, 0 and -1, the same ids as the filter
				// panel's status grid.
				if (position == 0) {
					document_status = "";
					tv_pay_all.setText("全部");
				} else if (position == 1) {
					document_status = "1";
					tv_pay_all.setText("已确认");
				} else if (position == 2) {
					document_status = "0";
					tv_pay_all.setText("确认中");
				} else if (position == 3) {
					document_status = "-1";
					tv_pay_all.setText("已拒绝");
				}
				stateAdapter.select(position);
				stateAdapter.notifyDataSetChanged();
				allpopupwindow.dismiss();
				// Picking a status keeps the date filter but clears the shop filter and the
				// keyword, then loads page 1.
				pageindex = 1;
				searchInfo = "";
				shopids = "";
				newlist = new ArrayList<PayItem>();
				getPayListData();
			}
		});
		popup_lv_date.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					tv_pay_all.setText("全部");
					startDate = null;
					endDate = null;
				} else if (position == 1) {
					tv_pay_all.setText("今天");
					// Today runs from 00:00 to 23:59 plus 59999 ms, that is up to 23:59:59.999.
					startdate = year + "-" + (month + 1) + "-" + day + " "
							+ "00" + ":" + "00";
					enddate = year + "-" + (month + 1) + "-" + day + " "
							+ "23" + ":" + "59";
					startDate = SanShangUtil.toDateAllTime(startdate);
					endDate = new Date(SanShangUtil.toDateAllTime(enddate).getTime() + 59999);
				} else if (position == 2) {
					tv_pay_all.setText("昨天");
					// Yesterday is built as today's range and then both ends are moved back one
					// day, giving 00:00 to 23:59:59.999 of the day before.
					startdate = year + "-" + (month + 1) + "-" + day + " "
							+ "00" + ":" + "00";
					enddate = year + "-" + (month + 1) + "-" + day + " "
							+ "23" + ":" + "59";
					startDate = SanShangUtil.toDateAllTime(startdate);
					endDate = new Date(SanShangUtil.toDateAllTime(enddate).getTime() + 59999);
					// 设置当前日期减一天的方法
					calendar = Calendar.getInstance();
					calendar.setTime(startDate);
					calendar.add(Calendar.DATE, -1);// 日期减1

					startDate = calendar.getTime();
					calendar = Calendar.getInstance();
					calendar.setTime(endDate);
					calendar.add(Calendar.DATE, -1);// 日期减1
					endDate = calendar.getTime();
				}
				dateAdapter.select(position);
				dateAdapter.notifyDataSetChanged();
				allpopupwindow.dismiss();
				// Picking a date keeps the status filter but clears the shop filter and the
				// keyword, then loads page 1.
				pageindex = 1;
				searchInfo = "";
				shopids = "";
				newlist = new ArrayList<PayItem>();
				getPayListData();
			}
		});
		allpopupwindow.setTouchInterceptor(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same outside-tap dismissal as the filter popup, measured against this popup's
				// own container.
				int height = popupll.getBottom();
				int y = (int) event.getY();
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(y>height){
						allpopupwindow.dismiss();
					}
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_all:
			allpopupwindow.showAsDropDown(v, 0, 0);
			break;
		case R.id.iv_del_tel:
			clearText(et_keyword);
			break;
		case R.id.ll_back:
			finish();
			break;
		case R.id.img_sousuo:
			rl_paylist.setVisibility(View.GONE);
			ll_search.setVisibility(View.VISIBLE);
			et_keyword.requestFocus();
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.img_filter:
			filterpopupwindow.showAsDropDown(rl_paylist, 0, 0);
			break;
		case R.id.btn_exit:
			// Saves the value "pay" under "photoback" in the preferences, then opens the payment
			// screen with the default shop from the shop query, which is -1 and "" if none was
			// marked.
			sp.edit().putString("photoback", "pay").commit();
			intent = new Intent(PayListActivity.this, PayActivity.class);
			intent.putExtra("defaultshop", defaultshop);
			intent.putExtra("defaultshopid", defaultshopid);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Ends both the pull-down and load-more animations and sets the label shown as the last
	 * refresh time.
	 */
	private void onLoad() {
		xlv_pay.stopRefresh();
		xlv_pay.stopLoadMore();
		xlv_pay.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Restarts the listing from page 1 with the current filters and keyword; onLoad here stops
		// the pull animation at once rather than waiting for the reply.
		isshow = true;
		pageindex = 1;
		newlist = new ArrayList<PayItem>();
		getPayListData();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// The request is built with the next page, then pageindex is rolled back so a failed reply
		// leaves it unchanged; a successful reply sets it from the server's page number.
		pageindex = pageindex + 1;
		getPayListData();
		pageindex = pageindex - 1;// 请求成功后再以返回的页码为准
	}

	// 设置删除按钮显示隐藏
	private void setDelVisibility(EditText et, ImageView iv_del) {
		// Shows the clear button only while the field holds text.
		if (et.length() > 0) {
			iv_del_tel.setVisibility(View.VISIBLE);
		} else {
			iv_del_tel.setVisibility(View.GONE);
		}
	}

	// 清空输入内容
	private void clearText(EditText et) {
		et.setText("");
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on each keyword edit so the clear button follows whether the field is empty.
		setDelVisibility(et_keyword, iv_del_tel);
	}

	/**** 内部类 实现点击事件 ****/
	// 这是时间的筛选
	class MyShowTime implements OnClickListener {
		/**
		 * Date text field in the filter popup that this listener writes the chosen date into.
		 */
		private TextView tv;

		public MyShowTime(TextView tv) {
			this.tv = tv;
		}

		@Override
		public void onClick(View v) {
			// 通过DatePickerDialog来下拉出日期的选择框
			DatePickerDialog datePicke = new DatePickerDialog(
					PayListActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						// DatePicker view 日期选择对话框,year 用户选择的年, monthOfYear
						// 用户选择的月,dayOfMonth 用户选择的日
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// 拼接字符串，得到时间 showdata年 monthday 月日
							String showdata = year + "-"
									+ (monthOfYear + 1) + "-"
									+ dayOfMonth;
							// Writes the date as year-month-day with a one-based month and no zero
							// padding, for example month index 2 and day 5 give "year-3-5"; the
							// filter confirm button parses this text with SanShangUtil.toDate.
							tv.setText(showdata);
						}
					}, year, month, day);
			// The picker opens on the date captured in initView, not on the date currently shown
			// in the field.
			datePicke.show();
		}
	}

}
