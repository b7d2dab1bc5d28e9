/*
 * Shows the paged list of return documents and lets the user narrow it in three ways: a drop-down
 * that picks a status or a today/yesterday day, a screen popup that combines ticked statuses,
 * ticked shops and a date range, and a keyword search. Each way builds a new
 * Document_back_pageRequest and posts it through apiPostUtil with a what code, and the handler
 * appends the returned page to newlist and updates the total count. Load-more rebuilds a request
 * for pageindex + 1 from whichever filter fields are still set, so the filter paths clear each
 * other's fields before sending. A shop query fills the shop grid and finds the default shop that
 * is passed on to ReturnActivity.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import com.daltavio.api.entity.Document;
import com.daltavio.api.entity.Document_status;
import com.daltavio.api.entity.Shop;
import com.daltavio.api.request.Document_back_pageRequest;
import com.daltavio.api.request.Shop_Query_Request;
import com.daltavio.api.response.Document_back_pageResponse;
import com.daltavio.api.response.Shop_Query_Response;
import com.ss.wisdom.UI.ClassifyPopupWindow;
import com.ss.wisdom.UI.MyGridView;
import com.ss.wisdom.UI.MyListView;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.UI.XListView.IXListViewListener;
import com.ss.wisdom.adapter.PopupAdapter;
import com.ss.wisdom.adapter.PopupShopAdapter;
import com.ss.wisdom.adapter.PopupStatusAdapter;
import com.ss.wisdom.adapter.SendListAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Acts as its own click listener, XListView refresh and load-more listener, and keyword
 * TextWatcher; each response comes back to the handler field under a what code of 0, 1 or 2.
 */
