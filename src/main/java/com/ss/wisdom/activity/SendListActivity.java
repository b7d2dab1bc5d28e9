/*
 * Shows a paged list of shipping documents and offers three separate ways to narrow it: a
 * drop-down with a status list and a today/yesterday list, a screen popup with a date range plus
 * multi-select shops and statuses, and a keyword search. Each filter builds a fresh
 * Document_page_Request, empties newlist, sets pageindex to 1 and posts the request with code 2.
 * Startup, pull-to-refresh and load-more post with code 0, and the shop query posts with code 1.
 * The shared handler appends each returned page to newlist, so emptying the list before a request
 * replaces the rows and leaving it alone pages onward. Filter state is kept in fields so
 * onLoadMore can rebuild the same query for the next page.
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

import com.daltavio.api.entity.Document;
import com.daltavio.api.entity.Document_status;
import com.daltavio.api.entity.Shop;
import com.daltavio.api.request.Document_page_Request;
import com.daltavio.api.request.Shop_Query_Request;
import com.daltavio.api.response.Document_page_Response;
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
 * Activity that is also the click handler for its header views, the pull-to-refresh and load-more
 * listener of the list, and the text watcher of the keyword box.
 */
public class SendListActivity extends MainActivity implements OnClickListener,
		IXListViewListener,TextWatcher {
	private SendListAdapter adapter;
	/**
	 * Rows currently shown. Every new query replaces this with an empty list, the handler appends
	 * pages to it, and the adapter is then pointed at it.
	 */
	private List<Document> newlist = new ArrayList<Document>();
	/**
	 * Last page of documents returned by the server, before it is appended to newlist.
	 */
	private List<Document> list;
	private XListView myListView;
	private LinearLayout ll_all;
	private Document_page_Request document_page_Request;
	private Document_page_Response document_page_Response;
	private Shop_Query_Request shop_Query_Request;
	private Shop_Query_Response shop_Query_Response;
	private PopupWindow sortpopupwindow, sortpopupwindow1;
	private PopupAdapter madapter, madapter1;
	private PopupShopAdapter popupScreenAdapter;
	private List<Shop> shoplist;
	/**
	 * Fixed status choices for the screen popup, with ids 1, 0 and -1, index-aligned with
	 * checkList.
	 */
	private List<Document_status> list1;// 状态
	/**
	 * One flag per entry of list1, at the same index, all false at start.
	 */
	private List<Boolean> checkList;// 状态选中
	/**
	 * One flag per entry of shoplist. It is rebuilt all false when the shop query answers and is
	 * null until then.
	 */
	private List<Boolean> is_CheckList;// 店铺选中
	private PopupStatusAdapter popupScreenStringAdapter;
	// 所搜
	private RelativeLayout sendlist_rl, Rlayout_startdate, Rlayout_overdate;
	private Button popup_sreen_btn, popup_null_btn, btn_exit;
	private LinearLayout ll_search, sendlist_ll_head, ll_shaixuan, ll_suosou;
	private EditText et_keyword;
	private ImageView iv_del_tel;
	private InputMethodManager imm;
	private MyGridView popuplayout_shop, popuplayout_state;
	private Time time;// 获取日期
	private int year;// 年
	private int month;// 月
	private int date;// 日
	/**
	 * Threshold for detecting the soft keyboard: a third of the screen height, set in initView.
	 */
	private int keyHeight = 0; // 软件盘弹起后所占高度
	private int screenHeight = 0;// 屏幕高度
	private Calendar calendar;
	// 日期
	private TextView finance_date1, finance_date2;
	private Date startDate, endDate;
	/**
	 * Date-picker click handlers bound to the start and end date texts of the screen popup.
	 */
	private MyShowTime beforeTime, afterTime;
	private MyListView popuplayout_xlistview, popuplayout_xlistview1;
	/**
	 * Comma-joined shop ids and status ids built from the screen popup checks. Both are null until
	 * the first screen search or refresh.
	 */
	private StringBuffer ids = null;
	private StringBuffer status = null;

	/**
	 * Start and end dates taken from the screen popup, in year-month-day form. Empty means no
	 * screen date range; onLoadMore and refresh reuse them.
	 */
	private String date1 = "", date2 = "";
	/**
	 * Page last confirmed by a code 0 response; load-more asks for the page after it.
	 */
	private int pageindex = 1;
	private int return_pageindex;
	/**
	 * Status chosen in the drop-down: "", "1", "0" or "-1". Empty means all statuses.
	 */
	private String document_status = "";
	/**
	 * Today/yesterday range as "Y-M-D HH:mm" text. When non-empty, startDate and endDate hold that
	 * range.
	 */
	private String startdate = "", enddate = "";
	/**
	 * Final comma-joined shop ids and status ids of the last screen search, kept for later pages.
	 */
	private String shopids = "", stats = "";
	/**
	 * Keyword of the last search. When non-empty, later pages are requested with the keyword
	 * alone.
	 */
	private String searchinfo = "";
	private OnLayoutChangeListener headLayoutListener;
	private TextView send_num;
	/**
	 * Reference to the live instance for use by other classes; cleared in onDestroy.
	 */
	public static SendListActivity sendListActivity;
	private TextView send_tv_all;
	/**
	 * Shop id and name of the shop the shop query marks as default (is_default 1), passed on to
	 * SendActivity. They stay -1 and empty until the shop query answers.
	 */
	private int Is_default = -1;
	private String Is_defaultname = "";

	/**
	 * Builds the screen and fires the first page and the shop query straight away. The handler
	 * belongs to the main thread, so it only processes their responses after onCreate returns, by
	 * which time both popups and their grids exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_sendlist, this);
		btn_exit = (Button) findViewById(R.id.btn_exit);
		btn_exit.setText("我要发货");
		setRightImgGONE(true);
		setTitleTextView("发货列表");
		setRightBtnGONE(true);
		btn_right.setText("发货");
		btn_right.setTextSize(16);
		sendListActivity = this;
		initView();
		showProgressDialog();
		getdata();
		getshopdata();
		initSortPopupWindowView();
		initSortPopupWindowViewScreen();
		btn_exit.setOnClickListener(this);
	}

	/**
	 * Clears the static reference only when it still points to this instance, so a newer instance
	 * that has replaced it keeps its reference.
	 */
	@Override
	protected void onDestroy() {
		if (sendListActivity == this) {
			sendListActivity = null;
		}
		super.onDestroy();
	}

	/**
	 * Re-installs the keyboard watcher on the header at each resume, removing the previous one
	 * first so listeners do not stack up. The header's bottom edge moves when the soft keyboard
	 * opens or closes. Growth larger than keyHeight (640 px on a 1920 px screen) is treated as the
	 * keyboard closing: the keyword box is unfocused and emptied, and its focus listener then
	 * swaps the search bar back for the normal header. A shrink does nothing.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		if (headLayoutListener != null) {
			sendlist_ll_head.removeOnLayoutChangeListener(headLayoutListener);
		}
		headLayoutListener = new OnLayoutChangeListener() {
					@Override
					public void onLayoutChange(View v, int left, int top,
							int right, int bottom, int oldLeft, int oldTop,
							int oldRight, int oldBottom) {
						if (oldBottom != 0 && bottom != 0
								&& (oldBottom - bottom > keyHeight)) {

						} else if (oldBottom != 0 && bottom != 0
								&& (bottom - oldBottom > keyHeight)) {
							et_keyword.clearFocus();
							clearText(et_keyword);
						}
					}
				};
		sendlist_ll_head.addOnLayoutChangeListener(headLayoutListener);
	}

	/**
	 * Asks for the user's shops under model id 3020. The code 1 answer fills the shop grid of the
	 * screen popup and sets the default shop.
	 */
	private void getshopdata() {
		shop_Query_Request = new Shop_Query_Request();
		shop_Query_Request.setCompanyid(SanShangUtil.companyid);
		shop_Query_Request.setUserid(SanShangUtil.userid);
		shop_Query_Request.setModelid(3020);
		apiPostUtil.doPostParse(shop_Query_Request, handler, 1, mhandlers);
	}

	/**
	 * Requests the current page with only company, user and page size, under code 0 so the handler
	 * appends it to newlist.
	 */
	private void getdata() {
		document_page_Request = new Document_page_Request();
		document_page_Request.setCompanyid(SanShangUtil.companyid);
		document_page_Request.setUserid(SanShangUtil.userid);
		document_page_Request.setPageindex(pageindex);
		document_page_Request.setPagesize(SanShangUtil.pageNumb);
		apiPostUtil.doPostParse(document_page_Request, handler, 0, mhandlers);
	}

	/**
	 * Rebuilds the first page for pull-to-refresh from the screen popup state. It resets both
	 * drop-down lists to 全部, keeps the checked statuses and shops and the screen date range, and
	 * sends under code 0.
	 */
	private void getrefisdata() {
		document_page_Request = new Document_page_Request();
		madapter.select(0);
		madapter.notifyDataSetChanged();
		madapter1.select(0);
		madapter1.notifyDataSetChanged();
		ids = new StringBuffer();
		status = new StringBuffer();
		send_tv_all.setText("全部");
		// Collects the ids of checked statuses with a trailing comma. Checking 已确认 and 已拒绝 gives
		// "1,-1,", and the substring below drops the last comma to give "1,-1".
		for (int i = 0; i < list1.size(); i++) {
			if (checkList.get(i)) {
				int id = list1.get(i).getStatusid();
				status.append(id + ",");
			}
		}
		if (status == null || status.length() <= 0) {
			document_page_Request.setDocument_status("");
		} else {
			stats = status.substring(0, status.length() - 1);
			document_page_Request.setDocument_status(stats);// 状态
		}

		// Shop flags exist only after the shop query answers. While shoplist is still null the
		// loop is skipped and no shop filter is sent.
		for (int i = 0; shoplist != null && i < shoplist.size(); i++) {
			if (is_CheckList.get(i)) {
				int id = shoplist.get(i).getShopid();
				ids.append(id + ",");
			}
		}
		if (ids == null || ids.length() <= 0) {
			shopids = "";
			document_page_Request.setShopids("");
		} else {
			shopids = ids.substring(0, ids.length() - 1);
			document_page_Request.setShopids(shopids);// 店铺
		}
		sortpopupwindow1.dismiss();
		// Only a complete range is sent. Both picked days are moved forward one day before
		// sending, so picking the 5th to the 10th sends the 6th and the 11th.
		if ("".equals(date1) || "".equals(date2)) {
		} else {
			startDate = SanShangUtil.toDate(date1);
			endDate = SanShangUtil.toDate(date2);
			calendar = new GregorianCalendar();
			calendar.setTime(startDate);
			calendar.add(Calendar.DATE, 1);
			startDate = calendar.getTime();
			calendar = new GregorianCalendar();
			calendar.setTime(endDate);
			calendar.add(Calendar.DATE, 1);
			endDate = calendar.getTime();
			document_page_Request.setStartDate(startDate);
			document_page_Request.setEndDate(endDate);
		}
		document_page_Request.setCompanyid(SanShangUtil.companyid);
		document_page_Request.setUserid(SanShangUtil.userid);
		document_page_Request.setPageindex(pageindex);
		document_page_Request.setPagesize(SanShangUtil.pageNumb);
		// With code 0 the handler appends to this empty list, so the refreshed page replaces the
		// old rows.
		newlist = new ArrayList<Document>();
		showProgressDialog();
		apiPostUtil.doPostParse(document_page_Request, handler, 0, mhandlers);

	}

	/**
	 * Reads today's date, finds the views and wires the listeners. The list starts with its
	 * adapter bound to the empty newlist.
	 */
	@SuppressWarnings("deprecation")
	private void initView() {
		// 获取当前时间
		time = new Time();
		// Time.month counts from 0, which is why every displayed date adds 1 to month.
		time.setToNow();
		year = time.year;
		month = time.month;
		date = time.monthDay;
		send_num = (TextView) findViewById(R.id.send_num);
		send_tv_all = (TextView) findViewById(R.id.send_tv_all);
		send_tv_all.setText("全部");
		// 软件盘
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		keyHeight = screenHeight / 3;
		list = new ArrayList<Document>();
		adapter = new SendListAdapter(newlist, SendListActivity.this);
		myListView = (XListView) findViewById(R.id.lv_send);
		myListView.setXListViewListener(SendListActivity.this);
		myListView.setPullRefreshEnable(true);
		myListView.setPullLoadEnable(true);
		myListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// List positions run one ahead of newlist indices, so position 0 and positions
				// past the data are ignored. Position 3 opens newlist.get(2).
				if (arg2 - 1 < 0 || arg2 - 1 >= newlist.size()) {
					return;
				}
				// Marks in preferences that the detail screen was opened from this list, then
				// passes the document id and status id.
				sp.edit().putString("sdan", "send")
						.commit();
				int documentid = newlist.get(arg2 - 1).getId();
				int document_statsid = newlist.get(arg2 - 1)
						.getDocument_status();
				Intent intent = new Intent(SendListActivity.this,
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
		// Focus decides which header is shown: with focus the search bar replaces sendlist_rl, and
		// without it the normal header returns.
		et_keyword.setOnFocusChangeListener(new OnFocusChangeListener() {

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
	 * Sends a keyword search when the keyboard's search action fires. The request carries only the
	 * keyword and page 1 under code 2, and the typed text is cleared after sending. Every editor
	 * action is reported as handled.
	 */
	private void startsousuo() {

		et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					send_tv_all.setText("全部");
					document_page_Request = new Document_page_Request();
					String info = et_keyword.getText().toString();
					searchinfo = info;
					pageindex = 1;
					document_page_Request.setCompanyid(SanShangUtil.companyid);
					document_page_Request.setUserid(SanShangUtil.userid);
					document_page_Request.setPageindex(pageindex);
					document_page_Request.setPagesize(SanShangUtil.pageNumb);
					document_page_Request.setSearchInfo(info);
					showProgressDialog();
					newlist = new ArrayList<Document>();
					apiPostUtil.doPostParse(document_page_Request, handler, 2,
							mhandlers);
					clearText(et_keyword);
				}
				return true;
			}
		});
	}

	/**
	 * Builds the screen popup: a date range defaulting to the first of the current month through
	 * today, a status grid with three fixed choices, and a shop grid filled later by the shop
	 * query. Its search button replaces all other filters; its clear button only resets the inputs
	 * and sends nothing.
	 */
	private void initSortPopupWindowViewScreen() {
		// 获取屏幕的宽度和高度
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）
		View customView = getLayoutInflater().inflate(R.layout.popup_screen,
				null);
		LinearLayout popupll = (LinearLayout) customView
				.findViewById(R.id.popup_ll);
		Rlayout_startdate = (RelativeLayout) customView
				.findViewById(R.id.Rlayout_startdate);
		Rlayout_overdate = (RelativeLayout) customView
				.findViewById(R.id.Rlayout_overdate);
		finance_date1 = (TextView) customView
				.findViewById(R.id.popup_startdate);
		finance_date2 = (TextView) customView.findViewById(R.id.popup_overdate);
		// On the 15th of month index 2, the start shows Y-3-1 and the end Y-3-15.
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
		list1 = new ArrayList<Document_status>();
		checkList = new ArrayList<Boolean>();
		list1.add(new Document_status(1, "已确认"));
		checkList.add(false);
		list1.add(new Document_status(0, "确认中"));
		checkList.add(false);
		list1.add(new Document_status(-1, "已拒绝"));
		checkList.add(false);
		sortpopupwindow1 = new ClassifyPopupWindow(customView, width, height);
		// 設置popupLLWindow 的adapter
		popupScreenStringAdapter = new PopupStatusAdapter(list1, checkList,
				this);
		popuplayout_state.setAdapter(popupScreenStringAdapter);
		// Toggles the tapped status in the adapter's flag list. The search button later reads
		// checkList to build the status filter.
		popuplayout_state.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				boolean check = popupScreenStringAdapter.is_CheckList
						.get(arg2);
				if (check) {
					popupScreenStringAdapter.is_CheckList.set(arg2, false);
				} else {
					popupScreenStringAdapter.is_CheckList.set(arg2, true);
				}
				popupScreenStringAdapter.notifyDataSetChanged();
			}
		});
		// Same toggle for shops. popupScreenAdapter is set only when the shop query answers;
		// before that the grid has no items to tap.
		popuplayout_shop.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				boolean check = popupScreenAdapter.ischeckList.get(arg2);
				if (check) {
					popupScreenAdapter.ischeckList.set(arg2, false);
				} else {
					popupScreenAdapter.ischeckList.set(arg2, true);
				}
				popupScreenAdapter.notifyDataSetChanged();
			}
		});
		// A finger lifted below the bottom of the popup's content dismisses the popup. Returning
		// false lets the touch continue to normal handling.
		sortpopupwindow1.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 如果点击了popupwindow的外部，popupwindow也会消失
				final int height = popupll.getBottom();
				final int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						sortpopupwindow1.dismiss();
					}
				}
				return false;
			}
		});
		popup_sreen_btn = (Button) customView.findViewById(R.id.popup_sreen_btn);
		// Screen search: resets the drop-down selections, the keyword, the drop-down status and
		// the today/yesterday range. It then reads the two date texts into date1 and date2, builds
		// the status and shop id lists, and requests page 1 under code 2 into an emptied newlist.
		popup_sreen_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				madapter.select(0);
				madapter.notifyDataSetChanged();
				madapter1.select(0);
				madapter1.notifyDataSetChanged();
				ids = new StringBuffer();
				status = new StringBuffer();
				send_tv_all.setText("全部");
				date1 = finance_date1.getText().toString();
				date2 = finance_date2.getText().toString();
				// 筛选取代下拉的状态、日期和搜索，之后的页也一样
				searchinfo = "";
				document_status = "";
				startdate = "";
				enddate = "";
				document_page_Request = new Document_page_Request();
				for (int i = 0; i < list1.size(); i++) {
					if (checkList.get(i)) {
						int id = list1.get(i).getStatusid();
						status.append(id + ",");
					}
				}
				if (status == null || status.length() <= 0) {
					document_page_Request.setDocument_status("");
				} else {
					stats = status.substring(0, status.length() - 1);
					document_page_Request.setDocument_status(stats);// 状态
				}

				for (int i = 0; shoplist != null && i < shoplist.size(); i++) {
					if (is_CheckList.get(i)) {
						int id = shoplist.get(i).getShopid();
						ids.append(id + ",");
					}
				}
				if (ids == null || ids.length() <= 0) {
					shopids = "";
					document_page_Request.setShopids("");
				} else {
					shopids = ids.substring(0, ids.length() - 1);
					document_page_Request.setShopids(shopids);// 店铺
				}
				sortpopupwindow1.dismiss();
				if ("".equals(date1) || "".equals(date2)) {
				} else {
					startDate = SanShangUtil.toDate(date1);
					endDate = SanShangUtil.toDate(date2);
					calendar = new GregorianCalendar();
					calendar.setTime(startDate);
					calendar.add(Calendar.DATE, 1);
					startDate = calendar.getTime();
					calendar = new GregorianCalendar();
					calendar.setTime(endDate);
					calendar.add(Calendar.DATE, 1);
					endDate = calendar.getTime();
					document_page_Request.setStartDate(startDate);
					document_page_Request.setEndDate(endDate);
				}
				document_page_Request.setCompanyid(SanShangUtil.companyid);
				document_page_Request.setUserid(SanShangUtil.userid);
				// Assigning here resets pageindex for later load-more calls, because code 2
				// responses do not update it.
				document_page_Request.setPageindex(pageindex = 1);
				document_page_Request.setPagesize(SanShangUtil.pageNumb);
				showProgressDialog();
				newlist = new ArrayList<Document>();
				apiPostUtil.doPostParse(document_page_Request, handler, 2,
						mhandlers);

			}
		});
		popup_null_btn = (Button) customView.findViewById(R.id.popup_null_btn);
		// Clears dates and checks without sending a request. The shop adapter is null until the
		// shop query answers, hence the guard.
		popup_null_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				send_tv_all.setText("全部");
				date1 = "";
				date2 = "";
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
	 * Builds the drop-down popup with two lists: status (全部, 已确认, 确认中, 已拒绝) and date (全部, 今天, 昨天).
	 * Each pick replaces the keyword and screen filters but keeps the other list's choice, then
	 * requests page 1 under code 2.
	 */
	private void initSortPopupWindowView() {
		// 获取屏幕的宽度和高度
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）
		View customView = getLayoutInflater().inflate(R.layout.popup_state_date,
				null);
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
				madapter.select(arg2);
				madapter.notifyDataSetChanged();
				// Positions map to the same ids as list1: 1 gives "1", 2 gives "0", 3 gives "-1",
				// and 0 clears the status.
				if (arg2 == 0) {
					document_status = "";
					send_tv_all.setText("全部");
					sortpopupwindow.dismiss();
				} else if (arg2 == 1) {
					document_status = "1";
					send_tv_all.setText("已确认");
				} else if (arg2 == 2) {
					document_status = "0";
					send_tv_all.setText("确认中");
				} else if (arg2 == 3) {
					document_status = "-1";
					send_tv_all.setText("已拒绝");
				}
				sortpopupwindow.dismiss();
				showProgressDialog();
				// 状态请求后台；下拉取代筛选和搜索，之后的页也一样
				searchinfo = "";
				// Clearing stats, shopids, date1 and date2 keeps onLoadMore from mixing the screen
				// filters back into later pages.
				stats = "";
				shopids = "";
				date1 = "";
				date2 = "";
				document_page_Request = new Document_page_Request();
				document_page_Request.setCompanyid(SanShangUtil.companyid);
				document_page_Request.setUserid(SanShangUtil.userid);
				document_page_Request.setDocument_status(document_status);
				document_page_Request.setPageindex(pageindex = 1);
				document_page_Request.setPagesize(SanShangUtil.pageNumb);
				// Applies the today/yesterday range chosen earlier in the other list, if any.
				if ("".equals(startdate) || "".equals(enddate)) {
				} else {
					document_page_Request.setStartDate(startDate);
					document_page_Request.setEndDate(endDate);
				}
				newlist = new ArrayList<Document>();
				apiPostUtil.doPostParse(document_page_Request, handler, 2,
						mhandlers);

			}
		});
		popuplayout_xlistview1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				madapter1.select(arg2);
				madapter1.notifyDataSetChanged();
				if (arg2 == 0) {
					startdate = "";
					enddate = "";
					sortpopupwindow.dismiss();
				} else if (arg2 == 1) {
					startdate = year + "-" + (month + 1) + "-" + date + " "
							+ "00" + ":" + "00";
					enddate = year + "-" + (month + 1) + "-" + date + " "
							+ "23" + ":" + "59";
					startDate = SanShangUtil.toDateAllTime(startdate);
					endDate = new Date(SanShangUtil.toDateAllTime(enddate).getTime() + 59999);

				} else if (arg2 == 2) {
					startdate = year + "-" + (month + 1) + "-" + date + " "
							+ "00" + ":" + "00";
					enddate = year + "-" + (month + 1) + "-" + date + " "
							+ "23" + ":" + "59";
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
				sortpopupwindow.dismiss();
				showProgressDialog();
				searchinfo = "";
				stats = "";
				shopids = "";
				date1 = "";
				date2 = "";
				document_page_Request = new Document_page_Request();
				document_page_Request.setCompanyid(SanShangUtil.companyid);
				document_page_Request.setUserid(SanShangUtil.userid);
				document_page_Request.setPageindex(pageindex = 1);
				document_page_Request.setPagesize(SanShangUtil.pageNumb);
				// Keeps the status chosen in the first list.
				if (!"".equals(document_status)
						&& document_status.length() > 0) {
					document_page_Request.setDocument_status(document_status);// 状态
				}
				if ("".equals(startdate) || "".equals(enddate)) {
				} else {
					document_page_Request.setStartDate(startDate);
					document_page_Request.setEndDate(endDate);
				}
				newlist = new ArrayList<Document>();
				apiPostUtil.doPostParse(document_page_Request, handler, 2,
						mhandlers);

			}
		});
		sortpopupwindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 如果点击了popupwindow的外部，popupwindow也会消失
				final int height = popupll.getBottom();
				final int y = (int) event.getY();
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
	 * ll_back closes the screen. btn_exit records "sendgoods" under "jump" and opens SendActivity
	 * with the default shop. ll_suosou swaps in the search bar, focuses it and toggles the soft
	 * keyboard. The two filter triggers show their popups below the header.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_ll_all:
			sortpopupwindow.showAsDropDown(v, 0, 0);
			break;
		case R.id.iv_del_tel:
			clearText(et_keyword);
			break;
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_exit:
			Editor editor = sp.edit();
			editor.putString("jump", "sendgoods");
			editor.commit();
			Intent intent = new Intent(this, SendActivity.class);
			intent.putExtra("Is_default", Is_default);
			intent.putExtra("Is_defaultname", Is_defaultname);
			startActivity(intent);
			break;
		case R.id.ll_suosou:
			sendlist_rl.setVisibility(View.GONE);
			ll_search.setVisibility(View.VISIBLE);
			et_keyword.requestFocus();
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.ll_shaixuan:
			sortpopupwindow1.showAsDropDown(sendlist_rl, 0, 0);

			break;
		default:
			break;
		}
	}

	/**
	 * Code 0 (first load, refresh, next page) and code 2 (a new filter or search) both show the
	 * total count and append the returned page to newlist. Only code 0 copies the server's page
	 * index into pageindex, which onLoadMore then increments. Code 1 stores the shop list and
	 * builds one unchecked flag per shop. A null obj is skipped.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					document_page_Response = (Document_page_Response) msg.obj;
					send_num.setText("(" + "共"
							+ document_page_Response.getTotalnumber() + "条"
							+ ")");
					return_pageindex = document_page_Response.getPageindex();
					pageindex = return_pageindex;
					int totalPage = document_page_Response.getTotalpage();
					LoadAdapterData(myListView, return_pageindex, totalPage);
					list = document_page_Response.getData();
					newlist.addAll(newlist.size(), list);
					if (adapter == null) {
						adapter = new SendListAdapter(newlist,
								SendListActivity.this);
						myListView.setAdapter(adapter);
					} else {
						// The adapter is repointed because newlist may be a new object since the
						// last response.
						adapter.list = newlist;
						adapter.notifyDataSetChanged();
					}
					onLoad();
				}
				break;
			case 1:
				if (msg.obj != null) {
					stopProgressDialog();
					shop_Query_Response = (Shop_Query_Response) msg.obj;
					shoplist = shop_Query_Response.getShoplist();
					is_CheckList = new ArrayList<Boolean>();
					// Each shop gets an unchecked flag at the same index. When several shops are
					// marked default, the last one wins.
					for (Shop shop : shoplist) {
						if (shop.getIs_default() == 1) {
							Is_default = shop.getShopid();
							Is_defaultname = shop.getShopname();
						}
						is_CheckList.add(false);
					}
					popupScreenAdapter = new PopupShopAdapter(shoplist,
							SendListActivity.this, is_CheckList);
					popuplayout_shop.setAdapter(popupScreenAdapter);
				}
				break;
			case 2:
				if (msg.obj != null) {
					stopProgressDialog();
					document_page_Response = (Document_page_Response) msg.obj;
					send_num.setText("(" + "共"
							+ document_page_Response.getTotalnumber() + "条"
							+ ")");
					return_pageindex = document_page_Response.getPageindex();
					int totalPage = document_page_Response.getTotalpage();
					LoadAdapterData(myListView, return_pageindex, totalPage);
					list = document_page_Response.getData();
					newlist.addAll(newlist.size(), list);
					if (adapter == null) {
						adapter = new SendListAdapter(newlist,
								SendListActivity.this);
						myListView.setAdapter(adapter);
					} else {
						adapter.list = newlist;
						adapter.notifyDataSetChanged();
					}
					adapter.notifyDataSetChanged();
					onLoad();
				}
				break;
			}
		}

	};

	/**
	 * Ends both list animations, stamps the refresh time and hides the progress dialog.
	 */
	private void onLoad() {
		myListView.stopRefresh();
		myListView.stopLoadMore();
		myListView.setRefreshTime("刚刚");
		stopProgressDialog();
	}

	/**
	 * Drops the drop-down status, keyword and today/yesterday range, then reloads page 1 through
	 * getrefisdata, which still applies the screen popup choices.
	 */
	@Override
	public void onRefresh() {
		isshow = true;
		pageindex = 1;
		document_status = "";
		searchinfo = "";
		startdate = "";
		enddate = "";
		newlist = new ArrayList<Document>();
		getrefisdata();
	}

	/**
	 * Rebuilds the current query for page pageindex+1 under code 0 so the handler appends it. A
	 * today/yesterday range is applied first but is overridden by a screen date range when date1
	 * and date2 are set. Screen statuses win over the drop-down status, and a keyword wins over
	 * everything, since the request is then rebuilt with the keyword only.
	 */
	@Override
	public void onLoadMore() {
		document_page_Request = new Document_page_Request();
		if ("".equals(startdate) || "".equals(enddate)) {
		} else {
			document_page_Request.setStartDate(startDate);
			document_page_Request.setEndDate(endDate);
		}
		// Screen statuses are sent only when the last screen search or refresh actually checked
		// some; otherwise the drop-down status is sent.
		if (!"".equals(stats) && status.length() > 0) {
			document_page_Request.setDocument_status(stats);
		} else {
			document_page_Request.setDocument_status(document_status);
		}
		document_page_Request.setShopids(shopids);
		if ("".equals(date1) || "".equals(date2)) {
		} else {
			startDate = SanShangUtil.toDate(date1);
			endDate = SanShangUtil.toDate(date2);
			calendar = new GregorianCalendar();
			calendar.setTime(startDate);
			calendar.add(Calendar.DATE, 1);
			startDate = calendar.getTime();
			calendar = new GregorianCalendar();
			calendar.setTime(endDate);
			calendar.add(Calendar.DATE, 1);
			endDate = calendar.getTime();
			document_page_Request.setStartDate(startDate);
			document_page_Request.setEndDate(endDate);
		}
		if (!"".equals(searchinfo)) {
			// 搜索的第一页只带关键字，之后的页也一样
			document_page_Request = new Document_page_Request();
			document_page_Request.setSearchInfo(searchinfo);
		}
		document_page_Request.setCompanyid(SanShangUtil.companyid);
		document_page_Request.setUserid(SanShangUtil.userid);
		document_page_Request.setPageindex(pageindex + 1);
		document_page_Request.setPagesize(SanShangUtil.pageNumb);
		apiPostUtil.doPostParse(document_page_Request, handler, 0, mhandlers);
	}

	/**
	 * Shows the delete icon iv_del_tel while et has text and hides it when et is empty.
	 */
	private void setDelVisibility(EditText et, ImageView iv_del) {
		if (et.length() > 0) {
			iv_del_tel.setVisibility(View.VISIBLE);
		} else {
			iv_del_tel.setVisibility(View.GONE);
		}
	}

	/**
	 * 清空文本框内容
	 * 
	 * @param et
	 */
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

	/**
	 * Runs on every edit of the keyword box, keeping the delete icon in step with its contents.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		setDelVisibility(et_keyword, iv_del_tel);
	}

	/**
	 * Click handler that opens a date picker and writes the picked date into its text view as
	 * year-month-day, the same form the screen search reads back.
	 */
	class MyShowTime implements OnClickListener {
		private TextView tv;

		public MyShowTime(TextView tv) {
			this.tv = tv;
		}

		@Override
		public void onClick(View v) {
			// The picker starts at the activity's year, month and date fields, which hold today,
			// not at the callback's own parameters.
			DatePickerDialog datePicke = new DatePickerDialog(
					SendListActivity.this, new OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// DatePicker months also count from 0: picking month index 11, day 5
							// writes Y-12-5.
							tv.setText(year + "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth);
						}
					}, year, month, date);
			datePicke.show();
		}
	}

}
