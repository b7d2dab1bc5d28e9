/*
 * Shows one settlement notice, chosen by the "id" intent extra, and lets the current company
 * cancel it or confirm it. onCreate binds the views, and getData requests the notice. Every server
 * reply returns to handler with a code: 1 for the notice, 2 for cancel, 3 for confirm and 4 for
 * line items. Whether the notice's companyid equals SanShangUtil.companyid decides which side each
 * company name appears on and whether btn_ok reads 取消 or 确定. onClick makes the same test to pick
 * the request. Tapping tv_detail fetches line items and opens AccountComActivity with them.
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daltavio.api.entity.AccountSettlementNoticeInfo;
import com.daltavio.api.request.AccountSettlementDetailRequest;
import com.daltavio.api.request.AccountSettlementNoticeCancelRequest;
import com.daltavio.api.request.AccountSettlementNoticeConfirmRequest;
import com.daltavio.api.request.AccountSettlementNoticeRequest;
import com.daltavio.api.response.AccountSettlementDetailResponse;
import com.daltavio.api.response.AccountSettlementNoticeCancelResponse;
import com.daltavio.api.response.AccountSettlementNoticeConfirmResponse;
import com.daltavio.api.response.AccountSettlementNoticeResponse;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.io.Serializable;

/**
 * 结算通知详情页面
 *
 */
