/*
 * Lets the user edit company and shop details plus the company logo, posts an update request, and
 * on success copies the saved values into shared static fields and refreshes other screens.
 * initView fills the form from the Company and Shop passed in the launching Intent and from
 * SanShangUtil statics. onClick checks the form and fills company_update_Request, and the handler
 * receives both the logo upload result (what 20) and the update response (what 0). The logo path
 * runs popup, then camera or gallery, then crop, then upload, using request codes 5001 to 5003 in
 * onActivityResult. An uploaded logo is written into the same request object, so it must finish
 * before Save for the new logo to be sent.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavio.api.entity.Company;
import com.daltavio.api.entity.Shop;
import com.daltavio.api.request.Company_update_Request;
import com.daltavio.api.response.Company_update_Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.UI.CircleImageView;
import com.ss.wisdom.entity.Img_Upload_Result;
import com.ss.wisdom.fragments.MeFrag;
import com.ss.wisdom.util.ImageUtils;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

public class MyComEditActivity extends MainActivity implements View.OnClickListener {

	private LinearLayout ll_address;
	public TextView et_barnd_name;
	public EditText et_com_barnd, et_com_name, et_rece_name, et_rece_tel,
			et_money_name, et_address, et_email, et_rece_adress;
	public EditText et_money_tel;
	public EditText et_net;

	public TextView tv_address;

	public int provinceid = -1;
	public int cityid = -1;
	public int districtid = -1;

	private LinearLayout mycom_ll_barnd;
	private LinearLayout paent_ll;
	private Company_update_Request company_update_Request;
	private Company_update_Response company_update_Response;
	private Company company;
	private Shop shop;
	public String provinceName;
	public String cityName;
	public String countryName;
	/**
	 * Static handle on the live instance. It is set in onCreate and cleared in onDestroy only
	 * while it still points at this instance, so an older instance being destroyed does not wipe a
	 * newer one's reference.
	 */
	public static MyComEditActivity myComEditActivity;
	private CircleImageView civ_head;
	private RelativeLayout com_rl_head;

	private static final int PHOTO_REQUEST_TAKEPHOTO = 11;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 22;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 99;// 结果
	private PopupWindows popup;

	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
	private static final int TAKE_PICTURE = 6;
	private static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 200;
	/**
	 * File path of the last cropped logo. A non-empty value at the time of a successful save means
	 * head_url should take the newly uploaded logo.
	 */
	private String realPath = "";
	private String path = "";
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 20:
				if (msg.obj != null) {
					stopProgressDialog();
					Img_Upload_Result imgResult = (Img_Upload_Result) msg.obj;
					// Stores the server-side image path in the request so the next Save sends it.
					// The displayed URL prefixes SanShangUtil.imgUrl, so a returned path "a/b.jpg"
					// is loaded from imgUrl + "a/b.jpg".
					company_update_Request.setCompany_logo(imgResult
							.getImg_path());
					String	safePhotoUrl = SanShangUtil.imgUrl
							+ imgResult.getImg_path();
					ImageLoader.getInstance().displayImage(safePhotoUrl,
							civ_head);
					toastMsg("图片上传成功，请点击保存");
				}
				break;

			case 0:
				if (msg.obj != null) {
					stopProgressDialog();
					company_update_Response = (Company_update_Response) msg.obj;
					int code = company_update_Response.getCode();
					// Code 0 means success. Any other code only shows the failure toast and keeps
					// the screen open so the user can retry.
					if (code == 0) {
						toastMsg("修改成功");
						if (provinceName != null)
							SanShangUtil.province_name = provinceName;
						if (cityName != null)
							SanShangUtil.city_name = cityName;
						if (countryName != null)
							SanShangUtil.district_name = countryName;

						// An empty address leaves the cached address as it was instead of clearing
						// it, and the same holds for the null region names and blank company name
						// below.
						if(!"".equals(et_address.getText().toString()))
							SanShangUtil.address = et_address.getText()
									.toString();
						if (!TextUtils.isEmpty(et_com_name.getText().toString()
								.trim())) {

							SanShangUtil.companyName = et_com_name.getText()
									.toString().trim();
						}
						if (!TextUtils.isEmpty(realPath))
							SanShangUtil.head_url = company_update_Request
									.getCompany_logo();

						// Resets the "headchange" flag that was set to "yes" when the logo popup
						// was opened.
						sp.edit().putString("headchange", null).commit();

						// These static instance references are called directly to refresh the
						// profile fragment, home page and company screen before this screen
						// closes.
						MeFrag.meFrag.refresh_ui();
						HomepageActivity.homepageActivity.refresh_ui();
						MyComActivity.myComActivity.getdata();
						finish();
					} else {
						toastMsg("修改失败");

					}
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_my_com_edit, this);
		myComEditActivity = this;
		SanShangUtil.configImageLoader(this);
		setRightImgGONE(true);
		setTitleTextView("单位信息编辑");
		setRightBtnGONE(false);
		btn_right.setText("保存+");
		initView();
	}

	@Override
	protected void onDestroy() {
		if (myComEditActivity == this) {
			myComEditActivity = null;
		}
		super.onDestroy();
	}

	private void initView() {
		company_update_Request = new Company_update_Request();
		paent_ll = (LinearLayout) findViewById(R.id.paent_ll);
		company = new Company();
		shop = new Shop();
		Intent intent = getIntent();
		// The Company and Shop serializable extras replace the empty objects created just above,
		// and their getters fill the form below.
		company = (Company) intent.getSerializableExtra("company");
		shop = (Shop) intent.getSerializableExtra("shop");
		com_rl_head = (RelativeLayout) findViewById(R.id.com_rl_head);
		civ_head  = (CircleImageView) findViewById(R.id.com_smartimg);
		// The current logo is loaded only when a head_url is cached.
		if (!"".equals(SanShangUtil.head_url)) {
			ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl+SanShangUtil.head_url, civ_head);
		}
		mycom_ll_barnd = (LinearLayout) findViewById(R.id.mycom_ll_barnd);
		et_com_barnd = (EditText) findViewById(R.id.et_com_barnd);
		et_barnd_name = (TextView) findViewById(R.id.et_barnd_name);
		et_com_name = (EditText) findViewById(R.id.et_com_name);
		et_rece_name = (EditText) findViewById(R.id.et_rece_name);
		et_rece_tel = (EditText) findViewById(R.id.et_rece_tel);
		et_money_name = (EditText) findViewById(R.id.et_money_name);
		et_money_tel = (EditText) findViewById(R.id.et_money_tel);
		et_address = (EditText) findViewById(R.id.et_address);
		et_email = (EditText) findViewById(R.id.et_email);
		et_net = (EditText) findViewById(R.id.et_net);

		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		tv_address = (TextView) findViewById(R.id.tv_address);
		et_rece_adress = (EditText) findViewById(R.id.et_rece_adress);

		et_com_barnd.setText(company.getCompany_brands());
		et_barnd_name.setText(company.getBrand_name());
		et_com_name.setText(company.getCompany_name());
		et_rece_name.setText(shop.getReceive_name());
		et_rece_tel.setText(shop.getReceive_mobile());
		et_money_name.setText(shop.getPayee_name());
		et_money_tel.setText(shop.getPayee_mobile());
		et_address.setText(SanShangUtil.address);
		et_email.setText(shop.getEmail());
		et_rece_adress.setText(shop.getReceive_address());
		et_net.setText(company.getCompany_info());
		// The region label joins the three cached names with single spaces.
		tv_address.setText(SanShangUtil.province_name+" "+SanShangUtil.city_name+" "+SanShangUtil.district_name);
		ll_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		ll_address.setOnClickListener(this);
		mycom_ll_barnd.setOnClickListener(this);
		com_rl_head.setOnClickListener(this);
	}

	/** 根据URI路径取出真实的图片路径 **/
	public String getRealPathFromURI(Uri contentUri) {
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} catch (Exception e) {
			return contentUri.getPath();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera, gallery or crop result does nothing.
		if (resultCode == Activity.RESULT_CANCELED) {
		} else {
			switch (requestCode) {
			// 5001 crops the URI that ImageUtils kept when it opened the camera, and 5002 crops
			// the picked gallery image. 5003 turns the crop output into a file path and uploads
			// it, with the answer arriving as message 20.
			case 5001: // 拍照
				if (ImageUtils.imageUriFromCamera != null) {
					ImageUtils.cropImage(this,
							ImageUtils.imageUriFromCamera);
				}
				break;
			case 5002: // 相册图片
				if (data != null && data.getData() != null) {
					ImageUtils.cropImage(this, data.getData());
				}
				break;
			case 5003: // 裁剪后的图片
				if (ImageUtils.cropImageUri != null) {
					realPath = getRealPathFromURI(ImageUtils.cropImageUri);
					showProgressDialog();
					img_upload("upload.jpg", realPath, handler,
							20);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes an open logo popup and drops the reference to
		// it.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
			popup = null;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_address:// 省市区
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("regionjump", "comedit");
			// commit() writes the flag synchronously, so it is stored before ProvinceActivity is
			// started.
			editor.commit();
			startActivity(new Intent(MyComEditActivity.this,
					ProvinceActivity.class));
			break;
		case R.id.com_rl_head:// 弹出图片
			// Marks a pending logo change. The successful-save path resets this flag to null.
			sp.edit().putString("headchange", "yes").commit();
			popup = new PopupWindows(MyComEditActivity.this, paent_ll);
			popup.isShowing();

			break;
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_right:
			// 公司名称
			String comname = et_com_name.getText().toString().trim();
			// 公司品牌
			String company_brand = et_com_barnd.getText().toString().trim();
			// 所属行业
			String brands_name = et_barnd_name.getText().toString().trim();
			// 收货人姓名
			String rece_name = et_rece_name.getText().toString().trim();
			// 收货人联系电话
			String rece_tel = et_rece_tel.getText().toString().trim();
			// 收款人姓名
			String money_name = et_money_name.getText().toString().trim();
			// 收款人联系电话
			String money_tel = et_money_tel.getText().toString().trim();
			// 联系地址
			String address = et_address.getText().toString().trim();
			// 邮箱
			String email = et_email.getText().toString().trim();
			// 公司简介
			String net = et_net.getText().toString().trim();
			// 收货地址
			String rece_adress = et_rece_adress.getText().toString().trim();
			// Checks run in form order. The first empty required field shows a toast, gets focus,
			// and break skips sending the request. Address and company info are optional, and
			// email is only format-checked when present.
			if (TextUtils.isEmpty(comname)) {
				toastMsg("公司名称不能为空");
				et_com_name.requestFocus();
				break;
			}
			if (TextUtils.isEmpty(company_brand)) {
				toastMsg("公司品牌不能为空");
				et_com_barnd.requestFocus();
				break;
			}
			if (TextUtils.isEmpty(brands_name)) {
				toastMsg("所属行业不能为空");
				et_barnd_name.requestFocus();
				break;
			}
			if (TextUtils.isEmpty(rece_name)) {
				toastMsg("收货人不能为空");
				et_rece_name.requestFocus();
				break;
			}
			if (TextUtils.isEmpty(rece_tel)) {
				toastMsg("收货人联系电话不能为空");
				et_rece_tel.requestFocus();
				break;
			}
			if (TextUtils.isEmpty(rece_adress)) {
				toastMsg("收货地址不能为空");
				et_rece_adress.requestFocus();
				break;
			}
			if (TextUtils.isEmpty(money_name)) {
				toastMsg("收款人不能为空");
				et_money_name.requestFocus();
				break;
			}
			if (TextUtils.isEmpty(money_tel)) {
				toastMsg("收款人联系电话不能为空");
				et_money_tel.requestFocus();
				break;
			}
			// The region is checked against the static SanShangUtil ids, where -1 means that level
			// has not been chosen.
			if (SanShangUtil.provinceid == -1 || SanShangUtil.cityid == -1
					|| SanShangUtil.districtid == -1) {
				toastMsg("请选择正确格式省市县");
				break;
			}
			 if (!TextUtils.isEmpty(email)) {
			 if (!SanShangUtil.isEmail(email)) {
			 toastMsg("邮箱格式不正确");
			 et_email.requestFocus();
			 break;
			 }
			 }
			company_update_Request.setCompanyid(SanShangUtil.companyid);
			company_update_Request.setCompany_name(comname);
			company_update_Request.setReceive_name(rece_name);
			company_update_Request.setReceive_mobile(rece_tel);
			company_update_Request.setPayee_name(money_name);
			company_update_Request.setPayee_mobile(money_tel);
			company_update_Request.setAddress(address);
			company_update_Request.setEmail(email);
			company_update_Request.setCompany_info(net);

			company_update_Request.setProvinceid(SanShangUtil.provinceid);
			company_update_Request.setCityid(SanShangUtil.cityid);
			company_update_Request.setDistrictid(SanShangUtil.districtid);
			company_update_Request.setCompany_brand(company_brand);
			company_update_Request.setBrands_name(brands_name);
			company_update_Request.setReceive_adress(rece_adress);
			// If no new logo was uploaded in this session, the company's existing logo is sent so
			// the request still carries it.
			if(TextUtils.isEmpty(company_update_Request.getCompany_logo())&&!TextUtils.isEmpty(company.getLogo())){
				company_update_Request.setCompany_logo(company.getLogo());
			}
			// The response comes back as message 0, where the dialog shown next is stopped.
			apiPostUtil.doPostParse(company_update_Request, handler, 0,
					mhandlers);
			showProgressDialog();
			break;
		case R.id.mycom_ll_barnd:
			startActivity(new Intent(MyComEditActivity.this,
					IndustryActivity.class));
			sp.edit().putString("industryjump", "editcom").commit();
			break;
		}
	}

	/**
	 * 选择获取头像的方式
	 */
	class PopupWindows extends PopupWindow {

		/**
		 * A bottom-anchored sheet with camera, gallery and cancel buttons. The constructor shows
		 * it at once, so creating it is enough to display it, and the camera or gallery results
		 * return through onActivityResult as 5001 or 5002.
		 */
		public PopupWindows(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.item_popupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			final LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setOutsideTouchable(true);
			// A background drawable is set so that touches outside the window can dismiss it.
			setBackgroundDrawable(new BitmapDrawable());
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					ImageUtils.openCameraImage(MyComEditActivity.this);
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					ImageUtils.openLocalImage(MyComEditActivity.this);
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

			// A tap released above the top of ll_popup, in the area over the sheet, dismisses the
			// popup. Returning false lets normal touch handling continue.
			setTouchInterceptor(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					int height = ll_popup.getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							dismiss();
						}
					}
					return false;
				}
			});
		}
	}
}
