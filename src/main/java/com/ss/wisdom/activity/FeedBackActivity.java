/*
 * Lets the user send a piece of feedback, with an optional phone number, and lists the feedback
 * they sent before on a second tab. onCreate builds the views first and then starts the history
 * query, because the query's result fills lv_feedback. The save request and the history request
 * both report back through the same handler. Message code 0 carries the save result and code 1
 * carries the history list. The two tab labels switch which panel and which underline are visible,
 * and a watcher on the advice box keeps a character counter up to date.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavio.api.request.FeedBackQueryRequest;
import com.daltavio.api.request.UserFeedBackCreateRequest;
import com.daltavio.api.response.FeedBackQueryResponse;
import com.daltavio.api.response.UserFeedBackCreateResponse;
import com.ss.wisdom.adapter.QueryFeedBackAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

public class FeedBackActivity extends MainActivity implements View.OnClickListener,TextWatcher{

	 EditText et_advice;//反馈意见
	 EditText et_mobile;//手机号码
	 Button btn_ok;//完成反馈按钮
	 LinearLayout ll_add_feedback;
	 TextView tv_add_feedback;
	 TextView tv_query_feedback;
	 CheckBox cb_phone;
	 TextView tv_line_1;
	 TextView tv_line_2;
	 TextView tv_limit;
	 ListView lv_feedback;
	 
	 /**
	  * Set again on every submit; the handler's case 0 stores the server's reply in response.
	  */
	 UserFeedBackCreateRequest request;
	 UserFeedBackCreateResponse response;
	 FeedBackQueryRequest QueryRequest = null;
	 FeedBackQueryResponse QueryResponse = null;

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 SetMainContentView(R.layout.activity_feedback, this);
		 setRightImgGONE(true);
		 setTitleTextView("反馈意见");
		 setRightBtnGONE(true);
		 initView();
		 getData();
	 }
	 
	 /**
	  * Created only when the history list has at least one entry, so it stays null when the user
	  * has no earlier feedback.
	  */
	 QueryFeedBackAdapter adapter = null;
	private void getData() {
		//请求接口
		QueryRequest = new FeedBackQueryRequest(SanShangUtil.companyid, SanShangUtil.userid);
		// Code 1 sends the parsed FeedBackQueryResponse to case 1 of handler, which fills the
		// history list.
		apiPostUtil.doPostParse(QueryRequest, handler, 1,mhandlers);
	}

	private void initView() {
		ll_back.setOnClickListener(this);
		
		et_advice = (EditText) findViewById(R.id.et_advice);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		cb_phone = (CheckBox) findViewById(R.id.cb_phone);
		// The phone field starts with the user's stored number and is shown, because the checkbox
		// starts checked.
		et_mobile.setText(SanShangUtil.userphone);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		tv_add_feedback = (TextView)findViewById(R.id.tv_add_feedback);
		tv_query_feedback = (TextView)findViewById(R.id.tv_query_feedback);
		tv_line_1 = (TextView)findViewById(R.id.tv_line_1);
		tv_line_2 = (TextView)findViewById(R.id.tv_line_2);
		ll_add_feedback = (LinearLayout)findViewById(R.id.ll_add_feedback);
		lv_feedback = (ListView)findViewById(R.id.lv_feedback);
		tv_limit = (TextView)findViewById(R.id.tv_limit);
		
		et_advice.addTextChangedListener(this); 
		
		tv_add_feedback.setOnClickListener(this);
		tv_query_feedback.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		
		//默认复选框是勾选状态
		cb_phone.setChecked(true);
		et_mobile.setVisibility(View.VISIBLE);
		
		// Hiding the field only changes the view; whether the number is sent is decided from
		// cb_phone at submit time.
		cb_phone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					et_mobile.setVisibility(View.VISIBLE);
				}else{
					et_mobile.setVisibility(View.GONE);
				}
			}
		});
		
	
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 意见反馈
		case R.id.btn_ok:
			// An empty advice box stops here before the button is disabled, so the user can fix it
			// and tap again.
			if(et_advice.length()==0){
				toastMsg("请输入您的反馈建议");
				et_advice.requestFocus();
				break;
			}
			
			// The button stays off until handler case 0 handles the reply, so repeated taps can't
			// post the same feedback twice.
			btn_ok.setEnabled(false);
			
			// The phone number is sent only while the box is checked, otherwise an empty string;
			// text left in a hidden field is ignored.
			request = new UserFeedBackCreateRequest(SanShangUtil.userid, SanShangUtil.companyid, cb_phone.isChecked() ? et_mobile.getText().toString() : "",et_advice.getText().toString());
			apiPostUtil.doPostParse(request, this.handler, 0,mhandlers);
			break;
		// Shows the input panel with its underline, hides the history list, and puts the highlight
		// colour on this tab.
		case R.id.tv_add_feedback:
			tv_line_1.setVisibility(View.VISIBLE);
			ll_add_feedback.setVisibility(View.VISIBLE);
			
			tv_line_2.setVisibility(View.GONE);
			lv_feedback.setVisibility(View.GONE);
			
			tv_add_feedback.setTextColor(getResources().getColor(R.color.feedback_top));
			tv_query_feedback.setTextColor(getResources().getColor(R.color.feedback_gray));
			break;
		// Mirror of the case above: shows the history list and underline and hides the input
		// panel.
		case R.id.tv_query_feedback:
			tv_line_2.setVisibility(View.VISIBLE);
			lv_feedback.setVisibility(View.VISIBLE);
			
			tv_line_1.setVisibility(View.GONE);
			ll_add_feedback.setVisibility(View.GONE);
			
			tv_query_feedback.setTextColor(getResources().getColor(R.color.feedback_top));
			tv_add_feedback.setTextColor(getResources().getColor(R.color.feedback_gray));
			break;
		case R.id.ll_back:
			finish();
			break;
		}
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					response = (UserFeedBackCreateResponse)msg.obj;
					// A positive is_save value means the feedback was stored; confirming the
					// dialog opens the home page and closes this screen.
					if(response.getIs_save()>0){
						AlertDialog.Builder builder = new AlertDialog.Builder(FeedBackActivity.this);
						builder.setTitle("提示");
						builder.setMessage("感谢您的意见，我们会尽早给您反馈");
						builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startActivity(new Intent(FeedBackActivity.this, HomepageActivity.class));
								finish();
							}
						});
						builder.create().show();
					}else{
						toastMsg("反馈失败");
					}
					
					// Re-enabled after both success and failure, so a failed save can be retried.
					btn_ok.setEnabled(true);
					break;
					
				case 1:
					if(msg.obj!=null){
						QueryResponse = (FeedBackQueryResponse)msg.obj;
						// When the list is empty, no adapter is set and the history tab shows an
						// empty list.
						if(QueryResponse!=null && QueryResponse.getList().size()>0){
							adapter = new QueryFeedBackAdapter(FeedBackActivity.this, QueryResponse.getList());
							lv_feedback.setAdapter(adapter);
						}
					}
					break;
			} 
		}; 
	};

	
	/**
	 * beforeTextChanged and onTextChanged are left empty; only afterTextChanged is used, to update
	 * the counter.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Shows the current length over 200, e.g. 35 characters gives "35/200".
		tv_limit.setText(et_advice.length()+"/200");
	}
	
	
}
