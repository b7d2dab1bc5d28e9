/*
 * Shows the details of one settlement passed in through the Intent and, when the confirm button is
 * pressed, posts them as an AccountConfirmJieSuanRequest. The reply comes back to handler under
 * code 1. A balance_result above zero closes this screen and opens AccountSettlementActivity;
 * otherwise the server message is shown and the button is restored. The button is disabled and
 * grayed while the request is pending, so it cannot be sent twice.
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daltavio.api.request.AccountConfirmJieSuanRequest;
import com.daltavio.api.response.AccountConfirmJieSuanResponse;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

public class AccountJieSuanInfoActivity extends MainActivity implements View.OnClickListener{

	//我的公司
	TextView tv_my_company;
	//他司
	TextView tv_other_company;
	//业务日期
	TextView tv_business_date;
	//金额
	TextView tv_money;
	//确认结算按钮
	Button btn_confirm;
	Drawable confirmBg = null;
	Intent intent = null;
	String startDate = "";
	String endDate = "";
	int myshopids = 0;
	int rece_companyid = 0;
	int receive_shopid = 0;
	int is_customer = 0;
	private AccountConfirmJieSuanRequest request	= null;
	private AccountConfirmJieSuanResponse response = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        SetMainContentView(R.layout.activity_account_jiesuan_info,this);
        setRightImgGONE(true);
		setTitleTextView("结算");
		setRightBtnGONE(true);
        intent = getIntent();
        initView();
	}

	private void initView() {
		tv_my_company = (TextView) findViewById(R.id.tv_my_company);
		tv_other_company = (TextView) findViewById(R.id.tv_other_company);
		tv_business_date = (TextView) findViewById(R.id.tv_business_date);
		tv_money = (TextView) findViewById(R.id.tv_money);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		// A separate copy of the original background is kept because setBackgroundColor replaces
		// it while the request runs; the handler puts this copy back when the request fails.
		confirmBg = btn_confirm.getBackground();
		if(confirmBg!=null && confirmBg.getConstantState()!=null){
			confirmBg = confirmBg.getConstantState().newDrawable();
		}
		tv_my_company.setText(intent.getStringExtra("myshopname"));
		tv_other_company.setText(intent.getStringExtra("receive_shopname"));
		startDate = intent.getStringExtra("startDate");
		endDate = intent.getStringExtra("endDate");
		tv_business_date.setText("业务日期："+startDate+"至"+endDate);
		tv_money.setText("￥"+intent.getStringExtra("money"));
		// myshopids arrives as a String extra and must be a decimal integer, otherwise parseInt
		// throws; the other ids arrive as ints and default to 0 when missing.
		myshopids = Integer.parseInt(intent.getStringExtra("myshopids"));
		rece_companyid = intent.getIntExtra("rece_companyid",0);
		receive_shopid = intent.getIntExtra("receive_shopid",0);
		is_customer = intent.getIntExtra("is_customer",0);
		ll_back.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// A zero in any id, such as a missing int extra, means nothing is sent and the tap has
			// no effect.
			if(myshopids!=0 && rece_companyid!=0 && receive_shopid!=0){
				showProgressDialog();
				btn_confirm.setEnabled(false);
				btn_confirm.setBackgroundColor(Color.GRAY);
				request	= new AccountConfirmJieSuanRequest(startDate,endDate, SanShangUtil.companyid,myshopids,rece_companyid,receive_shopid,is_customer);
				// Code 1 is the message code that the handler's only case reads.
				apiPostUtil.doPostParse(request,handler,1, mhandlers);
			}
			break;
		case R.id.ll_back:
			finish();
			break;

		}
	}
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if(msg.obj!=null){
					response = (AccountConfirmJieSuanResponse)msg.obj;
					// Only a balance_result greater than zero counts as success; zero or a
					// negative value falls through to the error branch.
					if(response!=null && response.getBalance_result()>0){
						toastMsg("操作成功");
						finish();
						Intent intent = new Intent(AccountJieSuanInfoActivity.this,AccountSettlementActivity.class);
						startActivity(intent);
					}else{
						toastMsg(response.getMessage());	
						btn_confirm.setEnabled(true);
						btn_confirm.setBackgroundDrawable(confirmBg);
					}
				}
				stopProgressDialog();
				break;
			}
		}
	};
}
