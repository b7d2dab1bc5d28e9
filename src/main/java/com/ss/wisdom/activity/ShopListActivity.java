/*
 * Shows the shops for SanShangUtil.companyid as a paged, pull-to-refresh list and opens
 * ShopInfoActivity for a tapped row. getShopData and onLoadMore post a page request whose reply
 * arrives in the handler as message 0. The handler records the returned page index, appends the
 * page to newShopList, and binds or refreshes the adapter. onRefresh resets to page 1 and swaps in
 * an empty list, so the next reply replaces the rows instead of adding to them.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavio.api.entity.Shop;
import com.daltavio.api.request.ShopPageRequest;
import com.daltavio.api.response.ShopPageResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.UI.CircleImageView;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.adapter.ShopListAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

// 单位列表页面
public class ShopListActivity extends MainActivity implements View.OnClickListener,XListView.IXListViewListener {

	/**
	 * Holds the last instance created, assigned in onCreate; it stays null until this screen has
	 * been created once.
	 */
	public static ShopListActivity shopListActivity;
	
	private static final int SHOW_SHOP_LIST = 0;
	
	private LinearLayout ll_company;
	public TextView tv_myCompany;
	private XListView xlv_shop;
	private CircleImageView iv_head;
	
	private ShopPageRequest shop_pageRequest;
	private ShopPageResponse shop_pageResponse;
	/**
	 * newShopList gathers every page received since the last refresh and is what the adapter
	 * shows; shopList only holds the latest page.
	 */
	private List<Shop> shopList,newShopList = new ArrayList<Shop>();
	private ShopListAdapter shopAdapter;
	/**
	 * Last page number confirmed by the server; it starts at 1 and is advanced only in the
	 * handler, never by onLoadMore itself.
	 */
	private int pageindex = 1;
	private int shopid;
	private int is_default;
	private int code;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_SHOP_LIST:
				stopProgressDialog();
				shop_pageResponse = (ShopPageResponse) msg.obj;
				code = shop_pageResponse.getCode();
				if(code==0){
					int return_pageindex = shop_pageResponse.getPageindex();
					// The page number comes from the reply rather than a local count: after page 2
					// arrives, load-more asks for 3, and a reply for 3 sets it to 3.
					pageindex = return_pageindex;
					int totalPage = shop_pageResponse.getTotalpage();
					shopList = shop_pageResponse.getData();
					LoadAdapterData(xlv_shop, return_pageindex, totalPage);
					// Appends at the end, so pages pile up in order until onRefresh replaces the
					// list.
					newShopList.addAll(newShopList.size(), shopList);
					if(shopAdapter==null){
						shopAdapter = new ShopListAdapter(newShopList, ShopListActivity.this);
						xlv_shop.setAdapter(shopAdapter);
					}else {
						// The adapter's list is reassigned because onRefresh makes newShopList a
						// new object that the adapter would not otherwise see.
						shopAdapter.shoplist = newShopList;
						shopAdapter.notifyDataSetChanged();
					}
					xlv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// The adapter index is position minus one, so position 1 maps to the
							// first shop; position 0 and positions past the last shop are ignored.
							if (position-1<0||position-1>=newShopList.size()) {
								return;
							}
							shopid = newShopList.get(position-1).getShopid();
							is_default = newShopList.get(position-1).getIs_default();
							Intent intent = new Intent(ShopListActivity.this, ShopInfoActivity.class);
							intent.putExtra("shopid", shopid);
							intent.putExtra("is_default", is_default);
							startActivity(intent);
						}
					});
					
				}else {
					toastMsg(shop_pageResponse.getMessage());
				}
				break;
			}
		}
	};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_shoplist, ShopListActivity.this);
		setTitleTextView("单位列表");
		setRightBtnGONE(true);
		setRightImgGONE(false);
		setRightImg(R.drawable.customer_add);
		shopListActivity = this;
		initView();
		getShopData();
	}

	//获取数据
	private void getShopData() {
		shop_pageRequest = new ShopPageRequest(SanShangUtil.companyid, "",pageindex,SanShangUtil.pageNumb);
		showProgressDialog();
		apiPostUtil.doPostParse(shop_pageRequest, handler, 0,mhandlers );
	}

	//初始化组件
	private void initView() {
		iv_head = (CircleImageView) findViewById(R.id.iv_head);
		xlv_shop = (XListView) findViewById(R.id.xlv_shop);
		ll_company = (LinearLayout) findViewById(R.id.ll_company);
		tv_myCompany = (TextView) findViewById(R.id.tv_myCompany);
		
		tv_myCompany.setText(SanShangUtil.companyName);
		// The avatar loads only when a head URL is set; the full address is imgUrl followed by
		// head_url.
		if(!"".equals(SanShangUtil.head_url)){
			ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl+SanShangUtil.head_url, iv_head);
		}
		img_right.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		ll_company.setOnClickListener(this);
		xlv_shop.setXListViewListener(this);
		xlv_shop.setPullLoadEnable(true);
		xlv_shop.setPullRefreshEnable(true);
		xlv_shop.setHeaderDividersEnabled(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_company:
			startActivity(new Intent(ShopListActivity.this,MyComActivity.class));
			break;
		case R.id.ll_back:
			finish();
			break;
		case R.id.img_right:
		case R.id.btn_right:
			startActivity(new Intent(ShopListActivity.this,AddShopActivity.class));
			break;
		}
	}

	@Override
	public void onRefresh() {
		pageindex = 1;
		newShopList = new ArrayList<Shop>();
		getShopData();
		// Stops the refresh animation right after posting, without waiting for the reply.
		onLoad();
	}

	private void onLoad() {
		xlv_shop.stopRefresh();
		xlv_shop.stopLoadMore();
		xlv_shop.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		// Asks for the next page without changing pageindex, so a failed reply leaves the page
		// count where it was.
		shop_pageRequest = new ShopPageRequest(SanShangUtil.companyid, "",pageindex + 1,SanShangUtil.pageNumb);
		apiPostUtil.doPostParse(shop_pageRequest, handler, 0,mhandlers );
	}
}
