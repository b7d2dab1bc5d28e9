/*
 * Shows the system settings screen inside the inherited main layout with the right-hand image
 * hidden, and routes clicks: the password row opens SetPwdActivity and the back area closes the
 * screen.
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ss.wisdoms.R;

/**
 * 系统设置
 */
public class SettingActivity extends MainActivity implements View.OnClickListener {


	
	private LinearLayout  ll_settingPwd;//   设置登录密码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SetMainContentView(R.layout.activity_setting, this);
		setRightImgGONE(true);
		setTitleTextView("系统设置");
		
		initView();
	}
	private void initView(){
		ll_settingPwd = (LinearLayout) findViewById(R.id.ll_settingPwd);
		ll_settingPwd.setOnClickListener(this);
		// ll_back is inherited, and without this registration the ll_back branch in onClick is
		// never reached.
		ll_back.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ll_settingPwd://   设置登录密码
			startActivity(new Intent(this, SetPwdActivity.class));
			break;

		case R.id.ll_back:// 返回键
			finish();
			break;
		default:
			break;
		}
	}
	
	
}
