/*
 * Shows a paged list of receiving documents, with a status and date drop-down, a filter popup
 * (status, shop and date range) and a keyword search. Each way of changing the criteria resets
 * pageindex to 1, swaps newlist for an empty list and posts a new Document_receive_pageRequest.
 * The reply lands in handler, which appends the page to newlist and rebinds the adapter. The
 * criteria are kept in shared fields (document_status, startdate/enddate, stats, shopids,
 * date1/date2, searchInfo) so that onLoadMore can rebuild the same query for the next page. Each
 * entry path clears the fields the other paths own, so the last choice made is the one that paging
 * follows.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.DisplayMetrics;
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

import com.daltavio.api.entity.Document_receive;
import com.daltavio.api.entity.Document_status;
import com.daltavio.api.entity.Shop;
import com.daltavio.api.request.Document_receive_pageRequest;
import com.daltavio.api.request.Shop_Query_Request;
import com.daltavio.api.response.Document_receive_pageResponse;
import com.daltavio.api.response.Shop_Query_Response;
import com.ss.wisdom.UI.ClassifyPopupWindow;
import com.ss.wisdom.UI.MyGridView;
import com.ss.wisdom.UI.MyListView;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.UI.XListView.IXListViewListener;
import com.ss.wisdom.adapter.PopupAdapter;
import com.ss.wisdom.adapter.PopupShopAdapter;
import com.ss.wisdom.adapter.PopupStatusAdapter;
import com.ss.wisdom.adapter.ReceGoodsListAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 收货列表
 */
