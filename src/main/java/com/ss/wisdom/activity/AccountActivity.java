/*
 * Sets up a reconciliation query by choosing a date range, one of the user's own shops and a
 * counterpart company and shop, then opens AccountComActivity with those choices as extras.
 * onCreate fills the dates with the first of the current month through today and posts a shop
 * query. The parsed reply comes back to the handler under QUERY_SHOP, which picks the default
 * shop. Choices made in SelectMyShop and SelectComActivity return through onActivityResult and
 * replace the defaults. MyShowTime edits either date field through a picker and rewrites the
 * reminder line.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavio.api.entity.Shop;
import com.daltavio.api.request.AccountQueryTimeRequest;
import com.daltavio.api.request.Shop_Query_Request;
import com.daltavio.api.response.AccountQueryTimeResponse;
import com.daltavio.api.response.Shop_Query_Response;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccountActivity extends MainActivity implements View.OnClickListener {
	/**
	 * Holds the most recently created instance, assigned in onCreate; nothing in this class clears
	 * it.
	 */
	public static AccountActivity accountActivity;
	private TextView tv_start_date;
	private TextView tv_end_date;
	private TextView tv_my_shops;
	private TextView tv_rece_shops;
	private LinearLayout ll_select_shop;
	private LinearLayout ll_select_com;
	private Button btn_search;
	private MyShowTime startClick;
	private MyShowTime endClick;
	private Time time;
	private Intent intent;
	private static final int SELECT_SHOP = 100;
	private static final int SELECT_COM = 200;
	/**
	 * An empty myshopname or myshopid means the user has not picked a shop, and the search falls
	 * back to the default shop.
	 */
	private String myshopname = "";
	private String myshopid = "";
	private String rece_company;
	private String receive_shopname;
	private String groupname;
	/**
	 * -1 means no counterpart company has been chosen, and the search button refuses to continue
	 * while it holds -1.
	 */
	private int rece_companyid = -1;
	private int receive_shopid;
	/**
	 * -1 is the sentinel for "no default shop resolved yet"; the QUERY_SHOP branch tests it after
	 * scanning the list.
	 */
	private int defaultshopid = -1;
	private String defaultshopname;
	private String startDate;
	private String endDate;
	private List<Shop> shopList;
	public List<Boolean> isSelectList =new ArrayList<Boolean>();
	private Shop_Query_Request shop_Query_Request;
	private Shop_Query_Response shop_Query_Response;
	private static final int QUERY_SHOP = 1;
	private TextView text_dz_remind;
	private AccountQueryTimeRequest timeRequest=null;
	private AccountQueryTimeResponse timeResponse=null;
	private static final int QUERY_DATE=2;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case QUERY_SHOP:
				
				stopProgressDialog();
				shop_Query_Response = (Shop_Query_Response) msg.obj;

				// Code 0 is success; any other code only shows the server's message and leaves the
				// shop fields unchanged.
				if (shop_Query_Response.getCode() == 0) {
					shopList = shop_Query_Response.getShoplist();
					if (shopList == null) {
						shopList = new ArrayList<Shop>();
					}
					// If several shops are flagged is_default 1, the last one in the list wins.
					for (Shop shop : shopList) {
						//   手机默认门店not null
						if (shop.getIs_default() == 1) {
							defaultshopname = shop.getShopname();
							defaultshopid = shop.getShopid();
						}
					}
					//   手机默认门店null
					if (defaultshopid == -1 && !shopList.isEmpty()) {
						// With no flagged default, the first shop becomes the default when the
						// list is non-empty.
						defaultshopid = shopList.get(0).getShopid();
						defaultshopname = shopList.get(0).getShopname();
						tv_my_shops.setText(defaultshopname);
					}												
					// 我的门店显示默认值
				else 	
					tv_my_shops.setText(defaultshopname);
				} else {
					toastMsg(shop_Query_Response.getMessage());
				}
				break;
			// Only the start date is updated from this response; a null msg.obj leaves the screen
			// untouched.
			case QUERY_DATE:
				if(msg.obj!=null){
					timeResponse=(AccountQueryTimeResponse) msg.obj;
					if(timeResponse.getCode()==0){
						tv_start_date.setText(timeResponse.getStart_date());
					}else{
						tv_start_date.setText("");
						toastMsg(timeResponse.getMessage());
					}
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
		SetMainContentView(R.layout.activity_account, this);
		accountActivity = this;
		setTitleTextView("对账");
		initView();
		getShopData();
	}

	public void initView() {
		tv_start_date = (TextView) findViewById(R.id.tv_start_date);
		tv_end_date = (TextView) findViewById(R.id.tv_end_date);
		tv_my_shops = (TextView) findViewById(R.id.tv_my_shops);
		tv_rece_shops = (TextView) findViewById(R.id.tv_rece_shops);
		text_dz_remind = (TextView) findViewById(R.id.text_dz_remind);
		ll_select_shop = (LinearLayout) findViewById(R.id.ll_select_shop);
		ll_select_com = (LinearLayout) findViewById(R.id.ll_select_com);
		btn_search = (Button) findViewById(R.id.btn_search);
		startClick = new MyShowTime(tv_start_date);
		endClick = new MyShowTime(tv_end_date);
		// 默认对账周期为本月1日到今天
		time = new Time();
		time.setToNow();
		// Time.month is zero-based, so month 2 is shown as 3, and no zero padding is added, giving
		// text like year-3-1.
		tv_start_date.setText(new StringBuilder().append(time.year).append("-")
				.append(time.month+1).append("-").append(1));
		tv_end_date.setText(new StringBuilder().append(time.year).append("-")
				.append(time.month+1).append("-").append(time.monthDay));
		String str = "对账周期提醒："+time.year+ "-"
				+(time.month+1) + "-1~" +  time.year + "-" + (time.month+1) + "-"
				+ time.monthDay;
		text_dz_remind.setText(str);

		tv_start_date.setOnClickListener(startClick);
		tv_end_date.setOnClickListener(endClick);

		ll_back.setOnClickListener(this);
		ll_select_shop.setOnClickListener(this);
		ll_select_com.setOnClickListener(this);
		btn_search.setOnClickListener(this);

	}

	// http 请求我的门店数据
	private void getShopData() {
		// The dialog is dismissed at the start of the QUERY_SHOP branch of the handler.
		showProgressDialog();
		shop_Query_Request = new Shop_Query_Request();

		shop_Query_Request.setCompanyid(SanShangUtil.companyid);
		shop_Query_Request.setUserid(SanShangUtil.userid);
		shop_Query_Request.setModelid(5010);
		// The parsed reply is delivered to handler with what set to QUERY_SHOP.
		apiPostUtil.doPostParse(shop_Query_Request, handler, QUERY_SHOP,
				mhandlers);
	}
	
	/**
	 * Builds a time-range request for the current shop pair, using the default shop id when none
	 * was picked; the reply is handled under QUERY_DATE.
	 */
	private void getDate(){
		if(TextUtils.isEmpty(myshopid)){
			myshopid=defaultshopid+"";
		}
		if(!"".equals(myshopid)){
			int shopid=Integer.parseInt(myshopid);
			timeRequest=new AccountQueryTimeRequest(SanShangUtil.companyid,shopid,rece_companyid,receive_shopid);
			apiPostUtil.doPostParse(timeRequest, handler, QUERY_DATE, mhandlers);
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	private boolean CompareDate(String time){
		DateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		
		try {
			Date d1=sdf.parse(timeResponse.getEnd_date());
			Date d4=sdf.parse(timeResponse.getStart_date());
			Date d2=sdf.parse(time);
			if(d2.getTime()>d1.getTime()){
				toastMsg("请选择正确的时间");
			}else if(d2.getTime()<d4.getTime()){
				toastMsg("结束时间必须大于开始时间");
			}
		} catch (Exception e) {				
			
		}
		
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_select_shop:
			intent = new Intent(this, SelectMyShop.class);
			startActivityForResult(intent, SELECT_SHOP);
			break;
		case R.id.ll_select_com:
			intent = new Intent(this, SelectComActivity.class);
			Bundle bundle=new Bundle();
			bundle.putInt("issend", 3);
			intent.putExtras(bundle);
			startActivityForResult(intent, SELECT_COM);
			break;
		case R.id.btn_search:
			// The trimmed text is what gets sent, while the emptiness check below uses the
			// untrimmed length.
			startDate = tv_start_date.getText().toString()
					.trim();
			endDate = tv_end_date.getText().toString()
					.trim();
			if (tv_start_date.getText().length() != 0
					&& tv_end_date.getText().length() != 0) {
					// Falling back here means the next screen always gets a shop id and name even
					// if the user never opened the shop picker.
					if(TextUtils.isEmpty(myshopid)){
						myshopid=defaultshopid+"";
					}
					if(TextUtils.isEmpty(myshopname)){
						myshopname=defaultshopname;
					}
				// The counterpart company is the only required choice; the receiving shop id may
				// still be its initial 0.
				if(rece_companyid!=-1){
					intent = new Intent(this, AccountComActivity.class);
					intent.putExtra("startDate", startDate);
					intent.putExtra("endDate", endDate);
					intent.putExtra("myshopids", myshopid);
					intent.putExtra("myshopname", myshopname);
					intent.putExtra("rece_companyid", rece_companyid);					
					intent.putExtra("rece_company", rece_company);
					intent.putExtra("receive_shopid", receive_shopid);
					intent.putExtra("receive_shopname", receive_shopname);
					intent.putExtra("groupname", groupname);
					intent.putExtra("flag", 0);
					startActivity(intent);
				}
				else{
					toastMsg("请选择对账公司");
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 我的门店回调数据显示
		case SELECT_SHOP:
			// A cancelled picker leaves the previous selection in place.
			if (resultCode == Activity.RESULT_OK) {
				myshopname = data.getStringExtra("shopName");
				myshopid = data.getIntExtra("shopid", 0) + "";
				tv_my_shops.setText(myshopname);
			}
			break;
		case SELECT_COM:
			if(resultCode==Activity.RESULT_OK){
				// A missing extra yields 0 rather than -1, so such a result still passes the
				// company check in the search.
				rece_companyid=data.getIntExtra("rece_companyid",0);
				rece_company=data.getStringExtra("rece_company");
				receive_shopid=data.getIntExtra("receive_shopid",0);
				receive_shopname=data.getStringExtra("receive_shopname");
				groupname=data.getStringExtra("groupname");
				tv_rece_shops.setText(receive_shopname);
				getDate();
			}
		break;

		default:
			break;
		}
		// The base class sees every result after this activity has handled its own request codes.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * 时间按钮监听
	 */
	class MyShowTime implements View.OnClickListener {
		/**
		 * The field this listener writes into; one instance serves the start date and another the
		 * end date.
		 */
		private TextView tv;

		public MyShowTime(TextView tv) {
			this.tv = tv;
		}

		@Override
		public void onClick(View v) {
			// The picker always opens on the date captured in initView, not on the date currently
			// shown in the field.
			DatePickerDialog datePicke = new DatePickerDialog(AccountActivity.this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// monthOfYear is zero-based like Time.month, hence the +1; for
							// example, 0 is written as 1.
							tv.setText(new StringBuilder().append(year).append("-")
									.append(monthOfYear + 1).append("-").append(dayOfMonth));
								
						    // Both fields are read after the update, so the reminder reflects the
						    // new value whichever field was edited.
						    String str = "对账周期提醒："+ tv_start_date.getText().toString() + "~"
									+ tv_end_date.getText().toString();
							text_dz_remind.setText(str);
							
						}
					},
					// 传入年份
					time.year,
					// 传入月份
					time.month,// 传入天数
					time.monthDay);
			datePicke.show();
		}
	}

}
