/*
 * Shows a receivable or payable detail report for a date range, as one row per counterpart unit
 * under a header row, with opening, incurred, settled and cumulative amounts. onCreate reads the
 * report type from shared preferences. initView then derives the default dates and filters from
 * the intent and the clock, and initdata posts a request whose reply reaches handler with what 0.
 * The handler fills the summary views and account_dataList, which MyBaseAdapter renders. The date
 * pickers only change the date text; a new request goes out when ll_selector is clicked or a
 * status is picked in the popup, and each of these clears account_dataList first.
 */
package com.ss.wisdom.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltavio.api.entity.AccountReportInfoItem;
import com.daltavio.api.request.Report_account_detailRequest;
import com.daltavio.api.response.Report_account_detailResponse;
import com.ss.wisdom.UI.ClassifyPopupWindow;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.adapter.PopupAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class CompanyReportInfoActivity extends MainActivity implements
		View.OnClickListener {

	private TextView send_tv_all;
	private TextView tv_start_date, tv_end_date, tv_ago_debt, tv_this_happen,
			tv_sum_debt,tv_num;
	private LinearLayout ll_all,ll_selector;
	private LinearLayout company_parent;
	private PopupWindow allpopupwindow;
	private ListView lv_account;
	private MyBaseAdapter adapter;
	/**
	 * Backing list for MyBaseAdapter; index 0 holds the header item added by the handler, and the
	 * fetched rows follow it.
	 */
	private List<AccountReportInfoItem> account_dataList;
	private Report_account_detailResponse report_account_detailResponse;// 应收应付
	private Report_account_detailRequest report_account_detailRequest;
	private Time time;
	/**
	 * Read from preferences in onCreate: 0 selects receivables and 1 payables; the adapter's
	 * header uses payable labels for any value other than 0.
	 */
	private int report = -1;
	private DatePickerDialog datePicke;
	private Calendar calendar;
	private XListView popup_xlv_state;
	private PopupAdapter stateAdapter;
	/**
	 * Report kind sent in the request: 2 for receivables, 1 for payables, and it stays 0 if report
	 * is neither.
	 */
	private int report_status = 0;
	/**
	 * Confirmation filter sent in the request: 0 all, 1 confirmed, -1 unconfirmed; it comes from
	 * the intent and is later changed from the popup.
	 */
	private int account_status = 0;
	/**
	 * Text dates in year-month-day form with unpadded month and day, filled by initView and, on an
	 * ll_selector click, from the date views.
	 */
	private String startdate = "";
	private String enddate = "";
	private int screenHeight = 0;
	private int screenWidth = 0;
	private int shopid = 0;
	/**
	 * Today's date as set by initView, with month zero-based as Time gives it; both date pickers
	 * open on it.
	 */
	private int year,month,date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be read before the title and report_status are chosen below.
		report=sp.getInt("report", -1);
		SetMainContentView(R.layout.activity_companyreport_info, this);
		company_parent = (LinearLayout) findViewById(R.id.company_parent);
		ll_selector = (LinearLayout) findViewById(R.id.ll_selector);
		// Kept hidden until the first non-null reply arrives in handler.
		company_parent.setVisibility(View.INVISIBLE);

		if (report == 0) {
			setTitleTextView("应收明细");
			report_status = 2;
		} else if (report == 1) {
			setTitleTextView("应付明细");
			report_status = 1;
		}

		setRightImgGONE(true);
		// initView has to run first because it sets shopid, account_status, the default dates and
		// the screen size that initdata and initAllPopupWindow read.
		initView();// 找控件
		initdata();// 传数据
		initAllPopupWindow();// 初始化状态筛选弹窗
		tv_start_date.setOnClickListener(this);
		tv_end_date.setOnClickListener(this);
		ll_selector.setOnClickListener(this);
	}

	/**
	 * Posts the report request for the stored startdate and enddate. The end bound sent is the day
	 * after enddate, and handler takes that day off again before showing it.
	 */
	private void initdata() {
		showProgressDialog();
		Date endDate = SanShangUtil.toDate(enddate);
		calendar = new GregorianCalendar();
		calendar.setTime(endDate);
		calendar.add(Calendar.DATE, 1);
		endDate = calendar.getTime();
		report_account_detailRequest = new Report_account_detailRequest(
				SanShangUtil.toDate(startdate), endDate, SanShangUtil.companyid,
				shopid, report_status, account_status);
		// The reply is delivered to handler with what 0.
		apiPostUtil.doPostParse(report_account_detailRequest, handler, 0,mhandlers);
	}

	private void initView() {
		Intent intent = getIntent();
		shopid = intent.getIntExtra("shopid", 0);
		account_status = intent.getIntExtra("account_status", 0);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		account_dataList = new ArrayList<AccountReportInfoItem>();

		time = new Time();
		time.setToNow();
		 year = time.year;
		 month = time.month;
		 date = time.monthDay;
		 // Time.month is zero-based, so it is raised by one; the default range runs from day 1 of
		 // the current month to today, e.g. month 3 and monthDay 15 give "-4-1" and "-4-15" after
		 // the year.
		 startdate=year+"-"+(month+1)+"-1";
		 enddate=year+"-"+(month+1)+"-"+date;
		tv_start_date = (TextView) findViewById(R.id.tv_start_date);
		tv_end_date = (TextView) findViewById(R.id.tv_end_date);
		tv_ago_debt = (TextView) findViewById(R.id.tv_ago_debt);
		tv_this_happen = (TextView) findViewById(R.id.tv_this_happen);
		tv_sum_debt = (TextView) findViewById(R.id.tv_sum_debt);
		send_tv_all = (TextView) findViewById(R.id.send_tv_all);
		tv_num = (TextView) findViewById(R.id.tv_num);
		// Any other value leaves the label as the layout has it.
		if (account_status == 0) {
			send_tv_all.setText("全部");
		} else if (account_status == 1) {
			send_tv_all.setText("已确认");
		} else if (account_status == -1) {
			send_tv_all.setText("未确认");
		}
		ll_all = (LinearLayout) findViewById(R.id.send_ll_all);
		lv_account = (ListView) findViewById(R.id.lv_account);
		adapter = new MyBaseAdapter();
		lv_account.setAdapter(adapter);
		setListViewHeightBasedOnChildren(lv_account);
		ll_back.setOnClickListener(this);
		ll_all.setOnClickListener(this);
	}

	private void initAllPopupWindow() {
		View filterView = getLayoutInflater().inflate(
				R.layout.popup_account_state, null);
		final LinearLayout popupll = (LinearLayout) filterView.findViewById(R.id.popupll);
		popup_xlv_state = (XListView) filterView
				.findViewById(R.id.popuplayout_xlistview);
		popup_xlv_state.setPullRefreshEnable(false);
		popup_xlv_state.setPullLoadEnable(false);
		List<String> mlist = new ArrayList<String>();
		mlist.add("全部");
		mlist.add("已确认");
		mlist.add("未确认");
		allpopupwindow = new ClassifyPopupWindow(filterView, screenWidth,
				screenHeight);
		stateAdapter = new PopupAdapter(mlist, this);
		popup_xlv_state.setAdapter(stateAdapter);
		// 监听
		popup_xlv_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks arrive one higher than the entry index, so position 1 is the first entry
				// and the adapter marks index position - 1.
				stateAdapter.select(position - 1);
				stateAdapter.notifyDataSetChanged();// 更新adapter
				if (position == 1) {
					account_status = 0;
					send_tv_all.setText("全部");
				} else if (position == 2) {
					account_status = 1;
					send_tv_all.setText("已确认");
				} else if (position == 3) {
					account_status = -1;
					send_tv_all.setText("未确认");
				}
				// Cleared before the new request so the header and rows from the previous reply
				// are not kept alongside the new ones.
				account_dataList.clear();
				initdata();
				allpopupwindow.dismiss();
			}
		});
		allpopupwindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Releasing a touch below the bottom of the popup's content closes the popup;
				// returning false lets the event carry on as usual.
				int height =popupll.getBottom();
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

	Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// what 0 is the code passed with the request in initdata and on the ll_selector click.
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					company_parent.setVisibility(View.VISIBLE);
					report_account_detailResponse = (Report_account_detailResponse) msg.obj;
					String startDate=SanShangUtil.dateToString(report_account_detailResponse.getStartDate());
					calendar = new GregorianCalendar();
					calendar.setTime(report_account_detailResponse.getEndDate());
					// The request's end bound is one day after the chosen end date, so one day is
					// taken off before it is shown.
					calendar.add(Calendar.DATE, -1);
					tv_end_date.setText(SanShangUtil.dateToString(calendar.getTime()));
					tv_start_date.setText(startDate);
					tv_ago_debt.setText(report_account_detailResponse.getBefore_arrears()+"");
					tv_this_happen.setText(report_account_detailResponse.getThen_happen()+"");
					tv_sum_debt.setText(report_account_detailResponse.getCumul_arrears()+"");
					// The header item goes in first at index 0; the data is inserted from index 1
					// so the header stays on top.
					account_dataList.add(new AccountReportInfoItem(0));
					List<AccountReportInfoItem> datalist= report_account_detailResponse.getAccount_dataList();
					// The count excludes the header row.
					tv_num.setText("（共"+datalist.size()+"条）");
					if (datalist.size()==0) {
						toastMsg("没有查到数据");
					}else {
						account_dataList.addAll(1,datalist);
					}
					adapter.notifyDataSetChanged();
					setListViewHeightBasedOnChildren(lv_account);

				}
				// Runs even when msg.obj is null, so the progress dialog is closed after every
				// what-0 reply.
				stopProgressDialog();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_start_date:
			datePicke = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// Only the text changes; this value is read and sent when ll_selector
							// is clicked. monthOfYear is zero-based, hence the +1.
							tv_start_date.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
						}
					}, year, month, date);
			datePicke.show();
			break;
		case R.id.tv_end_date:
			datePicke = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							tv_end_date.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
						}
					}, year, month, date);
			datePicke.show();
			break;
		case R.id.send_ll_all:
			allpopupwindow.showAsDropDown(v, 0, 0);
			break;
		case R.id.ll_selector:
			showProgressDialog();
			// Dates are taken from the text views, either as the pickers left them or as the last
			// reply set them.
			startdate=tv_start_date.getText().toString().trim();
			enddate=tv_end_date.getText().toString().trim();
			Date endDate = SanShangUtil.toDate(enddate);
			calendar = new GregorianCalendar();
			calendar.setTime(endDate);
			calendar.add(Calendar.DATE, 1);
			endDate = calendar.getTime();
			account_dataList.clear();
			report_account_detailRequest = new Report_account_detailRequest(
					SanShangUtil.toDate(startdate), endDate, SanShangUtil.companyid,
					shopid, report_status, account_status);
			apiPostUtil.doPostParse(report_account_detailRequest, handler, 0,mhandlers);
			break;
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Renders account_dataList with one row layout for both the header and the data rows, styling
	 * the two kinds differently.
	 */
	class MyBaseAdapter extends BaseAdapter {
		ViewHolder holder;

		@Override
		public int getCount() {
			return account_dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return account_dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Header rows (shopid 0) are type 1 and data rows type 0, so a recycled view is only
			// reused for a row of the same kind.
			return account_dataList.get(position).getShopid() == 0 ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(CompanyReportInfoActivity.this,
						R.layout.item_account_list, null);
				holder = new ViewHolder();
				holder.customerName = (TextView) convertView
						.findViewById(R.id.customerName);
				holder.tv_debt = (TextView) convertView
						.findViewById(R.id.tv_debt);
				holder.tv_happen = (TextView) convertView
						.findViewById(R.id.tv_happen);
				holder.tv_rece_money = (TextView) convertView
						.findViewById(R.id.tv_rece_money);
				holder.tv_balance = (TextView) convertView
						.findViewById(R.id.tv_balance);
				// Column widths are set once per inflated view: the name column gets a quarter of
				// the screen width and each amount a fifth, e.g. 1080 pixels give 270 and 216.
				DisplayMetrics metric = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metric);
				int width = metric.widthPixels;// 屏幕宽度（像素）
				ViewGroup.LayoutParams account_date = holder.customerName
						.getLayoutParams();
				ViewGroup.LayoutParams account_goods = holder.tv_debt
						.getLayoutParams();
				ViewGroup.LayoutParams account_goods_money = holder.tv_happen
						.getLayoutParams();
				ViewGroup.LayoutParams account_pay_rece = holder.tv_rece_money
						.getLayoutParams();
				ViewGroup.LayoutParams account_balance = holder.tv_balance
						.getLayoutParams();
				account_date.width = width / 4;
				account_goods.width = width / 5;
				account_goods_money.width = width / 5;
				account_pay_rece.width = width / 5;
				account_balance.width = width / 5;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every color, background and text is set on each call because a recycled view still
			// carries the values of the row it last showed.
			int topColor = getResources().getColor(R.color.account_font);
			if (account_dataList.get(position).getShopid() == 0) {
				holder.customerName.setTextColor(topColor);
				holder.tv_debt.setTextColor(topColor);
				holder.tv_happen.setTextColor(topColor);
				holder.tv_rece_money.setTextColor(topColor);
				holder.tv_balance.setTextColor(topColor);
				holder.customerName.setBackgroundResource(R.color.account_bg);
				holder.tv_debt.setBackgroundResource(R.color.account_bg);
				holder.tv_happen.setBackgroundResource(R.color.account_bg);
				holder.tv_rece_money.setBackgroundResource(R.color.account_bg);
				holder.tv_balance.setBackgroundResource(R.color.account_bg);
				holder.customerName.setTextSize(12);
				holder.tv_debt.setTextSize(12);
				holder.tv_happen.setTextSize(12);
				holder.tv_rece_money.setTextSize(12);
				holder.tv_balance.setTextSize(12);
				holder.customerName.setText("单位名称");
				if (report == 0) {
					holder.tv_balance.setText("累计应收(元)");
					holder.tv_happen.setText("应收款");
					holder.tv_debt.setText("期初应收(元)");
					holder.tv_rece_money.setText("已收款");
				} else {
					holder.tv_balance.setText("累计应付(元)");
					holder.tv_happen.setText("应付款");
					holder.tv_debt.setText("期初应付(元)");
					holder.tv_rece_money.setText("已付款");
				}
			} else {
				holder.customerName.setText(account_dataList.get(position)
						.getAccount_shopname());
				holder.tv_debt.setText(account_dataList.get(position)
						.getBefore_arrears()
						+ "");
				holder.tv_happen.setText(account_dataList.get(position)
						.getMoney()
						+ "");
				holder.tv_rece_money.setText(account_dataList.get(position)
						.getDeal_money()
						+ "");
				holder.tv_balance.setText(account_dataList.get(position)
						.getCumul_arrears()
						+ "");
				// Negative amounts show in red and all others in dark gray, checked separately for
				// each of the four amount columns.
				if (account_dataList.get(position).getBefore_arrears() < 0) {
					holder.tv_debt.setTextColor(getResources().getColor(R.color.red));
				} else {
					holder.tv_debt.setTextColor(getResources().getColor(R.color.dark_gray));
				}
				if (account_dataList.get(position).getMoney() < 0) {
					holder.tv_happen.setTextColor(getResources().getColor(R.color.red));
				} else {
					holder.tv_happen.setTextColor(getResources().getColor(R.color.dark_gray));
				}
				if (account_dataList.get(position).getDeal_money() < 0) {
					holder.tv_rece_money.setTextColor(getResources().getColor(R.color.red));
				} else {
					holder.tv_rece_money.setTextColor(getResources().getColor(R.color.dark_gray));
				}
				if (account_dataList.get(position).getCumul_arrears() < 0) {
					holder.tv_balance.setTextColor(getResources()
							.getColor(R.color.red));
				} else {
					holder.tv_balance.setTextColor(getResources().getColor(R.color.dark_gray));
				}
				int white=R.drawable.gridview_item_selector;
				int gray=R.drawable.gridview_item_selector2;
				// Backgrounds alternate: even positions use gray and odd ones white, so with the
				// header at position 0 the first data row is white.
				if(position%2==0){
					holder.customerName.setBackgroundResource(gray);
					holder.tv_debt.setBackgroundResource(gray);
					holder.tv_happen.setBackgroundResource(gray);
					holder.tv_rece_money.setBackgroundResource(gray);
					holder.tv_balance.setBackgroundResource(gray);
				}else{
					holder.customerName.setBackgroundResource(white);
					holder.tv_debt.setBackgroundResource(white);
					holder.tv_happen.setBackgroundResource(white);
					holder.tv_rece_money.setBackgroundResource(white);
					holder.tv_balance.setBackgroundResource(white);
				}
			}
			return convertView;
		}

	}

	class ViewHolder {
		TextView customerName, tv_debt, tv_happen, tv_rece_money, tv_balance;
	}

}
