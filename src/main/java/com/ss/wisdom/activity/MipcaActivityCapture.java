/*
 * 扫一扫（“我的”页扫一扫清除绑定）：原为调用摄像头的二维码扫描页。此处没有摄像头，
 * 这里只是一个替身页面，告诉用户本环境不能使用摄像头扫描。
 */
package com.ss.wisdom.activity;

import android.os.Bundle;

import com.ss.wisdoms.R;

public class MipcaActivityCapture extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_capture, this);
		setTitleTextView("扫一扫");
		setRightBtnGONE(true);
		setRightImgGONE(true);
	}
}
