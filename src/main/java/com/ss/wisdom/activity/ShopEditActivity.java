/*
 * Edits one shop. On creation it reads shopid and is_default from the launching intent, requests
 * that shop's details, and fills the edit fields and region label when the reply reaches handler.
 * Saving reads and trims every field, checks them in a fixed order, and posts an update carrying
 * the stored region ids; that reply returns on the same handler under UPDATE_SHOP_INFO. A
 * successful save refreshes the shop list, closes the detail screen, copies contact and region
 * values into SanShangUtil for the default shop, then finishes. The region row opens
 * ProvinceActivity, and the public region fields and static instance can be changed from outside
 * this class.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavio.api.entity.Shop;
import com.daltavio.api.request.ShopInfoRequest;
import com.daltavio.api.request.ShopUpdateRequest;
import com.daltavio.api.response.ShopInfoResponse;
import com.daltavio.api.response.ShopUpdateResponse;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

/***
 *    单位编辑页面
 *
 */
public class ShopEditActivity extends MainActivity implements View.OnClickListener {
	private LinearLayout ll_update_region; //设置地域
	private EditText  et_shopName,   //    店铺名称
			et_chargeName,           // 负责人名字
			et_chargeMobile,         //  负责人电话
			et_receg_name,           // 收货人姓名
	        et_receg_tel,            // 收货人电话
			et_rece_address,          // 收货地址
			et_recem_name,           // 收款人名字
			et_recem_tel,           // 收款人电话
			et_address,             // 详细地址
			et_fax,                   //   传真号码
			et_email,               // 电子邮箱
			et_info;              // 单位简介
	/**
	 * Set from the shopid extra in getEditInfoData, 0 when absent, and reused unchanged as the id
	 * in the update request.
	 */
	private int shopid;              //店铺  id
	public TextView tv_region;   // 地域
	private String shopname,       //店铺名称
			chargeName,           // 负责人名字
		   chargeMobile,         //  负责人电话
		   receive_name,          // 收货人名字
		   receive_mobile,          // 收货人电话
		   receive_address,      // 收货地址
		   payee_name,          // 收款人名字
		   payee_mobile,         // 收款人电话
		   address,               // 详细地址
		   fax,                   // 传真号码
		   email,                 // 电子邮箱
		   description;           //单位简介
	
