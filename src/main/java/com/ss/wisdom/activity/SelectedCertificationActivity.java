/*
 * Lets the user choose between two certification paths and opens the matching screen. Tapping
 * either row swaps the two selection icons and sets is_havaCard; btn_next then opens
 * UserAuthenticationActivity when it is 1 and WXPayEntryActivity otherwise.
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ss.wisdoms.R;
import com.ss.wisdoms.wxapi.WXPayEntryActivity;

public class SelectedCertificationActivity extends MainActivity  implements OnClickListener{
	private RelativeLayout rl_user_have_card,rl_user_no_have_card;
	private ImageView iv_no_have_card_img, iv_have_card_img;
	/**
	 * 1 for the have-card row, 0 for the no-card row; starts at 1, so pressing next without
	 * tapping a row picks the have-card path.
	 */
	private int is_havaCard = 1;
	Button btn_next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_authentication_steps, this);
		setRightImgGONE(true);
		setTitleTextView("认证");
		setRightBtnGONE(true);
		initView();
	}

	private void initView() {
		ll_back.setOnClickListener(this);
		rl_user_no_have_card = (RelativeLayout) findViewById(R.id.rl_user_no_have_card);
		rl_user_have_card = (RelativeLayout) findViewById(R.id.rl_user_have_card);
		rl_user_no_have_card.setOnClickListener(this);
		rl_user_have_card.setOnClickListener(this);
		iv_no_have_card_img = (ImageView) findViewById(R.id.iv_no_have_card_img);
		iv_have_card_img = (ImageView) findViewById(R.id.iv_have_card_img);
		
		btn_next=(Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_user_have_card:
			iv_no_have_card_img.setImageResource(R.drawable.pay_no_select);
			iv_have_card_img.setImageResource(R.drawable.pay_select);
			is_havaCard = 1;
			break;
		case R.id.rl_user_no_have_card:
			is_havaCard = 0;
			iv_have_card_img.setImageResource(R.drawable.pay_no_select);
			iv_no_have_card_img.setImageResource(R.drawable.pay_select);
			break;
		case  R.id.btn_next:
			Intent intent = null;
			// The screen stays open after launching the next step, so back returns here.
			if (is_havaCard == 1) {
				intent = new Intent(SelectedCertificationActivity.this, UserAuthenticationActivity.class);
			} else {
				intent = new Intent(SelectedCertificationActivity.this, WXPayEntryActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.ll_back:
			finish();
			break;
		}
	}
}
