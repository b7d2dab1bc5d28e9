/*
 * Lets a merchant submit an authentication code, with the submit button enabled only while the
 * trimmed input is exactly 12 characters. Submitting posts the code. When the reply's card_status
 * is 1, the certificate screen opens with the typed code and the returned card type, the server
 * message is shown and this screen closes. Any other status only shows the message.
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.daltavio.api.request.UserAuthenticationRequest;
import com.daltavio.api.response.UserAuthenticationResponse;
import com.ss.wisdoms.R;

public class UserAuthenticationActivity extends MainActivity implements
		View.OnClickListener,TextWatcher {
	private Button btn_validation;
	private Button btn_buy_card;
	private EditText et_AuthenticationCodes;
	UserAuthenticationRequest uaRequest= null;
	UserAuthenticationResponse uaResponse= null;
	private final int CERTIFICATION=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_user_authentication, this);
		setTitleTextView("商户认证");
		initView();
	}
	Handler handler=new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what)
			{
			case CERTIFICATION:
				stopProgressDialog();
				uaResponse=(UserAuthenticationResponse) msg.obj;
				// Only status 1 moves on; every other value keeps the user here to retry.
				if (uaResponse.getCard_status()==1) {
					Intent intent = new Intent();
					intent.setClass(UserAuthenticationActivity.this, CertificateNewActivity.class);
					// The code is reread from the field when the reply arrives and is passed
					// untrimmed.
					intent.putExtra("card_no", et_AuthenticationCodes.getText().toString());
					intent.putExtra("card_type", uaResponse.getCard_type());
					startActivity(intent);
					toastMsg(uaResponse.getError_message());
					finish();
				}else{
					toastMsg(uaResponse.getError_message());
				}
				break;
			
			default:
				
				break;
			}
			
		}
	};

	private void initView() {
		btn_validation = (Button) findViewById(R.id.btn_validation);
		et_AuthenticationCodes = (EditText) findViewById(R.id.et_AuthenticationCodes);
		btn_buy_card = (Button) findViewById(R.id.btn_buy_card);
		btn_buy_card.setOnClickListener(this);
		et_AuthenticationCodes.addTextChangedListener(this);
		btn_validation.setOnClickListener(this);
		ll_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_buy_card:
			 Intent intent =new Intent (this,CardPacketListActivity.class);
			 startActivity(intent);

			break;
		// 提交验证码
		case R.id.btn_validation:
			// Only emptiness is checked here; the 12-character rule is enforced by enabling or
			// disabling this button in onTextChanged.
			if (et_AuthenticationCodes.length() == 0) {
				toastMsg("请输入认证码");
				break;
			}
			showProgressDialog();
			uaRequest= new UserAuthenticationRequest(et_AuthenticationCodes.getText().toString());
			apiPostUtil.doPostParse(uaRequest, handler, CERTIFICATION, mhandlers);
			
		}
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Re-evaluated on every edit of the field, using the trimmed text.
		String authCode=et_AuthenticationCodes.getText().toString().trim();
		// For example, 11 characters disables the button with the disabled background and 12
		// enables it; together the two checks cover every length.
		if (authCode.length() != 12) {
			btn_validation.setEnabled(false);
			btn_validation.setBackgroundResource(R.drawable.btn_reg_disable);
		}
		if (authCode.length() == 12) {
			btn_validation.setEnabled(true);
			btn_validation.setBackgroundResource(R.drawable.btn_reg_code);
		}
	}
}