public class ReceGoodsListActivity extends MainActivity implements
		OnClickListener, IXListViewListener, TextWatcher {
	/**
	 * Static handle to the live instance; onDestroy clears it only while it still points at this
	 * object, so an older instance never clears a newer one.
	 */
	public static ReceGoodsListActivity receGoodsListActivity;
	private XListView myListView;

	private LinearLayout ll_all;
	private LinearLayout ll_suosou;
	private LinearLayout ll_search;
	private LinearLayout ll_shaixuan;
	private LinearLayout sendlist_ll_head;
	private RelativeLayout sendlist_rl;
	private EditText et_keyword;
	private ImageView iv_del_tel;
	private Button popup_sreen_btn;
	private Button popup_null_btn;

	private PopupWindow sortpopupwindow;
	private PopupWindow sortpopupwindow1;
	private ReceGoodsListAdapter adapter;
	private PopupShopAdapter popupScreenAdapter;
	private PopupAdapter madapter;
	private PopupAdapter madapter1;
	private PopupStatusAdapter popupScreenStringAdapter;

	private MyGridView popuplayout_shop;
	private MyGridView popuplayout_state;
	private MyListView popuplayout_xlistview;
	private MyListView popuplayout_xlistview1;

	private TextView send_num;
	private TextView send_tv_all;
	private TextView finance_date1;
	private TextView finance_date2;
	private RelativeLayout Rlayout_startdate;
	private RelativeLayout Rlayout_overdate;

	private InputMethodManager imm;

	private Intent intent;

	private Shop_Query_Response shop_Query_Response;
	private Shop_Query_Request shop_Query_Request;

	private List<Shop> shoplist;

	/**
	 * Status picked in the drop-down as one value ("1", "0", "-1"); empty means no status
	 * condition.
	 */
	private String document_status = "";
	/**
	 * Date strings set by the today/yesterday drop-down. Other code tests only whether they are
	 * empty, to decide whether startDate/endDate go into a request.
	 */
	private String startdate = "";
	private String enddate = "";
	/**
	 * Comma-joined status ids checked in the filter popup; onLoadMore prefers this over
	 * document_status when it is non-empty.
	 */
	private String stats = "";
	private String shopids = "";
	/**
	 * Keyword of the last search; when non-empty, later pages are requested with only this
	 * keyword.
	 */
	private String searchInfo = "";
	/**
	 * Keeps the layout listener from being added again each time onResume runs.
	 */
	private boolean layoutListenerAdded = false;
	/**
	 * Page last returned by the server; onLoadMore asks for pageindex + 1, and each reply
	 * overwrites it.
	 */
	private int pageindex = 1;
	/**
	 * Accumulated rows shown by adapter; replaced by a new empty list whenever a query starts from
	 * page 1, and only appended to while paging.
	 */
	List<Document_receive> newlist = new ArrayList<Document_receive>();
	List<Document_receive> list;
	private Document_receive_pageResponse document_receive_pageResponse;
	private Document_receive_pageRequest document_receive_pageRequest;
	private List<Boolean> is_CheckList;
	private List<Boolean> checkList;
	private List<Document_status> list1;

	private Time time;
	private int year;
	private int month;
	private int date;
	private Calendar calendar;
	private Date startDate;
	private Date endDate;
	private MyShowTime beforeTime;
	private MyShowTime afterTime;

	/**
	 * Set to a third of the screen height in initView; a header bottom edge that moves by more
	 * than this is read as the soft keyboard opening or closing.
	 */
	private int keyHeight = 0;// 判断软键盘弹起/收起的高度阈值
	private int screenHeight = 0;
	/**
	 * Date texts copied from the filter popup on confirm ("Y-M-D"); when both are non-empty they
	 * override the drop-down date range in refresh and paging.
	 */
	private String date1 = "";
	private String date2 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order here matters: initView creates the list, adapter and the year/month/date
		// fields before the popups read them for their default dates. The popups are built in this
		// same call, so popuplayout_shop already exists when handler processes the shop reply on
		// this thread.
		super.onCreate(savedInstanceState);

		// 设置布局
		SetMainContentView(R.layout.activity_recegoods_list, this);
		receGoodsListActivity = this;
		setRightImgGONE(true);
		setTitleTextView("收货列表");
		initView();
		showProgressDialog();
		getdata();
		getshopdata();
		initSortPopupWindowView();
		initSortPopupWindowViewScreen();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only clears the static handle when it is this instance.
		if (receGoodsListActivity == this) {
			receGoodsListActivity = null;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		if (layoutListenerAdded) {
			return;
		}
		layoutListenerAdded = true;
		// Watches the header's bottom edge. If it grows by more than keyHeight (for example about
		// 640 px on a 1920 px screen), the keyboard is taken as closed, and the search box loses
		// focus and is emptied. A shrink of the same size, meaning the keyboard opened, is
		// ignored.
		sendlist_ll_head.addOnLayoutChangeListener(new OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				if ((oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight)) {

				} else if (oldBottom != 0 && bottom != 0
						&& (bottom - oldBottom > keyHeight)) {
					// 软键盘收起
					et_keyword.clearFocus();
					clearText(et_keyword);
				}
			}
		});
	}

	/**
	 * 筛选的页面布局初始化
	 */
	private void initSortPopupWindowViewScreen() {
		// Builds the full-screen filter popup: two date rows backed by date pickers, a status
		// grid, a shop grid and confirm/reset buttons.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;// 宽度
		int height = metric.heightPixels;// 高度
		View customView = getLayoutInflater().inflate(R.layout.popup_screen,
				null, false);
		LinearLayout popupll = (LinearLayout) customView
				.findViewById(R.id.popup_ll);
		Rlayout_startdate = (RelativeLayout) customView
				.findViewById(R.id.Rlayout_startdate);
		Rlayout_overdate = (RelativeLayout) customView
				.findViewById(R.id.Rlayout_overdate);
		finance_date1 = (TextView) customView.findViewById(R.id.popup_startdate);
		finance_date2 = (TextView) customView.findViewById(R.id.popup_overdate);
		// Default range runs from the first of the current month to today; month is 0-based, so it
		// is shown +1.
		finance_date1.setText(year + "-" + (month + 1) + "-" + 1);
		finance_date2.setText(year + "-" + (month + 1) + "-" + date);
		beforeTime = new MyShowTime(finance_date1);
		afterTime = new MyShowTime(finance_date2);
		Rlayout_startdate.setOnClickListener(beforeTime);
		Rlayout_overdate.setOnClickListener(afterTime);
		popuplayout_shop = (MyGridView) customView
				.findViewById(R.id.popuplayout_shop);
		popuplayout_state = (MyGridView) customView
				.findViewById(R.id.popuplayout_state);
		popuplayout_shop.setSelector(new ColorDrawable(0));
		popuplayout_state.setSelector(new ColorDrawable(0));
		// Status ids 1, 0 and -1 match the drop-down's "1", "0" and "-1"; checkList holds one flag
		// per entry, in the same order.
		list1 = new ArrayList<Document_status>();
		checkList = new ArrayList<Boolean>();
		list1.add(new Document_status(1, "已确认"));
		checkList.add(false);
		list1.add(new Document_status(0, "确认中"));
		checkList.add(false);
		list1.add(new Document_status(-1, "已拒绝"));
		checkList.add(false);

		// 筛选页面
		sortpopupwindow1 = new ClassifyPopupWindow(customView, width, height);
		popupScreenStringAdapter = new PopupStatusAdapter(list1, checkList,
				this);
		popuplayout_state.setAdapter(popupScreenStringAdapter);
		// Tapping a status cell flips its flag in the adapter's list and redraws the grid.
		popuplayout_state.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				boolean check = popupScreenStringAdapter.is_CheckList.get(arg2)
						.booleanValue();
				if (check) {
					popupScreenStringAdapter.is_CheckList.set(arg2, false);
				} else {
					popupScreenStringAdapter.is_CheckList.set(arg2, true);
				}
				popupScreenStringAdapter.notifyDataSetChanged();

			}
		});
		// Tapping a shop cell flips its flag; the shop adapter exists only after the shop reply
		// (handler case 1) has arrived.
		popuplayout_shop.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				boolean check = popupScreenAdapter.ischeckList.get(arg2)
						.booleanValue();
				if (check) {
					popupScreenAdapter.ischeckList.set(arg2, false);
				} else {
					popupScreenAdapter.ischeckList.set(arg2, true);
				}
				popupScreenAdapter.notifyDataSetChanged();
			}
		});
		// 点击屏幕外部隐藏筛选页面
		sortpopupwindow1.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A release below the bottom of the popup's content dismisses it. Returning false
				// lets the touch be handled as usual afterwards.
				int height = popupll.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						sortpopupwindow1.dismiss();
					}
				}
				return false;
			}
		});
		// 筛选的确定按钮
		popup_sreen_btn = (Button) customView.findViewById(R.id.popup_sreen_btn);
		popup_sreen_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 从新定位 全部
				madapter.select(0);
				madapter.notifyDataSetChanged();
				madapter1.select(0);
				madapter1.notifyDataSetChanged();
				send_tv_all.setText("全部");
				StringBuffer ids = new StringBuffer();
				StringBuffer status = new StringBuffer();
				date1 = finance_date1.getText().toString().trim();
				date2 = finance_date2.getText().toString().trim();
				// 筛选取代下拉的状态和日期，之后的页也一样
				document_status = "";
				startdate = "";
				enddate = "";
				stats = "";
				shopids = "";
				document_receive_pageRequest = new Document_receive_pageRequest();
				// Joins checked status ids with commas and drops the trailing comma; checking 已确认
				// and 已拒绝 gives "1,-1,", which becomes "1,-1".
				for (int i = 0; i < list1.size(); i++) {
					if (checkList.get(i)) {
						int id = list1.get(i).getStatusid();
						status.append(id + ",");
					}
				}
				if (!"".equals(status) && status.length() > 0) {
					stats = status.substring(0, status.length() - 1);
					document_receive_pageRequest.setDocument_status(stats);
				}
				searchInfo = "";
				// Index i of is_CheckList matches shoplist i, because both come from the same
				// reply in handler case 1.
				for (int i = 0; shoplist != null && i < shoplist.size(); i++) {
					if (is_CheckList.get(i)) {
						int id = shoplist.get(i).getShopid();
						ids.append(id + ",");
					}
				}
				if (!"".equals(ids) && ids.length() > 0) {
					shopids = ids.substring(0, ids.length() - 1);
					document_receive_pageRequest.setShopids(shopids);
				}
				sortpopupwindow1.dismiss();
				// Both picked dates are moved one day later before they are sent; a start of the
				// 1st is sent as the 2nd. The same shift is repeated in getrefisdata and
				// onLoadMore, so all pages share one range.
				if (!"".equals(date1) && !"".equals(date2)) {
					startDate = SanShangUtil.toDate(date1);
					endDate = SanShangUtil.toDate(date2);
					calendar = new GregorianCalendar();
					calendar.setTime(startDate);
					calendar.add(Calendar.DAY_OF_MONTH, 1);// 把日期往后增加一天.整数往后推,负数往前移动
					startDate = calendar.getTime(); // 这个时间就是日期往后推一天的结果
					calendar = new GregorianCalendar();
					calendar.setTime(endDate);
					calendar.add(Calendar.DAY_OF_MONTH, 1);// 把日期往后增加一天.整数往后推,负数往前移动
					endDate = calendar.getTime(); // 这个时间就是日期往后推一天的结果
					document_receive_pageRequest.setStartDate(startDate);
					document_receive_pageRequest.setEndDate(endDate);
				}
				pageindex = 1;

				document_receive_pageRequest
						.setCompanyid(SanShangUtil.companyid);
				document_receive_pageRequest.setUserid(SanShangUtil.userid);
				document_receive_pageRequest.setPageindex(pageindex);
				document_receive_pageRequest.setPagesize(SanShangUtil.pageNumb);

				showProgressDialog();
				// Results come back under code 2, which appends to this fresh list, so earlier
				// rows are dropped.
				newlist = new ArrayList<Document_receive>();
				apiPostUtil.doPostParse(document_receive_pageRequest, handler,
						2, mhandlers);
			}
		});
		// 筛选重置按钮事件
		popup_null_btn = (Button) customView.findViewById(R.id.popup_null_btn);
		// Reset only clears the popup's dates and checks and sets the header text. It sends no
		// request, and date1/date2 keep their values until the next confirm.
		popup_null_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				send_tv_all.setText("全部");
				finance_date1.setText("");
				finance_date2.setText("");
				popupScreenStringAdapter.checkClean();
				popupScreenStringAdapter.notifyDataSetChanged();
				if (popupScreenAdapter != null) {
					popupScreenAdapter.checkClean();
					popupScreenAdapter.notifyDataSetChanged();
				}
			}
		});

	}

	/**
	 * 初始化筛选
	 */
	private void initSortPopupWindowView() {
		// Builds the drop-down with two lists: a status list (全部, 已确认, 确认中, 已拒绝) and a date list
		// (全部, 今天, 昨天).
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）
		View customView = getLayoutInflater().inflate(
				R.layout.popup_state_date, null, false);
		LinearLayout popupll = (LinearLayout) customView
				.findViewById(R.id.popupll);
		popuplayout_xlistview = (MyListView) customView
				.findViewById(R.id.popuplayout_xlistview);
		popuplayout_xlistview1 = (MyListView) customView
				.findViewById(R.id.popuplayout_xlistview1);
		List<String> mlist = new ArrayList<String>();
		mlist.add("全部");
		mlist.add("已确认");
		mlist.add("确认中");
		mlist.add("已拒绝");
		List<String> mlist1 = new ArrayList<String>();
		mlist1.add("全部");
		mlist1.add("今天");
		mlist1.add("昨天");
		sortpopupwindow = new ClassifyPopupWindow(customView, width, height);
		madapter = new PopupAdapter(mlist, this);
		madapter1 = new PopupAdapter(mlist1, this);
		popuplayout_xlistview1.setAdapter(madapter1);
		popuplayout_xlistview.setAdapter(madapter);

		popuplayout_xlistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Choosing a status clears every popup and search criterion, but keeps any
				// today/yesterday range. Positions map 0→"", 1→"1", 2→"0", 3→"-1".
				madapter.select(arg2);
				madapter.notifyDataSetChanged();
				// 下拉取代筛选和搜索，之后的页也一样
				stats = "";
				shopids = "";
				date1 = "";
				date2 = "";
				searchInfo = "";
				if (arg2 == 0) {
					document_status = "";
					send_tv_all.setText("全部");
					sortpopupwindow.dismiss();
				} else {
					if (arg2 == 1) {
						document_status = "1";
						send_tv_all.setText("已确认");
					} else if (arg2 == 2) {
						document_status = "0";
						send_tv_all.setText("确认中");
					} else if (arg2 == 3) {
						document_status = "-1";
						send_tv_all.setText("已拒绝");
					}
				}
				sortpopupwindow.dismiss();
				pageindex = 1;
				showProgressDialog();

				document_receive_pageRequest = new Document_receive_pageRequest();

				document_receive_pageRequest
						.setCompanyid(SanShangUtil.companyid);
				document_receive_pageRequest.setUserid(SanShangUtil.userid);
				document_receive_pageRequest
						.setDocument_status(document_status);

				document_receive_pageRequest.setPageindex(pageindex);
				document_receive_pageRequest.setPagesize(SanShangUtil.pageNumb);

				// startdate/enddate act as flags for whether startDate/endDate currently hold a
				// drop-down range.
				if (!"".equals(startdate) && !"".equals(enddate)) {
					document_receive_pageRequest.setStartDate(startDate);
					document_receive_pageRequest.setEndDate(endDate);
				}

				newlist = new ArrayList<Document_receive>();
				apiPostUtil.doPostParse(document_receive_pageRequest, handler,
						2, mhandlers);

			}
		});
		popuplayout_xlistview1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Choosing a date option clears popup and search criteria, but keeps
				// document_status from the status list.
				madapter1.select(arg2);
				stats = "";
				shopids = "";
				date1 = "";
				date2 = "";
				searchInfo = "";
				madapter1.notifyDataSetChanged();
				if (arg2 == 0) {
					startdate = "";
					enddate = "";
					sortpopupwindow.dismiss();
				} else {
					if (arg2 == 1) {
						// "Today" is the day stored by initView, not the moment of the tap. The
						// range runs from 00:00 to 23:59, and the extra 59999 ms moves the end to
						// 23:59:59.999.
						startdate = year + "-" + (month + 1) + "-" + date + " "
								+ "00" + ":" + "00";
						enddate = year + "-" + (month + 1) + "-" + date + " "
								+ "23" + ":" + "59";
						startDate = SanShangUtil.toDateAllTime(startdate);
						endDate = new Date(SanShangUtil.toDateAllTime(enddate).getTime() + 59999);
					} else if (arg2 == 2) {
						// "Yesterday" builds the same day range as "today" and then moves both
						// ends back one day.
						startdate = year + "-" + (month + 1) + "-"
								+ date + " " + "00" + ":" + "00";
						enddate = year + "-" + (month + 1) + "-" + date + " "
								+ "23" + ":" + "59";
						startDate = SanShangUtil.toDateAllTime(startdate);
						endDate = new Date(SanShangUtil.toDateAllTime(enddate).getTime() + 59999);
						calendar = Calendar.getInstance();
						calendar.setTime(startDate);
						calendar.add(Calendar.DAY_OF_MONTH, -1);// 把日期往前移动一天
						startDate = calendar.getTime(); // 这个时间就是日期往前移动一天的结果
						calendar = Calendar.getInstance();
						calendar.setTime(endDate);
						calendar.add(Calendar.DAY_OF_MONTH, -1);// 把日期往前移动一天
						endDate = calendar.getTime(); // 这个时间就是日期往前移动一天的结果
					}
				}
				sortpopupwindow.dismiss();

				showProgressDialog();
				pageindex = 1;
				document_receive_pageRequest = new Document_receive_pageRequest();

				document_receive_pageRequest
						.setCompanyid(SanShangUtil.companyid);
				document_receive_pageRequest.setUserid(SanShangUtil.userid);
				document_receive_pageRequest.setPageindex(pageindex);
				document_receive_pageRequest.setPagesize(SanShangUtil.pageNumb);
				// Only adds the drop-down status when one was chosen.
				if (!"".equals(document_status)
						&& document_status.length() > 0) {
					document_receive_pageRequest
							.setDocument_status(document_status);
				}
				if (!"".equals(startdate) && !"".equals(enddate)) {
					document_receive_pageRequest.setStartDate(startDate);
					document_receive_pageRequest.setEndDate(endDate);
				}

				showProgressDialog();
				newlist = new ArrayList<Document_receive>();
				apiPostUtil.doPostParse(document_receive_pageRequest, handler,
						2, mhandlers);
			}
		});

		// 点击屏幕外部隐藏筛选页面
		sortpopupwindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same outside-release dismissal as the filter popup.
				int height = popupll.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						sortpopupwindow.dismiss();
					}
				}
				return false;
			}
		});
	}

	private void initView() {

		// Captures today's year, 0-based month and day once; the popups' defaults, the date
		// pickers and the today/yesterday ranges all reuse these values.
		time = new Time();
		time.setToNow();
		year = time.year;// 获取Year
		month = time.month;// 获取Month
		date = time.monthDay;// 获取Day

		send_num = (TextView) findViewById(R.id.send_num);
		send_tv_all = (TextView) findViewById(R.id.send_tv_all);
		send_tv_all.setText("全部");
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// Threshold for the keyboard test in onResume, e.g. 1920 / 3 = 640 px.
		keyHeight = screenHeight / 3;
		adapter = new ReceGoodsListAdapter(newlist, this);
		myListView = (XListView) findViewById(R.id.lv_send);
		myListView.setAdapter(adapter);
		myListView.setXListViewListener(this);
		myListView.setPullRefreshEnable(true);
		myListView.setPullLoadEnable(true);
		myListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// List positions are offset by one, so position 0 and any position past the data
				// are ignored; data row k is at position k + 1.
				if (arg2 - 1 < 0 || arg2 - 1 >= newlist.size()) {
					return;
				}

				// Writes the "sdan" = "rece" marker to sp before opening the detail screen; commit
				// writes it synchronously.
				Editor editor = sp.edit();
				editor.putString("sdan", "rece");
				editor.commit();
				int documentid = newlist.get(arg2 - 1).getId();
				int document_statsid = newlist.get(arg2 - 1)
						.getDocument_status();
				intent = new Intent(ReceGoodsListActivity.this,
						SendInfoActivity.class);
				intent.putExtra("document_statsid", document_statsid);
				intent.putExtra("documentid", documentid);

				startActivity(intent);
			}
		});

		ll_all = (LinearLayout) findViewById(R.id.send_ll_all);
		sendlist_rl = (RelativeLayout) findViewById(R.id.sendlist_rl);
		et_keyword = (EditText) findViewById(R.id.et_keyword);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		ll_suosou = (LinearLayout) findViewById(R.id.ll_suosou);
		ll_shaixuan = (LinearLayout) findViewById(R.id.ll_shaixuan);
		iv_del_tel = (ImageView) findViewById(R.id.iv_del_tel);
		sendlist_ll_head = (LinearLayout) findViewById(R.id.sendlist_ll_head);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Focus swaps the header bar for the search bar; losing focus swaps them back.
		et_keyword.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (et_keyword.hasFocus() != true) {
					sendlist_rl.setVisibility(View.VISIBLE);
					ll_search.setVisibility(View.GONE);
				} else {
					sendlist_rl.setVisibility(View.GONE);
					ll_search.setVisibility(View.VISIBLE);
				}
			}
		});
		iv_del_tel.setOnClickListener(this);
		et_keyword.addTextChangedListener(this);
		ll_all.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		ll_suosou.setOnClickListener(this);
		ll_shaixuan.setOnClickListener(this);

		startsousuo();
	}

	private void startsousuo() {
		// On the IME search action, the keyboard is hidden and a page-1 request is posted with
		// only the keyword; any status, shop or date criteria are not sent. The keyword is kept in
		// searchInfo for paging and the box is emptied. The listener returns true for every
		// action, so all editor actions are consumed here.
		et_keyword.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					send_tv_all.setText("全部");
					document_receive_pageRequest = new Document_receive_pageRequest();
					String info = et_keyword.getText().toString();
					pageindex = 1;
					document_receive_pageRequest
							.setCompanyid(SanShangUtil.companyid);
					document_receive_pageRequest.setUserid(SanShangUtil.userid);
					document_receive_pageRequest.setPageindex(pageindex);
					document_receive_pageRequest
							.setPagesize(SanShangUtil.pageNumb);
					document_receive_pageRequest.setSearchInfo(info);
					searchInfo = info;
					showProgressDialog();
					newlist = new ArrayList<Document_receive>();
					apiPostUtil.doPostParse(document_receive_pageRequest,
							handler, 2, mhandlers);
					clearText(et_keyword);
				}
				return true;
			}
		});
	}

	private void getshopdata() {
		// Requests the shop list for the filter grid; the reply comes back under code 1.
		shop_Query_Request = new Shop_Query_Request();
		shop_Query_Request.setCompanyid(SanShangUtil.companyid);
		shop_Query_Request.setUserid(SanShangUtil.userid);
		shop_Query_Request.setModelid(3010);// 收货列表modelid=3010
		apiPostUtil.doPostParse(shop_Query_Request, handler, 1, mhandlers);
	}

	private void getdata() {
		// First page with no criteria, using pageindex's starting value of 1; the reply is handled
		// under code 0.
		document_receive_pageRequest = new Document_receive_pageRequest();

		document_receive_pageRequest.setCompanyid(SanShangUtil.companyid);
		document_receive_pageRequest.setUserid(SanShangUtil.userid);
		document_receive_pageRequest.setPageindex(pageindex);
		document_receive_pageRequest.setPagesize(SanShangUtil.pageNumb);
		apiPostUtil.doPostParse(document_receive_pageRequest, handler, 0,
				mhandlers);

	}

	/**
	 * 下拉刷新数据
	 */
	private void getrefisdata() {
		// 从新定位 全部
		madapter.select(0);
		madapter.notifyDataSetChanged();
		madapter1.select(0);
		madapter1.notifyDataSetChanged();
		send_tv_all.setText("全部");
		StringBuffer ids = new StringBuffer();
		StringBuffer status = new StringBuffer();
		stats = "";
		shopids = "";
		document_receive_pageRequest = new Document_receive_pageRequest();
		for (int i = 0; i < list1.size(); i++) {
			if (checkList.get(i)) {
				int id = list1.get(i).getStatusid();
				status.append(id + ",");
			}
		}
		// Same comma joining as the popup's confirm button, e.g. "0," becomes "0".
		if (!"".equals(status) && status.length() > 0) {
			stats = status.substring(0, status.length() - 1);
			document_receive_pageRequest.setDocument_status(stats);
		}
		searchInfo = "";
		for (int i = 0; shoplist != null && i < shoplist.size(); i++) {
			if (is_CheckList.get(i)) {
				int id = shoplist.get(i).getShopid();
				ids.append(id + ",");
			}
		}
		if (!"".equals(ids) && ids.length() > 0) {
			shopids = ids.substring(0, ids.length() - 1);
			document_receive_pageRequest.setShopids(shopids);
		}
		sortpopupwindow1.dismiss();
		if (!"".equals(date1) && !"".equals(date2)) {
			startDate = SanShangUtil.toDate(date1);
			endDate = SanShangUtil.toDate(date2);
			calendar = new GregorianCalendar();
			calendar.setTime(startDate);
			calendar.add(Calendar.DAY_OF_MONTH, 1);// 把日期往后增加一天.整数往后推,负数往前移动
			startDate = calendar.getTime(); // 这个时间就是日期往后推一天的结果
			calendar = new GregorianCalendar();
			calendar.setTime(endDate);
			calendar.add(Calendar.DAY_OF_MONTH, 1);// 把日期往后增加一天.整数往后推,负数往前移动
			endDate = calendar.getTime(); // 这个时间就是日期往后推一天的结果
			document_receive_pageRequest.setStartDate(startDate);
			document_receive_pageRequest.setEndDate(endDate);
		}

		document_receive_pageRequest.setCompanyid(SanShangUtil.companyid);
		document_receive_pageRequest.setUserid(SanShangUtil.userid);
		document_receive_pageRequest.setPageindex(pageindex);
		document_receive_pageRequest.setPagesize(SanShangUtil.pageNumb);

		showProgressDialog();
		apiPostUtil.doPostParse(document_receive_pageRequest, handler, 0,
				mhandlers);
	}

	/**
	 * Routes clicks: the all-button opens the drop-down, the del icon clears the box, back
	 * finishes, the search button opens the search bar and keyboard, and the filter button opens
	 * the filter popup below the header.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.send_ll_all :
				sortpopupwindow.showAsDropDown(v, 0, 0);
				break;
			case R.id.iv_del_tel :
				clearText(et_keyword);
				break;
			case R.id.ll_back :
				finish();
				break;
			case R.id.ll_suosou :
				sendlist_rl.setVisibility(View.GONE);
				ll_search.setVisibility(View.VISIBLE);
				et_keyword.requestFocus();
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case R.id.ll_shaixuan :
				// 显示筛选页面
				sortpopupwindow1.showAsDropDown(sendlist_rl, 0, 0);
				break;
			default :
				break;
		}
	}

	/**
	 * Shows the clear icon only while the search box has text.
	 */
	private void setDelVisibility(EditText et, ImageView iv_del) {
		if (et.length() > 0) {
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
		// 打开Activity时，默认不显示删除图标，当有内容输入时要显示出删除图标，当删除到没有内容时，删除图标要隐藏
		setDelVisibility(et_keyword, iv_del_tel);
	}

	/**
	 * 控制刷新和加载进度条停止
	 */
	private void onLoad() {
		// Ends both list animations, stamps the refresh time and closes the progress dialog; the
		// handler calls it for every non-null list reply.
		myListView.stopRefresh();
		myListView.stopLoadMore();
		myListView.setRefreshTime("刚刚");
		stopProgressDialog();
	}

	@Override
	public void onRefresh() {
		// Starts over from page 1 with an empty list; getrefisdata then rebuilds the request from
		// the popup's state.
		this.isshow = true;
		pageindex = 1;
		document_status = "";
		startdate = "";
		enddate = "";
		newlist = new ArrayList<Document_receive>();
		getrefisdata();
	}

	@Override
	public void onLoadMore() {
		// Rebuilds the last query for the next page. Popup statuses (stats) win over the drop-down
		// status, and popup dates (date1/date2, shifted one day) replace a drop-down range. A
		// non-empty keyword discards all of that and sends only the keyword, as the first search
		// page did.
		document_receive_pageRequest = new Document_receive_pageRequest();

		if (!"".equals(startdate) && !"".equals(enddate)) {
			document_receive_pageRequest.setStartDate(startDate);
			document_receive_pageRequest.setEndDate(endDate);
		}
		if (!"".equals(stats) && stats.length() > 0) {
			document_receive_pageRequest.setDocument_status(stats);
		} else {
			document_receive_pageRequest.setDocument_status(document_status);
		}
		document_receive_pageRequest.setShopids(shopids);
		if (!"".equals(date1) && !"".equals(date2)) {
			startDate = SanShangUtil.toDate(date1);
			endDate = SanShangUtil.toDate(date2);
			calendar = new GregorianCalendar();
			calendar.setTime(startDate);
			calendar.add(Calendar.DAY_OF_MONTH, 1);// 把日期往后增加一天.整数往后推,负数往前移动
			startDate = calendar.getTime(); // 这个时间就是日期往后推一天的结果
			calendar = new GregorianCalendar();
			calendar.setTime(endDate);
			calendar.add(Calendar.DAY_OF_MONTH, 1);// 把日期往后增加一天.整数往后推,负数往前移动
			endDate = calendar.getTime(); // 这个时间就是日期往后推一天的结果
			document_receive_pageRequest.setStartDate(startDate);
			document_receive_pageRequest.setEndDate(endDate);
		}
		if (!"".equals(searchInfo)) {
			// 搜索的第一页只带关键字，之后的页也一样
			document_receive_pageRequest = new Document_receive_pageRequest();
			document_receive_pageRequest.setSearchInfo(searchInfo);
		}
		document_receive_pageRequest.setCompanyid(SanShangUtil.companyid);
		document_receive_pageRequest.setUserid(SanShangUtil.userid);
		// Asks for the page after the last one returned; the reply under code 0 appends to
		// newlist, because newlist is not replaced here.
		document_receive_pageRequest.setPageindex(pageindex + 1);
		document_receive_pageRequest.setPagesize(SanShangUtil.pageNumb);
		apiPostUtil.doPostParse(document_receive_pageRequest, handler, 0,
				mhandlers);

	}

	/**
	 * Runs on the thread that created the activity. Code 0 handles initial, refresh and next-page
	 * list replies, code 1 handles the shop list, and code 2 handles a fresh query from the
	 * drop-down, filter or search. A null msg.obj is ignored in every case.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0 :// 收货列表
					if (msg.obj != null) {
						onLoad();
						document_receive_pageResponse = (Document_receive_pageResponse) msg.obj;
						// The server's page number and total pages drive LoadAdapterData, and
						// pageindex becomes the base for the next onLoadMore.
						pageindex = document_receive_pageResponse
								.getPageindex();
						int totalPage = document_receive_pageResponse
								.getTotalpage();
						send_num.setText("(共"
								+ document_receive_pageResponse
										.getTotalnumber() + "条)");
						LoadAdapterData(myListView, pageindex, totalPage);
						list = document_receive_pageResponse.getData();
						// Appends at the end; rows only disappear when a query path has already
						// replaced newlist with an empty list.
						newlist.addAll(newlist.size(), list);
						if (adapter == null) {
							adapter = new ReceGoodsListAdapter(newlist,
									ReceGoodsListActivity.this);
							myListView.setAdapter(adapter);
						} else {
							// Rebinding is needed because newlist may now be a different object
							// from the one the adapter was built with.
							adapter.list = newlist;
							adapter.notifyDataSetChanged();
						}
					}
					break;

				case 1 :
					if (msg.obj != null) {
						stopProgressDialog();
						shop_Query_Response = (Shop_Query_Response) msg.obj;
						shoplist = shop_Query_Response.getShoplist();
						// One false flag per shop, in shoplist order, so the confirm and refresh
						// loops can index both lists together.
						is_CheckList = new ArrayList<Boolean>();
						for (Shop shop : shoplist) {
							is_CheckList.add(false);
						}
						popupScreenAdapter = new PopupShopAdapter(shoplist,
								ReceGoodsListActivity.this, is_CheckList);
						popuplayout_shop.setAdapter(popupScreenAdapter);
					}
					break;
				case 2 :
					if (msg.obj != null) {
						stopProgressDialog();
						document_receive_pageResponse = (Document_receive_pageResponse) msg.obj;
						pageindex = document_receive_pageResponse
								.getPageindex();
						int totalPage = document_receive_pageResponse
								.getTotalpage();
						LoadAdapterData(myListView, pageindex, totalPage);
						send_num.setText("(共"
								+ document_receive_pageResponse
										.getTotalnumber() + "条)");
						list = document_receive_pageResponse.getData();
						newlist.addAll(newlist.size(), list);
						if (adapter == null) {
							adapter = new ReceGoodsListAdapter(newlist,
									ReceGoodsListActivity.this);
							myListView.setAdapter(adapter);
						} else {
							adapter.list = newlist;
							adapter.notifyDataSetChanged();
						}
						onLoad();
					}
					break;
			}
		}

	};

	/**
	 * Click listener for a popup date row: opens a date picker preset to today and writes the pick
	 * into its TextView.
	 */
	class MyShowTime implements OnClickListener {

		private TextView tv;

		public MyShowTime(TextView tv) {
			this.tv = tv;
		}

		@Override
		public void onClick(View v) {
			DatePickerDialog datePicke = new DatePickerDialog(
					ReceGoodsListActivity.this,
					new OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// DatePicker months are 0-based, so +1 gives the displayed month; the
							// "Y-M-D" text is later parsed by SanShangUtil.toDate.
							tv.setText(year + "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth);
						}
					}, year, (month), date);
			datePicke.show();

		}
	}

}
