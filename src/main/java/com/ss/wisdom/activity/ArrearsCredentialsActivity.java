/*
 * Shows a dated account-confirmation screen for two companies and lets the user confirm it.
 * initView fills every text view from the launching Intent's extras, including the two company
 * names, three row labels and three amounts, and picks the attached agreement's label from the int
 * "flag". When send is pressed while agreement holds, onClick calls into the screen held in a
 * static field (SendInfoActivity for flag 1, PayDocumentActivity otherwise) and then closes this
 * one. The agreement link opens ContractActivity with the same flag.
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ss.wisdoms.R;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 欠款凭证界面
 *
 */
public class ArrearsCredentialsActivity extends MainActivity implements View.OnClickListener {

	private TextView tv_row_column_1,tv_row_column_2,tv_row_column_3,tv_money_1,tv_money_2,tv_money_3;

	private TextView tv_time, tv_releasing, tv_other_company;

	private Button btn_send,btn_cancel;

	private TextView tv_content;

	private CheckBox cb_agree;
	
	private TextView tv_fujian;

	/**
	 * Read from the extras in initView. A value of 1 selects the goods-return wording and the
	 * SendInfoActivity callback; any other value selects the payment wording and the
	 * PayDocumentActivity callback.
	 */
	private int flag = -1;// 1 为收发退货，其他为收付款
	
	/**
	 * Starts true, so pressing send before ever touching the checkbox counts as agreed; after that
	 * the checkbox listener keeps it equal to the checked state.
	 */
	boolean isflag=true;//判断是否同意

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SetMainContentView(R.layout.activity_arrears_credentials, this);

		setTitleTextView("账务核对");

		initView();
	}

	@SuppressWarnings({ "deprecation" })
	private void initView() {
		// initView expects the Intent to carry extras: the flag and all the strings shown below
		// are read from this bundle.
		Bundle bundle=getIntent().getExtras();
		flag = bundle.getInt("flag");
		
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_releasing = (TextView) findViewById(R.id.tv_releasing);
		tv_other_company = (TextView) findViewById(R.id.tv_other_company);

		btn_send = (Button) findViewById(R.id.btn_send);
		btn_cancel=(Button) findViewById(R.id.btn_cancel);
		
		tv_content = (TextView) findViewById(R.id.tv_content);
		cb_agree = (CheckBox) findViewById(R.id.cb_agree);

		tv_fujian=(TextView) findViewById(R.id.tv_fujian);
		tv_row_column_1=(TextView)findViewById(R.id.tv_row_column_1);
		tv_row_column_2=(TextView)findViewById(R.id.tv_row_column_2);
		tv_row_column_3=(TextView)findViewById(R.id.tv_row_column_3);
		tv_money_1=(TextView)findViewById(R.id.tv_money_1);
		tv_money_2=(TextView)findViewById(R.id.tv_money_2);
		tv_money_3=(TextView)findViewById(R.id.tv_money_3);
		
		tv_fujian.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		// ll_back comes from MainActivity; its click is routed to this class's onClick like the
		// other views.
		ll_back.setOnClickListener(this);
		
		Date date = new Date();
		// The pattern gives year-month-day with zero-padded month and day, taken from the device
		// clock at the moment the screen opens.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String time = format.format(date);

		tv_time.setText(time);

		tv_releasing.setText(bundle.getString("releasing")+" 与 ");// 对方企业
		if (flag == 1) {
			new BigDecimal(bundle.getString("total").substring(1));
			tv_fujian.setText("收发退货协议");
		} else {
			new BigDecimal(bundle.getString("total"));
			tv_fujian.setText("收付款协议");
		}
		
		tv_other_company.setText(bundle.getString("info_name_tv")+" ");//我的企业
		
		tv_row_column_1.setText(bundle.getString("tv_row_column_1"));
		tv_row_column_2.setText(bundle.getString("tv_row_column_2"));
		tv_row_column_3.setText(bundle.getString("tv_row_column_3"));
		
		tv_money_1.setText(bundle.getString("tv_money_1"));
		tv_money_2.setText(bundle.getString("tv_money_2"));
		tv_money_3.setText(bundle.getString("tv_money_3"));
		
		cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				isflag=isChecked;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_back:
			this.finish();

			break;
		case R.id.tv_fujian://查看附件
			Intent intent = new Intent(this,ContractActivity.class);
			intent.putExtra("flag",flag);
			startActivity(intent);
			
			break;
		case R.id.btn_send:
			// The caller screens are reached through static references, which are checked for null
			// because that screen may no longer exist. This screen finishes whether or not the
			// call was made.
			if(isflag){
				if(flag == 1){
					if(SendInfoActivity.sendInfoActivity != null){
						SendInfoActivity.sendInfoActivity.Delivery();
					}
				}else{
					if(PayDocumentActivity.paydocumentActivity != null){
						PayDocumentActivity.paydocumentActivity.Collection();
					}
				}
				this.finish();
			}else{
				// The reminder text follows the same flag rule as the agreement label.
				if(flag == 1){
					toastMsg("请同意收发退货协议");
				}else{
					toastMsg("请同意收付款系协议");
				}
			}
			break;
			
		case R.id.btn_cancel:
			this.finish();
			break;
		}
	}

	/**
	 * Span that draws and measures text in synthetic bold on top of the style it is built with;
	 * the other overrides only delegate to StyleSpan.
	 */
	class MyStyleSpan extends StyleSpan {
		public MyStyleSpan(int style) {
			super(style);
		}

		@Override
		public int describeContents() {
			return super.describeContents();
		}

		@Override
		public int getSpanTypeId() {
			return super.getSpanTypeId();
		}

		@Override
		public int getStyle() {
			return super.getStyle();
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setFakeBoldText(true);
			super.updateDrawState(ds);
		}

		@Override
		public void updateMeasureState(TextPaint paint) {
			paint.setFakeBoldText(true);
			super.updateMeasureState(paint);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
		}
	}
}
