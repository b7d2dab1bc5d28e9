/*
 * Builds the "add shop" form and sends it as one save request. Receiver and payee fields are
 * prefilled by copying the person-in-charge's name and mobile when those fields change focus, and
 * the receive address is prefilled from SanShangUtil. Province, city and district are picked on
 * ProvinceActivity; the region fields here are public so they can be set from outside. Save
 * validates the inputs in a fixed order, then posts the request to aHandler. On code 0 the shop
 * list is refreshed and the screen closes; on any other code the server's message is shown.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavio.api.request.ShopSaveRequest;
import com.daltavio.api.response.ShopSaveResponse;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

public class AddShopActivity extends MainActivity implements View.OnClickListener {

	/**
	 * Set in onCreate so that other screens can reach the running instance.
	 */
	public static AddShopActivity addShopActivity;
	private EditText et_shopName;
	private EditText et_chargeName;
	private EditText et_chargeMobile;
	private EditText et_receg_name;
	private EditText et_receg_tel;
	private EditText et_rece_address;
	private EditText et_recem_name;
	private EditText et_recem_tel;
	private EditText et_address;
	private EditText et_email;
	private EditText et_fax;
	private EditText et_info;
	private LinearLayout ll_select_region;

	// 单位网络数据
	private String shopname;
	private String chargeName;
	private String chargeMobile;
	private String receive_name;
	private String receive_mobile;
	private String receive_address;
	private String payee_name;
	private String payee_mobile;
	private String address;
	private String fax;
	private String email;
	private String description;

	private ShopSaveRequest saveShopRequest;
	private ShopSaveResponse saveShopResponse;
	private static final int Add_SHOP = 0;
	/**
	 * An id of 0 means that level has not been chosen. Save refuses until all three ids are
	 * nonzero.
	 */
	public int provinceid = 0;
	public int cityid = 0;
	public int districtid = 0;
	public TextView tv_region;
	public String provinceName;
	public String cityName;
	public String district_name;
	private int code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_add_shop, AddShopActivity.this);
		addShopActivity = this;
		setTitleTextView("新增单位");
		setRightBtnGONE(false);
		btn_right.setText("保存+");
		initView();

	}

	/*
	 * 初始化View
	 */
	private void initView() {
		et_shopName = (EditText) findViewById(R.id.et_shopName);
		et_chargeName = (EditText) findViewById(R.id.et_chargeName);
		et_chargeMobile = (EditText) findViewById(R.id.et_chargeMobile);
		et_receg_name = (EditText) findViewById(R.id.et_receg_name);
		et_receg_tel = (EditText) findViewById(R.id.et_receg_tel);
		et_rece_address = (EditText) findViewById(R.id.et_rece_address);
		et_recem_name = (EditText) findViewById(R.id.et_recem_name);
		et_recem_tel = (EditText) findViewById(R.id.et_recem_tel);
		et_address = (EditText) findViewById(R.id.et_address);
		et_email = (EditText) findViewById(R.id.et_email);
		et_fax = (EditText) findViewById(R.id.et_fax);
		et_info = (EditText) findViewById(R.id.et_info);
		ll_select_region = (LinearLayout) findViewById(R.id.ll_select_region);
		tv_region = (TextView) findViewById(R.id.tv_region);

		/*
		 * 显示单位收货地址
		 */

		et_rece_address.setText(SanShangUtil.province_name
				+ SanShangUtil.city_name + SanShangUtil.district_name
				+ SanShangUtil.address);

		/*
		 * 负责人名称焦点变化时赋值
		 */

		et_chargeName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			// This runs both when focus is gained and when it is lost. Each focus change on the
			// charge name therefore overwrites the receiver and payee names, including any edits
			// the user made to them.
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				et_receg_name.setText(et_chargeName.getText().toString().trim());
				et_recem_name.setText(et_chargeName.getText().toString().trim());
			}
		});
		/*
		 * 单位地址赋值
		 */
		et_address.setText(SanShangUtil.address);

		/*
		 * 负责人电话焦点变化时赋值
		 */

		et_chargeMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			// Works the same way for the phone: every focus change on the charge mobile copies it
			// into the receiver and payee phone fields.
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				et_receg_tel
				.setText(et_chargeMobile.getText().toString().trim());
				et_recem_tel
				.setText(et_chargeMobile.getText().toString().trim());
			}
		});

		btn_right.setOnClickListener(this);
		ll_select_region.setOnClickListener(this);
		ll_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_select_region:

			Intent intent = new Intent(AddShopActivity.this,
					ProvinceActivity.class);
			startActivity(intent);
			// Stores "addshop" under "regionjump" in sp after starting the region picker.
			sp.edit().putString("regionjump", "addshop").commit();

			break;
		case R.id.ll_back:
			showConfirmDialog();
			break;
		case R.id.btn_right:

			shopname = et_shopName.getText().toString().trim();
			chargeName = et_chargeName.getText().toString().trim();
			chargeMobile = et_chargeMobile.getText().toString().trim();
			receive_name = et_receg_name.getText().toString().trim();
			receive_mobile = et_receg_tel.getText().toString().trim();
			receive_address = et_rece_address.getText().toString().trim();
			payee_name = et_recem_name.getText().toString().trim();
			payee_mobile = et_recem_tel.getText().toString().trim();
			address = et_address.getText().toString().trim();

			fax = et_fax.getText().toString().trim();
			email = et_email.getText().toString().trim();
			description = et_info.getText().toString().trim();
			// Checks run in order, and the first failure shows its toast and returns without
			// sending anything. The payee mobile is checked only for emptiness, not for format as
			// the other two numbers are.
			if (TextUtils.isEmpty(shopname)) {
				toastMsg("请输入单位名称");
				return;
			}
			if (TextUtils.isEmpty(chargeName)) {
				toastMsg("请输入负责人名字");
				return;
			}
			if (TextUtils.isEmpty(chargeMobile)) {
				toastMsg("请输入负责人手机号");
				return;
			}
			if (!SanShangUtil.isCellphone(chargeMobile)) {
				toastMsg("负责人手机号格式不正确");
				return;
			}
			if (TextUtils.isEmpty(receive_name)) {
				toastMsg("请输入收货人姓名");
				return;
			}
			if (TextUtils.isEmpty(receive_mobile)) {
				toastMsg("请输入收货人手机号");
				return;
			}
			if (!SanShangUtil.isCellphone(receive_mobile)) {
				toastMsg("收货人手机号格式不正确");
				return;
			}
			if (TextUtils.isEmpty(receive_address)) {
				toastMsg("请输入收货地址");
				return;
			}
			if (TextUtils.isEmpty(payee_name)) {
				toastMsg("请输入收款人姓名");
				return;
			}

			if (TextUtils.isEmpty(payee_mobile)) {
				toastMsg("请输入收款人手机号");
				return;
			}
			// Both conditions must hold: all three ids must be nonzero and the tv_region text must
			// not be empty.
			if (provinceid == 0 || cityid == 0 || districtid == 0) {
				toastMsg("请选择省市县");
				return;
			}
			if ("".equals(tv_region.getText().toString().trim())) {
				toastMsg("请选择省市县");
				return;
			}
			if (TextUtils.isEmpty(address)) {
				toastMsg("请输入详细地址");
				return;
			}

			// Email is optional and its format is checked only when it is filled in. Fax and
			// description are sent unchecked.
			if (!TextUtils.isEmpty(email)) {
				if (!SanShangUtil.isEmail(email)) {
					toastMsg("邮箱格式不正确");
					return;
				}
			}
			saveShopRequest = new ShopSaveRequest(SanShangUtil.companyid,
					chargeName, chargeMobile, shopname, receive_name,
					receive_mobile, payee_name, payee_mobile, provinceid,
					cityid, districtid, address, receive_address, fax, email,
					description);
			showProgressDialog();
			apiPostUtil.doPostParse(saveShopRequest, aHandler, Add_SHOP,
					mhandlers);
			// Disabled until aHandler answers, to block duplicate submits.
			btn_right.setEnabled(false);
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler aHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Add_SHOP:
				stopProgressDialog();
				saveShopResponse = (ShopSaveResponse) msg.obj;
				code = saveShopResponse.getCode();
				if (code == 0) {
					// Refreshes the shop list through its static reference before this screen
					// closes.
					ShopListActivity.shopListActivity.onRefresh();
					toastMsg("保存成功");
					finish();
				} else {
					// On failure the server's message is shown as is, and the form keeps its
					// contents.
					toastMsg(saveShopResponse.getMessage());
				}
				// The button is enabled again after either outcome, so a failed save can be
				// retried.
				btn_right.setEnabled(true);
				break;
			default:
				break;
			}
		};
	};

	public void onBackPressed() {
		// 点击物理Back按钮 也触发ActionBar按钮
		showConfirmDialog();
	}

	/*
	 * 弹出提示对话框
	 */
	private void showConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("退出单位新增");
		builder.setMessage("当前单位信息未保存，确定退出？");
		builder.setPositiveButton("取消", null);
		// "确定" sits on the negative button and closes the screen without saving. The positive "取消"
		// has no listener and only dismisses the dialog.
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.create().show();
	}
}
