/*
 * 免责声明（登录页“免费注册”）：阅读并勾选同意后进入注册第一步——验证手机号（RegTelActivity）。
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ss.wisdoms.R;

public class DisclaimerActivity extends MainActivity implements View.OnClickListener {

	/** 我已阅读并同意 */
	private CheckBox cb_agree;
	/** 下一步 */
	private Button btn_next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_disclaimer, this);
		setTitleTextView("免责声明");
		setRightBtnGONE(true);
		setRightImgGONE(true);
		initView();
	}

	private void initView() {
		cb_agree = (CheckBox) findViewById(R.id.cb_agree);
		btn_next = (Button) findViewById(R.id.btn_next);
		cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setNextEnabled(isChecked);
			}
		});
		btn_next.setOnClickListener(this);
		setNextEnabled(cb_agree.isChecked());
	}

	private void setNextEnabled(boolean enabled) {
		btn_next.setEnabled(enabled);
		btn_next.setBackgroundResource(enabled ? R.drawable.reg_btn_selector
				: R.drawable.reg_btn_selector_disclaimer);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			if (cb_agree.isChecked()) {
				startActivity(new Intent(this, RegTelActivity.class));
				finish();
			} else {
				toastMsg("请先阅读并同意免责声明");
			}
			break;
		default:
			break;
		}
	}
}
