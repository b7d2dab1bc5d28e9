/*
 * Shows one shop's details. onCreate reads shopid and is_default from the intent, posts an info
 * request and fills the labels when handler gets the reply. The right button opens
 * ShopEditActivity with the same two extras. The delete button is made visible only for
 * non-default shops and asks for confirmation before posting a delete request. A successful delete
 * refreshes the shop list through its static reference and closes this screen, and the static
 * shopInfoActivity reference lets ShopEditActivity close this screen after a successful edit.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daltavio.api.entity.Shop;
import com.daltavio.api.request.DelShopRequest;
import com.daltavio.api.request.ShopInfoRequest;
import com.daltavio.api.response.DelShopResponse;
import com.daltavio.api.response.ShopInfoResponse;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

/**
 * 单位详情展示界面（二级）
 */
public class ShopInfoActivity extends MainActivity implements View.OnClickListener {

	private Button btn_delete;// 删除按钮
	private Intent intent;// 意图
	/**
	 * The shopid extra, 0 when absent; used for the info request, the edit intent and the delete
	 * request.
	 */
	private int shopid;// 被点击的单位id
	/**
	 * Controls whether the delete button is made visible, and is passed on to ShopEditActivity.
	 */
	private int is_default;// 是否为默认单位  1:默认单位
	private ShopInfoRequest shopInfoRequest;// 获取门店数据请求类
	private ShopInfoResponse shopInfoResponse;// 获取门店数据应答类
	private int code;                       //  数据返回码，0成功
	private DelShopRequest delShopRequest;// 删除门店请求类
	private DelShopResponse delShopResponse;// 删除门店应答类
	private Shop shop;  // 单位对象
	// 显示单位详情
	private TextView tv_shopName, // 单位名称
			        tv_picName, // 负责人
			        tv_picTel,  // 负责人电话
			        tv_receg_name, // 收货人
			        tv_receg_tel,  // 收货人电话
			        tv_rece_address, // 收货地址
			        tv_recem_name, // 收款人
			        tv_recem_tel,  // 收款人电话
			        tv_address,    //  门店所在地址
			        tv_fax,        // 传真
			        tv_email,       // 邮箱
			        tv_describe;    // 单位简介
	
