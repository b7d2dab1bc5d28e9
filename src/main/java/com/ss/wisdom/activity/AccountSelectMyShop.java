/*
 * Lets the user tick one or more shops from a list fetched from the server, then returns the
 * chosen names and ids to the calling screen. onCreate sets up the title bar and the list, and
 * getShopData posts a shop query whose reply arrives in handler. handler fills newlist, builds the
 * matching flag list isSelectList (restoring flags held by AccountActivity.accountActivity when
 * they fit) and binds SelectShopAdapter. itemClick toggles a flag for each tapped row. The right
 * button joins the ticked names and ids into comma-separated strings and returns them, with the
 * flags, through setResult.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.daltavio.api.entity.Shop;
import com.daltavio.api.request.Shop_Query_Request;
import com.daltavio.api.response.Shop_Query_Response;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.adapter.SelectShopAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 结算单管理--选择我方店铺
 *
 */
public class AccountSelectMyShop extends MainActivity implements View.OnClickListener, XListView.IXListViewListener {

	private XListView Xlv_shop;
	private List<Shop> newlist = new ArrayList<Shop>();// 存放店铺列表数据
	private Shop_Query_Request shop_Query_Request;
	private Shop_Query_Response shop_Query_Response;
	private final static int SHOW_SHOP_LIST = 0;
	private int shopid = 0;
	private String searchinfo = "";
	private SelectShopAdapter selectShopAdapter;
	private Intent intent;
	private String shopname = "";//店铺名称
	private String shopnames = "";//店铺名称
	private String shopids = "";//店铺ids
	/**
	 * Parallel to newlist: index i says whether newlist.get(i) is ticked; it is sent back as a
	 * Serializable extra so the caller can restore the ticks later.
	 */
	public List<Boolean> isSelectList = new ArrayList<Boolean>();
	public static AccountSelectMyShop accountSelectMyShop;//将当前activity赋值给其属性。
	/**
	 * Each ticked name is appended with a trailing comma, which is cut off before the result is
	 * sent.
	 */
	private StringBuffer sb_shops = new StringBuffer();//选择的店铺字符串拼接
	private StringBuffer sb_shopids = new StringBuffer();//选择的shopid字符串拼接

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_select_shop, this);
		accountSelectMyShop = this;//将当前activity赋值给其属性。
		setRightImgGONE(true);
		setTitleTextView("选择店铺");
		setRightBtnGONE(false);
		btn_right.setText("下一步");
		initView();
		getShopData();
	}


	// 初始化控件
	private void initView() {
		Xlv_shop = (XListView) findViewById(R.id.Xlv_shop);
		Xlv_shop.setXListViewListener(this);//设置侦听
		Xlv_shop.setPullLoadEnable(false);
		Xlv_shop.setPullRefreshEnable(false);//禁止下拉刷新
		btn_right.setOnClickListener(this);
		ll_back.setOnClickListener(this);
	}

	// 获取店铺数据
	private void getShopData() {
		showProgressDialog();
		// The query carries company and user from SanShangUtil, the constant 5010 and the search
		// text, which stays empty unless changed.
		shop_Query_Request = new Shop_Query_Request(SanShangUtil.companyid, SanShangUtil.userid, 5010, searchinfo);
		// The reply is posted to handler with what 0, which is the SHOW_SHOP_LIST case below.
		apiPostUtil.doPostParse(shop_Query_Request, handler, 0, mhandlers);
	}

	//创建handler，并处理接受的信息
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_SHOP_LIST: // 添加展示shop列表
				if (msg.obj != null) {
					// The progress dialog is stopped only when a response object arrived.
					stopProgressDialog();
					shop_Query_Response = (Shop_Query_Response) msg.obj;
					newlist = shop_Query_Response.getShoplist();// 获取店铺列表数据
					for(Shop shop : newlist){//添加点击当前列表的状态
						isSelectList.add(false);
					}
					// Earlier ticks are reused only when the caller holds a non-empty flag list of
					// the same length; for example 4 shops with 4 saved flags are restored, but 4
					// shops with 3 saved flags all start unticked.
					if(AccountActivity.accountActivity.isSelectList.size() > 0 && AccountActivity.accountActivity.isSelectList.size() == newlist.size()){//如果已经选择好店铺，再次进入当前界面，点击的所有店铺都是选中状态
						// A new ArrayList is built so that toggling here leaves the caller's list
						// unchanged until a result is returned.
						isSelectList = new ArrayList<Boolean>(AccountActivity.accountActivity.isSelectList);
					}
					selectShopAdapter = new SelectShopAdapter(newlist, AccountSelectMyShop.this);
					Xlv_shop.setAdapter(selectShopAdapter);
				}
				break;
			}
		};
	};
	
	/** 点击item设置侦听 */
	public void itemClick() {
		Xlv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表带有头部，位置需减1
				if (isSelectList.get(position -1)) {//如果当前项已选中
					isSelectList.set(position -1, false);//设置为未选中
				} else if (!isSelectList.get(position -1)) {//如果当前项未选中
					isSelectList.set(position -1, true);//设置为选中
				}
				selectShopAdapter.notifyDataSetChanged();//刷新适配器
			}
		});
	}
	
	//刷新适配器
	public void refreshAdapter(){
		selectShopAdapter.notifyDataSetChanged();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_right:
			// Flags are walked by index, so the output follows list order, not the order of
			// clicks.
			for(int i=0; i<isSelectList.size(); i++){
				if(isSelectList.get(i)){
					shopname = newlist.get(i).getShopname();
					shopid = newlist.get(i).getShopid();
					sb_shops.append(shopname+",");
					sb_shopids.append(shopid+",");
				}
			}
			// An empty buffer means no flag was true, so the screen stays open.
			if(sb_shops.length() == 0){
				Toast.makeText(this, "请选择店铺", Toast.LENGTH_SHORT).show();
				return;
			}
			// This drops the trailing comma: "A,B," becomes "A,B", and ids "12,15," become
			// "12,15".
			shopnames = sb_shops.substring(0, sb_shops.length()-1);
			shopids = sb_shopids.substring(0, sb_shopids.length()-1);
			intent = new Intent();
			intent.putExtra("shopnames", shopnames);
			intent.putExtra("shopids", shopids);
			intent.putExtra("isSelectList", (Serializable)isSelectList);
			setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// The old rows are cleared before a fresh query; onLoad then resets the list header.
		newlist.clear();
		getShopData();
		onLoad();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	protected void onDestroy() {
		// The static field is cleared only if it still points to this instance, so a newer
		// instance's reference is kept.
		if (accountSelectMyShop == this) {
			accountSelectMyShop = null;
		}
		super.onDestroy();
	}
	
	/** 停止刷新,加载 */
	private void onLoad() {
		Xlv_shop.stopRefresh();
		Xlv_shop.stopLoadMore();
		Xlv_shop.setRefreshTime("刚刚");
	}

}
