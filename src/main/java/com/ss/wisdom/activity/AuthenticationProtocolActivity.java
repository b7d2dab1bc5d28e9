/*
 * Shows the certification service agreement in a WebView, together with a disclaimer personalised
 * with the user's name, account and today's date. The user can continue only after ticking the
 * agreement box. The checkbox switches the continue button's enabled state and background, and
 * pressing continue opens CompanyCardMainActivity and closes this screen.
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用户认证页面免责声明
 *
 */
public class AuthenticationProtocolActivity extends MainActivity {
	private TextView text_disclaimer;

	private CheckBox checkbox_agremanager;

	private Button resit;

	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_authentication_protocol, this);
		setTitleTextView("认证服务协议");
		initView();
	}

	public void initView() {
		webview = (WebView) findViewById(R.id.webview);
		refresh_WebviewData("http://protocol.example/agreement/rzfwxy.html");

		checkbox_agremanager = (CheckBox) findViewById(R.id.checkbox_agremanager);
		// The listener uses resit, which is assigned just below; it only runs on a later change of
		// the check state, after initView has finished.
		checkbox_agremanager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					resit.setEnabled(true);
					resit.setBackgroundResource(R.drawable.reg_btn_selector);
				} else {
					resit.setEnabled(false);
					resit.setBackgroundResource(R.drawable.reg_btn_selector_disclaimer);
				}
			}
		});
		resit = (Button) findViewById(R.id.resit);
		resit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checked state is tested here as well, in addition to the button being
				// disabled.
				if (checkbox_agremanager.isChecked()) {
					Intent intent = new Intent(AuthenticationProtocolActivity.this,CompanyCardMainActivity.class);
					startActivity(intent);
					AuthenticationProtocolActivity.this.finish();
				}

			}
		});
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AuthenticationProtocolActivity.this.finish();

			}
		});

		text_disclaimer = (TextView) findViewById(R.id.text_disclaimer);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String curdate = format.format(new Date());
		// The date string splits into year, month and day, which are reassembled with the Chinese
		// year/month/day characters to replace the date placeholder.
		String[] arr = curdate.split("-");

		String disclaimer = text_disclaimer.getText().toString();
		// The placeholders come from the layout's own text. The name comes from
		// SanShangUtil.username, and the account comes from the stored "username" preference,
		// which falls back to an empty string when absent.
		disclaimer = disclaimer
				.replace("此处填写用户真实姓名", SanShangUtil.username)
				.replace("此处填写用户注册账号", sp.getString("username", ""))
				.replace("xxxx年xx月xx日",
						arr[0] + "年" + arr[1] + "月" + arr[2] + "日");
		text_disclaimer.setText(disclaimer);
	}

	/**
	 * 数据刷新显示网络来源数据
	 * 
	 * @param url
	 */
	public void refresh_WebviewData(String url) {

		webview.loadUrl(url);
		// Links clicked inside the page load in this same WebView instead of being handed to
		// another app.
		webview.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The dialog is shown on every progress update below 100 and stopped once loading
				// reaches 100.
				if (newProgress < 100) {
					showProgressDialog();
				} else {
					stopProgressDialog();
				}

			}
		});
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		// A cached copy is used whenever one exists, whatever its age, and the network is used
		// only otherwise.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}
}
