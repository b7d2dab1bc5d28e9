/*
 * Shows the current company's shops so the user can pick one to return to the caller. One query is
 * sent on creation and its shop list is appended to list, which the adapter shows. Tapping a shop
 * returns its name and id with RESULT_OK and closes the screen. Pull-to-refresh and load-more are
 * switched off, so their callbacks do nothing.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;

import com.daltavio.api.entity.Shop;
import com.daltavio.api.request.Shop_Query_Request;
import com.daltavio.api.response.Shop_Query_Response;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.UI.XListView.IXListViewListener;
import com.ss.wisdom.adapter.SendlistShopAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择单位
 * 
 */
public class SelectMyShop extends MainActivity implements OnClickListener, IXListViewListener {
	private SendlistShopAdapter sendlistShopAdapter;
	/**
	 * Backing list for the adapter; filled from the query reply.
	 */
	private List<Shop> list = new ArrayList<Shop>();
	private List<Shop> beforlist;
	private XListView Xlv_shop;
	private Shop_Query_Request shop_Query_Request;
	private Shop_Query_Response shop_Query_Response;
	private int shopid=0;
	private String shopName="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_select_shop, this);
		setRightImgGONE(true);
		setTitleTextView("选择单位");
		setRightBtnGONE(true);
		initView();
		getdata();
	}

	private void initView() {
		Xlv_shop = (XListView) findViewById(R.id.Xlv_shop);
		sendlistShopAdapter = new SendlistShopAdapter(list, SelectMyShop.this);
		Xlv_shop.setAdapter(sendlistShopAdapter);
		Xlv_shop.setXListViewListener(this);
		//下拉刷新关闭
		Xlv_shop.setPullLoadEnable(false);
		Xlv_shop.setPullRefreshEnable(false);
		itencleck();
		
		btn_right.setOnClickListener(this);
		ll_back.setOnClickListener(this);
	}

	/**
	 * Attaches the row tap handler, which returns the chosen shop.
	 */
	private void itencleck() {
		Xlv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// List positions run one ahead of list indices, so position 1 selects list index
				// 0.
				shopid=list.get(arg2-1).getShopid();
				shopName=list.get(arg2-1).getShopname();
				Intent intent=new Intent();
				intent.putExtra("shopName", shopName);
				intent.putExtra("shopid", shopid);
				// The caller receives "shopName" and "shopid" in the result intent.
				setResult(RESULT_OK, intent);
				finish();
				
			}
		});
		
		

	}

	/**
	 * Shows progress and queries shops for the company; the reply arrives as what 0.
	 */
	private void getdata() {
		showProgressDialog();
		shop_Query_Request = new Shop_Query_Request();
		shop_Query_Request.setCompanyid(SanShangUtil.companyid);
		apiPostUtil.doPostParse(shop_Query_Request, handler, 0,mhandlers);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					// The progress dialog is closed only when a reply object is present.
					stopProgressDialog();
					shop_Query_Response = (Shop_Query_Response) msg.obj;
					beforlist = shop_Query_Response.getShoplist();
					// Appends the shops to the list the adapter already holds, so
					// notifyDataSetChanged is enough.
					list.addAll(list.size(), beforlist);
					sendlistShopAdapter.notifyDataSetChanged();
				}
				break;
			case 1:
				if (msg.obj != null) {
					stopProgressDialog();
					shop_Query_Response = (Shop_Query_Response) msg.obj;
					beforlist = shop_Query_Response.getShoplist();
					// This branch replaces the list object, so a new adapter is built and bound to
					// it.
					list = new ArrayList<Shop>();
					list.addAll(list.size(), beforlist);
					sendlistShopAdapter = new SendlistShopAdapter(list,
							SelectMyShop.this);
					Xlv_shop.setAdapter(sendlistShopAdapter);
					//下拉刷新关闭
					Xlv_shop.setPullLoadEnable(false);
					Xlv_shop.setPullRefreshEnable(false);
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		}
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onRefresh() {
	}

}
