/*
 * 启动页：应用的入口（也是未登录时点开推送通知所到之处），显示片刻后进入登录页。
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ss.wisdoms.R;

public class SplashActivity extends MainActivity {

	/** 停留时间（毫秒） */
	private static final long DELAY = 2000;

	private Handler handler = new Handler();

	private Runnable toLogin = new Runnable() {
		@Override
		public void run() {
			startActivity(new Intent(SplashActivity.this, LoginActivity.class));
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		handler.postDelayed(toLogin, DELAY);
	}

	@Override
	protected void onDestroy() {
		// 启动页提前关闭（如按返回键）时不再跳转
		handler.removeCallbacks(toLogin);
		super.onDestroy();
	}
}
