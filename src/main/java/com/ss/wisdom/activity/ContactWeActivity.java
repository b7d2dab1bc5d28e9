/*
 * 联系我们：侧栏“联系我们”打开的静态说明页。
 */
package com.ss.wisdom.activity;

import android.os.Bundle;

import com.ss.wisdoms.R;

public class ContactWeActivity extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_contactinfo, this);
		setTitleTextView("联系我们");
		setRightBtnGONE(true);
		setRightImgGONE(true);
	}
}
