/*
 * Shows a reconciliation table between the user's shop and a counterparty shop over a date range:
 * a header row followed by one row per account item, plus period and cumulative totals.
 * getAccountData reads the launching Intent. With flag 0 it posts an AccountRequest, and the
 * handler fills accountList and the totals from the response. With flag 1 the list and totals
 * arrive ready-made in the Intent and no request is sent. The status popup changes check_status
 * and reruns getAccountData. Every adapter and click position is offset by one because row 0 is
 * the header.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltavio.api.entity.AccountItem;
import com.daltavio.api.request.AccountRequest;
import com.daltavio.api.response.AccountResponse;
import com.ss.wisdom.UI.ClassifyPopupWindow;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.adapter.PopupAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 对账界面
 */
public class AccountComActivity extends MainActivity implements
		View.OnClickListener {
	/**
	 * Passed as the message "what" to doPostParse and matched by case 0 in the handler, so the two
	 * values must stay equal.
	 */
	private static final int QUERT_ACCOUNT = 0;
	// 全部弹出框
	private PopupWindow allpopupwindow;
	// 全部弹出框布局
	private XListView popup_xlv_state;
	private PopupAdapter stateAdapter;
	private ListView lv_accounts;
	// 调用网络请求所对应类
	private AccountRequest accountRequest;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this instance, so an
	 * older instance being destroyed cannot clear a newer one.
	 */
	public static AccountComActivity accountComActivity;
	private int screenHeight = 0;
	private int screenWidth = 0;
	public List<AccountItem> accountList;
	private AccountResponse accountResponse;
	// 经销商名称
	private TextView tv_myCom, tv_customer_com;
	// 起始时间、终止时间
	private TextView tv_start_date, tv_end_date;
	// 条数
	private TextView tv_num;
	/**
	 * Status filter sent with each request: 0 for all, 1 for confirmed, -1 for unconfirmed, as
	 * chosen in the popup.
	 */
	private int check_status = 0;
	private String startDate, endDate;
	// 弹出框顶部全部
	private TextView tv_all;
	// 所有布局
	private LinearLayout ll_all;
	// 本期发生（计算）
	private TextView tv_this_happen;
	// 累计欠账（计算）
	private TextView tv_sum_debt;
	// 累计欠账
	private TextView tv_sum;
	// 本期发生
	private TextView tv_this;
	// 结算
	private TextView tv_jiesuan;
	private Calendar calendar;
	private String myshopids;
	private String myshopname;
	private int receive_shopid;
	private String receive_shopname;
	private int rece_companyid;
	private String rece_company;

	/**
	 * 0 when groupname is the supplier group and 1 for the customer group; for any other group it
	 * keeps its previous value, starting at 0.
	 */
	private int is_customer;

	private String groupname;

	/**
	 * 0 means fetch the statement from the server and 1 means show data passed in the Intent; any
	 * other value leaves the table unfilled.
	 */
	private int flag = -1; // 当接收到不同的值的时候进行不同的处理

	private Intent intent; // 获取传递的时间，同时拿到点击跳转的参数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because initView looks up its views by id.
		SetMainContentView(R.layout.activity_account_com, this);
		setTitleTextView("对账");
		setRightImgGONE(true);
		accountComActivity = this;
		// Order matters: getAccountData writes into the views found here, and initAllPopupWindow
		// sizes the popup from the screen size measured here.
		initView();
		getAccountData();
		initAllPopupWindow();
	}

	@Override
	protected void onDestroy() {
		if (accountComActivity == this) {
			accountComActivity = null;
		}
		super.onDestroy();
	}

	public void initView() {
		// Screen width and height are only used to size the status popup window.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		lv_accounts = (ListView) findViewById(R.id.lv_account);
		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_num = (TextView) findViewById(R.id.tv_num);

		tv_myCom = (TextView) findViewById(R.id.tv_myCom);
		tv_customer_com = (TextView) findViewById(R.id.tv_customer_com);
		tv_start_date = (TextView) findViewById(R.id.tv_start_date);
		tv_end_date = (TextView) findViewById(R.id.tv_end_date);
		tv_this = (TextView) findViewById(R.id.tv_this);
		tv_this_happen = (TextView) findViewById(R.id.tv_this_happen);
		tv_sum = (TextView) findViewById(R.id.tv_sum);
		tv_sum_debt = (TextView) findViewById(R.id.tv_sum_debt);
		tv_jiesuan = (TextView) findViewById(R.id.tv_jiesuan);
		// 添加监听事件
		tv_jiesuan.setOnClickListener(this);
		ll_all.setOnClickListener(this);
		// Clicks on these views are all routed through onClick below.
		ll_back.setOnClickListener(this);
	}

	/**
	 * 进行值的接收，如果有对应做逻辑的参数，即能跳转，反之不能跳转
	 */
	public void getAccountData() {
		intent = getIntent();
		// Defaults to -1 when the extra is absent, so neither branch below runs.
		flag = intent.getIntExtra("flag", -1);
		// 通过判断flag值的不同，来对具体的跳转做处理
		if (flag == 0) {
			// 进行界面值的初始化
			startDate = intent.getStringExtra("startDate");
			endDate = intent.getStringExtra("endDate");

			myshopids = intent.getStringExtra("myshopids");
			myshopname = intent.getStringExtra("myshopname");

			rece_companyid = intent.getIntExtra("rece_companyid", 0);
			rece_company = intent.getStringExtra("rece_company");
			receive_shopid = intent.getIntExtra("receive_shopid", 0);
			receive_shopname = intent.getStringExtra("receive_shopname");

			groupname = intent.getStringExtra("groupname");

			if (groupname.equals("供应商")) {
				is_customer = 0;
			} else if (groupname.equals("客户")) {
				is_customer = 1;
			}

			tv_myCom.setText(myshopname);
			tv_customer_com.setText(receive_shopname);
			tv_start_date.setText(startDate);
			tv_end_date.setText(endDate);

			// 时间加一天
			calendar = new GregorianCalendar();
			calendar.setTime(SanShangUtil.toDate(endDate));
			calendar.add(Calendar.DATE, 1);// 日期加1天

			// 进行网络调用
			showProgressDialog();
			accountRequest = new AccountRequest(
					SanShangUtil.toDate(startDate), calendar.getTime(),
					SanShangUtil.companyid, myshopids, rece_companyid,
					receive_shopid, check_status, is_customer);
			// The parsed AccountResponse comes back to handler as a message whose what is
			// QUERT_ACCOUNT.
			apiPostUtil.doPostParse(accountRequest, handler, QUERT_ACCOUNT,
					mhandlers);
			// The settlement button is hidden on both branches.
			tv_jiesuan.setVisibility(View.GONE);
		} else if (flag == 1) { // 对账信息

			tv_jiesuan.setVisibility(View.GONE);
			tv_myCom.setText(intent.getStringExtra("company_name"));
			tv_customer_com.setText(intent.getStringExtra("check_comapny_name"));

			startDate = intent.getStringExtra("startDate");
			endDate = intent.getStringExtra("endDate");
			tv_start_date.setText(startDate);
			tv_end_date.setText(endDate);

			tv_this_happen.setText(intent.getStringExtra("then_happen"));
			tv_sum_debt.setText(intent.getStringExtra("cumul_arrears"));
			// The list must have been put into the Intent as a Serializable list of AccountItem;
			// the cast is unchecked.
			accountList = (List<AccountItem>) intent
					.getSerializableExtra("list");
			// The count excludes two entries of the list; for a list of 7 items it shows "共5条".
			tv_num.setText("（共" + (accountList.size() - 2) + "条）");
			lv_accounts.setAdapter(new MyBaseAdapter());
			// Called after the adapter is set, so it works on the new rows.
			setListViewHeightBasedOnChildren(lv_accounts);
			// Disabled because this path sends no request, so changing the status filter could not
			// reload anything.
			ll_all.setEnabled(false);
		}
	}

	/**
	 * 初始全部弹出框
	 */
	private void initAllPopupWindow() {
		View filterView = getLayoutInflater().inflate(
				R.layout.popup_account_state, null);
		final LinearLayout popupll = (LinearLayout) filterView
				.findViewById(R.id.popupll);
		popup_xlv_state = (XListView) filterView
				.findViewById(R.id.popuplayout_xlistview);
		// 禁止XlistView刷新
		popup_xlv_state.setPullRefreshEnable(false);
		popup_xlv_state.setPullLoadEnable(false);
		// 数据源
		List<String> mlist = new ArrayList<String>();
		mlist.add("全部");
		mlist.add("已确认");
		mlist.add("未确认");

		// The popup covers the full measured screen size.
		allpopupwindow = new ClassifyPopupWindow(filterView, screenWidth,
				screenHeight);
		// 初始化数据
		stateAdapter = new PopupAdapter(mlist, this);
		popup_xlv_state.setAdapter(stateAdapter);
		popup_xlv_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 选中全部，修改数值
				stateAdapter.select(position - 1);
				stateAdapter.notifyDataSetChanged();
				if (position == 1) {
					check_status = 0;
					tv_all.setText("全部");
				} else if (position == 2) {
					tv_all.setText("已确认");
					check_status = 1;
				} else if (position == 3) {
					tv_all.setText("未确认");
					check_status = -1;
				}

				// 重新进行请求数值
				accountList = new ArrayList<AccountItem>();
				getAccountData();
				allpopupwindow.dismiss();

			}
		});
		allpopupwindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch released below the bottom of the popup's content layout closes the
				// popup; returning false still lets the popup handle the event normally.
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
		switch (v.getId()) {
		case R.id.ll_all:
			allpopupwindow.showAsDropDown(v, 0, 0);
			break;
		case R.id.tv_jiesuan:
			// Checks the length of the displayed cumulative-debt text, so the settlement screen
			// opens only when a figure is shown.
			if (tv_sum_debt.length() > 0) {
				// 跳转 到结算界面，传递结算数值过去
				Intent intent = new Intent(AccountComActivity.this,
						AccountJieSuanInfoActivity.class);
				intent.putExtra("myshopname", myshopname);
				intent.putExtra("receive_shopname", receive_shopname);
				intent.putExtra("startDate", startDate);
				intent.putExtra("endDate", endDate);
				intent.putExtra("myshopids", myshopids);
				intent.putExtra("rece_companyid", rece_companyid);
				intent.putExtra("receive_shopid", receive_shopid);
				intent.putExtra("is_customer", is_customer);
				// The amount is passed as the displayed text, not as a number.
				intent.putExtra("money", tv_sum_debt.getText().toString());
				startActivity(intent);
			}
			break;
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取对账信息返回出来的值后，根据需求，进行跳转信息的获取
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				accountResponse = (AccountResponse) msg.obj;
				// Code 0 means success; otherwise the server message is shown as a toast. In both
				// cases the progress dialog is stopped below.
				if (accountResponse.getCode() == 0) {
					// 更新界面信息
					accountList = new ArrayList<AccountItem>();
					accountList = accountResponse.getItemDataList();
					// 更改条数
					tv_num.setText("（共" + (accountList.size() - 2) + "条）");
					// 更新本期发生、累计欠账
					tv_this_happen.setText(accountResponse.getThen_happen());
					tv_sum_debt.setText(accountResponse.getCumul_arrears());
					lv_accounts.setAdapter(new MyBaseAdapter());
					setListViewHeightBasedOnChildren(lv_accounts);

					// 根据单据类型、对应id，做详情界面跳转
					lv_accounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Position 0 is the header row, so position - 1 indexes accountList.
							if (position != 0) {
								// 对应界面，根据传递的不一样，做特殊处理
								String document_type = accountList
										.get(position - 1).getDocument_type();
								int documentid = accountList.get(position - 1)
										.getDocumentid();
								// Ids 0 and -1 mark rows the adapter draws without a full document
								// (date-only or amount-only rows), so tapping them does nothing.
								if (documentid != 0 && documentid != -1) { // 只有单据id不为0和-1

									// The marker written here tells the opened screen which kind
									// of document it shows. It is committed before startActivity
									// so the value is already stored when that screen starts.
									SharedPreferences.Editor editor = sp.edit();
									Intent intent = null;

									// FHD, SHD and THD open the delivery-note screen with sdan set
									// to send, rece or return respectively.
									if (document_type.equals("FHD")
											|| document_type
													.equals("SHD")
											|| document_type
													.equals("THD")) {
										// 跳转送货单信息界面
										intent = new Intent(
												AccountComActivity.this,
												SendInfoActivity.class);
										intent.putExtra("documentid",
												documentid);

										if (document_type
												.equals("FHD")) {
											editor.putString("sdan", "send");
										} else if (document_type
												.equals("SHD")) {
											editor.putString("sdan", "rece");
										} else if (document_type
												.equals("THD")) {
											editor.putString("sdan", "return");
										}
									} else if (document_type
											.equals("FKD")
											|| document_type
													.equals("SKD")) {
										// 跳转付款单信息界面
										intent = new Intent(
												AccountComActivity.this,
												PayDocumentActivity.class);
										intent.putExtra("pay_documentid",
												documentid);
										if (document_type
												.equals("FKD")) {
											editor.putString("listinfo", "pay");
										} else {
											editor.putString("listinfo",
													"receive");
										}
									}
									// 让对应SharedPreferences提交
									editor.commit();

									// A document type outside both groups leaves intent null, so
									// nothing is launched.
									if (intent != null) {
										startActivity(intent);
									}
								}
							}
						}
					});

				} else {
					toastMsg(accountResponse.getMessage());
				}
				stopProgressDialog();
				break;
			default:
				break;
			}
		};
	};

	/** 适配器 **/
	class MyBaseAdapter extends BaseAdapter {
		/**
		 * One holder field is shared by all calls; each getView reassigns it before use.
		 */
		ViewHolder holder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				// Rows are inflated without a parent, and the holder is stored as the view's tag
				// so recycled rows skip the lookups.
				convertView = View.inflate(AccountComActivity.this,
						R.layout.item_account_list_com, null);

				holder = new ViewHolder();
				holder.tv_date = (TextView) convertView
						.findViewById(R.id.tv_date);
				holder.tv_project = (TextView) convertView
						.findViewById(R.id.tv_project);
				holder.tv_rece = (TextView) convertView
						.findViewById(R.id.tv_rece);
				holder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
				holder.tv_balance = (TextView) convertView
						.findViewById(R.id.tv_balance);
				holder.tv_status = (TextView) convertView
						.findViewById(R.id.tv_status);
				// 获取到像素的尺寸，然后进行设置大小

				DisplayMetrics metric = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metric);
				int width = metric.widthPixels; // 屏幕宽度（像素

				// 动态设置大小
				ViewGroup.LayoutParams account_date = holder.tv_date
						.getLayoutParams();
				ViewGroup.LayoutParams account_project = holder.tv_project
						.getLayoutParams();
				ViewGroup.LayoutParams account_rece = holder.tv_rece
						.getLayoutParams();
				ViewGroup.LayoutParams account_pay = holder.tv_pay
						.getLayoutParams();
				ViewGroup.LayoutParams account_balance = holder.tv_balance
						.getLayoutParams();
				ViewGroup.LayoutParams account_status = holder.tv_status
						.getLayoutParams();
				// Column widths are fractions of the screen width; on a 1080-pixel screen they are
				// 270, 180, 216, 216, 216 and 180 pixels.
				account_date.width = width / 4;
				account_project.width = width / 6;
				account_rece.width = width / 5;
				account_pay.width = width / 5;
				account_balance.width = width / 5;
				account_status.width = width / 6;

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 添加适配器刷新状态
			if (position == 0) {
				holder.tv_date
						.setTextColor(getResources().getColor(R.color.account_font));
				holder.tv_project
						.setTextColor(getResources().getColor(R.color.account_font));
				holder.tv_rece
						.setTextColor(getResources().getColor(R.color.account_font));
				holder.tv_pay
						.setTextColor(getResources().getColor(R.color.account_font));
				holder.tv_balance
						.setTextColor(getResources().getColor(R.color.account_font));
				holder.tv_status
						.setTextColor(getResources().getColor(R.color.account_font));

				holder.tv_date.setBackgroundResource(R.color.account_bg);
				holder.tv_project.setBackgroundResource(R.color.account_bg);
				holder.tv_rece.setBackgroundResource(R.color.account_bg);
				holder.tv_pay.setBackgroundResource(R.color.account_bg);
				holder.tv_balance.setBackgroundResource(R.color.account_bg);
				holder.tv_status.setBackgroundResource(R.color.account_bg);

				holder.tv_date.setTextSize(14);
				holder.tv_project.setTextSize(14);
				holder.tv_rece.setTextSize(14);
				holder.tv_pay.setTextSize(14);
				holder.tv_balance.setTextSize(14);
				holder.tv_status.setTextSize(14);

				holder.tv_date.setText("制单日期");
				holder.tv_project.setText("摘要");
				holder.tv_rece.setText("金额");

				// The header row also relabels the activity's summary labels. On the flag 1 path
				// groupname is never assigned, so those labels keep their layout text.
				if (groupname != null) {
					if (groupname.equals("供应商")) {
						holder.tv_pay.setText("已付");
						tv_this.setText("本期应付");
						tv_sum.setText("累计应付");
					} else if (groupname.equals("客户")) {
						holder.tv_pay.setText("已收");
						tv_this.setText("本期应收");
						tv_sum.setText("累计应收");
					}
				}
				holder.tv_balance.setText("结余");
				holder.tv_status.setText("状态");
			} else {
				// A documentid of 0 shows a date with empty amount and status columns. A
				// documentid of -1 shows amounts without a date. Any other id shows date, amounts
				// and status.
				if (accountList.get(position - 1).getDocumentid() == 0) {
					holder.tv_date.setText(SanShangUtil
							.dateToString(accountList.get(position - 1)
									.getCreate_date()));
					holder.tv_rece.setText("");
					holder.tv_pay.setText("");
					holder.tv_status.setText("");
				} else if (accountList.get(position - 1).getDocumentid() == -1) {
					holder.tv_date.setText("");
					holder.tv_rece
							.setText(accountList.get(position - 1).getMoney()
									+ "");
					holder.tv_pay.setText(accountList.get(position - 1)
							.getDeal_money()
							+ "");
					holder.tv_status.setText("");
				} else {
					holder.tv_date.setText(SanShangUtil
							.dateToString(accountList.get(position - 1)
									.getCreate_date()));
					holder.tv_rece
							.setText(accountList.get(position - 1).getMoney()
									+ "");
					holder.tv_pay.setText(accountList.get(position - 1)
							.getDeal_money()
							+ "");
					// 状态
					if (accountList.get(position - 1).getDocument_status() == SanShangUtil.FD_PAYCONFIRMED) {
						holder.tv_status.setText("已确认");
						holder.tv_status.setTextColor(getResources().getColor(R.color.green_account));
					} else if (accountList.get(position - 1).getDocument_status() == SanShangUtil.FD_PAYINCONFIRMED) {
						holder.tv_status.setText("确认中");
						holder.tv_status.setTextColor(getResources().getColor(R.color.orange_account));
					} else if (accountList.get(position - 1).getDocument_status() == SanShangUtil.FD_PAYREJECT) {
						holder.tv_status.setText("已拒绝");
						holder.tv_status.setTextColor(getResources().getColor(R.color.red_account));
					}
				}
				holder.tv_project.setText(accountList.get(position - 1)
						.getDocument_typename());
				holder.tv_balance.setText(accountList.get(position - 1)
						.getBalance_money()
						+ "");

				// Date and summary columns are always drawn in dark gray on data rows.
				holder.tv_date.setTextColor(getResources().getColor(
						R.color.dark_gray));
				holder.tv_project.setTextColor(getResources().getColor(
						R.color.dark_gray));
				// 金额设置
				if (accountList.get(position - 1).getMoney() < 0) {
					holder.tv_rece
							.setTextColor(getResources().getColor(R.color.red));
				} else {
					holder.tv_rece.setTextColor(getResources().getColor(
							R.color.dark_gray));
				}
				if (accountList.get(position - 1).getDeal_money() < 0) {
					holder.tv_pay
							.setTextColor(getResources().getColor(R.color.red));
				} else {
					holder.tv_pay.setTextColor(getResources().getColor(
							R.color.dark_gray));
				}
				if (accountList.get(position - 1).getBalance_money() < 0) {
					holder.tv_balance
							.setTextColor(getResources().getColor(R.color.red));
				} else {
					holder.tv_balance.setTextColor(getResources().getColor(
							R.color.dark_gray));
				}

				holder.tv_date.setTextSize(12);
				holder.tv_project.setTextSize(12);
				holder.tv_rece.setTextSize(12);
				holder.tv_pay.setTextSize(12);
				holder.tv_balance.setTextSize(12);
				holder.tv_status.setTextSize(12);
				// 实现奇数行、偶数行不一样的样式
				if (position % 2 == 0) {
					holder.tv_date
							.setBackgroundResource(R.drawable.gridview_item_selector2);
					holder.tv_project
							.setBackgroundResource(R.drawable.gridview_item_selector2);
					holder.tv_rece
							.setBackgroundResource(R.drawable.gridview_item_selector2);
					holder.tv_pay
							.setBackgroundResource(R.drawable.gridview_item_selector2);
					holder.tv_balance
							.setBackgroundResource(R.drawable.gridview_item_selector2);
					holder.tv_status
							.setBackgroundResource(R.drawable.gridview_item_selector2);
				} else {
					holder.tv_date
							.setBackgroundResource(R.drawable.gridview_item_selector);
					holder.tv_project
							.setBackgroundResource(R.drawable.gridview_item_selector);
					holder.tv_rece
							.setBackgroundResource(R.drawable.gridview_item_selector);
					holder.tv_pay
							.setBackgroundResource(R.drawable.gridview_item_selector);
					holder.tv_balance
							.setBackgroundResource(R.drawable.gridview_item_selector);
					holder.tv_status
							.setBackgroundResource(R.drawable.gridview_item_selector);
				}
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return accountList.get(position);
		}

		@Override
		public int getCount() {
			// One extra row for the header, so an empty list still shows the header alone.
			return accountList.size() + 1;
		}

	}

	/**
	 * Caches the six column views of one inflated row; it is attached to the row through setTag.
	 */
	class ViewHolder {
		/** 时间 **/
		TextView tv_date;
		/** 摘要 **/
		TextView tv_project;
		/** 金额 **/
		TextView tv_rece;
		/**  已付、已收 **/
		TextView tv_pay;
		/** 结余 **/
		TextView tv_balance;
		/** 状态 **/
		TextView tv_status;
	}
}
