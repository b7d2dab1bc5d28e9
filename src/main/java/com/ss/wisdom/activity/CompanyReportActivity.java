/*
 * Shows a company's receivable or payable account report for a date range, chosen by the saved
 * "report" preference, where 0 means receivable and 1 means payable. onCreate reads that flag and
 * builds the views. initdata then posts a status request whose end date is one day past the chosen
 * day. The shared handler takes the response on what 0, puts a header placeholder and the returned
 * items into accountList, and refreshes the adapter and the three totals. The filter row and the
 * state popup both clear accountList before posting again, and tapping a data row opens
 * CompanyReportInfoActivity for that shop.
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

import com.daltavio.api.entity.AccountReportItem;
import com.daltavio.api.request.Report_account_statusRequest;
import com.daltavio.api.response.Report_account_statusResponse;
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

/*
 * 公司的应收应付账款报表界面    report取自sp   report等于0是应收     report等于1是应付
 */
public class CompanyReportActivity extends MainActivity implements View.OnClickListener{

	/**
	 * Stays -1 until onCreate reads the preference; any value other than 0 or 1 leaves the title
	 * unset and report_status at 0.
	 */
	private int report=-1;
	private Report_account_statusRequest report_account_statusRequest;
	private Report_account_statusResponse report_account_statusResponse;
	private PopupWindow allpopupwindow;
	private LinearLayout ll_all,ll_selector;
	private TextView tv_sum_debt,tv_this_happen,tv_ago_debt,tv_end_date,tv_start_date,send_tv_all,befor_tv,gong_tv;
	private TextView tv_num;
	private ListView lv_account;
	private List<AccountReportItem> accountList;
	private MyBaseAdapter adapter;
	
	/**
	 * Held as unpadded year-month-day text with a 1-based month, the same form the date pickers
	 * write into the TextViews.
	 */
	private String startdate="",enddate="";
	/**
	 * Sent with every request: onCreate sets 2 for the receivable report and 1 for the payable
	 * one.
	 */
	private int report_status=0;
	private int account_status=0;//0代表全部，1代表 已确认 ，-1代表未确认
	
	private DatePickerDialog datePicke;
	/**
	 * Today's date from initView, with month 0-based as in Time; both date pickers always open on
	 * these values, not on the date currently shown.
	 */
	private int year,month,date;
	private Calendar calendar;
	private Time time;
	
