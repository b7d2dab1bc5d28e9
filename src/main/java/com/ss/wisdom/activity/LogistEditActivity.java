/*
 * Edit screen for a logistics company that only navigates: going back returns to the detail screen
 * and "保存" opens the list. Each route starts the next screen and finishes this one, using the
 * reverse slide animation.
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ss.wisdoms.R;

public class LogistEditActivity extends MainActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_logist_edit, LogistEditActivity.this);
		setRightImgGONE(true);
		setTitleTextView("物流公司编辑");
		setRightBtnGONE(false);
		btn_right.setText("保存");
		initView();
	}

	private void initView() {
		ll_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			startActivity(new Intent(this, LogistInfoActivity.class));
			overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
			finish();
			break;
		case R.id.btn_right:
			startActivity(new Intent(this, LogistListActivity.class));
			overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The system back key takes the same route as the ll_back button.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, LogistInfoActivity.class));
		overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
		finish();
	}

}
