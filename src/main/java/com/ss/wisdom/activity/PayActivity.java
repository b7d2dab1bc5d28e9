/*
 * Collects one payment record (payer shop, receiving company and shop, date, amount, account,
 * payee, payment method, serial number or one receipt photo) and posts it as a save request.
 * onCreate reads intent extras and restores any images left from an earlier visit, then wires the
 * views. Picking the counterpart in onActivityResult posts a first-status query; its answer,
 * routed through handler, enables or locks the form and shows or hides the opening-balance field.
 * btn_pay validates the fields and posts PaySaveRequest. On success the entered account number is
 * remembered in preferences, and the static mDataList, persisted on every pause, is cleared.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltavio.api.request.PaySaveRequest;
import com.daltavio.api.request.QueryCompanyFirstStatusRequest;
import com.daltavio.api.response.PaySaveResponse;
import com.daltavio.api.response.QueryCompanyFirstStatusResponse;
import com.ss.wisdom.UI.CircleImageView;
import com.ss.wisdom.UI.MyGridView;
import com.ss.wisdom.adapter.ImagePublishAdapter;
import com.ss.wisdom.entity.Heima_payNumber;
import com.ss.wisdom.entity.ImageItem;
import com.ss.wisdom.entity.Img_Upload_Result;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayActivity extends MainActivity implements View.OnClickListener {
	/**
	 * Message codes for handler: SAVE_PAY carries a PaySaveResponse, IS_FRIST a
	 * QueryCompanyFirstStatusResponse, and SHOW_PHOTO (20) an upload result; they must stay
	 * distinct because one handler serves all three.
	 */
	private static final int SAVE_PAY = 1;
	private static final int IS_FRIST = 2;

	private MyGridView mGridView;
	private ImagePublishAdapter mAdapter;
	/**
	 * Static, so the list outlives the activity and is shared with the screens it starts;
	 * getTempFromPref may replace the reference, which is why initData runs before the adapter is
	 * built over it.
	 */
	public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
	private static final int SHOW_PHOTO = 20;
	/**
	 * Request codes for startActivityForResult; TAKE_PICTURE is 0, and SELECT_MYSHOP and
	 * SELECT_COM tell the two picker screens apart in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0x000000;
	private static final int SELECT_MYSHOP = 300;
	private static final int SELECT_COM = 400;
	private Time time;

	private TextView tv_company, tv_my_shop, tv_rece_com, tv_rece_shop;
	private LinearLayout ll_selectDate;
	private ImageButton btn_takePhoto;
	private Button btn_pay, btn_cancel;
	private TextView tv_pay_time;
	public EditText et_pay_money;
	public AutoCompleteTextView et_rece_account;
	public EditText et_rece_person;
	private TextView tv_pay_bank;
	public EditText et_payserialnum;
	public CircleImageView pay_my_logo;
	public CircleImageView pay_your_logo;

	private LinearLayout rl_pay_my, rl_pay_your;
	private LinearLayout ll_qichu_qiankuan;
	public EditText et_qichu_qiankuan;
	private LinearLayout ll_btns;
	private TextView send_xieyi_tv;
	private SpannableString msp = null;
	/**
	 * -1 means no shop was picked in SelectMyShop; submit then falls back to defaultshopid.
	 */
	private int myshopid = -1;
	private Intent intent;
	private String myshopName;
	private String defaultshop;
	private int defaultshopid;

	// 记录启动相机返回的文件路径，有些相机返回的Intent为Null
	private String path = "";

	/**
	 * -1 until a counterpart is picked; submit refuses while rece_companyid is still -1, and the
	 * first-status query waits until both ids are set.
	 */
	private int rece_companyid = -1;
	private String rece_company;

	private int receive_shopid = -1;

	private String receive_username;
	private String rece_shopname;
	private String rece_logo;
	private LinearLayout ll_select_pay;

	private String pay_money;
	private String pay_date;
	private String rece_account;
	private String rece_person;
	private String pay_bank;
	private String bankSerialnum;
	private int paydocumentid;

	// 显示转账流水截图
	public TextView tv_payrunphoto;
	// 是否是初次对接  0 为 不是   1 为是
	int is_first = -1;
	public EditText et_beizhu;

	public int is_photo = -1;

	/**
	 * Every remembered account number across all companies, loaded from preferences in initView
	 * and written back after a successful save.
	 */
	List<Heima_payNumber> lists = new ArrayList<Heima_payNumber>();
	/**
	 * Set to 1..6 by the payment-method dialog (list index plus one); only 1, bank transfer, makes
	 * account and serial number mandatory.
	 */
	int select_pay_flag = -1;
	private PaySaveRequest paySaveRequest;
	private QueryCompanyFirstStatusRequest QueryCompanyFirstStatusRequest;
	private QueryCompanyFirstStatusResponse QueryCompanyFirstStatusResponse;
	private PaySaveResponse paySaveResponse;

	/**
	 * Set in onCreate so other screens can reach the live instance.
	 */
	public static PayActivity payActivity = null;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SAVE_PAY: // 保存订单信息（付款）
				paySaveResponse = (PaySaveResponse) msg.obj;
				int code = paySaveResponse.getCode();
				stopProgressDialog();
				// Code 0 is success; any other code only shows the server message and keeps the
				// form open for another try.
				if (code == 0) {
					// Clearing the shared list keeps the uploaded image from reappearing on the
					// next payment.
					mDataList.clear();
					paydocumentid=paySaveResponse.getDocumentid();
					// The list screen is refreshed and reopened only when an instance of it is
					// alive.
					if (PayListActivity.payListActivity != null) {
						PayListActivity.payListActivity.onRefresh();
						startActivity(new Intent(PayActivity.this,
								PayListActivity.class));
					}
					toastMsg("付款成功，请等待对方确认");

					// Rebuilds the stored account list: every old entry is copied, and status
					// counts entries whose number equals the entered account, whatever their
					// company. Only when nothing matched is a new entry for the current company
					// appended. Example: stored [A for company 5]; entering B while company 7 is
					// active stores [A, B for 7]; entering A again stores the list unchanged.
					List<Heima_payNumber> list = new ArrayList<Heima_payNumber>();
					int status = 0;
					if (lists.size() > 0) {
						for (int i = 0; i < lists.size(); i++) {
							if (lists.get(i).getPayNumber()
									.equals(et_rece_account.getText()
											.toString())) {
								status = status + 1;
							}
							Heima_payNumber paynum = new Heima_payNumber();
							paynum.setCompnayid(lists.get(i).getCompnayid());
							paynum.setPayNumber(lists.get(i).getPayNumber());
							list.add(paynum);
						}
					}
					if (status == 0) {
						Heima_payNumber paynum = new Heima_payNumber();
						paynum.setCompnayid(SanShangUtil.companyid);
						paynum.setPayNumber(et_rece_account.getText()
								.toString());
						list.add(paynum);
					}

					// Written as a JSON array under the same key initView reads for the
					// autocomplete list.
					String json = JSON.toJSONString(list);
					sp.edit().putString("Heima_payNumber", json).commit();
					finish();
				} else {
					toastMsg(paySaveResponse.getMessage());
				}
				break;
			case IS_FRIST:
				// The fresh instance is discarded at once; the field ends up holding msg.obj.
				QueryCompanyFirstStatusResponse = (com.daltavio.api.response.QueryCompanyFirstStatusResponse) msg.obj;
				is_first = QueryCompanyFirstStatusResponse.getIs_first();
				// is_first 0 means the two companies have dealt before. Then is_status 1 unlocks
				// the form without the opening-balance field, while any other status shows
				// FirstDeal with the server message and type, hides the buttons and locks the
				// inputs.
				if (QueryCompanyFirstStatusResponse.getIs_first() == 0) {
					if (QueryCompanyFirstStatusResponse.getIs_status() == 1) {
						ll_btns.setVisibility(View.VISIBLE);
						ll_qichu_qiankuan.setVisibility(View.GONE);
						SetBoolean(true);
					} else {
						FirstDeal(QueryCompanyFirstStatusResponse.getMessage(),
								QueryCompanyFirstStatusResponse.getType());
						ll_btns.setVisibility(View.GONE);
						SetBoolean(false);
					}
				} else {
					// First deal: buttons and opening-balance field are shown and the user is
					// prompted with the receiving shop name.
					ll_btns.setVisibility(View.VISIBLE);
					ll_qichu_qiankuan.setVisibility(View.VISIBLE);
					Prompt_First(tv_rece_shop.getText().toString());
					SetBoolean(true);
				}

				break;

			case SHOW_PHOTO:
				stopProgressDialog();
				// The upload result becomes the single grid item; its path is prefixed with
				// SanShangUtil.imgUrl so the adapter and zoom viewer get a full address.
				Img_Upload_Result imgResult = (Img_Upload_Result) msg.obj;
				ImageItem item = new ImageItem();
				item.id = imgResult.getImgid();
				item.path = SanShangUtil.imgUrl + imgResult.getImg_path();
				mDataList.add(item);
				// 拍照后马上拿到流水号
				et_payserialnum.setVisibility(View.GONE);
				tv_payrunphoto.setVisibility(View.VISIBLE);
				// The uploaded path is written into the hidden serial field, so the serial-number
				// check at submit passes and the path is sent as bankSerialnum; tv_payrunphoto now
				// opens it.
				et_payserialnum.setText(imgResult.getImg_path());
				notifyDataChanged();
				break;
			}
		};
	};

	/**
	 * Locks or unlocks every data-entry control at once; the remark field and ll_btns are not
	 * touched here, so callers toggle the buttons separately.
	 */
	private void SetBoolean(boolean flag) {
		et_qichu_qiankuan.setEnabled(flag);
		tv_pay_time.setEnabled(flag);
		et_pay_money.setEnabled(flag);
		et_rece_account.setEnabled(flag);
		et_rece_person.setEnabled(flag);
		tv_pay_bank.setEnabled(flag);
		et_payserialnum.setEnabled(flag);
		btn_takePhoto.setEnabled(flag);

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById there depends on it.
		this.SetMainContentView(R.layout.activity_pay, this);
		payActivity = this;
		setTitleTextView("付款");
		SanShangUtil.configImageLoader(this);
		// initData must precede initView: it may swap mDataList, and the adapter keeps whatever
		// list reference exists when it is created.
		initData();
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause lets getTempFromPref restore the uploaded image if the activity is
		// recreated, for example after the camera returns.
		saveTempToPref();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveTempToPref();
	}

	/**
	 * 临时保存发布的图片
	 */
	private void saveTempToPref() {
		// Stored in the "myApp" preferences under pref_temp_images as a fastjson array of
		// ImageItem.
		SharedPreferences sp = getSharedPreferences("myApp",
				Context.MODE_PRIVATE);
		String prefStr = JSON.toJSONString(mDataList);
		sp.edit().putString("pref_temp_images", prefStr).commit();
	}

	/**
	 * 获取临时保存的图片
	 */
	private void getTempFromPref() {
		SharedPreferences sp = getSharedPreferences("myApp",
				Context.MODE_PRIVATE);
		String prefStr = sp.getString("pref_temp_images", null);
		// On a missing or empty value the current list is kept; otherwise the static list is
		// replaced by a new parsed one.
		if (!TextUtils.isEmpty(prefStr)) {
			List<ImageItem> tempImages = JSON.parseArray(prefStr,
					ImageItem.class);
			mDataList = tempImages;
		}
	}

	/**
	 * 释放临时文件
	 */
	private void removeTempFromPref() {
		SharedPreferences sp = getSharedPreferences("myApp",
				Context.MODE_PRIVATE);
		// Called only from the confirmed-exit path, so a saved image survives anything short of
		// that choice or a successful save.
		sp.edit().remove("pref_temp_images").commit();
	}

	private void initData() {
		intent = getIntent();
		defaultshop = intent.getStringExtra("defaultshop");
		// defaultshopid is 0 when the caller passed no extra; it is used for the first-status
		// query and as the payer-shop fallback.
		defaultshopid = intent.getIntExtra("defaultshopid", 0);
		time = new Time();
		// Captured once; it seeds both the default date text and the date picker's initial value.
		time.setToNow();
		// 上次进入没有上传成功的图片临时数据
		getTempFromPref();
	}

	// 初始化界面
	public void initView() {
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_my_shop = (TextView) findViewById(R.id.tv_my_shop);
		tv_rece_com = (TextView) findViewById(R.id.tv_rece_com);
		tv_rece_shop = (TextView) findViewById(R.id.tv_rece_shop);
		tv_payrunphoto = (TextView) findViewById(R.id.tv_payrunphoto);
		tv_payrunphoto.setOnClickListener(this);
		tv_my_shop.setText(defaultshop);
		tv_company.setText(SanShangUtil.companyName);

		send_xieyi_tv = (TextView) findViewById(R.id.send_xieyi_tv);
		// Everything from offset 29 to the end of the text is colored blue to mark the tappable
		// part.
		msp = new SpannableString("您正在填写付款数据，添加成功后，系统会自动生成协议，详情请 查看收付款协议");
		msp.setSpan(new ForegroundColorSpan(Color.BLUE), 29, msp.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		send_xieyi_tv.setText(msp);

		btn_takePhoto = (ImageButton) findViewById(R.id.btn_takePhoto);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
		// Time.month is zero-based, hence +1; no zero padding is added, so month index 2 shows as
		// "3". SanShangUtil.toDate later parses this text.
		tv_pay_time.setText(time.year + "-" + (time.month + 1) + "-"
				+ time.monthDay);
		et_pay_money = (EditText) findViewById(R.id.et_pay_money);
		et_rece_account = (AutoCompleteTextView) findViewById(R.id.et_rece_account);
		// Only accounts remembered for the current SanShangUtil.companyid are offered as
		// suggestions, and no adapter is set when there are none.
		if (sp.getString("Heima_payNumber", "") == null
				|| "".equals(sp.getString("Heima_payNumber", ""))) {

		} else {
			lists = JSONObject.parseArray(
					sp.getString("Heima_payNumber", ""),
					Heima_payNumber.class);
			List<Heima_payNumber> Heima_payNumberlists = new ArrayList<Heima_payNumber>();
			for (int i = 0; i < lists.size(); i++) {
				if (lists.get(i).getCompnayid() == SanShangUtil.companyid) {
					Heima_payNumber pay = new Heima_payNumber();
					pay.setCompnayid(lists.get(i).getCompnayid());
					pay.setPayNumber(lists.get(i).getPayNumber());
					Heima_payNumberlists.add(pay);
				}
			}
			if (Heima_payNumberlists.size() > 0) {
				String[] payNumber = new String[Heima_payNumberlists.size()];
				for (int i = 0; i < Heima_payNumberlists.size(); i++) {
					if (Heima_payNumberlists.get(i).getCompnayid() == SanShangUtil.companyid) {
						payNumber[i] = Heima_payNumberlists.get(i)
								.getPayNumber();
					}
				}

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						R.layout.item_autotext, payNumber);
				et_rece_account.setAdapter(adapter);
			}
		}

		et_rece_person = (EditText) findViewById(R.id.et_rece_person);
		tv_pay_bank = (TextView) findViewById(R.id.tv_pay_bank);
		et_payserialnum = (EditText) findViewById(R.id.et_payserialnum);
		ll_selectDate = (LinearLayout) findViewById(R.id.ll_selectDate);

		rl_pay_my = (LinearLayout) findViewById(R.id.rl_pay_my);
		rl_pay_your = (LinearLayout) findViewById(R.id.rl_pay_your);

		btn_takePhoto.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		ll_selectDate.setOnClickListener(this);
		rl_pay_my.setOnClickListener(this);
		rl_pay_your.setOnClickListener(this);
		send_xieyi_tv.setOnClickListener(this);

		mGridView = (MyGridView) findViewById(R.id.gridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new ImagePublishAdapter(this, mDataList);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position equal to the item count opens the camera or gallery popup; any
				// other position opens the zoom viewer on the whole list at that index.
				if (position == getDataSize()) {
					new PopupWindows(PayActivity.this, mGridView);
				} else {
					// 点击查看图片
					Intent intent = new Intent(PayActivity.this,
							ImageZoomActivity.class);
					intent.putExtra("image_list",
							(Serializable) mDataList);
					intent.putExtra("current_img_position", position);
					startActivity(intent);
				}
				// The "photoback" flag is written both here and once during setup, so it is
				// already set before any tap.
				Editor editor = sp.edit();
				editor.putString("photoback", "pay");
				editor.commit();
			}
		});
		Editor editor = sp.edit();
		editor.putString("photoback", "pay");
		editor.commit();
		ll_qichu_qiankuan = (LinearLayout) findViewById(R.id.ll_qichu_qiankuan);
		ll_btns = (LinearLayout) findViewById(R.id.ll_btns);

		ll_select_pay = (LinearLayout) findViewById(R.id.ll_select_pay);
		ll_select_pay.setOnClickListener(this);

		et_qichu_qiankuan = (EditText) findViewById(R.id.et_qichu_qiankuan);
		et_beizhu = (EditText) findViewById(R.id.et_beizhu);

	}

	@Override
	protected void onResume() {
		super.onResume();
		notifyDataChanged();
	}

	private int getDataSize() {
		// Null-safe count used to find the add tile's position.
		return mDataList == null ? 0 : mDataList.size();
	}

	private int getAvailableSize() {
		// At most one image is allowed: capacity is 1 minus the current count, floored at 0, so a
		// list of 1 yields 0.
		int availSize = 1 - mDataList.size();
		if (availSize < 0) {
			availSize = 0;
		}
		return availSize;
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i++) {
			s.charAt(i);
		}
		return path;
	}

	/**
	 * Starts the camera with an output file named from the current millisecond under myimage on
	 * external storage; the picture is read back from path in onActivityResult.
	 */
	public void takePhoto() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File vFile = new File(Environment.getExternalStorageDirectory()
				+ "/myimage/", String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		// The parent directory is created when the file is new; an existing file of that name is
		// deleted so the camera writes a fresh one.
		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		} else { // 文件存在，则删除
			if (vFile.exists()) {
				vFile.delete();
			}
		}
		path = vFile.getPath();
		Uri cameraUri = Uri.fromFile(vFile);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	/**
	 * Full-screen bottom popup that shows itself from its own constructor; its three buttons open
	 * the camera, open the gallery chooser, or just close.
	 */
	class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.item_popupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					takePhoto();
					dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(PayActivity.this,
							ImageBucketChooseActivity.class);
					// The gallery chooser is told the remaining capacity from getAvailableSize, 0
					// or 1.
					intent.putExtra("can_add_image_size",
							getAvailableSize());
					startActivity(intent);
					dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// 这里有些相机不能回调，直接取图片
			if (mDataList.size() < 1 && resultCode == -1
					&& !TextUtils.isEmpty(path)) {
				showProgressDialog();
				img_upload("upload.jpg", path, handler, SHOW_PHOTO);
			}
			break;

		case SELECT_MYSHOP:
			if (resultCode == RESULT_OK) {
				myshopName = data.getStringExtra("shopName");
				myshopid = data.getIntExtra("shopid", 0);
				tv_my_shop.setText(myshopName);
				// 选择了三商， 判断是否是第一次
				if (rece_companyid != -1 && receive_shopid != -1) {
					tv_rece_com.setText(rece_company);
					tv_rece_shop.setText(rece_shopname);
					et_rece_person.setText(receive_username);
					int companyid = SanShangUtil.companyid;
					QueryCompanyFirstStatusRequest = new QueryCompanyFirstStatusRequest(
							companyid, rece_companyid, myshopid,
							receive_shopid);
					apiPostUtil.doPostParse(QueryCompanyFirstStatusRequest,
							handler, IS_FRIST, mhandlers);
				}
			}
			break;
		case SELECT_COM:
			if (resultCode == RESULT_OK) {
				// Ids default to 0 when an extra is missing, which leaves the -1 sentinels
				// cleared.
				rece_company = data.getStringExtra("rece_company");
				rece_shopname = data.getStringExtra("receive_shopname");
				receive_username = data.getStringExtra("receive_username");
				rece_companyid = data.getIntExtra("rece_companyid", 0);
				receive_shopid = data.getIntExtra("receive_shopid", 0);
				rece_logo = data.getStringExtra("rece_logo");

				tv_rece_com.setText(rece_company);
				tv_rece_shop.setText(rece_shopname);
				et_rece_person.setText(receive_username);
				int companyid = SanShangUtil.companyid;
				// Each new counterpart triggers a fresh first-status query whose answer relocks or
				// unlocks the form.
				QueryCompanyFirstStatusRequest = new QueryCompanyFirstStatusRequest(
						companyid, rece_companyid, myshopid != -1 ? myshopid : defaultshopid,
						receive_shopid);
				apiPostUtil.doPostParse(QueryCompanyFirstStatusRequest,
						handler, IS_FRIST, mhandlers);
			}
			break;

		}
	}

	public void notifyDataChanged() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			// 提示用户是否只是取消付款
			showConfirmDialog();
			break;
		case R.id.btn_takePhoto:
			new PopupWindows(PayActivity.this, mGridView);
			break;
		case R.id.ll_back:
			showConfirmDialog();
			break;
		case R.id.btn_pay:
			// 提交付款信息
			String imgids = "";
			if (mDataList.size() > 0) {
				for (ImageItem item : mDataList) {
					imgids += item.id + ",";
				}
			}
			if (!TextUtils.isEmpty(imgids)) {
				imgids = imgids.substring(0, imgids.length() - 1);
			}
			pay_money = et_pay_money.getText().toString().trim();
			pay_date = tv_pay_time.getText().toString().trim();
			rece_account = et_rece_account.getText().toString().trim();
			rece_person = et_rece_person.getText().toString().trim();
			pay_bank = tv_pay_bank.getText().toString().trim();
			bankSerialnum = et_payserialnum.getText().toString().trim();
			// 判断付款方是否填写
			if (myshopid == -1) {
				myshopid = defaultshopid;
			}
			if (rece_companyid == -1) {
				toastMsg("请选择对方公司");
				return;
			}
			double money = 0;
			// 当选择完3商后，再进行判断
			if (is_first != 0) {
				if (et_qichu_qiankuan.length() != 0) {
					try {
						money = Double.parseDouble(et_qichu_qiankuan.getText()
								.toString());
					} catch (NumberFormatException e) {
						toastMsg("请输入期初应付");
						et_qichu_qiankuan.requestFocus();
						return;
					}
				} else {
					toastMsg("请输入期初应付");
					et_qichu_qiankuan.requestFocus();
					return;
				}
			}

			if (!TextUtils.isEmpty(pay_money)) {
			} else {
				toastMsg("请输入付款金额");
				return;
			}

			if (!TextUtils.isEmpty(rece_person)) {
			} else {
				toastMsg("请输入收款人");
				return;
			}

			// Account and serial number are mandatory only for bank transfer; for every other
			// method they may be empty.
			if (select_pay_flag != -1 && select_pay_flag == 1) {
				if (!TextUtils.isEmpty(rece_account)) {
				} else {
					toastMsg("请输入收款账号");
					return;
				}
				if (!TextUtils.isEmpty(bankSerialnum)) {

				} else {
					toastMsg("请输入流水号或拍照");
					return;
				}
			}

			// The placeholder text counts as not chosen.
			if (!TextUtils.isEmpty(pay_bank)
					&& !pay_bank.equals("请选择付款方式")) {
			} else {
				toastMsg("请输入付款方式");
				return;
			}

			// do save
			paySaveRequest = new PaySaveRequest(SanShangUtil.companyid,
					myshopid, SanShangUtil.userid, pay_money, rece_account,
					pay_bank, bankSerialnum, rece_companyid, receive_shopid,
					rece_person, imgids, SanShangUtil.toDate(pay_date),
					et_beizhu.getText().toString(), money, is_first);
			showProgressDialog();
			// The progress dialog is stopped in the SAVE_PAY branch of handler, not here.
			apiPostUtil.doPostParse(paySaveRequest, handler, SAVE_PAY,
					mhandlers);
			break;
		case R.id.rl_pay_my:
			intent = new Intent(this, SelectMyShop.class);
			startActivityForResult(intent, SELECT_MYSHOP);
			break;
		case R.id.rl_pay_your:
			sp.edit().putString("jump", "paymoney").commit();
			intent = new Intent(this, SelectComActivity.class);
			Bundle bundle = new Bundle();
			// issend 2 is passed to SelectComActivity, whose reply arrives under SELECT_COM.
			bundle.putInt("issend", 2);
			intent.putExtras(bundle);
			startActivityForResult(intent, SELECT_COM);
			break;
		case R.id.ll_selectDate:
			new DatePickerDialog(PayActivity.this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							tv_pay_time.setText(year + "-" + (monthOfYear + 1)
									+ "-" + dayOfMonth);
						}
					}, time.year, time.month, time.monthDay).show();
			break;

		case R.id.ll_select_pay:
			Builder builder = new Builder(this);
			builder.setItems(R.array.select_pay,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Dialog index maps to select_pay_flag as index plus one; only the
							// last option, "other", asks the user to name the method in the
							// remark.
							switch (which) {
							case 0:
								select_pay_flag = 1;
								tv_pay_bank.setText("银行汇款（转账）");
								et_beizhu.setHint("请输入备注");
								break;
							case 1:
								select_pay_flag = 2;
								tv_pay_bank.setText("现金");
								et_beizhu.setHint("请输入备注");
								break;
							case 2:
								select_pay_flag = 3;
								tv_pay_bank.setText("承兑汇票");
								et_beizhu.setHint("请输入备注");
								break;
							case 3:
								select_pay_flag = 4;
								tv_pay_bank.setText("现金支票");
								et_beizhu.setHint("请输入备注");
								break;
							case 4:
								select_pay_flag = 5;
								tv_pay_bank.setText("转账支票");
								et_beizhu.setHint("请输入备注");
								break;
							case 5:
								select_pay_flag = 6;
								tv_pay_bank.setText("其他");
								toastMsg("请在备注栏注明付款方式");
								et_beizhu.setHint("请在备注栏注明付款方式");
								break;
							}
						}
					});
			builder.show();
			break;

		case R.id.tv_payrunphoto:
			// Tells ImageZoomActivity which screen the image came from.
			SanShangUtil.delete_photo_type = "payActivity";
			Intent in = new Intent(PayActivity.this,
					ImageZoomActivity.class);
			// A separate one-item list with id "1" is built from the serial field, so the shared
			// list keeps the uploaded image.
			List<ImageItem> run_list = new ArrayList<ImageItem>();
			String danhao_path = et_payserialnum.getText().toString();
			ImageItem run_item = new ImageItem();
			run_item.id = "1";
			run_item.path = SanShangUtil.imgUrl + danhao_path;
			run_list.add(run_item);
			in.putExtra("image_list", (Serializable) run_list);
			in.putExtra("current_img_position", 0);
			startActivity(in);
			break;

		case R.id.send_xieyi_tv:
			Intent intent1 = new Intent(this, ContractActivity.class);
			intent1.putExtra("flag", 2);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	// 将Asset中数据写入到SD卡
	private void assetsDataToSD(String filename) throws IOException {
		OutputStream myOutput = new FileOutputStream(filename);
		InputStream myInput = this.getAssets().open("sanshang1.pdf");
		byte[] buffer = new byte[1024];
		int length = myInput.read(buffer);
		while (length > 0) {
			myOutput.write(buffer, 0, length);
			length = myInput.read(buffer);
		}
		myOutput.flush();
		myInput.close();
		myOutput.close();
	}

	// 创建文件夹
	private String createDir(String filename) {
		// Ensures MyMobileDownlod exists on external storage and returns the full path for
		// filename inside it.
		File sdcardDir = Environment.getExternalStorageDirectory();
		String path = sdcardDir.getPath() + "/MyMobileDownlod";
		File path1 = new File(path);
		if (!path1.exists()) {
			path1.mkdirs();
		}
		return path + "/" + filename;
	}

	@Override
	public void onBackPressed() {
		// Back is routed through the same confirmation as the back and cancel buttons.
		showConfirmDialog();
	}
	private void showConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("退出付款");
		builder.setMessage("当前付款信息未成功，确定退出？");
		// The button labelled cancel only closes the dialog; the one labelled confirm drops the
		// saved images, clears the shared list and leaves the screen.
		builder.setPositiveButton("取消", null);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				removeTempFromPref();
				mDataList.clear();
				finish();
			}
		});
		builder.create().show();
	}
}