public class AccountSettlementNoticeActivity extends MainActivity implements
		View.OnClickListener {

	private TextView tv_my_company;//我方公司
	private TextView tv_orther_company;//对方公司
	private TextView tv_start_date;//结算开始时间
	private TextView tv_end_date;//结算截止时间
	private TextView tv_money;//当期应收款
	private TextView tv_detail;//明细
	private Button btn_ok;//操作按钮

	/**
	 * Static handle to the live instance; onDestroy clears it only when it still points to this
	 * one.
	 */
	public static AccountSettlementNoticeActivity accountSettlementNoticeActivity;
	/**
	 * Stays 0 when the "id" extra is absent; getData then sends nothing.
	 */
	int id = 0;

	AccountSettlementNoticeRequest request = null;//获取结算单详情请求
	AccountSettlementNoticeResponse response = null;//获取结算单详情返回
	AccountSettlementNoticeInfo balance_info = null;//获取结算单详情
	AccountSettlementNoticeCancelRequest cancelrequest = null;//取消结算单请求
	AccountSettlementNoticeCancelResponse cancelresponse = null;//取消结算单返回
	AccountSettlementNoticeConfirmRequest confirmrequest = null;//确定结算单请求
	AccountSettlementNoticeConfirmResponse confirmresponse = null;//确定结算单返回
	AccountSettlementDetailRequest detailRequest = null;//明细request
	AccountSettlementDetailResponse detailResponse = null;//明细response


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_account_settlement_notice, this);
		setTitleTextView("结算通知");
		id = getIntent().getIntExtra("id", 0);
		accountSettlementNoticeActivity = this;
		initView();
		getData();
	}

	@Override
	protected void onDestroy() {
		if (accountSettlementNoticeActivity == this) {
			accountSettlementNoticeActivity = null;
		}
		super.onDestroy();
	}


	private void initView() {
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_my_company = (TextView) findViewById(R.id.tv_my_company);
		tv_orther_company = (TextView) findViewById(R.id.tv_orther_company);
		tv_start_date = (TextView) findViewById(R.id.tv_start_date);
		tv_end_date = (TextView) findViewById(R.id.tv_end_date);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
		tv_detail.setOnClickListener(this);
		ll_back.setOnClickListener(this);
	}

	/**
	 * Each case stops the progress dialog after its work, even when msg.obj was null.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 结算单详情
				if (msg.obj != null) {
					response = (AccountSettlementNoticeResponse) msg.obj;
					if (response != null && response.getBalance_info() != null) {
						balance_info = response.getBalance_info();
						tv_money.setText(balance_info.getEnd_money());//设置当期应收款
						// When the notice's companyid is our own, company_name is our side and
						// check_company_name is the other side, and this side may cancel;
						// otherwise the names swap and this side confirms.
						if (balance_info.getCompanyid() == SanShangUtil.companyid) {//如果获取到的结算数据的companyId等于我们自己的companyid,那么设置我方对方的公司名称。
							tv_my_company.setText(balance_info.getCompany_name());//我方
							tv_orther_company.setText(balance_info.getCheck_company_name());//对方
							btn_ok.setText("取消");
						} else {
							tv_orther_company.setText(balance_info.getCompany_name());
							tv_my_company.setText(balance_info.getCheck_company_name());
							btn_ok.setText("确定");
						}
						// Dates arrive with a time after a space; only the text before the first
						// space is shown.
						tv_start_date.setText(balance_info.getStart_date().substring(0,balance_info.getStart_date().indexOf(" ")));//获取开始日期
						tv_end_date.setText(balance_info.getEnd_date().substring(0,balance_info.getEnd_date().indexOf(" ")));//获取结算截至日期
					}
				}
				stopProgressDialog();
				break;
			case 2: // 取消
				if (msg.obj != null) {
					cancelresponse = (AccountSettlementNoticeCancelResponse) msg.obj;
					// A balance_data above 0 counts as success: a toast is shown and the page
					// closes. Otherwise the server's message is shown and the page stays open.
					if (cancelresponse != null&& cancelresponse.getBalance_data() > 0) {
						toastMsg("操作成功");
						finish();
					}else{
						toastMsg(cancelresponse.getMessage());
					}
				}
				stopProgressDialog();
				break;
			case 3: // 确定
				if (msg.obj != null) {
					confirmresponse = (AccountSettlementNoticeConfirmResponse) msg.obj;
					// Confirm success uses the same rule as cancel: balance_data greater than 0.
					if (confirmresponse != null&& confirmresponse.getBalance_data() > 0) {
						toastMsg("操作成功");
						finish();
					}else{
						toastMsg(confirmresponse.getMessage());
					}
				}
				stopProgressDialog();
				break;
			case 4: // 结算单明细
				if (msg.obj != null) {
					detailResponse = (AccountSettlementDetailResponse) msg.obj;
					if (detailResponse != null) {
						// The company names, period, amounts and flag 1 go to AccountComActivity
						// as extras, and the item list goes in a Bundle as a Serializable.
						Intent intent = new Intent(AccountSettlementNoticeActivity.this, AccountComActivity.class);
						intent.putExtra("company_name",detailResponse.getCompany_name());
						intent.putExtra("check_comapny_name",detailResponse.getCheck_comapny_name());
						intent.putExtra("startDate",detailResponse.getStartDate());
						intent.putExtra("endDate", detailResponse.getEndDate());
						intent.putExtra("then_happen", detailResponse.getThen_happen());
						intent.putExtra("cumul_arrears", detailResponse.getCumul_arrears());
						intent.putExtra("flag", 1);
						Bundle bundler = new Bundle();
						bundler.putSerializable("list",(Serializable)detailResponse.getItemDataList());
						intent.putExtras(bundler);
						startActivity(intent);
					}
				}
				stopProgressDialog();
				break;
			}
		};
	};

	public void getData() {
		// Without a real id no request is made and the fields stay blank.
		if (id != 0) {
			showProgressDialog();
			request = new AccountSettlementNoticeRequest(id, SanShangUtil.companyid);
			apiPostUtil.doPostParse(request, handler, 1, mhandlers);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_detail: // 查看明细
			showProgressDialog();
			// Line items are fetched by the same id and company; this does not wait for the notice
			// itself to load.
			detailRequest = new AccountSettlementDetailRequest(id, SanShangUtil.companyid);
			apiPostUtil.doPostParse(detailRequest, handler, 4, mhandlers);
			break;
		case R.id.btn_ok:
			// balance_info is set only by the case 1 reply, so before that reply arrives the
			// button does nothing.
			if (balance_info != null) {
				showProgressDialog();
				// 取消结算单请求
				if (balance_info.getCompanyid() == SanShangUtil.companyid) {
					// This is the same companyid test that set the button text in handler, so the
					// request sent matches the label shown; the reply arrives as code 2.
					cancelrequest = new AccountSettlementNoticeCancelRequest(id, SanShangUtil.companyid);
					apiPostUtil.doPostParse(cancelrequest, handler, 2,mhandlers);
				} else {
					// 确定结算单请求
					confirmrequest = new AccountSettlementNoticeConfirmRequest(id, SanShangUtil.companyid);
					// The confirm reply arrives as code 3.
					apiPostUtil.doPostParse(confirmrequest, handler, 3,mhandlers);
				}
			}
			break;
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}
}