	private XListView popup_xlv_state;
	private PopupAdapter stateAdapter;
	/**
	 * Filled in initView and passed as the popup window's size, so initView must run before
	 * initAllPopupWindow.
	 */
	private int screenHeight = 0;
	private int screenWidth = 0;

	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A null response only dismisses the progress dialog; the list and totals keep
				// what they showed before.
				if (msg.obj!=null) {
					report_account_statusResponse=(Report_account_statusResponse) msg.obj;
					
					tv_start_date.setText(SanShangUtil.dateToString(report_account_statusResponse.getStartDate()));
					
					// The request end was moved forward one day, so one day is subtracted here to
					// show the day the user picked; an end date of the 11th displays as the 10th.
					calendar=new GregorianCalendar();
					calendar.setTime(report_account_statusResponse.getEndDate());
					calendar.add(Calendar.DAY_OF_MONTH, -1);
					tv_end_date.setText(SanShangUtil.dateToString(calendar.getTime()));
					
					// Index 0 gets a placeholder that the adapter draws as the column header,
					// because it checks for shop id 0, and the returned items are inserted from
					// index 1. This only works on an empty list, so every caller clears
					// accountList before posting.
					accountList.add(new AccountReportItem(0));
					List<AccountReportItem> datalist=report_account_statusResponse.getAccountList();
					// The count comes from the returned list, so the header row is not included.
					tv_num.setText("（共"+datalist.size()+"条）");
					accountList.addAll(1, datalist);
					adapter.notifyDataSetChanged();
					setListViewHeightBasedOnChildren(lv_account);
					
					tv_ago_debt.setText(report_account_statusResponse.getBefore_arrears());
					tv_this_happen.setText(report_account_statusResponse.getThen_happen());
					tv_sum_debt.setText(report_account_statusResponse.getCumul_arrears());
				}
				stopProgressDialog();
				break;
			}
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initView, whose summary labels depend on it.
		report=sp.getInt("report", -1);
		SetMainContentView(R.layout.activity_companyreport, this);
		if (report==0) {
			setTitleTextView("应收");
			report_status=2;
		}else if (report==1) {
			setTitleTextView("应付");
			report_status=1;
		}
		setRightImgGONE(true);
		
		// initView must come first: it sets startdate, enddate, the list and the adapter that
		// initdata and the handler use, and the screen size used by the popup.
		initView();
		initdata();
		initAllPopupWindow();
	}
	
	/**
	 * Posts the report request for startdate to enddate with the current state filter, sending the
	 * day after enddate as the end; the result arrives on handler message 0.
	 */
	private void initdata(){
		showProgressDialog();
		Date endDate=SanShangUtil.toDate(enddate);
		calendar=new GregorianCalendar();
		calendar.setTime(endDate);
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		endDate=calendar.getTime();
		
		report_account_statusRequest=new Report_account_statusRequest(
				SanShangUtil.toDate(startdate), endDate, SanShangUtil.companyid, report_status,account_status);
		apiPostUtil.doPostParse(report_account_statusRequest, handler, 0, mhandlers);
	}
	
	private void initView(){
		//是屏幕的宽度
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		//是屏幕的高度
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		accountList=new ArrayList<AccountReportItem>();
		
		time=new Time();
		time.setToNow();
		year=time.year;
		month=time.month;
		date=time.monthDay;
		
		// The range starts on the first of the current month and ends today; Time.month is
		// 0-based, so a month field of 2 is written as 3.
		startdate=year+"-"+(month+1)+"-"+"1";
		enddate=year+"-"+(month+1)+"-"+date;
		
		tv_sum_debt=(TextView) findViewById(R.id.tv_sum_debt);
		tv_this_happen=(TextView) findViewById(R.id.tv_this_happen);
		tv_ago_debt=(TextView) findViewById(R.id.tv_ago_debt);
		
		tv_end_date=(TextView) findViewById(R.id.tv_end_date);
		tv_start_date=(TextView) findViewById(R.id.tv_start_date);
		send_tv_all=(TextView) findViewById(R.id.send_tv_all);
		befor_tv=(TextView) findViewById(R.id.befor_tv);
		gong_tv=(TextView) findViewById(R.id.gong_tv);
		if (report==0) {
			befor_tv.setText("期初应收");
			gong_tv.setText("累计应收");
		}else{
			befor_tv.setText("期初应付");
			gong_tv.setText("累计应付");
		}
		tv_num=(TextView) findViewById(R.id.tv_num);
		ll_all=(LinearLayout) findViewById(R.id.send_ll_all );
		ll_selector=(LinearLayout) findViewById(R.id.ll_selector );
		ll_selector.setOnClickListener(this);
		
		lv_account=(ListView) findViewById(R.id.lv_account);
		adapter=new MyBaseAdapter();
		lv_account.setAdapter(adapter);
		setListViewHeightBasedOnChildren(lv_account);
		
		ll_back.setOnClickListener(this);
		ll_all.setOnClickListener(this);
		tv_start_date.setOnClickListener(this);
		tv_end_date.setOnClickListener(this);
		
		lv_account.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 is the header row and is ignored; other rows pass their shop id and
				// the current state filter to the detail screen.
				if (arg2!=0) {
					int shopid=accountList.get(arg2).getShopid();
					Intent intent=new Intent(CompanyReportActivity.this,CompanyReportInfoActivity.class);
					intent.putExtra("shopid", shopid);
					intent.putExtra("account_status", account_status);
					startActivity(intent);
				}
			}
			
		});
	}
	
	/**
	 * Builds the state filter popup with three entries, sized to the whole screen.
	 */
	private void initAllPopupWindow() {
		View filterView = getLayoutInflater().inflate(R.layout.popup_account_state, null);
		LinearLayout popupll = (LinearLayout) filterView.findViewById(R.id.popupll);
		popup_xlv_state = (XListView) filterView.findViewById(R.id.popuplayout_xlistview);
		popup_xlv_state.setPullRefreshEnable(false);
		popup_xlv_state.setPullLoadEnable(false);
		List<String> mlist=new ArrayList<String>();
		mlist.add("全部");
		mlist.add("已确认");
		mlist.add("未确认");
		allpopupwindow = new ClassifyPopupWindow(filterView, screenWidth, screenHeight);
		stateAdapter = new PopupAdapter(mlist, this);
		popup_xlv_state.setAdapter(stateAdapter);
		popup_xlv_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Click positions here start at 1 for the first entry, so the adapter index is one
				// less; positions 1, 2 and 3 set account_status to 0, 1 and -1.
				stateAdapter.select(arg2-1);
				stateAdapter.notifyDataSetChanged();
				if (arg2==1) {
					account_status=0;
					send_tv_all.setText("全部");
				}else if (arg2==2) {
					account_status=1;
					send_tv_all.setText("已确认");
				}else if (arg2==3) {
					account_status=-1;
					send_tv_all.setText("未确认");
				}
				// Cleared first because the handler appends the header and the items to whatever
				// the list already holds.
				accountList.clear();
				initdata();
				allpopupwindow.dismiss();
			}
			
		});
		// An ACTION_UP below the bottom edge of popupll closes the popup; returning false lets the
		// window still handle every touch as usual.
		allpopupwindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = popupll.getBottom();
				int y = (int) event.getY();
				if (event.getAction()==MotionEvent.ACTION_UP) {
					if (y>height) {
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
		// Picking a date only changes the shown text; nothing is fetched until the selector row is
		// tapped.
		case R.id.tv_start_date:
			datePicke = new DatePickerDialog(CompanyReportActivity.this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							tv_start_date.setText(year + "-" + (monthOfYear + 1)
									+ "-" + dayOfMonth);
						}
					}, year, month, date);
			datePicke.show();
			break;
		case R.id.tv_end_date:
			datePicke = new DatePickerDialog(CompanyReportActivity.this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							tv_end_date.setText(year + "-" + (monthOfYear + 1)
									+ "-" + dayOfMonth);
						}
					}, year, month, date);
			datePicke.show();
			break;
			
		case R.id.send_ll_all:
			allpopupwindow.showAsDropDown(v, 0, 0);
			break;
			
		case R.id.ll_selector:
			// Re-reads both TextViews, which hold either the user's picks or the dates from the
			// last response, then repeats initdata's steps inline with those values.
			startdate=tv_start_date.getText().toString().trim();
			enddate=tv_end_date.getText().toString().trim();
			Date endDate=SanShangUtil.toDate(enddate);
			calendar=new GregorianCalendar();
			calendar.setTime(endDate);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			endDate=calendar.getTime();
			showProgressDialog();
			accountList.clear();
			report_account_statusRequest=new Report_account_statusRequest(
					SanShangUtil.toDate(startdate), endDate, SanShangUtil.companyid, report_status,account_status);
			apiPostUtil.doPostParse(report_account_statusRequest, handler, 0, mhandlers);
			break;
			
		case R.id.ll_back:
			finish();
			
		default:
			break;
		}
		
	}
	
	/**
	 * Binds accountList to the table rows: the item with shop id 0 becomes a styled header, and
	 * every other item becomes a data row showing four amounts.
	 */
	class MyBaseAdapter extends BaseAdapter{
		/**
		 * Shared by all getView calls and reassigned each time, so it is only valid within the
		 * current call.
		 */
		ViewHolder holder;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				// Column widths are set only when a row is first inflated; recycled rows keep
				// them.
				convertView = View.inflate(CompanyReportActivity.this, R.layout.item_account_list, null);
				holder=new ViewHolder();
				holder.customerName=(TextView) convertView.findViewById(R.id.customerName);
				holder.tv_debt=(TextView) convertView.findViewById(R.id.tv_debt);
				holder.tv_happen=(TextView) convertView.findViewById(R.id.tv_happen);
				holder.tv_rece_money=(TextView) convertView.findViewById(R.id.tv_rece_money);
				holder.tv_balance=(TextView) convertView.findViewById(R.id.tv_balance);
				
				DisplayMetrics metric = new DisplayMetrics(); 
				getWindowManager().getDefaultDisplay().getMetrics(metric);
				// For a width of 1080 px, the name column gets 270 px and each of the four amount
				// columns gets 216 px.
				int width=metric.widthPixels;
				
				ViewGroup.LayoutParams account_date=holder.customerName.getLayoutParams();
				ViewGroup.LayoutParams account_goods=holder.tv_debt.getLayoutParams();
				ViewGroup.LayoutParams account_goods_money=holder.tv_happen.getLayoutParams();
				ViewGroup.LayoutParams account_pay_rece=holder.tv_rece_money.getLayoutParams();
				ViewGroup.LayoutParams account_balance=holder.tv_balance.getLayoutParams();
				
				account_date.width=width/4;
				account_goods.width=width/5;
				account_goods_money.width=width/5;
				account_pay_rece.width=width/5;
				account_balance.width=width/5;
				
				convertView.setTag(holder);
			}else {  
				holder = (ViewHolder) convertView.getTag();
			}
			{
				int topColor = getResources().getColor(R.color.account_font);
				// The header styling (text size 12, header background) is never reset in the data
				// branch; getItemViewType keeps header and data rows apart when views are
				// recycled, so a header-styled view is never reused for data.
				if (accountList.get(position).getShopid()==0) {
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
					// The header labels follow the report flag, so any value other than 0 gets the
					// payable wording.
					if (report==0) {
						holder.tv_balance.setText("累计应收(元)");
						holder.tv_debt.setText("期初应收(元)");
						holder.tv_happen.setText("应收款");
						holder.tv_rece_money.setText("已收款");
					}else {
						holder.tv_balance.setText("累计应付(元)");
						holder.tv_debt.setText("期初应付(元)");
						holder.tv_happen.setText("应付款");
						holder.tv_rece_money.setText("已付款");
					}
				}else {
					holder.customerName.setText(accountList.get(position).getShopname());
					holder.tv_debt.setText(accountList.get(position).getBefore_arrears()+"");
					holder.tv_happen.setText(accountList.get(position).getMoney()+"");
					holder.tv_rece_money.setText(accountList.get(position).getDeal_money()+"");
					holder.tv_balance.setText(accountList.get(position).getCumul_arrears()+"");
					
					// Each amount is coloured on its own: negative values are red and zero or
					// positive values are dark gray.
					if (accountList.get(position).getBefore_arrears()<0) {
						holder.tv_debt.setTextColor(getResources().getColor(R.color.red));
					}else {
						holder.tv_debt.setTextColor(getResources().getColor(R.color.dark_gray));
					}
					if (accountList.get(position).getMoney()<0) {
						holder.tv_happen.setTextColor(getResources().getColor(R.color.red));
					}else {
						holder.tv_happen.setTextColor(getResources().getColor(R.color.dark_gray));
					}
					if (accountList.get(position).getDeal_money()<0) {
						holder.tv_rece_money.setTextColor(getResources().getColor(R.color.red));
					}else {
						holder.tv_rece_money.setTextColor(getResources().getColor(R.color.dark_gray));
					}
					if (accountList.get(position).getCumul_arrears()<0) {
						holder.tv_balance.setTextColor(getResources().getColor(R.color.red));
					}else {
						holder.tv_balance.setTextColor(getResources().getColor(R.color.dark_gray));
					}
					
					int white = R.drawable.gridview_item_selector;
					int gray = R.drawable.gridview_item_selector2;
					// The header sits at position 0, so the first data row (position 1) gets the
					// white selector and the rows then alternate.
					if (position % 2 == 0) {
						holder.customerName.setBackgroundResource(gray);
						holder.tv_debt.setBackgroundResource(gray);
						holder.tv_happen.setBackgroundResource(gray);
						holder.tv_rece_money.setBackgroundResource(gray);
						holder.tv_balance.setBackgroundResource(gray);
					} else {
						holder.customerName.setBackgroundResource(white);
						holder.tv_debt.setBackgroundResource(white);
						holder.tv_happen.setBackgroundResource(white);
						holder.tv_rece_money.setBackgroundResource(white);
						holder.tv_balance.setBackgroundResource(white);
					}
				}
			
			}
			
			return convertView;
		}
		
		@Override
		public int getViewTypeCount() {
			// Must match the two values that getItemViewType returns, 0 and 1.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// The header row is type 1 and data rows are type 0; the adapter relies on this split
			// when it recycles views.
			return accountList.get(position).getShopid() == 0 ? 1 : 0;
		}

		@Override
		public long getItemId(int position) {
			// Uses the position itself as the id, including the header at 0.
			return position;
		}
		
		@Override
		public Object getItem(int position) {
			return accountList.get(position);
		}
		@Override
		public int getCount() {
			return accountList.size();
		}
	}
	
	class ViewHolder {
		TextView
			customerName,
			tv_debt,
			tv_happen,
			tv_rece_money,
			tv_balance
		;
	}
	
	/**
	 * Closes this screen without returning anything to the caller.
	 */
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}
