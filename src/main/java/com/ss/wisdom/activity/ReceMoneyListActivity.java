/*
 * Shows a paged list of payment-receipt documents from a backend and lets the user filter them by
 * status, date range, shop and keyword. All filters live in shared fields (document_status,
 * shopids, startDate, endDate, searchInfo, pageindex). getReceMListData builds a request from
 * whatever those fields hold when it is called. Each filter change sets pageindex to 1 and
 * replaces newlist before fetching; the handler then appends the returned page to newlist and
 * refreshes the adapter. A quick popup picks one status or a today/yesterday range, while the full
 * filter popup offers multi-select status, shops and a start/end date. The shop list is requested
 * once in onCreate and fills the shop grid of the full popup.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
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
import com.daltavio.api.request.ReceMoneyRequest;
import com.daltavio.api.request.Shop_Query_Request;
import com.daltavio.api.response.ReceMoneyResponse;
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

/**
 * 收款列表
 */
public class ReceMoneyListActivity extends MainActivity implements
		OnClickListener, IXListViewListener, TextWatcher {
	/** 收款列表 */
	private static final int RECEMONEY_LIST = 0;
	/** 查询店铺列表 */
	private static final int QUERY_SHOP = 1;
	/** 收款列表控件 **/
	private XListView xlv_pay;
	/**
	 * Created on the first successful page; later pages only swap its list for newlist and notify
	 * it.
	 */
	private PayListAdapter adapter;

	/** 筛选 */
	private LinearLayout img_filter;
	/** 全部 */
	private LinearLayout ll_all;
	/** 时间日历对象 */
	private Calendar calendar;
	/** 收款单数量，当前筛选状态 */
	private TextView recem_num, tv_all_recem;
	/** 搜索 */
	private LinearLayout img_sousuo;
	/** 搜索布局 */
	private LinearLayout ll_search;
	/** 搜索关键字 */
	private EditText et_keyword;
	/** 输入法 */
	private InputMethodManager imm;
	/** 筛选输入框的删除按钮 */
	private ImageView iv_del_tel;
	/** 日历时间显示部分 */
	private RelativeLayout Rlayout_startdate, Rlayout_overdate;
	/** 开始与结束时间 */
	private Date startDate, endDate;
	/** 开始与结束时间显示 */
	private TextView tv_startDate, tv_endDate;
	/** 完成 或 全不选 */
	private Button popup_sreen_btn, popup_null_btn;
	/**
	 * Reused for every row tap; it carries the tapped document's pay_documentid to
	 * PayDocumentActivity.
	 */
	private Intent intent;
	/** 根据状态 ，根据时间 */
	private MyListView popup_lv_state, popup_lv_date;
	/** 按钮点击后的收款单状态的popupwindow */
	private PopupWindow allpopupwindow;
	/** 按钮点击后弹出的筛选的popupwindow */
	private PopupWindow filterpopupwindow;
	/** 筛选与时间的 */
	private RelativeLayout rl_recemlist;
	/** 头部布局，键盘 */
	private LinearLayout ll_recemlist_head;
	/**
	 * Added in onResume and removed and nulled in onPause, so at most one listener is attached to
	 * the header at a time.
	 */
	private OnLayoutChangeListener headLayoutListener;
	/** 日历对象 */
	private Time time;
	/** 日期全局变量 */
	private int year, month, day;
	/**
	 * Every page returned since the last reset is appended here. Filter, search and refresh
	 * handlers replace it with an empty list so the next response starts a fresh list.
	 */
	private List<PayItem> newlist = new ArrayList<PayItem>();
	/** 店铺状态的gridview */
	private MyGridView popuplayout_shop, popuplayout_state;
	/** 创建屏幕时候获取的屏幕信息 */
	private int keyHeight = 0, screenHeight = 0, screenWidth = 0;;

	/**
	 * Holds only the most recent page's data, which the handler then appends to newlist.
	 */
	private List<PayItem> pList;
	private ReceMoneyRequest receMoneyRequest;
	private ReceMoneyResponse receMoneyResponse;
	/** 分页查询 */
	private int pageindex = 1;
	/**
	 * The row last tapped in the list.
	 */
	private PayItem payItem;

	/** 请求参数：单据状态，多个用逗号分隔，空表示所有状态 */
	private String document_status = "";
	/** 请求参数： 时间 */
	private String startdate = "";
	/**
	 * Like startdate, this is only a scratch "y-M-d HH:mm" string used while building the
	 * today/yesterday range; the request itself uses the Date fields.
	 */
	private String enddate = "";
	/** 请求参数：店铺ID,多个用逗号分隔 */
	private String shopids = "";
	/** 请求参数： 搜索内容 */
	private String searchInfo = "";
	/** 店铺列表请求参数 */
	private Shop_Query_Request shop_Query_Request;
	private Shop_Query_Response shop_Query_Response;
	/** 店铺参数及ischeckList */
	private PopupShopAdapter popupScreenAdapter;
	/**
	 * Set from the shop query response; it stays null until that response succeeds, which is why
	 * the Done loop checks it for null.
	 */
	private List<Shop> shopList;
	/**
	 * Parallel to shopList, one flag per shop by index, all starting false; Done reads entry i to
	 * decide whether shop i is included.
	 */
	private List<Boolean> shopcheckList;
	/** 收款单状态参数及ischeckList */
	private PopupStatusAdapter popupScreenStringAdapter;
	/**
	 * Fixed to three statuses in initFilterPopupWindow, with ids 1, 0 and -1.
	 */
	private List<Document_status> stateList;
	/**
	 * One flag per stateList entry by index; Done joins the ids of the entries flagged true.
	 */
	private List<Boolean> statecheckList;
	/** 收款单状态,收款时间的简单适配器 */
	private PopupAdapter stateAdapter, dateAdapter;
	/** 当前实例 */
	public static ReceMoneyListActivity recemListActivity;

	/**
	 * Order matters here: initView must run first because the popup builders use screenWidth,
	 * screenHeight and the year/month/day fields it sets. Results of both requests come back
	 * through handler, keyed by RECEMONEY_LIST and QUERY_SHOP.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_recemoney_list, this);
		setRightImgGONE(true);
		setTitleTextView("收款列表");
		// Published as a static so code outside this activity can reach the live instance;
		// onDestroy clears it.
		recemListActivity = this;
		initView();
		getReceMListData();
		getShopData();
		initAllPopupWindow();
		initFilterPopupWindow();
	}

	/** 添加焦点与布局监听器，键盘收起时清空搜索框 */
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// While the keyword box has focus, the filter/date bar is hidden and the search bar is
		// shown; losing focus swaps them back.
		et_keyword.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!et_keyword.hasFocus()) {
					rl_recemlist.setVisibility(View.VISIBLE);
					ll_search.setVisibility(View.GONE);
				} else {
					rl_recemlist.setVisibility(View.GONE);
					ll_search.setVisibility(View.VISIBLE);
				}
			}
		});
		headLayoutListener = new OnLayoutChangeListener() {
					@Override
					public void onLayoutChange(View v, int left, int top,
							int right, int bottom, int oldLeft, int oldTop,
							int oldRight, int oldBottom) {
						// Compares the header's new and old bottom edge. If the bottom grew by
						// more than keyHeight, the layout is taken to mean the keyboard has
						// closed, so the search box loses focus and its text is cleared. The zero
						// checks skip the first layout pass, when there is no previous bottom.
						if (oldBottom != 0 && bottom != 0
								&& (oldBottom - bottom) > keyHeight) {
						} else if (oldBottom != 0 && bottom != 0
								&& (bottom - oldBottom) > keyHeight) {
							et_keyword.clearFocus();
							clearText(et_keyword);
						}
					}
				};
		ll_recemlist_head.addOnLayoutChangeListener(headLayoutListener);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		if (headLayoutListener != null) {
			ll_recemlist_head.removeOnLayoutChangeListener(headLayoutListener);
			headLayoutListener = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only clears the static if it still points to this instance, so a newer instance that has
		// already replaced it is left in place.
		if (recemListActivity == this) {
			recemListActivity = null;
		}
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		// Today's year, month (0-based, as Time stores it) and day of month are captured once
		// here. They feed the default filter dates, the today/yesterday range and the date
		// picker's starting value.
		time = new Time();
		time.setToNow();
		year = time.year;
		month = time.month;
		day = time.monthDay;
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// 屏幕高度的三分之一作为键盘高度阈值
		keyHeight = screenHeight / 3;
		pList = new ArrayList<PayItem>();
		xlv_pay = (XListView) findViewById(R.id.lv_send);
		xlv_pay.setXListViewListener(this);
		// 下拉刷新与上拉加载
		xlv_pay.setPullRefreshEnable(true);
		xlv_pay.setPullLoadEnable(true);
		// 收款单数量
		recem_num = (TextView) findViewById(R.id.recem_num);
		// 所有的收款状态
		tv_all_recem = (TextView) findViewById(R.id.tv_all_recem);
		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		// 筛选
		img_filter = (LinearLayout) findViewById(R.id.img_filter);
		// 搜索
		img_sousuo = (LinearLayout) findViewById(R.id.img_sousuo);
		// 筛选与时间
		rl_recemlist = (RelativeLayout) findViewById(R.id.rl_recemlist);
		// 搜索布局
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		// 获取键盘关键字输入框
		et_keyword = (EditText) findViewById(R.id.et_keyword);
		iv_del_tel = (ImageView) findViewById(R.id.iv_del_tel);
		ll_recemlist_head = (LinearLayout) findViewById(R.id.sendlist_ll_head);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 返回键
		ll_back.setOnClickListener(this);
		ll_all.setOnClickListener(this);
		img_filter.setOnClickListener(this);
		img_sousuo.setOnClickListener(this);
		iv_del_tel.setOnClickListener(this);
		et_keyword.addTextChangedListener(this);
		// Registers the keyboard search action on et_keyword.
		startsousuo();
	}

	/** 添加点击键盘搜索监听器 */
	private void startsousuo() {
		et_keyword.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search key runs a query. The entered text becomes
				// searchInfo, and the page and list are reset. The box is cleared after the
				// request is built, so the keyword still applies to later pages until another
				// filter sets searchInfo back to "". Every action returns true, so the editor
				// action is always reported as handled.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					receMoneyRequest = new ReceMoneyRequest();
					searchInfo = et_keyword.getText().toString();
						pageindex = 1;
						newlist = new ArrayList<PayItem>();
						getReceMListData();
						clearText(et_keyword);
				}
				return true;
			}
		});
	}

	/** 获取店铺列表 */
	private void getShopData() {
		showProgressDialog();
		shop_Query_Request = new Shop_Query_Request();
		shop_Query_Request.setCompanyid(SanShangUtil.companyid);
		shop_Query_Request.setUserid(SanShangUtil.userid);
		// Module id sent with the shop query; its meaning is defined by the backend.
		shop_Query_Request.setModelid(4010);
		apiPostUtil.doPostParse(shop_Query_Request, handler,
				QUERY_SHOP, mhandlers);
	}

	/** 收款列表 */
	private void getReceMListData() {
		showProgressDialog();
		// The current pageindex value is passed into the request at this point, so later changes
		// to the field, as in onLoadMore, do not alter a request already built.
		receMoneyRequest = new ReceMoneyRequest(SanShangUtil.companyid,
			shopids, SanShangUtil.userid, startDate, endDate,
			document_status, searchInfo, pageindex,SanShangUtil.pageNumb);
		apiPostUtil.doPostParse(receMoneyRequest, handler,
				RECEMONEY_LIST, mhandlers);
	}

	/** 初始化filterpopupwindow */
	private void initFilterPopupWindow() {
		View customView = getLayoutInflater().inflate(R.layout.popup_screen,
				null);
		LinearLayout popupll = (LinearLayout) customView.findViewById(R.id.popup_ll);
		Rlayout_startdate = (RelativeLayout) customView.findViewById(R.id.Rlayout_startdate);
		Rlayout_overdate = (RelativeLayout) customView.findViewById(R.id.Rlayout_overdate);
		tv_startDate = (TextView) customView.findViewById(R.id.popup_startdate);
		tv_endDate = (TextView) customView.findViewById(R.id.popup_overdate);
		// 开始时间
		beforeTime = new MyShowTime(tv_startDate);
		// 结束时间
		afterTime = new MyShowTime(tv_endDate);
		// Defaults the range to the 1st of the current month through today, shown as unpadded
		// "y-M-d" with month made 1-based by adding one.
		tv_startDate.setText(year + "-" + (month + 1) + "-" + 1);
		tv_endDate.setText(year + "-" + (month + 1) + "-" + day);
		Rlayout_startdate.setOnClickListener(beforeTime);
		Rlayout_overdate.setOnClickListener(afterTime);
		popuplayout_shop = (MyGridView) customView.findViewById(R.id.popuplayout_shop);
		popuplayout_state = (MyGridView) customView.findViewById(R.id.popuplayout_state);
		// 消除按下的阴影效果
		popuplayout_shop.setSelector(new ColorDrawable(0));
		popuplayout_state.setSelector(new ColorDrawable(0));
		// 收款状态的list
		stateList = new ArrayList<Document_status>();
		statecheckList = new ArrayList<Boolean>();
		stateList.add(new Document_status(1, "已确认"));
		statecheckList.add(false);
		stateList.add(new Document_status(0, "确认中"));
		statecheckList.add(false);
		stateList.add(new Document_status(-1, "已拒绝"));
		statecheckList.add(false);
		// 实例化popupwindow
		filterpopupwindow = new ClassifyPopupWindow(customView, screenWidth, screenHeight);
		// 收款状态以及状态下的checklist的简单适配
		popupScreenStringAdapter = new PopupStatusAdapter(stateList,
				statecheckList, this);
		popuplayout_state.setAdapter(popupScreenStringAdapter);
		popuplayout_state.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a status cell flips that position's flag in the adapter's check list and
				// redraws the grid; no request is sent until Done.
				boolean check = popupScreenStringAdapter.is_CheckList.get(position);
				if (check) {
					popupScreenStringAdapter.is_CheckList.set(position, false);
				} else {
					popupScreenStringAdapter.is_CheckList.set(position, true);
				}
				popupScreenStringAdapter.notifyDataSetChanged();
			}
		});

		popuplayout_shop.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same toggle for shops. It relies on popupScreenAdapter, which exists only after
				// the shop query succeeds, and the shop grid has no adapter before then.
				boolean check = popupScreenAdapter.ischeckList.get(position);
				if (check) {
					popupScreenAdapter.ischeckList.set(position, false);
				} else {
					popupScreenAdapter.ischeckList.set(position, true);
				}
				popupScreenAdapter.notifyDataSetChanged();
			}
		});

		filterpopupwindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// An ACTION_UP below the bottom of the popup's content layout closes the popup.
				// Returning false lets the touch continue through normal dispatch.
				int height = popupll.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						filterpopupwindow.dismiss();
					}
				}
				return false;
			}
		});

		// 完成
		popup_sreen_btn = (Button) customView.findViewById(R.id.popup_sreen_btn);
		popup_sreen_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuffer status = new StringBuffer();
				String date1 = tv_startDate.getText().toString();
				String date2 = tv_endDate.getText().toString();
				for (int i = 0; i < stateList.size(); i++) {
					if (statecheckList.get(i)) {
						int id = stateList.get(i).getStatusid();
						status.append(id + ",");
					}
				}
				// The length check drops the trailing comma from the joined ids. For example,
				// checking 已确认 and 已拒绝 builds "1,-1," and sends "1,-1". With nothing checked, the
				// result is "", which the request field's comment describes as all statuses.
				if (!("").equals(status) && status.length() > 0) {
					document_status = status.substring(0,status.length() - 1);
				} else {
					document_status = "";
				}

				StringBuffer ids = new StringBuffer();
				// The null check on shopList skips the shop loop entirely when the shop query has
				// not succeeded, leaving shopids empty.
				for (int i = 0; shopList != null && i < shopList.size(); i++) {
					if (shopcheckList.get(i)) {
						int id = shopList.get(i).getShopid();
						ids.append(id + ",");
					}
				}
				if (!("").equals(ids) && ids.length() > 0) {
					shopids = ids.substring(0, ids.length() - 1);
				} else {
					shopids = "";
				}

				// Only when both date texts are filled is a range applied; clearing either one
				// drops the date filter. Each parsed date is moved forward by one calendar day
				// before being sent, e.g. a start of the 1st of a month is sent as the 2nd.
				if (!"".equals(date1) && !"".equals(date2)) {
					startDate = SanShangUtil.toDate(date1);
					endDate = SanShangUtil.toDate(date2);
					// 开始与结束日期均顺延一天
					calendar = new GregorianCalendar();
					calendar.setTime(startDate);
					calendar.add(Calendar.DATE, +1); 
					startDate = calendar.getTime();
					calendar = new GregorianCalendar();
					calendar.setTime(endDate);
					calendar.add(Calendar.DATE, +1); 
					endDate = calendar.getTime();
				} else {
					startDate = null;
					endDate = null;
				}
				filterpopupwindow.dismiss();
				// After Done, the quick popup's label and both of its lists show index 0 ("全部")
				// even though the chosen filters still apply. searchInfo is also cleared, so a
				// keyword search does not carry into the filtered query.
				tv_all_recem.setText("全部");
				stateAdapter.select(0);
				stateAdapter.notifyDataSetChanged();
				dateAdapter.select(0);
				dateAdapter.notifyDataSetChanged();
				pageindex =1;
				searchInfo = "";
				newlist = new ArrayList<PayItem>();
				getReceMListData();
			}
		});

		// 全不选
		popup_null_btn = (Button) customView.findViewById(R.id.popup_null_btn);
		popup_null_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the date texts and every check flag but sends no request; the cleared
				// state takes effect on the next Done, which then drops the date filter.
				tv_startDate.setText("");
				tv_endDate.setText("");
				popupScreenStringAdapter.checkClean();
				popupScreenStringAdapter.notifyDataSetChanged();
				// The shop adapter exists only after a successful shop query, hence the null
				// check.
				if (popupScreenAdapter != null) {
					popupScreenAdapter.checkClean();
					popupScreenAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void initAllPopupWindow() {
		View filterView = getLayoutInflater()
				.inflate(R.layout.popup_state_date, null);
		LinearLayout popupll = (LinearLayout) filterView.findViewById(R.id.popupll);

		/** 所有状态的 LIST */
		popup_lv_state = (MyListView) filterView
				.findViewById(R.id.popuplayout_xlistview);
		/** 全部日期的LIST */
		popup_lv_date = (MyListView) filterView
				.findViewById(R.id.popuplayout_xlistview1);

		// 状态的list
		List<String> mlist = new ArrayList<String>();
		mlist.add("全部");
		mlist.add("已确认");
		mlist.add("确认中");
		mlist.add("已拒绝");

		// 时间的list
		List<String> mlist1 = new ArrayList<String>();
		mlist1.add("全部");
		mlist1.add("今天");
		mlist1.add("昨天");

		allpopupwindow = new ClassifyPopupWindow(filterView, screenWidth, screenHeight);

		stateAdapter = new PopupAdapter(mlist, ReceMoneyListActivity.this);
		dateAdapter = new PopupAdapter(mlist1, ReceMoneyListActivity.this);

		popup_lv_date.setAdapter(dateAdapter);
		popup_lv_state.setAdapter(stateAdapter);
		popup_lv_state.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Selects at most one status, unlike the multi-select grid. It also clears shopids
				// and searchInfo but keeps any date range, then restarts from page 1.
				if (position == 0) {
					document_status = "";
					tv_all_recem.setText("全部");
				} else if (position == 1) {
					document_status = "1";
					tv_all_recem.setText("已确认");
				} else if (position == 2) {
					document_status = "0";
					tv_all_recem.setText("确认中");
				} else if (position == 3) {
					document_status = "-1";
					tv_all_recem.setText("已拒绝");
				}
				stateAdapter.select(position);
				stateAdapter.notifyDataSetChanged();
				allpopupwindow.dismiss();
				pageindex =1;
				searchInfo = "";
				shopids = "";
				newlist = new ArrayList<PayItem>();
				getReceMListData();
			}
		});

		popup_lv_date.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 removes the date range. For today, the range runs from 00:00 to 23:59
				// plus 59999 ms, which reaches the last millisecond of that minute. Yesterday
				// builds the same range for today and then moves both ends back one day with
				// Calendar, which also handles month and year boundaries. document_status is kept;
				// shopids and searchInfo are cleared.
				if (position == 0) {
					tv_all_recem.setText("全部");
					startDate = null;
					endDate = null;
				} else if (position == 1) {
					tv_all_recem.setText("今天");

					startdate = year + "-" + (month + 1) + "-" + day + " "
							+ "00" + ":" + "00";
					enddate = year + "-" + (month + 1) + "-" + day + " " + "23"
							+ ":" + "59";
					startDate = SanShangUtil.toDateAllTime(startdate);
					endDate = new Date(SanShangUtil.toDateAllTime(enddate).getTime() + 59999);
				} else if (position == 2) {
					tv_all_recem.setText("昨天");
					startdate = year + "-" + (month + 1) + "-" + day + " "
							+ "00" + ":" + "00";
					enddate = year + "-" + (month + 1) + "-" + day + " " + "23"
							+ ":" + "59";
					startDate = SanShangUtil.toDateAllTime(startdate);
					endDate = new Date(SanShangUtil.toDateAllTime(enddate).getTime() + 59999);
					calendar = Calendar.getInstance();
					calendar.setTime(startDate);
					calendar.add(Calendar.DATE, -1);
					startDate = calendar.getTime();
					calendar = Calendar.getInstance();
					calendar.setTime(endDate);
					calendar.add(Calendar.DATE, -1);
					endDate = calendar.getTime();
				}
				dateAdapter.select(position);
				dateAdapter.notifyDataSetChanged();
				allpopupwindow.dismiss();
				pageindex =1;
				searchInfo = "";
				shopids = "";
				newlist = new ArrayList<PayItem>();
				getReceMListData();
			}
		});

		allpopupwindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = popupll.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						allpopupwindow.dismiss();
					}
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// img_sousuo shows the search bar and focuses the box; toggleSoftInput(0, 2) passes 2, the
		// value of HIDE_NOT_ALWAYS, as the hide flag. img_filter anchors the full filter popup
		// under the filter/date bar, while ll_all anchors the quick popup under the tapped view.
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.img_sousuo:
			rl_recemlist.setVisibility(View.GONE);
			ll_search.setVisibility(View.VISIBLE);
			et_keyword.requestFocus();
			imm.toggleSoftInput(0, 2);
			break;
		case R.id.img_filter:
			filterpopupwindow.showAsDropDown(rl_recemlist, 0, 0);
			break;
		case R.id.ll_all:
			allpopupwindow.showAsDropDown(v, 0, 0);
			break;
		case R.id.iv_del_tel:
			clearText(et_keyword);
			break;
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Both cases stop the progress dialog and treat code 0 as success; any other code
			// shows the response message as a toast.
			switch (msg.what) {
			case RECEMONEY_LIST:
				stopProgressDialog();
				receMoneyResponse = (ReceMoneyResponse) msg.obj;
				if (receMoneyResponse.getCode() == 0) {
					int return_pageindex = receMoneyResponse.getPageindex();
					// The server's page number replaces the local one. This is how a load-more
					// request, built with pageindex + 1, advances the counter after onLoadMore has
					// restored it.
					pageindex = return_pageindex;
					int totalPage = receMoneyResponse.getTotalpage();
					LoadAdapterData(xlv_pay, return_pageindex, totalPage);
					pList = receMoneyResponse.getData();
					// Appends the new page after the pages already loaded; after a reset newlist
					// is empty, so this page becomes the whole list.
					newlist.addAll(newlist.size(), pList);
					recem_num.setText("(共"+receMoneyResponse.getTotalnumber()+"条)");
					onLoad();
					if (adapter == null) {
						adapter = new PayListAdapter(newlist, ReceMoneyListActivity.this);
						xlv_pay.setAdapter(adapter);
					} else {
						adapter.list = newlist;
						adapter.notifyDataSetChanged();
					}
					// 收款单详情
					xlv_pay.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// List positions are one ahead of newlist indices. Position 0, or any
							// position past the end, maps to no item and is ignored.
							if (position - 1 < 0 || position - 1 >= newlist.size()) {
								return;
							}
							intent = new Intent(ReceMoneyListActivity.this,
									PayDocumentActivity.class);
							payItem = newlist.get(position - 1);
							intent.putExtra("pay_documentid", payItem.getPay_documentid());
							startActivity(intent);
						}
					});
				}else{
					toastMsg(receMoneyResponse.getMessage());
				}
				break;

			case QUERY_SHOP:
				stopProgressDialog();
				shop_Query_Response = (Shop_Query_Response) msg.obj;
				if (shop_Query_Response.getCode() == 0) {
					shopList = shop_Query_Response.getShoplist();
					// Builds one false flag per shop so the grid starts with nothing selected.
					// This runs on each successful shop response, replacing any earlier selection.
					shopcheckList = new ArrayList<Boolean>();
					for (Shop shop : shopList) {
						shopcheckList.add(false);
					}
					popupScreenAdapter = new PopupShopAdapter(shopList,
							ReceMoneyListActivity.this,shopcheckList);
					popuplayout_shop.setAdapter(popupScreenAdapter);
				}else{
					toastMsg(shop_Query_Response.getMessage());
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Ends both the pull-refresh and load-more indicators and stamps the refresh time as "刚刚".
	 */
	private void onLoad() {
		xlv_pay.stopRefresh();
		xlv_pay.stopLoadMore();
		xlv_pay.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// isshow is inherited from the parent activity and is set here before the reload.
		isshow = true;
		pageindex = 1;
		newlist = new ArrayList<PayItem>();
		getReceMListData();
		// The indicators are stopped right after the request is sent and again when the response
		// is handled.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Increments only so the request is built for the next page, then restores the counter at
		// once. If the request fails, pageindex stays on the last loaded page; on success the
		// handler sets it from the response.
		pageindex++;
		getReceMListData();
		pageindex--;// 请求成功后再以返回的页码为准
	}

	private void setDelVisibility(EditText et, ImageView iv_del) {
		boolean hasContent = false;
		// Shows the delete icon whenever the box has at least one character and hides it when
		// empty; onTextChanged calls this on every edit.
		if (et.length() > 0) {
			hasContent = true;
		}
		if (hasContent) {
			iv_del_tel.setVisibility(View.VISIBLE);
		} else {
			iv_del_tel.setVisibility(View.GONE);
		}
	}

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
		setDelVisibility(et_keyword, iv_del_tel);
	}

	private MyShowTime beforeTime;
	private MyShowTime afterTime;

	/**
	 * Date-picker launcher bound to one TextView: the start date or end date label of the filter
	 * popup.
	 */
	class MyShowTime implements OnClickListener {

		private TextView tv;

		public MyShowTime(TextView tv) {
			this.tv = tv;

		}

		@Override
		public void onClick(View v) {
			// The dialog opens on today's date from the activity's year, month and day fields, not
			// on the date currently shown. The chosen date is written as unpadded "y-M-d" with the
			// 0-based month made 1-based, e.g. monthOfYear 2 is shown as 3.
			DatePickerDialog datePicke = new DatePickerDialog(
					ReceMoneyListActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							tv.setText(year + "-" + (monthOfYear + 1)
									+ "-" + dayOfMonth);
						}
					}, year,month,day);
			datePicke.show();
		}
	}
}