public class ReturnListActivity extends MainActivity implements OnClickListener,
		IXListViewListener, TextWatcher {
	///退货列表界面
	private Document_back_pageRequest document_back_page_Request;
	/**
	 * Latest page response, read only inside the handler.
	 */
	private Document_back_pageResponse document_back_page_Response;
	private SendListAdapter adapter;
	/**
	 * Rows of the latest page only, before they are appended to newlist.
	 */
	private List<Document> list;
	/**
	 * Accumulated rows shown by the adapter; each page-1 query replaces it with an empty list so
	 * the handler's addAll starts fresh instead of appending to old results.
	 */
	private List<Document> newlist = new ArrayList<Document>();
	private XListView myListView;
	private Button btn_exit;
	private LinearLayout ll_all, ll_suosou, ll_shaixuan, ll_search;
	private Button popup_sreen_btn, popup_null_btn;
	private TextView send_tv_all, send_num;
	/**
	 * Static handle to the live instance; set in onCreate and cleared in onDestroy only when it
	 * still points to this instance.
	 */
	public static ReturnListActivity returnListActivity;
	private PopupWindow sortpopupwindow, sortpopupwindow1;// 声明一个弹出窗口
	private RelativeLayout sendlist_rl, Rlayout_startdate, Rlayout_overdate;
	private PopupAdapter madapter;// 状态
	private PopupAdapter madapter1;// 日期
	/**
	 * Tick flags for the screen popup's statuses, one per entry of list1 and in the same order;
	 * read when building the comma-joined status string.
	 */
	private List<Boolean> checkList;// 状态
	/**
	 * Tick flags for shops, built in handler case 1 with one false per shop in shoplist order.
	 */
	private List<Boolean> is_CheckList;// 店铺
	private List<Document_status> list1;// 状态
	private List<Shop> shoplist;// 店铺
	private MyListView popuplayout_xlistview;// 状态
	private MyListView popuplayout_xlistview1;// 日期
	private MyGridView popuplayout_state, popuplayout_shop;// 状态、店铺
	private EditText et_keyword;
	private ImageView iv_del_tel;
	/**
	 * A third of the screen height; a layout growth larger than this is taken as the soft keyboard
	 * closing.
	 */
	private int keyHeight = 0;
	private int screenHeight = 0;
	private InputMethodManager imm;
	private LinearLayout sendlist_ll_head;
	private OnLayoutChangeListener headLayoutListener;
	// ---拆分
	private PopupStatusAdapter popupScreenStringAdapter;
	private PopupShopAdapter popupScreenAdapter;
	private SharedPreferences sp;
	// ----参数
	private int pageindex = 1;
	/**
	 * Drop-down status sent to the server: "1", "0", "-1", or "" for all.
	 */
	private String document_status = "";
	/**
	 * Drop-down day bounds as text; when both are non-empty, startDate and endDate hold that day's
	 * range and are sent with later requests.
	 */
	private String startdate = "";
	private String enddate = "";
	/**
	 * Comma-joined ids of ticked shops from the screen popup, or "".
	 */
	private String shopids = "";
	/**
	 * Comma-joined ids of ticked statuses from the screen popup; when non-empty, load-more sends
	 * it instead of document_status.
	 */
	private String stats = "";
	/**
	 * Keyword of the last search; when non-empty, load-more sends only the keyword and drops every
	 * other filter.
	 */
	private String searchInfo = "";
	/**
	 * Shop id of the shop flagged as default in the shop response, -1 until that response arrives;
	 * passed to ReturnActivity together with its name.
	 */
	private int Is_default = -1;
	private String Is_defaultname = "";
	// ----时间
	private int month, year, date;
	/**
	 * Date texts of the screen popup captured on confirm; when both are non-empty, load-more and
	 * refresh parse them again into startDate and endDate.
	 */
	private String date1 = "", date2 = "";
	/**
	 * Date bounds actually placed into requests, filled either from the drop-down day or from
	 * date1 and date2.
	 */
	private Date startDate, endDate;
	private Calendar calendar;
	private Time time;// 当前系统时间
	private TextView finance_date1, finance_date2;
	private MyShowTime beforeTime, afterTime;
	private int return_pageindex;
	// ----请求
	private Shop_Query_Request shop_Query_Request;
	private Shop_Query_Response shop_Query_Response;

	/**
	 * initView must run before the popups are built because it sets year, month and date, which
	 * the screen popup reads for its default range, and it creates the views that later steps use.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_sendlist, this);
		btn_exit = (Button) findViewById(R.id.btn_exit);
		btn_exit.setText("我要退货");
		setRightImgGONE(true);
		setTitleTextView("退货列表");
		setRightBtnGONE(true);
		returnListActivity = ReturnListActivity.this;
		btn_right.setText("退货");
		btn_right.setTextSize(16);
		initView();
		showProgressDialog();
		getdata();
		getshopdata();
		initSortPopupWindowView();
		initSortPopupWindowViewScreen();
		btn_exit.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// Removing the previous listener first keeps repeated onResume calls from stacking
		// duplicate layout listeners.
		sendlist_ll_head.removeOnLayoutChangeListener(headLayoutListener);
		headLayoutListener = new OnLayoutChangeListener() {

					@Override
					public void onLayoutChange(View v, int left, int top,
							int right, int bottom, int oldLeft, int oldTop,
							int oldRight, int oldBottom) {
						// 软键盘收起时清除搜索框
						if (oldBottom != 0 && bottom != 0
								&& (bottom - oldBottom) > keyHeight) {
							et_keyword.clearFocus();
							clearText(et_keyword);
						}
					}
				};
		sendlist_ll_head.addOnLayoutChangeListener(headLayoutListener);
	}

	/**
	 * Builds the screen popup with its date range, status grid and shop grid, plus confirm and
	 * clear buttons; the shop grid gets its adapter only later, when handler case 1 runs.
	 */
	private void initSortPopupWindowViewScreen() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		int height = metric.heightPixels;
		View customView = getLayoutInflater().inflate(R.layout.popup_screen,
				null);
		final LinearLayout popupll = (LinearLayout) customView
				.findViewById(R.id.popup_ll);
		Rlayout_startdate = (RelativeLayout) customView
				.findViewById(R.id.Rlayout_startdate);
		Rlayout_overdate = (RelativeLayout) customView
				.findViewById(R.id.Rlayout_overdate);
		finance_date1 = (TextView) customView.findViewById(R.id.popup_startdate);
		finance_date2 = (TextView) customView.findViewById(R.id.popup_overdate);
		// The default range runs from the first of the current month to today; Time.month is
		// zero-based, so month 0 is shown as 1.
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
		popuplayout_shop.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去点击后的背景
		popuplayout_state.setSelector(new ColorDrawable(Color.TRANSPARENT));
		list1 = new ArrayList<Document_status>();
		checkList = new ArrayList<Boolean>();
		// Status ids 1, 0 and -1 match the values that the drop-down sends as document_status.
		list1.add(new Document_status(1, "已确认"));
		checkList.add(false);
		list1.add(new Document_status(0, "确认中"));
		checkList.add(false);
		list1.add(new Document_status(-1, "已拒绝"));
		checkList.add(false);
		sortpopupwindow1 = new ClassifyPopupWindow(customView, width, height);
		popupScreenStringAdapter = new PopupStatusAdapter(list1, checkList,
				ReturnListActivity.this);
		popuplayout_state.setAdapter(popupScreenStringAdapter);
		popuplayout_state.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Flips the tapped status between ticked and unticked and redraws the grid;
				// nothing is sent until the confirm button is pressed.
				boolean check = popupScreenStringAdapter.is_CheckList
						.get(position);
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
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				boolean check = popupScreenAdapter.ischeckList.get(position);
				if (check) {
					popupScreenAdapter.ischeckList.set(position, false);
				} else {
					popupScreenAdapter.ischeckList.set(position, true);
				}
				popupScreenAdapter.notifyDataSetChanged();
			}
		});
		// On finger-up below the bottom of popupll, which is outside the visible panel, the popup
		// closes; returning false lets the touch continue to its normal handling.
		sortpopupwindow1.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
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
		popup_sreen_btn = (Button) customView.findViewById(R.id.popup_sreen_btn);
		popup_sreen_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				madapter.select(0);
				madapter.notifyDataSetChanged();
				madapter1.select(0);
				madapter1.notifyDataSetChanged();
				send_tv_all.setText("全部");
				// Confirm replaces the drop-down, day and search filters with the ticked statuses,
				// ticked shops and date range, and asks for page 1 under what code 2.
				StringBuffer ids = new StringBuffer();
				StringBuffer status = new StringBuffer();
				date1 = finance_date1.getText().toString();
				date2 = finance_date2.getText().toString();
				// 筛选取代下拉的状态、日期和搜索，之后的页也一样
				document_status = "";
				startdate = "";
				enddate = "";
				searchInfo = "";
				document_back_page_Request = new Document_back_pageRequest();
				for (int i = 0; i < list1.size(); i++) {
					if (checkList.get(i)) {
						int id = list1.get(i).getStatusid();
						status.append("" + id + ",");
					}
				}
				// Drops the trailing comma; ticks on statuses 1 and -1 produce "1,-1," and send
				// "1,-1".
				if (!"".equals(status) && status.length() > 0) {
					stats = status.substring(0, status.length() - 1);
					document_back_page_Request.setDocument_status(stats);
				} else {
					stats = "";
				}
				// The shoplist null check lets the confirm run before the shop response has
				// arrived, in which case no shop ids are sent.
				for (int i = 0; shoplist != null && i < shoplist.size(); i++) {
					if (is_CheckList.get(i)) {
						int id = shoplist.get(i).getShopid();
						ids.append("" + id + ",");
					}
				}
				if (!"".equals(ids) && ids.length() > 0) {
					shopids = ids.substring(0, ids.length() - 1);
					document_back_page_Request.setShopids(shopids);
				} else {
					shopids = "";
				}
				sortpopupwindow1.dismiss();
				// Only when both date texts are set are they parsed and each moved one calendar
				// day forward before being sent; if either is empty, no date bounds are sent.
				if (!"".equals(date1) && !"".equals(date2)) {
					// 字符串转成日期 然后加一天 存入请求
					startDate = SanShangUtil.toDate(date1);
					endDate = SanShangUtil.toDate(date2);
					calendar = new GregorianCalendar();
					calendar.setTime(startDate);
					calendar.add(Calendar.DAY_OF_MONTH, 1);
					startDate = calendar.getTime();
					calendar = new GregorianCalendar();
					calendar.setTime(endDate);
					calendar.add(Calendar.DAY_OF_MONTH, 1);
					endDate = calendar.getTime();
					document_back_page_Request.setStartDate(startDate);
					document_back_page_Request.setEndDate(endDate);
				}
				pageindex = 1;
				document_back_page_Request.setCompanyid(SanShangUtil.companyid);
				document_back_page_Request.setUserid(SanShangUtil.userid);
				document_back_page_Request.setPageindex(pageindex);
				document_back_page_Request.setPagesize(SanShangUtil.pageNumb);
				showProgressDialog();
				// A fresh list makes handler case 2 show only the new query's rows.
				newlist = new ArrayList<Document>();
				apiPostUtil.doPostParse(document_back_page_Request, handler, 2,
						mhandlers);
			}
		});
		popup_null_btn = (Button) customView.findViewById(R.id.popup_null_btn);
		popup_null_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				send_tv_all.setText("全部");
				finance_date1.setText("");
				finance_date2.setText("");
				popupScreenStringAdapter.checkClean();
				popupScreenStringAdapter.notifyDataSetChanged();
				// The shop adapter exists only after the shop response, so it is checked before
				// being cleared.
				if (popupScreenAdapter != null) {
					popupScreenAdapter.checkClean();
					popupScreenAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Builds the drop-down popup: one list picks a status and the other picks a day, and each pick
	 * immediately asks for page 1 under what code 2.
	 */
	private void initSortPopupWindowView() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		int height = metric.heightPixels;
		View customView = getLayoutInflater().inflate(
				R.layout.popup_state_date, null);
		final LinearLayout popupll = (LinearLayout) customView
				.findViewById(R.id.popupll);
		popuplayout_xlistview = (MyListView) customView
				.findViewById(R.id.popuplayout_xlistview);
		popuplayout_xlistview1 = (MyListView) customView
				.findViewById(R.id.popuplayout_xlistview1);
		// Positions map to document_status: 0 to "", 1 to "1", 2 to "0", 3 to "-1".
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
		madapter = new PopupAdapter(mlist, ReturnListActivity.this);
		madapter1 = new PopupAdapter(mlist1, ReturnListActivity.this);
		popuplayout_xlistview1.setAdapter(madapter1);
		popuplayout_xlistview.setAdapter(madapter);
		popuplayout_xlistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				madapter.select(position);
				madapter.notifyDataSetChanged();
				// 下拉取代筛选和搜索，之后的页也一样
				stats = "";
				shopids = "";
				date1 = "";
				date2 = "";
				searchInfo = "";
				if (position == 0) {
					document_status = "";
					send_tv_all.setText("全部");
					sortpopupwindow.dismiss();
				} else if (position == 1) {
					document_status = "1";
					send_tv_all.setText("已确认");
				} else if (position == 2) {
					document_status = "0";
					send_tv_all.setText("确认中");
				} else if (position == 3) {
					document_status = "-1";
					send_tv_all.setText("已拒绝");
				}
				sortpopupwindow.dismiss();
				pageindex = 1;
				showProgressDialog();
				document_back_page_Request = new Document_back_pageRequest();
				document_back_page_Request.setCompanyid(SanShangUtil.companyid);
				document_back_page_Request.setUserid(SanShangUtil.userid);
				document_back_page_Request.setDocument_status(document_status);
				document_back_page_Request.setPageindex(pageindex);
				document_back_page_Request.setPagesize(SanShangUtil.pageNumb);
				// Reuses the startDate and endDate set by an earlier day pick.
				if (!"".equals(startdate) && !"".equals(enddate)) {
					document_back_page_Request.setStartDate(startDate);
					document_back_page_Request.setEndDate(endDate);
				}
				newlist = new ArrayList<Document>();
				apiPostUtil.doPostParse(document_back_page_Request, handler, 2,
						mhandlers);
			}
		});
		popuplayout_xlistview1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				madapter1.select(position);
				madapter1.notifyDataSetChanged();
				stats = "";
				shopids = "";
				date1 = "";
				date2 = "";
				searchInfo = "";
				if (position == 0) {
					startdate = "";
					enddate = "";
					sortpopupwindow.dismiss();
				} else if (position == 1) {
					// Today covers 00:00 to 23:59; adding 59999 ms to the 23:59 bound gives
					// 23:59:59.999, the last millisecond of the day.
					startdate = year + "-" + (month + 1) + "-" + date + " "
							+ "00" + ":" + "00";
					enddate = year + "-" + (month + 1) + "-" + date + " "
							+ "23" + ":" + "59";
					startDate = SanShangUtil.toDateAllTime(startdate);
					endDate = new Date(SanShangUtil.toDateAllTime(enddate).getTime() + 59999);
				} else if (position == 2) {
					// 字符串转成日期 然后减一天
					startdate = year + "-" + (month + 1) + "-" + date + " "
							+ "00" + ":" + "00";
					enddate = year + "-" + (month + 1) + "-" + date + " "
							+ "23" + ":" + "59";
					startDate = SanShangUtil.toDateAllTime(startdate);
					endDate = new Date(SanShangUtil.toDateAllTime(enddate).getTime() + 59999);
					// Yesterday builds today's bounds and then moves both back one calendar day.
					calendar = Calendar.getInstance();
					calendar.setTime(startDate);
					calendar.add(Calendar.DAY_OF_MONTH, -1);
					startDate = calendar.getTime();
					calendar = Calendar.getInstance();
					calendar.setTime(endDate);
					calendar.add(Calendar.DAY_OF_MONTH, -1);
					endDate = calendar.getTime();
				}
				sortpopupwindow.dismiss();
				showProgressDialog();
				pageindex = 1;
				document_back_page_Request = new Document_back_pageRequest();
				document_back_page_Request.setCompanyid(SanShangUtil.companyid);
				document_back_page_Request.setUserid(SanShangUtil.userid);
				document_back_page_Request.setPageindex(pageindex);
				document_back_page_Request.setPagesize(SanShangUtil.pageNumb);
				// Keeps any status picked in the drop-down, so a day pick and a status pick
				// combine.
				if (!"".equals(document_status) && document_status.length() > 0) {
					document_back_page_Request
							.setDocument_status(document_status);
				}
				if (!"".equals(startdate) && !"".equals(enddate)) {
					document_back_page_Request.setStartDate(startDate);
					document_back_page_Request.setEndDate(endDate);
				}
				newlist = new ArrayList<Document>();
				apiPostUtil.doPostParse(document_back_page_Request, handler, 2,
						mhandlers);
			}
		});
		sortpopupwindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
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

	/**
	 * Asks for the shop list under what code 1; the response fills the shop grid and the default
	 * shop fields.
	 */
	private void getshopdata() {
		shop_Query_Request = new Shop_Query_Request();
		shop_Query_Request.setCompanyid(SanShangUtil.companyid);
		shop_Query_Request.setUserid(SanShangUtil.userid);
		shop_Query_Request.setModelid(3030);
		apiPostUtil.doPostParse(shop_Query_Request, handler, 1, mhandlers);
	}

	/**
	 * Initial load: page pageindex, which is 1 at creation, with no filters, under what code 0.
	 */
	private void getdata() {
		document_back_page_Request = new Document_back_pageRequest();
		document_back_page_Request.setCompanyid(SanShangUtil.companyid);
		document_back_page_Request.setUserid(SanShangUtil.userid);
		document_back_page_Request.setPageindex(pageindex);
		document_back_page_Request.setPagesize(SanShangUtil.pageNumb);
		apiPostUtil.doPostParse(document_back_page_Request, handler, 0,
				mhandlers);
	}

	/**
	 * Refresh path: resets both drop-down selections, rebuilds the status and shop strings from
	 * the current ticks, reapplies date1 and date2 if both are set, and asks for page pageindex
	 * under what code 0, so the handler sets pageindex from the response.
	 */
	private void getrefisdata() {
		madapter.select(0);
		madapter.notifyDataSetChanged();
		madapter1.select(0);
		madapter1.notifyDataSetChanged();
		send_tv_all.setText("全部");
		StringBuffer ids = new StringBuffer();
		StringBuffer status = new StringBuffer();
		stats = "";
		shopids = "";
		document_back_page_Request = new Document_back_pageRequest();
		for (int i = 0; i < list1.size(); i++) {
			if (checkList.get(i)) {
				int id = list1.get(i).getStatusid();
				status.append("" + id + ",");
			}
		}
		if (!"".equals(status) && status.length() > 0) {
			stats = status.substring(0, status.length() - 1);
			document_back_page_Request.setDocument_status(stats);
		}
		for (int i = 0; shoplist != null && i < shoplist.size(); i++) {
			if (is_CheckList.get(i)) {
				int id = shoplist.get(i).getShopid();
				ids.append("" + id + ",");
			}
		}
		if (!"".equals(ids) && ids.length() > 0) {
			shopids = ids.substring(0, ids.length() - 1);
			document_back_page_Request.setShopids(shopids);
		}
		sortpopupwindow1.dismiss();
		if (!"".equals(date1) && !"".equals(date2)) {
			// 字符串转成日期 然后加一天 存入请求
			startDate = SanShangUtil.toDate(date1);
			endDate = SanShangUtil.toDate(date2);
			calendar = new GregorianCalendar();
			calendar.setTime(startDate);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			startDate = calendar.getTime();
			calendar = new GregorianCalendar();
			calendar.setTime(endDate);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			endDate = calendar.getTime();
			document_back_page_Request.setStartDate(startDate);
			document_back_page_Request.setEndDate(endDate);
		}
		document_back_page_Request.setCompanyid(SanShangUtil.companyid);
		document_back_page_Request.setUserid(SanShangUtil.userid);
		document_back_page_Request.setPageindex(pageindex);
		document_back_page_Request.setPagesize(SanShangUtil.pageNumb);
		showProgressDialog();
		apiPostUtil.doPostParse(document_back_page_Request, handler, 0,
				mhandlers);
	}

	/**
	 * Reads today's date into year, month and date, wires the list, search box and header buttons,
	 * and installs the search action.
	 */
	private void initView() {
		time = new Time();
		time.setToNow();
		year = time.year;
		month = time.month;
		date = time.monthDay;
		send_num = (TextView) findViewById(R.id.send_num);
		send_tv_all = (TextView) findViewById(R.id.send_tv_all);
		send_tv_all.setText("全部");
		sp = getSharedPreferences("config", MODE_PRIVATE);
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		keyHeight = screenHeight / 3;
		list = new ArrayList<Document>();
		// The adapter starts over the empty newlist; the handler later points adapter.list at each
		// new newlist.
		adapter = new SendListAdapter(newlist, ReturnListActivity.this);
		myListView = (XListView) findViewById(R.id.lv_send);
		myListView.setXListViewListener(this);
		myListView.setPullRefreshEnable(true);
		myListView.setPullLoadEnable(true);
		myListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked row is at index position - 1 in newlist; positions outside newlist
				// are ignored so the get calls below cannot go out of bounds.
				if (position - 1 < 0 || position - 1 >= newlist.size()) {
					return;
				}
				SharedPreferences.Editor editor = sp.edit();
				// Stores "sdan" as "return" in the config preferences before the document detail
				// opens.
				editor.putString("sdan", "return");
				editor.commit();
				int documentid = newlist.get(position - 1).getId();
				int document_statsid = newlist.get(position - 1)
						.getDocument_status();
				Intent intent = new Intent(ReturnListActivity.this,
						SendInfoActivity.class);
				intent.putExtra("documentid", documentid);
				intent.putExtra("document_statsid", document_statsid);
				startActivity(intent);
			}
		});
		ll_all = (LinearLayout) findViewById(R.id.send_ll_all);
		ll_suosou = (LinearLayout) findViewById(R.id.ll_suosou);
		ll_shaixuan = (LinearLayout) findViewById(R.id.ll_shaixuan);
		sendlist_rl = (RelativeLayout) findViewById(R.id.sendlist_rl);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		et_keyword = (EditText) findViewById(R.id.et_keyword);
		iv_del_tel = (ImageView) findViewById(R.id.iv_del_tel);
		sendlist_ll_head = (LinearLayout) findViewById(R.id.sendlist_ll_head);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// While the keyword box has focus, the search bar replaces the header row; losing focus
		// swaps them back.
		et_keyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!et_keyword.hasFocus()) {
					sendlist_rl.setVisibility(View.VISIBLE);
					ll_search.setVisibility(View.GONE);
				} else {
					sendlist_rl.setVisibility(View.GONE);
					ll_search.setVisibility(View.VISIBLE);
				}
			}
		});
		myListView.setAdapter(adapter);
		ll_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		ll_all.setOnClickListener(this);
		ll_suosou.setOnClickListener(this);
		ll_shaixuan.setOnClickListener(this);
		iv_del_tel.setOnClickListener(this);
		et_keyword.addTextChangedListener(this);
		startsousuo();
	}

	/**
	 * On the keyboard's search action: hides the keyboard, asks for page 1 with only the keyword
	 * under what code 2, stores the keyword in searchInfo for load-more, and clears the box; true
	 * is returned for every editor action.
	 */
	private void startsousuo() {
		et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					send_tv_all.setText("全部");
					document_back_page_Request = new Document_back_pageRequest();
					String info = et_keyword.getText().toString();
					pageindex = 1;
					document_back_page_Request.setCompanyid(SanShangUtil.companyid);
					document_back_page_Request.setUserid(SanShangUtil.userid);
					document_back_page_Request.setPageindex(pageindex);
					document_back_page_Request.setPagesize(SanShangUtil.pageNumb);
					document_back_page_Request.setSearchInfo(info);
					searchInfo = info;
					showProgressDialog();
					newlist = new ArrayList<Document>();
					apiPostUtil.doPostParse(document_back_page_Request, handler, 2,
							mhandlers);
					clearText(et_keyword);
				}
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_ll_all:
			// Opens the drop-down under the tapped header item.
			sortpopupwindow.showAsDropDown(v, 0, 0);
			break;
		case R.id.iv_del_tel:
			clearText(et_keyword);
			break;
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_exit:// 退货
			// Records "jump" as "Returngoods" and passes the default shop id and name, which stay
			// -1 and "" if the shop response has not arrived.
			SharedPreferences.Editor editor1 = sp.edit();
			editor1.putString("jump", "Returngoods");
			editor1.commit();
			Intent intent = new Intent(ReturnListActivity.this,
					ReturnActivity.class);
			intent.putExtra("Is_default", Is_default);
			intent.putExtra("Is_defaultname", Is_defaultname);
			startActivity(intent);
			break;
		case R.id.ll_suosou:
			sendlist_rl.setVisibility(View.GONE);
			ll_search.setVisibility(View.VISIBLE);
			et_keyword.requestFocus();
			// Shows the search bar, focuses the keyword box and toggles the soft keyboard open.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.ll_shaixuan:
			sortpopupwindow1.showAsDropDown(sendlist_rl, 0, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Another instance may have replaced the static reference since, so it is cleared only
		// when it still points to this one.
		if (returnListActivity == this) {
			returnListActivity = null;
		}
		super.onDestroy();
	}

	/**
	 * Ends the list's refresh and load-more indicators, sets the refresh label and closes the
	 * progress dialog; it runs after each document response.
	 */
	private void onLoad() {
		myListView.stopRefresh();
		myListView.stopLoadMore();
		myListView.setRefreshTime("刚刚");
		stopProgressDialog();
	}

	/**
	 * Pull-to-refresh clears the drop-down and search fields and empties newlist; the screen
	 * popup's ticks and dates survive and are reapplied by getrefisdata.
	 */
	@Override
	public void onRefresh() {
		isshow = true;
		pageindex = 1;
		document_status = "";
		startdate = "";
		enddate = "";
		searchInfo = "";
		newlist = new ArrayList<Document>();
		getrefisdata();
	}

	/**
	 * Builds the next page's request from the filters still in effect: screen statuses override
	 * the drop-down status, screen dates override the drop-down day, and a keyword overrides
	 * everything.
	 */
	@Override
	public void onLoadMore() {
		document_back_page_Request = new Document_back_pageRequest();
		if (!"".equals(startdate) && !"".equals(enddate)) {
			document_back_page_Request.setStartDate(startDate);
			document_back_page_Request.setEndDate(endDate);
		}
		if (!"".equals(stats) && stats.length() > 0) {
			document_back_page_Request.setDocument_status(stats);
		} else {
			document_back_page_Request.setDocument_status(document_status);
		}
		// shopids is sent as is, including "" when no shop was ticked.
		document_back_page_Request.setShopids(shopids);
		if (!"".equals(date1) && !"".equals(date2)) {
			// 字符串转成日期 然后加一天 存入请求
			startDate = SanShangUtil.toDate(date1);
			endDate = SanShangUtil.toDate(date2);
			calendar = new GregorianCalendar();
			calendar.setTime(startDate);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			startDate = calendar.getTime();
			calendar = new GregorianCalendar();
			calendar.setTime(endDate);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			endDate = calendar.getTime();
			document_back_page_Request.setStartDate(startDate);
			document_back_page_Request.setEndDate(endDate);
		}
		// A non-empty keyword discards everything set above and starts a request that carries only
		// the keyword, the same shape as the first search page.
		if (!"".equals(searchInfo)) {
			// 搜索的第一页只带关键字，之后的页也一样
			document_back_page_Request = new Document_back_pageRequest();
			document_back_page_Request.setSearchInfo(searchInfo);
		}
		document_back_page_Request.setCompanyid(SanShangUtil.companyid);
		document_back_page_Request.setUserid(SanShangUtil.userid);
		document_back_page_Request.setPageindex(pageindex + 1);
		document_back_page_Request.setPagesize(SanShangUtil.pageNumb);
		apiPostUtil.doPostParse(document_back_page_Request, handler, 0,
				mhandlers);
	}

	/**
	 * Code 0 appends a page from the initial load, refresh or load-more; code 1 delivers the shop
	 * list; code 2 appends page 1 of a new drop-down, screen or search query.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					document_back_page_Response = (Document_back_pageResponse) msg.obj;
					send_num.setText("(共"
							+ document_back_page_Response.getTotalnumber()
							+ "条)");
					return_pageindex = document_back_page_Response
							.getPageindex();
					// Only code 0 stores the returned page index, so load-more continues from it;
					// code 2 leaves pageindex at the 1 set before its request.
					pageindex = return_pageindex;
					int totalPage = document_back_page_Response.getTotalpage();
					LoadAdapterData(myListView, return_pageindex, totalPage);
					list = document_back_page_Response.getData();
					// Appends at the end, so load-more grows the list, while page-1 queries start
					// from the empty newlist made before sending.
					newlist.addAll(newlist.size(), list);
					if (adapter == null) {
						adapter = new SendListAdapter(newlist,
								ReturnListActivity.this);
						myListView.setAdapter(adapter);
					} else {
						// newlist may be a new object since the last response, so the adapter's
						// list is re-pointed before redrawing.
						adapter.list = newlist;
						adapter.notifyDataSetChanged();
					}
					onLoad();
				}
				break;
			case 1:
				// Closes the progress dialog here as well, since the shop request is sent while
				// the first page request is also pending.
				if (msg.obj != null) {
					stopProgressDialog();
					shop_Query_Response = (Shop_Query_Response) msg.obj;
					shoplist = shop_Query_Response.getShoplist();
					is_CheckList = new ArrayList<Boolean>();
					for (Shop shopObj : shoplist) {
						// If several shops carry the default flag, the last one in the list wins.
						if (shopObj.getIs_default() == 1) {
							Is_default = shopObj.getShopid();
							Is_defaultname = shopObj.getShopname();
						}
						is_CheckList.add(false);
					}
					popupScreenAdapter = new PopupShopAdapter(shoplist,
							ReturnListActivity.this, is_CheckList);
					popuplayout_shop.setAdapter(popupScreenAdapter);
				}
				break;
			case 2:
				if (msg.obj != null) {
					stopProgressDialog();
					document_back_page_Response = (Document_back_pageResponse) msg.obj;
					send_num.setText("(共"
							+ document_back_page_Response.getTotalnumber()
							+ "条)");
					return_pageindex = document_back_page_Response
							.getPageindex();
					int totalPage = document_back_page_Response.getTotalpage();
					LoadAdapterData(myListView, return_pageindex, totalPage);
					list = document_back_page_Response.getData();
					newlist.addAll(newlist.size(), list);
					if (adapter == null) {
						adapter = new SendListAdapter(newlist,
								ReturnListActivity.this);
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
	 * Click listener that opens a date picker preset to today and writes the chosen day into its
	 * TextView as year-month-day with a one-based month; the screen popup reads that text on
	 * confirm.
	 */
	class MyShowTime implements OnClickListener {
		private TextView tv;

		public MyShowTime(TextView tv) {
			this.tv = tv;
		}

		@Override
		public void onClick(View v) {
			DatePickerDialog datePicke = new DatePickerDialog(
					ReturnListActivity.this, new OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// DatePicker months are zero-based, so monthOfYear + 1 keeps the same
							// format as the default range texts.
							tv.setText(year + "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth);
						}
					}, year, month, date);
			datePicke.show();
		}
	}

	private void clearText(EditText et) {
		et.setText("");
	}

	/**
	 * Shows iv_del_tel while the keyword box has text and hides it when the box is empty.
	 */
	private void setDelVisibility(EditText et, ImageView iv_del) {
		if (et.length() > 0) {
			iv_del_tel.setVisibility(View.VISIBLE);
		} else {
			iv_del_tel.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every keystroke, so the delete icon follows the box's content, including the
		// clears made after a search and when the keyboard closes.
		setDelVisibility(et_keyword, iv_del_tel);
	}
}
