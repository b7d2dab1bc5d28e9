/*
 * List of frequently used logistics companies that only navigates: the rl_logist row opens the
 * detail screen, "添加" opens the add screen, and back returns to the logistics selection screen.
 * Each route finishes this screen after starting the next one.
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ss.wisdoms.R;

public class LogistListActivity extends MainActivity implements View.OnClickListener{

	/**
	 * Single entry row; its click opens the detail screen with no extras.
	 */
	private RelativeLayout rl_logist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_logist_list, LogistListActivity.this);
		setTitleTextView("常用物流公司");
		setRightImgGONE(true);
		setRightBtnGONE(false);
		btn_right.setText("添加");
		initView();
	}
	private void initView() {
		rl_logist = (RelativeLayout) findViewById(R.id.rl_logist);
		rl_logist.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_logist:
			Intent intent = new Intent(this, LogistInfoActivity.class);
			startActivity(intent);
			finish();
			break;
		case  R.id.ll_back:
			startActivity(new Intent(this, SelectLogistActivity.class));
			overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
			finish();
			break;
		case R.id.btn_right:
			startActivity(new Intent(this, AddLogistActivity.class));
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Mirrors the ll_back case so both back routes reach SelectLogistActivity with the same
	 * animation.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, SelectLogistActivity.class));
		overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
		finish();
	}
}
