/*
 * 扫一扫（“我的”页扫一扫清除绑定）：原为调用摄像头的二维码扫描页。此处没有摄像头，这个替身页面
 * 把启动它的 Intent 里的 "picture"（摄像头看到的二维码内容）当作扫描所得，以 "result" 交回并关闭；
 * 没有画面时提示本环境不能使用摄像头。
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ss.wisdoms.R;

public class MipcaActivityCapture extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_capture, this);
		setTitleTextView("扫一扫");
		setRightBtnGONE(true);
		setRightImgGONE(true);
		String picture = getIntent().getStringExtra("picture");
		if (!TextUtils.isEmpty(picture)) {
			handleDecode(picture);
		}
	}

	/** 扫描所得的文字交回给打开本页的页面 */
	private void handleDecode(String resultString) {
		Intent resultIntent = new Intent();
		resultIntent.putExtra("result", resultString);
		setResult(RESULT_OK, resultIntent);
		finish();
	}
}