	/**
	 * Message codes given to doPostParse and switched on in handler.
	 */
	private static final int SHOW_SHOP_INFO = 0,DEL_SHOP = 1;
	public static ShopInfoActivity shopInfoActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before the layout is set, so the static reference exists as soon as the screen
		// is created; ShopEditActivity calls finish on it after a successful save.
		shopInfoActivity = this;
		SetMainContentView(R.layout.activity_shop_info, this);
		setRightImgGONE(true);
		setTitleTextView("单位详情");// 设置标题
		setRightBtnGONE(false);
		btn_right.setText("修改+");
		initView(); // 初始化布局
		// getData relies on shopid, which initView has just read.
		getData();
	}

	private void initView() {
		intent = getIntent();
		shopid = intent.getIntExtra("shopid", 0);
		is_default = intent.getIntExtra("is_default", 0);

		tv_shopName = (TextView) findViewById(R.id.tv_shopName); //单位名称
		tv_picName = (TextView) findViewById(R.id.tv_picName);//负责人
		tv_picTel = (TextView) findViewById(R.id.tv_picTel);  //负责人 电话
		tv_receg_name = (TextView) findViewById(R.id.tv_receg_name);//收货人
		tv_receg_tel = (TextView) findViewById(R.id.tv_receg_tel);// 收货人电话
		tv_recem_name = (TextView) findViewById(R.id.tv_recem_name);// 收款人
		tv_recem_tel = (TextView) findViewById(R.id.tv_recem_tel);// 收款人电话
		tv_address = (TextView) findViewById(R.id.tv_address); // 单位地址
		tv_email = (TextView) findViewById(R.id.tv_email);  //邮箱
		tv_describe = (TextView) findViewById(R.id.tv_describe);// 简介
		tv_rece_address = (TextView) findViewById(R.id.tv_rece_address); //收货地址
		tv_fax = (TextView) findViewById(R.id.tv_fax); // 传真
		btn_delete = (Button) findViewById(R.id.btn_delete); //删除按钮
		
		// Only the visible state is set here, so for the default shop the button keeps whatever
		// visibility the layout gives it.
		if (is_default != 1) {// 判断是否是 默认单位，默认单位不给删除
			btn_delete.setVisibility(View.VISIBLE);
		}
		
		btn_right.setOnClickListener(this);        //修改按钮
		btn_delete.setOnClickListener(this);      //删除 按钮
		ll_back.setOnClickListener(this);//返回  按钮
	}

	/**  请求单位信息*/
	private void getData() {
		showProgressDialog();
		shopInfoRequest = new ShopInfoRequest();
		shopInfoRequest.setCompanyid(SanShangUtil.companyid);
		shopInfoRequest.setShopid(shopid);
		apiPostUtil.doPostParse(shopInfoRequest, handler, SHOW_SHOP_INFO,mhandlers);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_SHOP_INFO://单位信息 数据展示
				// The dialog is closed before the code is checked, so it goes away on success and
				// failure alike.
				stopProgressDialog();
				shopInfoResponse = (ShopInfoResponse) msg.obj;
				code = shopInfoResponse.getCode();
				if(code ==0){
					shop = shopInfoResponse.getShopinfo();
					tv_shopName.setText(shop.getShopname());    //单位名称
					tv_picName.setText(shop.getCharge_name());    //单位负责人
					tv_picTel.setText(shop.getCharge_mobile());  //负责人 电话
					tv_receg_name.setText(shop.getReceive_name());    //收货人
					tv_receg_tel.setText(shop.getReceive_mobile());  // 收货人电话
					tv_recem_name.setText(shop.getPayee_name());    //收款人
					tv_recem_tel.setText(shop.getPayee_mobile());  // 收款人电话
					
					// 这几个省份id只显示市和区县
					if(shop.getProvinceid()==1||shop.getProvinceid()==2||
							shop.getProvinceid()==9||shop.getProvinceid()==22){
					tv_address.setText(shop.getCity_name()+ shop.getDistrict_name()+shop.getAddress());//单位地址
					} else {
						tv_address.setText(shop.getProvince_name() + shop.getCity_name()
								+ shop.getDistrict_name()+shop.getAddress());
					}
					
					tv_email.setText(shop.getEmail());                  //邮箱
					tv_describe.setText(shop.getDescription()); // 简介
					tv_rece_address.setText(shop.getReceive_address()); // 收货地址
					tv_fax.setText(shop.getFax()); //传真
				} else { //请求失败
					// A fixed message is shown here rather than the server's, unlike the delete
					// branch.
					toastMsg("请求店铺信息失败");
				}
				break;

			case DEL_SHOP:  // 单位删除
				stopProgressDialog();
				delShopResponse = (DelShopResponse) msg.obj;
				if(delShopResponse.getCode()==0){
						toastMsg("删除成功");
					// The list is refreshed through ShopListActivity's static reference before
					// finish, so it no longer shows the shop when this screen closes.
					ShopListActivity.shopListActivity.onRefresh();    // 单位列表刷新
					finish();  //返回单位列表界面
				} else {
					toastMsg(delShopResponse.getMessage());
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right: //编辑   单位 界面
			// Reassigns the intent field, so it no longer holds the launching intent; shopid and
			// is_default were already read from that intent.
			intent = new Intent(this, ShopEditActivity.class);
			intent.putExtra("shopid", shopid);
			intent.putExtra("is_default", is_default);
			startActivity(intent);
			break;
		case R.id.btn_delete:// 删除当前被点击的单位
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("单位删除");
			builder.setMessage("您确定要删除此单位吗？");
			// The positive button is labelled cancel and has no listener, so it only dismisses the
			// dialog; the negative button labelled confirm starts the delete.
			builder.setPositiveButton("取消", null);
			builder.setNegativeButton("确认",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							showProgressDialog();
							// shopid is turned into a string for the request, e.g. 12 becomes
							// "12", and the reply comes back under DEL_SHOP.
							delShopRequest = new DelShopRequest(shopid+"", SanShangUtil.companyid);
							apiPostUtil.doPostParse(delShopRequest, handler, DEL_SHOP, mhandlers);	
						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();

			break;
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	
}
