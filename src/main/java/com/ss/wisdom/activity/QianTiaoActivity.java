/*
 * A menu screen with two rows that both open QianTiaoListActivity. Each row sends a different
 * string extra "flag": "my" or "customer". The back control finishes the screen.
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ss.wisdoms.R;

public class QianTiaoActivity extends MainActivity implements View.OnClickListener {

	LinearLayout ll_MyIous, ll_CustomerIou;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the activity_xieyi layout, which must contain the ll_MyIous and ll_CustomerIou rows
		// found below.
		SetMainContentView(R.layout.activity_xieyi, this);
		setRightImgGONE(true);
		setTitleTextView("凭证");
		setRightBtnGONE(true);
		initView();
	}

	private void initView() {
		ll_back.setOnClickListener(this);
		ll_MyIous = (LinearLayout) findViewById(R.id.ll_MyIous);
		ll_CustomerIou = (LinearLayout) findViewById(R.id.ll_CustomerIou);
		ll_CustomerIou.setOnClickListener(this);
		ll_MyIous.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		case R.id.ll_MyIous:// 我的凭条
			Intent intent = new Intent(QianTiaoActivity.this,
					QianTiaoListActivity.class);
			// The "flag" extra is the only difference between this intent and the customer one
			// below.
			intent.putExtra("flag", "my");
			startActivity(intent);
			break;

		case R.id.ll_CustomerIou:// 客户凭条
			Intent intent1 = new Intent(QianTiaoActivity.this,
					QianTiaoListActivity.class);
			// Sends "customer" in place of "my"; the list screen receives the same class and only
			// this value differs.
			intent1.putExtra("flag", "customer");
			startActivity(intent1);
			break;
		}
	}

}
