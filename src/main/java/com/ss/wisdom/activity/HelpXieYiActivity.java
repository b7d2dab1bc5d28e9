/*
 * Shows one agreement page chosen by the "xieyinum" extra. The value 0 to 3 selects both the title
 * in onCreate and the page URL in initView, and the two switches are kept parallel. While the page
 * loads, a progress dialog stays up.
 */
package com.ss.wisdom.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ss.wisdoms.R;

/**
 * 帮助中心底层 用户协议协议界面
 */
public class HelpXieYiActivity extends MainActivity implements OnClickListener {
	private TextView tv_title, text_disclaimer, tv_time, tv_comName;
	WebView webview;
	private int xieyinum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_help_xieyi, this);
		setRightImgGONE(true);
		// When the extra is absent the value is -1, which matches no case, so the title stays
		// unchanged and initView picks no agreement page either.
		xieyinum = getIntent().getIntExtra("xieyinum", -1);
		switch (xieyinum) {
		case 0:
			setTitleTextView("用户服务协议");
			break;
		case 1:
			setTitleTextView("收发退货协议");
			break;
		case 2:
			setTitleTextView("收付款协议");
			break;
		case 3:
			setTitleTextView("认证服务协议");
			break;
		default:
			break;
		}
		setRightBtnGONE(true);
		ll_back.setOnClickListener(this);
		// This must come after xieyinum is read, because initView's switch depends on it.
		initView();
	}

	/**
	 * Loads the given URL, keeps followed links inside this WebView, and shows a progress dialog
	 * until the load reports 100.
	 */
	public void refresh_WebviewData(String url){
		webview.loadUrl(url);
		// 设置Web视图
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		//设置加载进度
		webview.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Progress below 100 keeps the dialog shown, and reaching 100 stops it.
				if (newProgress<100) {
					showProgressDialog();
				}else {
					stopProgressDialog();
				}
			}
		});
		// 设置WebView属性，能够执行Javascript脚本
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		// A cached copy is used whenever one exists, and the network is used only when there is
		// none.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}

	private void initView() {
		String url = "";
		tv_title = (TextView) findViewById(R.id.tv_title);
		text_disclaimer = (TextView) findViewById(R.id.text_disclaimer);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_comName = (TextView) findViewById(R.id.tv_comName);
		webview = (WebView) findViewById(R.id.webview);
		// The cases must stay aligned with the title switch in onCreate and with the constants
		// HelpActivity sends.
		switch (xieyinum) {
		case 0:
			url = "http://xy.company.example/agreement/yhfwxy.html";
			break;
		case 1:
			url = "http://xy.company.example/agreement/sfthxy.html";
			break;
		case 2:
			url = "http://xy.company.example/agreement/sfkxy.html";
			break;
		case 3:
			url = "http://xy.company.example/agreement/rzfwxy.html";
			break;
		}
		refresh_WebviewData(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		default:
			break;
		}
	}

}