	private ShopInfoRequest  shopInfoRequest;  // 请求单位信息接口
	private ShopInfoResponse shopInfoResponse; //返回的单位信息
	private ShopUpdateRequest shopUpdateRequest; //提交修改单位信息
	private ShopUpdateResponse  shopUpdateResponse; //返回修改单位信息
	private Shop shop;              
	/**
	 * Reply code shared by both handler branches and overwritten by each reply; 0 means success.
	 */
	private int code;                       //  数据返回码，0成功
	private Intent intent;
	/**
	 * The is_default extra, 0 when absent; only the value 1 makes a successful save copy values
	 * into SanShangUtil.
	 */
	private int is_default;
	/**
	 * Region names taken from the loaded shop; when the default shop is saved they are copied into
	 * SanShangUtil as they stand at that moment.
	 */
	public  String provinceName,   //    省
						 cityName,         //    市
						 district_name;      //   县
	  /**
	   * Region ids sent in the update request. They start at 0 and are replaced by the loaded
	   * shop's ids when the info reply arrives; being public, they can also be set from outside
	   * this class.
	   */
	  public int provinceid=0,       //  省id
			cityid=0,              // 市id
			districtid=0;            //县   id

	
	/**
	 * Message codes passed to doPostParse and matched against msg.what, telling the info reply (0)
	 * from the update reply (2).
	 */
	private static final int	SHOW_SHOP_INFO = 0,UPDATE_SHOP_INFO = 2;
	/**
	 * Static reference to the current instance, assigned in onCreate, so other classes can reach
	 * this screen.
	 */
	public static ShopEditActivity shopEditActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_shop_edit, this);
		shopEditActivity = this;
		setTitleTextView("单位编辑");
		setRightImgGONE(true);
		setRightBtnGONE(false);
		btn_right.setText("保存");		
		initView();
		// initView must run first so the EditTexts that the reply fills have already been found.
		getEditInfoData();// 显示修改的单位信息	
	}

	private void initView(){
		intent =getIntent();
		// ShopInfoActivity puts both this extra and shopid into the intent when it opens this
		// screen.
		is_default = intent.getIntExtra("is_default", 0);
		et_shopName = (EditText) findViewById(R.id.et_shopName);//店铺名称
		et_receg_name = (EditText) findViewById(R.id.et_receg_name);// 收货人名字
		et_receg_tel = (EditText) findViewById(R.id.et_receg_tel);// 收货人电话
		et_rece_address = (EditText) findViewById(R.id.et_rece_address);// 收货地址
		et_recem_name = (EditText) findViewById(R.id.et_recem_name);// 收款人姓名
		et_recem_tel = (EditText) findViewById(R.id.et_recem_tel);// 收款人电话
		et_address = (EditText) findViewById(R.id.et_address);//详细地址
		et_email = (EditText) findViewById(R.id.et_email);// 电子邮箱
		et_fax = (EditText) findViewById(R.id.et_fax); //传真
		et_info = (EditText) findViewById(R.id.et_info);  //单位简介
		et_chargeName = (EditText) findViewById(R.id.et_chargeName);  //负责人名字
		et_chargeMobile = (EditText) findViewById(R.id.et_chargeMobile);  //负责人电话
		tv_region = (TextView) findViewById(R.id.tv_region);// 省 市 区县
		ll_update_region = (LinearLayout) findViewById(R.id.ll_update_region); //设置地域
		
		btn_right.setOnClickListener(this);   //保存
		ll_back.setOnClickListener(this);// 返回键
		ll_update_region.setOnClickListener(this);   // 地域设置
	} 
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_back:// 返回键
			finish();
			break;
		case R.id.btn_right:// 保存
			//店铺名称
			shopname = et_shopName.getText().toString().trim();
			//收货人名字
			receive_name = et_receg_name.getText().toString().trim();
			//收货人电话
			receive_mobile = et_receg_tel.getText().toString().trim();
			//收款人名字
			payee_name = et_recem_name.getText().toString().trim();
			//收款人电话
			payee_mobile = et_recem_tel.getText().toString().trim();
			//详细地址
			address = et_address.getText().toString().trim();
			//收货地址
			receive_address = et_rece_address.getText().toString().trim();
			//传真号码
			fax = et_fax.getText().toString().trim();
			//电子邮箱
			email = et_email.getText().toString().trim();
			//单位简介
			description = et_info.getText().toString().trim();
			//负责人名字
			chargeName = et_chargeName.getText().toString().trim();
			//负责人电话
			chargeMobile = et_chargeMobile.getText().toString().trim();
			
			
			// Checks run in this order, and the first failure shows a toast and returns without
			// sending anything; e.g. a name of only spaces trims to an empty string and stops
			// here. Fax and description are never checked.
			if(TextUtils.isEmpty(shopname)){
				toastMsg("店铺名称不能为空");
				return;
			}
			
			if(TextUtils.isEmpty(chargeName)){
				toastMsg("负责人名字不能为空");
				return;
			}
			
			if(TextUtils.isEmpty(chargeMobile)){
				toastMsg("负责人手机号不能为空");
				return;
			}
			// Each mobile number is checked for emptiness first, then for format by
			// SanShangUtil.isCellphone; the same pair repeats for the receiver and the payee.
			if(!SanShangUtil.isCellphone(chargeMobile)){
				toastMsg("负责人手机号格式不正确");
				return;
			}
			
			if(TextUtils.isEmpty(receive_name)){
				toastMsg("收货人姓名不能为空");
				return;
			}
			if(TextUtils.isEmpty(receive_mobile)){
				toastMsg("收货人手机号不能为空");
				return;
			}
			
			if(!SanShangUtil.isCellphone(receive_mobile)){
				toastMsg("收货人手机号格式不正确");
				return;
			}
			
			if(TextUtils.isEmpty(receive_address)){
				toastMsg("收货地址不能为空");
				return;
			}

			
			
			if(TextUtils.isEmpty(payee_name)){
				toastMsg("收款人姓名不能为空");
				return;
			}
			if(TextUtils.isEmpty(payee_mobile)){
				toastMsg("收款人手机号不能为空");
				return;
			}
			if(!SanShangUtil.isCellphone(payee_mobile)){
				toastMsg("收款人手机号格式不正确");
				return;
			}
			
			if(TextUtils.isEmpty(address)){
				toastMsg("详细地址不能为空");
				return;
			}
			
			// Email is optional: an empty value skips the format check and is sent as an empty
			// string.
			if(!TextUtils.isEmpty(email)){
				if(!SanShangUtil.isEmail(email)){
					toastMsg("邮箱格式不正确");
					return;
				}	
			}
			
			// The region ids come from the loaded shop or from outside changes, not from any field
			// on this form, and shopid is the one read in getEditInfoData.
			shopUpdateRequest = new ShopUpdateRequest(shopid, 
					SanShangUtil.companyid, chargeName, chargeMobile, 
				shopname, receive_name, receive_mobile, 
				payee_name, payee_mobile, provinceid, cityid, districtid, 
				address, receive_address, fax, email, description);
			showProgressDialog();
			// The update reply comes back to handler as UPDATE_SHOP_INFO, where the progress
			// dialog is closed.
			apiPostUtil.doPostParse(shopUpdateRequest, handler, UPDATE_SHOP_INFO, mhandlers);
			
			
			break;
		case R.id.ll_update_region:// 设置店铺所在地域
			startActivity(new Intent(this, ProvinceActivity.class));
			// Stores under the regionjump key which screen started the region picker; commit
			// writes it synchronously, after startActivity has been called.
			sp.edit().putString("regionjump", "shopedit").commit();
			break;

		default:
			break;
		}
	}
	
	
	
	
	/**
	 * 请求要编辑的单位信息
	 */
	private void getEditInfoData() {
		// A missing extra gives 0, which is still sent as the shop id.
		shopid = getIntent().getIntExtra("shopid", 0);
		shopInfoRequest = new ShopInfoRequest();
		shopInfoRequest.setCompanyid(SanShangUtil.companyid);
		shopInfoRequest.setShopid(shopid);
		showProgressDialog();
		apiPostUtil.doPostParse(shopInfoRequest, handler, SHOW_SHOP_INFO, mhandlers);
	}

	/**
	 * Created with no looper argument, so it handles messages on the thread that builds the
	 * activity, which lets it touch the views directly.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case SHOW_SHOP_INFO: // 返回单位编辑 数据
			shopInfoResponse = (ShopInfoResponse) msg.obj;
			// On success the dialog is closed and each field is filled from the shop; on failure
			// the dialog is closed and the server message is shown.
			code = shopInfoResponse.getCode();	
			if(code==0){
				stopProgressDialog();
				shop = shopInfoResponse.getShopinfo();
				//店铺名称
				et_shopName.setText(shop.getShopname());
				//收货人名字
				et_receg_name.setText(shop.getReceive_name());
				//收货人电话
				et_receg_tel.setText(shop.getReceive_mobile());
				//收款人名字
				et_recem_name.setText(shop.getPayee_name());
				//收款人电话
				et_recem_tel.setText(shop.getPayee_mobile());
				//详细地址
				et_address.setText(shop.getAddress());
				//电子邮箱
				et_email.setText(shop.getEmail());
				//单位简介
				et_info.setText(shop.getDescription());
				//收货地址
				et_rece_address.setText(shop.getReceive_address());
				//传真号码
				et_fax.setText(shop.getFax());
				
				et_chargeName.setText(shop.getCharge_name());//    负责人名字
				et_chargeMobile.setText(shop.getCharge_mobile());//负责人电话

				
				// Names and ids are kept in fields so that a later save and the default-shop
				// update use the loaded region.
				provinceName =shop.getProvince_name();   //    省
				provinceid =shop.getProvinceid();       //  省id
				cityName =shop.getCity_name();         //    市
				cityid =shop.getCityid();              // 市id
				district_name =shop.getDistrict_name() ;     //   县
				districtid =shop.getDistrictid();            //县   id

				// 这几个省份id只显示市和区县
				if(shop.getProvinceid()==1||shop.getProvinceid()==2||
						shop.getProvinceid()==9||shop.getProvinceid()==22){				
				tv_region.setText(shop.getCity_name()+ shop.getDistrict_name());
				} else {
					tv_region.setText(shop.getProvince_name() + shop.getCity_name()
							+ shop.getDistrict_name());
				}
			} else {
				stopProgressDialog();
				toastMsg(shopInfoResponse.getMessage());
			}
				break;

			case UPDATE_SHOP_INFO: // 返回修改的单位信息
				stopProgressDialog();
				shopUpdateResponse = (ShopUpdateResponse) msg.obj;
				code = shopUpdateResponse.getCode();
				if(code==0){					
					// Both static references must point at live screens here; the list is
					// refreshed and the detail screen closed before this screen finishes.
					ShopListActivity.shopListActivity.onRefresh(); //刷新显示出最新数据
					//关闭  单位详情页面
					ShopInfoActivity.shopInfoActivity.finish();
					// Only for the default shop, the saved contact and region names replace the
					// values in SanShangUtil; region ids are not copied.
					if(is_default==1){// 默认单位
						SanShangUtil.username = chargeName;
						SanShangUtil.userphone = chargeMobile;	
						SanShangUtil.province_name = provinceName;
						SanShangUtil.city_name = cityName;
						SanShangUtil.district_name = district_name;
					}
					toastMsg("修改成功");
					//返回 到 单位管理页面
					finish();					
				} else {
					// On failure the screen stays open with the user's edits, so the user can save
					// again.
					toastMsg(shopUpdateResponse.getMessage());
				}
				break;
			
			default:
				break;
			}
		}
		};
}
