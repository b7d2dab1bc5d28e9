/*
 * Shows one of two help screens depending on the "xieyi" intent extra. A non-empty value shows a
 * list of four agreement titles, and tapping one opens HelpXieYiActivity with that title's index.
 * Otherwise a WebView loads the help page and the right title-bar button opens FeedBackActivity.
 * The back key first walks the WebView's page history before falling back to the default handling.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.ss.wisdom.adapter.HelpItemAdapter;
import com.ss.wisdom.entity.Help_Item;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心
 */
public class HelpActivity extends MainActivity implements OnClickListener {
	/**
	 * The adapter and title list are rebuilt by whichever list builder runs, each replacing the
	 * previous instance.
	 */
	private HelpItemAdapter adapter;
	private List<String> list;
	private List<Help_Item> itemlist;
	private Help_Item help_Item;
	private ListView list_send;
	private WebView wv_html;
	private String xieyi;

	/**
	 * The help page loaded both by the help branch of onCreate and by refresh_WebviewData.
	 */
	String url = "http://www.company.example/help/help.html";
	/**
	 * These values are sent as the "xieyinum" extra, and HelpXieYiActivity maps 0 to 3 onto its
	 * titles and pages in the same order, so both places must change together.
	 */
	private final int USERARGEEMENT = 0;
	private final int SENDARGEEMENT = 1;
	private final int RECEIVINGARGEEMENT = 2;
	private final int REALNAMEAARGEEMENT = 3;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before the findViewById calls below, which look up views in this layout.
		SetMainContentView(R.layout.activity_helpinfo, this);
		list_send = (ListView) findViewById(R.id.list_send);
		wv_html = (WebView) findViewById(R.id.wv_html);
		xieyi = getIntent().getStringExtra("xieyi");
		// A null extra and an empty extra both fall through to the help-center branch.
		if (xieyi != null && !"".equals(xieyi)) {
			setTitleTextView("用户协议");
			initViewXieyi();
			wv_html.setVisibility(View.GONE);
			list_send.setVisibility(View.VISIBLE);
			setRightBtnGONE(true);
		} else {
			setRightBtnGONE(false);
			setTitleTextView("帮助中心");
			// btn_right and ll_back are inherited title-bar views; the feedback click is only
			// wired in this branch.
			btn_right.setText("反馈");
			btn_right.setOnClickListener(this);
			wv_html.setVisibility(View.VISIBLE);
			list_send.setVisibility(View.GONE);
			wv_html.loadUrl(url);
			wv_html.getSettings().setJavaScriptEnabled(true);
			// 不支持缩放
			wv_html.getSettings().setSupportZoom(false);
			// 不显示缩放工具
			wv_html.getSettings().setBuiltInZoomControls(false);
		    wv_html.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
			wv_html.getSettings().setDefaultFontSize(18);
			wv_html.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			// A cached copy is used whenever one exists, even if it is stale, and the network is
			// used only when there is no cache.
			wv_html.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			// 设置Web视图
			wv_html.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
		}
		setRightImgGONE(true);

		ll_back.setOnClickListener(this);
	}


	/**
	 * Reloads the help page and adds a progress client, so a dialog stays up while the page loads.
	 */
	public void refresh_WebviewData(){
		wv_html.loadUrl(url);
		// 设置Web视图
		wv_html.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		//设置加载进度
		wv_html.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Any progress below 100 keeps the dialog shown, and reaching 100 stops it.
				if (newProgress<100) {
					showProgressDialog();
				}else {
					stopProgressDialog();
				}
			}
		});
		// 设置WebView属性，能够执行Javascript脚本
		wv_html.getSettings().setJavaScriptEnabled(true);
	}
	/**
	 * 接管按键返回事件
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In agreement mode the WebView never loads a page, so canGoBack is false and back goes
		// straight to the default handling.
		boolean iswebView=false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_html.canGoBack()) {
			wv_html.goBack(); // goBack()表示返回WebView的上一页面
			iswebView=true;
		}else {
			iswebView= super.onKeyDown(keyCode, event);
		}
		return iswebView;
	}



	/**
	 * 用户协议
	 */
	private void initViewXieyi() {
		list = new ArrayList<String>();
		list.add("用户服务协议");
		list.add("收发退货协议");
		list.add("收付款协议");
		list.add("认证服务协议");

		adapter = new HelpItemAdapter(list, this);
		list_send.setAdapter(adapter);
		list_send.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HelpActivity.this,
						HelpXieYiActivity.class);
				// The position is the row index in the four-entry list built above, so the titles
				// and the constants line up by order.
				if (position == 0) {
					intent.putExtra("xieyinum", USERARGEEMENT);
				} else if (position == 1) {
					intent.putExtra("xieyinum", SENDARGEEMENT);
				} else if (position == 2) {
					intent.putExtra("xieyinum", RECEIVINGARGEEMENT);
				} else if (position == 3) {
					intent.putExtra("xieyinum", REALNAMEAARGEEMENT);
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * 帮助中心
	 */
	private void initView() {
		// Builds the eleven help topic titles and an adapter for them, but does not attach that
		// adapter to any view.
		list = new ArrayList<String>();
		list.add("发货");
		list.add("收货");
		list.add("退货");
		list.add("付款");
		list.add("收款");
		list.add("对账");
		list.add("账务状况");
		list.add("联系人");
		list.add("下属单位");
		list.add("员工列表");
		list.add("角色列表");
		adapter = new HelpItemAdapter(list, this);
	}
	@Override
	public void onClick(View v) {
		// ll_back closes the screen in both modes, while btn_right only reaches here in help mode,
		// where its listener is set.
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
			case R.id.btn_right:
				Intent intent = new Intent(HelpActivity.this,FeedBackActivity.class);
				startActivity(intent);
				break;
		default:
			break;
		}
	}

}
