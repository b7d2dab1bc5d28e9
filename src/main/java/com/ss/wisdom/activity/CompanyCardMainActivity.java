/*
 * Lets the user enter a card code, check it with the server, and open the certificate screen when
 * it is accepted, with links to the user's own codes and to buying codes. Typing toggles the
 * confirm button by the trimmed length of the code. The click posts the code, and the handler
 * reads the reply under message code 0 and either moves on or shows the error message. The
 * sign_status from the intent is only forwarded to the code list.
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
import android.widget.LinearLayout;

import com.daltavio.api.request.UserAuthenticationRequest;
import com.daltavio.api.response.UserAuthenticationResponse;
import com.ss.wisdoms.R;

public class CompanyCardMainActivity extends MainActivity implements View.OnClickListener, TextWatcher {
	LinearLayout ll_mycode, ll_buycode;
	Button btn_ok;
	EditText et_code;
	UserAuthenticationRequest uaRequest = null;
	UserAuthenticationResponse uaResponse = null;
	int sign_status = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SetMainContentView(R.layout.activity_company_card_main, this);
		setRightImgGONE(true);
		setRightBtnGONE(true);
		setTitleTextView("认证码");
		Intent intent = getIntent();
		if (intent != null) {
			sign_status = intent.getIntExtra("sign_status", 0);
		}
		initView();
	}

	private void initView() {
		ll_mycode = (LinearLayout) findViewById(R.id.ll_mycode);
		ll_buycode = (LinearLayout) findViewById(R.id.ll_buycode);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		et_code = (EditText) findViewById(R.id.et_code);
		// Until the first edit, the button keeps the enabled state the layout gives it.
		et_code.addTextChangedListener(this);
		btn_ok.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		ll_mycode.setOnClickListener(this);
		ll_buycode.setOnClickListener(this);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				stopProgressDialog();
				uaResponse = (UserAuthenticationResponse) msg.obj;
				// Status 1 opens the next screen with the code and the card type from the reply,
				// then closes this one; any other status just shows the reply's message.
				if (uaResponse.getCard_status() == 1) {
					Intent intent = new Intent();
					intent.setClass(CompanyCardMainActivity.this, CertificateNewActivity.class);
					// Takes the field's text as it is when the reply arrives, untrimmed.
					intent.putExtra("card_no", et_code.getText().toString());
					intent.putExtra("card_type", uaResponse.getCard_type());
					startActivity(intent);
					toastMsg(uaResponse.getError_message());
					finish();
				} else {
					toastMsg(uaResponse.getError_message());
				}
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			uaRequest = new UserAuthenticationRequest(et_code.getText().toString());
			// The 0 matches the case the handler reads.
			apiPostUtil.doPostParse(uaRequest,handler,0,mhandlers);
			break;
		case R.id.ll_mycode:
			Intent intent = new Intent(this, CompanyCardListActivity.class);
			intent.putExtra("sign_status", sign_status);
			startActivity(intent);

			break;
		case R.id.ll_buycode:
			Intent intent2 = new Intent(this, CardPacketListActivity.class);
			startActivity(intent2);

			break;
		case R.id.ll_back:
			finish();
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// the confirm button is only enabled for a 12-character code
		String str = et_code.getText().toString().trim();
		if (str.length() != 12) {
			btn_ok.setEnabled(false);
			btn_ok.setBackgroundResource(R.drawable.reg_btn_selector_cardcode);
		}
		if (str.length() == 12) {
			btn_ok.setEnabled(true);
			btn_ok.setBackgroundResource(R.drawable.reg_btn_selector);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	

}
