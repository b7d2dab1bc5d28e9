/*
 * Shows one of two agreements, chosen by the "flag" intent extra: 2 selects the payment agreement
 * and any other value the sending, receiving and return agreement. The choice sets the title, the
 * heading, a text resource and the page address. refresh_WebviewData then loads that page in the
 * WebView and shows a progress dialog while it loads.
 */
package com.ss.wisdom.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ss.wisdoms.R;

/**
 * Class Note: 使用webview 加载显示HTML网页
 */
public class ContractActivity extends MainActivity {
	private TextView text_contract;
	private TextView tv_title;
	WebView webview;
	private int flag = 0;// 2为收付款协议，其他为收发退货协议

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_contract, this);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// getExtras() is used directly, so the starting intent must carry extras.
		flag = getIntent().getExtras().getInt("flag");
		tv_title = (TextView) findViewById(R.id.tv_title);
		text_contract = (TextView) findViewById(R.id.text_contract);
		webview = (WebView) findViewById(R.id.webview);
		String url="";
		if (flag==2) {// 收付款协议 
			setTitleTextView("收付款协议");
			tv_title.setText("“云联管家”收付款协议");
			text_contract.setText(R.string.PayAgreement);
			url="http://agreements.example/agreement/sfkxy.html";
			
		}else{//提示收发退货协议
			setTitleTextView("收发退货协议");
			tv_title.setText("“云联管家”收发退货协议");
			text_contract.setText(R.string.ToSendReceiveRefundAgreement);
			url="http://agreements.example/agreement/sfthxy.html";
		}
		// 加载需要显示的网页
		refresh_WebviewData(url);

	}

	/**
	 * webview
	 * 
	 * @param url
	 *            协议网站
	 */
	public void refresh_WebviewData(String url) {
		webview.loadUrl(url);
		// Links clicked in the page load in this same WebView, and returning true marks the click
		// as handled.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 返回true的话，点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				view.loadUrl(url);
				return true;
			}
		});
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The dialog is shown on each progress report below 100 and dismissed once loading
				// reaches 100.
				if (newProgress < 100) {
					showProgressDialog();
				} else {
					stopProgressDialog();
				}
			}
		});
		// JavaScript is enabled, and cached copies are used whenever present, even expired ones,
		// with the network only as a fallback.
		WebSettings settings = webview.getSettings();
		// 支持JS
		settings.setJavaScriptEnabled(true);
		// 使用缓存
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}
}
