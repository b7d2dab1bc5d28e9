/*
 * Edits an existing payment document. On creation it reads the document id and image ids from the
 * launching intent and fetches the document and its images through apiPostUtil. Each reply comes
 * back on the shared handler, whose msg.what is the code passed with the request, so the request
 * constants and the handler switch must stay in step. Choosing our shop or the counterpart company
 * sends a first-time status query, which decides whether the form is editable and whether the
 * opening-payable field shows. Images live in the static mDataList, which the grid adapter, the
 * zoom screen and the picker share; it is cleared on back, on exit and after a successful save.
 * Saving checks the fields, builds a PayUpdateRequest and, on success, refreshes the list screen
 * and finishes.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.daltavio.api.entity.PayInfo;
import com.daltavio.api.request.Document_info_selectRequest;
import com.daltavio.api.request.ImageSelectRequest;
import com.daltavio.api.request.PayInfoRequest;
import com.daltavio.api.request.PayUpdateRequest;
import com.daltavio.api.request.QueryCompanyFirstStatusRequest;
import com.daltavio.api.response.Document_info_selectResponse;
import com.daltavio.api.response.ImageSelectResponse;
import com.daltavio.api.response.PayInfoResponse;
import com.daltavio.api.response.PayUpdateResponse;
import com.daltavio.api.response.QueryCompanyFirstStatusResponse;
import com.ss.wisdom.UI.CircleImageView;
import com.ss.wisdom.UI.MyGridView;
import com.ss.wisdom.adapter.ImagePublishAdapter;
import com.ss.wisdom.entity.ImageItem;
import com.ss.wisdom.entity.Img_Upload_Result;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 付款单编辑页面
 */
public class PayEditActivity extends MainActivity implements View.OnClickListener {

	private ImageButton btn_takePhoto; // 添加图片
	private MyGridView mGridView; //显示图片容器
	private ImagePublishAdapter mAdapter; //显示图片适配器
	/**
	 * Activity request code for the camera. It shares the value 0 with QUERY_PAY_INFO, but one
	 * goes to onActivityResult and the other to the handler, so they never meet.
	 */
	private static final int TAKE_PICTURE = 0;
	/**
	 * Handler code for the reply from img_upload after a camera photo is uploaded.
	 */
	private static final int SHOW_PHOTO = 20; // 显示图片
	private static final int SAVE_PAY_EDIT = 1;
	private static final int QUERY_PAY_INFO = 0;
	/**
	 * Static, so it outlives this screen and is shared with other activities. The grid adapter is
	 * built around the list object this field refers to when initView runs.
	 */
	public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
	private static final int IMAGE_QUERY = 3;
	/**
	 * Images from the most recent IMAGE_QUERY reply, with their paths already prefixed by imgUrl.
	 */
	public static List<ImageItem> imageList;
	/**
	 * Request codes checked in onActivityResult after the shop or company picker returns.
	 */
	private static final int SELECT_MYSHOP = 300;
	private static final int SELECT_COM = 400;
	private Intent intent;
	/**
	 * Set by takePhoto before the camera starts. A camera result triggers an upload only when this
	 * is non-empty.
	 */
	private String path = "";// 存放照片地址
	private PayInfoRequest payInfoRequest;
	private PayInfoResponse payInfoResponse;
	private PayUpdateResponse payUpdateResponse;
	private QueryCompanyFirstStatusRequest QueryCompanyFirstStatusRequest;
	public static PayEditActivity payEditActivity;
	private QueryCompanyFirstStatusResponse QueryCompanyFirstStatusResponse;
	private Document_info_selectResponse document_info_selectResponse;
	private Document_info_selectRequest document_info_selectRequest;
	private String myshopName;
	private TextView tv_my_shop;
	private TextView tv_company;
	private String rece_company;
	private TextView tv_rece_shop;
	private String rece_shopname;
	private String receive_username;
	private TextView tv_rece_com;
	/**
	 * Loaded from the document or set by the company picker. SELECT_MYSHOP checks both ids against
	 * -1 before it re-queries first-time status.
	 */
	private int rece_companyid;
	private int receive_shopid;
	/**
	 * Stays -1 until the document loads or a shop is picked. It is sent in both the status query
	 * and the update request.
	 */
	private int myshopid = -1;
	private String bankSerialnum;
	private TextView tv_pay_date;
	public EditText et_pay_money;
	public EditText et_rece_account;
	public EditText et_rece_person; // 收款人
	public TextView tv_pay_bank;
	public EditText et_payserialnum;
	private ImageSelectRequest imageSelectRequest;
	private ImageSelectResponse imageSelectResponse;
	private String pay_money;
	private String pay_date;
	private String rece_account;
	private String pay_bank;
	private String imgids;
	private LinearLayout rl_pay_my;
	private Time time;
	private LinearLayout rl_pay_your;
	private CircleImageView pay_my_logo;
	private CircleImageView pay_your_logo;
	private String rece_logo;
	private int pay_documentid;
	private PayUpdateRequest payUpdateRequest;
	public TextView tv_edit_serialnumphoto;
	public EditText et_beizhu;
	private LinearLayout ll_qichu_qiankuan;
	public EditText et_qichu_qiankuan;
	/**
	 * Stays -1 until the document or a status reply sets it. On save, any nonzero value makes the
	 * opening-payable field required.
	 */
	int is_first = -1;// 是否首次
	/**
	 * The opening arrears as loaded. On save it is compared with the edited value to decide
	 * begin_isUpdate.
	 */
	double begin_money = 0.0;
	private PayInfo payInfo;
	private LinearLayout ll_select_pay;
	/**
	 * Only the value 1 makes the receiving account and the bank serial number required on save.
	 */
	int select_pay_flag = -1;// 1银行转账 2现金 3承兑 4现金支票 5转账支票 6其他 默认-1
	private LinearLayout ll_beizhu;

	/**
	 * Runs on the main thread with each apiPostUtil reply: msg.what is the code passed to
	 * doPostParse and msg.obj is the parsed response. Every branch except case 4 closes the
	 * progress dialog first.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case QUERY_PAY_INFO:
				stopProgressDialog();
				payInfoResponse = (PayInfoResponse) msg.obj;
				if (payInfoResponse.getCode() == 0) {
					payInfo = payInfoResponse.getPay_document();
					myshopid = payInfo.getPay_shopid();
					rece_companyid = payInfo.getReceive_companyid();
					receive_shopid = payInfo.getReceive_shopid();
					tv_pay_date.setText(SanShangUtil.dateToString(payInfo
							.getPay_date()));
					tv_company.setText(payInfo.getPay_company_name());
					tv_my_shop.setText(payInfo.getPay_shopname());
					tv_rece_com.setText(payInfo.getReceive_company_name());
					tv_rece_shop.setText(payInfo.getReceive_shop());
					et_pay_money.setText(payInfo.getPay_money() + "");
					et_rece_account.setText(payInfo.getReceive_account());
					et_rece_person.setText(payInfo.getReceive_username());
					tv_pay_bank.setText(payInfo.getPay_bankname());
					et_payserialnum.setText(payInfo.getPay_serialnum());
					// A serial number that contains SanShangUtil.IMGURL is treated as an uploaded
					// image path, so the photo link replaces the text box. getPay_serialnum must
					// not be null here.
					if (payInfo.getPay_serialnum().contains(SanShangUtil.IMGURL)) {
						tv_edit_serialnumphoto.setVisibility(View.VISIBLE);
						et_payserialnum.setVisibility(View.GONE);
					} else {
						tv_edit_serialnumphoto.setVisibility(View.GONE);
						et_payserialnum.setVisibility(View.VISIBLE);
					}
					// The remark row shows only when the document has a remark.
					if (payInfo.getRemark() == null || "".equals(payInfo.getRemark())) {
						ll_beizhu.setVisibility(View.GONE);
					} else {
						ll_beizhu.setVisibility(View.VISIBLE);
						et_beizhu.setText(payInfo.getRemark());

					}
					is_first = payInfo.getIs_first();
					// A nonzero is_first shows the opening-payable row and records the loaded
					// amount as the baseline. For example, arrears of 500.0 fill the field with
					// "500.0" and set begin_money to 500.0.
					if (is_first != 0) {
						ll_qichu_qiankuan.setVisibility(View.VISIBLE);
						et_qichu_qiankuan.setText(String
								.valueOf(payInfo.getArrears_money()));
						begin_money = payInfo.getArrears_money();
					}
				} else {
					toastMsg(payInfoResponse.getMessage());
				}
				break;
			case SAVE_PAY_EDIT:
				stopProgressDialog();
				payUpdateResponse = (PayUpdateResponse) msg.obj;

				if (payUpdateResponse.getCode() == 0) {
					// Empties the shared image list so the next edit screen starts with no images.
					mDataList.clear();
					// The list screen is refreshed and brought forward only while an instance of
					// it exists.
					if (PayListActivity.payListActivity != null) {
						PayListActivity.payListActivity.onRefresh();
						startActivity(new Intent(PayEditActivity.this,
								PayListActivity.class));
					}
					toastMsg("操作成功");
					finish();
				} else {
					toastMsg(payUpdateResponse.getMessage());
				}
				break;
			case SHOW_PHOTO:
				stopProgressDialog();
				Img_Upload_Result imgResult = (Img_Upload_Result) msg.obj;
				// The grid gets the full URL, while et_payserialnum keeps the relative img_path.
				// The serial-photo link later prefixes that path with imgUrl again.
				ImageItem item = new ImageItem();
				item.id = imgResult.getImgid();
				item.path = SanShangUtil.imgUrl + imgResult.getImg_path();
				mDataList.add(item);
				et_payserialnum.setText(imgResult.getImg_path());
				et_payserialnum.setVisibility(View.GONE);
				tv_edit_serialnumphoto.setVisibility(View.VISIBLE);
				notifyDataChanged();
				break;
			case IMAGE_QUERY:
				stopProgressDialog();
				imageSelectResponse = (ImageSelectResponse) msg.obj;
				if (imageSelectResponse.getCode() == 0) {
					imageList = imageSelectResponse.getImgList();
					// Paths are made absolute and appended to whatever mDataList already holds,
					// then the grid is refreshed.
					for (ImageItem item2 : imageList) {
						item2.setPath(SanShangUtil.imgUrl + item2.getPath());
						mDataList.add(item2);
					}
					notifyDataChanged();
				}
				break;
			// First-time status reply for the chosen shop pair. If is_first is 0 and is_status is
			// 1, the opening row is hidden and the fields are enabled. If is_first is 0 with any
			// other status, FirstDeal gets the message and type and the fields are locked. Any
			// nonzero is_first shows the row, prompts with the counterpart shop name and enables
			// the fields.
			case 4:
				QueryCompanyFirstStatusResponse = (QueryCompanyFirstStatusResponse) msg.obj;
				is_first = QueryCompanyFirstStatusResponse.getIs_first();
				if (QueryCompanyFirstStatusResponse.getIs_first() == 0) {
					if (QueryCompanyFirstStatusResponse.getIs_status() == 1) {
						ll_qichu_qiankuan.setVisibility(View.GONE);
						SetBoolean(true);
					} else {
						FirstDeal(QueryCompanyFirstStatusResponse.getMessage(),
								QueryCompanyFirstStatusResponse.getType());
						SetBoolean(false);
					}
				} else {
					ll_qichu_qiankuan.setVisibility(View.VISIBLE);
					Prompt_First(tv_rece_shop.getText().toString());
					SetBoolean(true);
				}
				break;
			default:
				break;
			}

		};
	};

	/**
	 * Enables or disables the editable money fields and the photo button together. The remark, the
	 * company selectors and the save button are not affected.
	 */
	private void SetBoolean(boolean b) {
		et_qichu_qiankuan.setEnabled(b);
		tv_pay_date.setEnabled(b); // 付款日期
		et_pay_money.setEnabled(b);// 付款金额
		et_rece_account.setEnabled(b);// 收款账号
		et_rece_person.setEnabled(b);// 收款人
		tv_pay_bank.setEnabled(b);// 付款方式
		et_payserialnum.setEnabled(b); // 银行流水号
		btn_takePhoto.setEnabled(b);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the layout is set before initView looks up views, and initView creates
		// mAdapter before any handler reply calls notifyDataChanged.
		SetMainContentView(R.layout.activity_pay_edit, this);
		// Static reference through which other screens can reach this activity.
		payEditActivity = this;
		setRightImgGONE(true);
		setTitleTextView("付款单编辑");
		setRightBtnGONE(false);
		// The title bar's right button becomes the save button and is handled in onClick.
		btn_right.setText("保存");
		SanShangUtil.configImageLoader(this);
		initData();
		initView();
		getImgData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The current image list is written to preferences on every pause.
		saveTempToPref();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveTempToPref();
	}

	/**
	 * Reads the comma-joined image ids from the intent. The image query is sent only when the
	 * trimmed ids are non-empty, and its reply goes to IMAGE_QUERY.
	 */
	private void getImgData() {
		showProgressDialog();
		intent = getIntent();
		imgids = intent.getStringExtra("imgids");
		if (!TextUtils.isEmpty(imgids.trim())) {
			imageSelectRequest = new ImageSelectRequest(imgids);
			apiPostUtil.doPostParse(imageSelectRequest, handler, IMAGE_QUERY,
					mhandlers);
		}
	}

	/**
	 * Serialises mDataList with fastjson into the private "myApp" preferences under
	 * pref_temp_images. commit writes synchronously.
	 */
	private void saveTempToPref() {
		SharedPreferences sp = getSharedPreferences("myApp", Context.MODE_PRIVATE);
		String prefStr = JSON.toJSONString(mDataList);
		sp.edit().putString("pref_temp_images", prefStr).commit();
	}

	/**
	 * Replaces mDataList with the stored list only when a non-empty string is stored; otherwise
	 * the list is left as it is.
	 */
	private void getTempFromPref() {
		SharedPreferences sp = getSharedPreferences("myApp", Context.MODE_PRIVATE);
		String prefStr = sp.getString("pref_temp_images", null);
		if (!TextUtils.isEmpty(prefStr)) {
			List<ImageItem> tempImages = JSON.parseArray(prefStr,
					ImageItem.class);
			mDataList = tempImages;
		}
	}

	/**
	 * Deletes the stored image list key from the same preferences file.
	 */
	private void removeTempFromPref() {
		SharedPreferences sp = getSharedPreferences("myApp", Context.MODE_PRIVATE);
		sp.edit().remove("pref_temp_images").commit();
	}

	// 获取数据
	private void initData() {
		intent = getIntent();
		// A missing extra gives id 0. The fetch runs right away, and time is set to now so it can
		// serve as the date picker's starting date.
		pay_documentid = intent.getIntExtra("pay_documentid", 0);
		getPayInfo();
		time = new Time();
		time.setToNow();
	}

	private void getPayInfo() {
		showProgressDialog();
		// Asks for the document by the current company id and document id; the reply is handled
		// under QUERY_PAY_INFO.
		payInfoRequest = new PayInfoRequest(SanShangUtil.companyid,
				pay_documentid);
		apiPostUtil.doPostParse(payInfoRequest, handler, QUERY_PAY_INFO,
				mhandlers);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the grid so images added to the shared mDataList while another screen was on top
		// become visible.
		notifyDataChanged();
		
	}

	public void initView() {
		btn_takePhoto = (ImageButton) findViewById(R.id.btn_takePhoto);
		tv_pay_date = (TextView) findViewById(R.id.tv_pay_time); // 付款日期
		tv_company = (TextView) findViewById(R.id.tv_company); // 我方公司
		tv_my_shop = (TextView) findViewById(R.id.tv_my_shop); // 我方分仓
		tv_rece_com = (TextView) findViewById(R.id.tv_rece_com); // 对方公司
		tv_rece_shop = (TextView) findViewById(R.id.tv_rece_shop); // 对方分仓
		et_pay_money = (EditText) findViewById(R.id.et_pay_money);// 付款金额
		et_rece_account = (EditText) findViewById(R.id.et_rece_account);// 收款账号
		et_rece_person = (EditText) findViewById(R.id.et_rece_person); // 收款人
		tv_pay_bank = (TextView) findViewById(R.id.tv_pay_bank); // 付款方式
		et_payserialnum = (EditText) findViewById(R.id.et_payserialnum); // 银行流水号
		rl_pay_my = (LinearLayout) findViewById(R.id.rl_pay_my);
		rl_pay_your = (LinearLayout) findViewById(R.id.rl_pay_your);
		pay_my_logo = (CircleImageView) findViewById(R.id.pay_my_logo);
		pay_your_logo = (CircleImageView) findViewById(R.id.pay_your_logo);
		tv_edit_serialnumphoto = (TextView) findViewById(R.id.tv_edit_serialnumphoto);
		et_beizhu = (EditText) findViewById(R.id.et_beizhu);
		tv_edit_serialnumphoto.setOnClickListener(this);
		btn_takePhoto.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		tv_pay_date.setOnClickListener(this);
		rl_pay_my.setOnClickListener(this);
		rl_pay_your.setOnClickListener(this);
		mGridView = (MyGridView) findViewById(R.id.gridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter reads mDataList directly, so the list must change before notifyDataChanged
		// is called.
		mAdapter = new ImagePublishAdapter(this, mDataList);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A position equal to the image count, the cell after the last image, opens the
				// add-photo popup. Any other position opens the zoom screen at that image, with
				// the whole list passed along.
				if (position == getDataSize()) {
					new PopupWindows(PayEditActivity.this, mGridView);
				} else {
					Intent intent = new Intent(PayEditActivity.this,
							ImageZoomActivity.class);
					intent.putExtra("image_list", (Serializable) mDataList);
					intent.putExtra("current_img_position", position);
					startActivity(intent);
				}
			}
		});
		// Writes "payedit" under "photoback" in the sp preferences inherited from MainActivity.
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("photoback", "payedit");
		editor.commit();
		ll_qichu_qiankuan = (LinearLayout) findViewById(R.id.ll_qichu_qiankuan);
		et_qichu_qiankuan = (EditText) findViewById(R.id.et_qichu_qiankuan);
		ll_select_pay = (LinearLayout) findViewById(R.id.ll_select_pay);
		ll_beizhu = (LinearLayout) findViewById(R.id.ll_beizhu);
		ll_select_pay.setOnClickListener(this);

	}

	// 获取照片的总数
	private int getDataSize() {
		// A null list counts as empty.
		return mDataList == null ? 0 : mDataList.size();
	}

	/**
	 * At most one image is allowed: an empty list gives 1 free slot, and one or more images give
	 * 0. The picker receives this as can_add_image_size.
	 */
	private int getAvailableSize() {
		int availSize = 1 - mDataList.size();
		if (availSize < 0) {
			availSize = 0;
		}
		return availSize;
	}

	public String getString(String s) {
		String path = null;
		if (s == null) {
			path = "";
			return path;
		}
		for (int i = s.length() - 1; i > 0; i++) {
			s.charAt(i);
		}
		return path;
	}

	/** 使用照相机拍照获取图片 */
	public void takePhoto() {

		// The camera writes the full-size image to a file named by the current milliseconds under
		// myimage on external storage. Missing parent folders are created, an existing file with
		// that name is deleted, and path is kept for the upload that follows.
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File vFile = new File(Environment.getExternalStorageDirectory()
				+ "/myimage/", String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		} else {
			if (vFile.exists()) {
				vFile.delete();
			}
		}
		path = vFile.getPath();
		Uri cameraUri = Uri.fromFile(vFile);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	/** 拍照及选择分仓、对方公司后的回调 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// The upload runs only when no image is held yet, the camera returned -1 (RESULT_OK)
			// and a path was set. The result comes back to the handler as SHOW_PHOTO.
			if (mDataList.size() < 1 && resultCode == -1
					&& !TextUtils.isEmpty(path)) {
				showProgressDialog();
				img_upload("upload.jpg", path, handler, SHOW_PHOTO);
			}
			break;
		case SELECT_MYSHOP:
			if (resultCode == RESULT_OK) {
				// Saves our shop (a missing shopid gives 0) and re-shows the counterpart values
				// remembered from the last company pick, then re-queries status for the new pair.
				myshopName = data.getStringExtra("shopName");
				myshopid = data.getIntExtra("shopid", 0);
				tv_my_shop.setText(myshopName);
				if (rece_companyid != -1 && receive_shopid != -1) {
					tv_rece_com.setText(rece_company);
					tv_rece_shop.setText(rece_shopname);
					et_rece_person.setText(receive_username);
					int companyid = SanShangUtil.companyid;
					QueryCompanyFirstStatusRequest = new QueryCompanyFirstStatusRequest(
							companyid, rece_companyid, myshopid, receive_shopid);
					apiPostUtil.doPostParse(QueryCompanyFirstStatusRequest,
							handler, 4, mhandlers);
				}
			}
			break;
		case SELECT_COM:
			if (resultCode == RESULT_OK) {
				// Stores every counterpart field from the picker (missing ids give 0) and always
				// re-queries first-time status using the current myshopid.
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
				QueryCompanyFirstStatusRequest = new QueryCompanyFirstStatusRequest(
						companyid, rece_companyid, myshopid, receive_shopid);
				apiPostUtil.doPostParse(QueryCompanyFirstStatusRequest,
						handler, 4, mhandlers);
			}
			break;
		default:
			break;
		}
	}

	public void notifyDataChanged() {
		// Redraws the grid from the current contents of mDataList.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_takePhoto:
			new PopupWindows(PayEditActivity.this, mGridView);
			break;
		case R.id.ll_back:
			mDataList.clear();
			finish();
			break;
		case R.id.btn_right:
			// Joins the image ids with commas and drops the trailing comma: ids 12 and 15 give
			// "12,15," and then "12,15". With no images, imgids keeps the value read from the
			// intent.
			if (mDataList.size() > 0) {
				imgids = "";
				for (ImageItem item : mDataList) {
					imgids = imgids + String.valueOf(item.id) + ",";
				}
				if (!TextUtils.isEmpty(imgids)) {
					imgids = imgids.substring(0, imgids.length() - 1);
				}
			}
			pay_money = et_pay_money.getText().toString().trim();
			pay_date = tv_pay_date.getText().toString().trim();
			rece_account = et_rece_account.getText().toString().trim();
			receive_username = et_rece_person.getText().toString().trim();
			pay_bank = tv_pay_bank.getText().toString().trim();
			bankSerialnum = et_payserialnum.getText().toString().trim();
			// Checks run in a fixed order. The first failing field takes focus and shows a toast,
			// and the method returns before any request is built.
			if (is_first == -1 && et_qichu_qiankuan.getText().length() == 0) {
				et_qichu_qiankuan.requestFocus();
				toastMsg("请输入期初应付");
				return;
			}
			if (TextUtils.isEmpty(pay_money)) {
				et_pay_money.requestFocus();
				toastMsg("请输入付款金额");
				return;
			}
			if (TextUtils.isEmpty(receive_username)) {
				et_rece_person.requestFocus();
				toastMsg("请输入收款人");
				return;
			}
			// Only bank transfer requires the account and serial number. The flag stays -1 until a
			// method is picked in the dialog, so a loaded document never triggers this check.
			if (select_pay_flag != -1&&select_pay_flag==1) {
				if (TextUtils.isEmpty(rece_account)) {
					et_rece_account.requestFocus();
					toastMsg("请输入收款账号");
					return;
				}
				if (TextUtils.isEmpty(bankSerialnum)) {
					et_payserialnum.requestFocus();
					toastMsg("请输入银行流水号");
					return;
				}
			}
			// The placeholder text counts as no payment method chosen.
			if (TextUtils.isEmpty(pay_bank)
					|| pay_bank.equals("请选择付款方式")) {
				toastMsg("请输入付款方式");
				return;
			}
			payUpdateRequest = new PayUpdateRequest(pay_documentid,
					SanShangUtil.companyid, myshopid, SanShangUtil.userid,
					pay_money, rece_account, pay_bank, bankSerialnum,
					rece_companyid, receive_shopid, receive_username, imgids,
					SanShangUtil.toDate(pay_date),
					et_beizhu.getText().toString());
			// For a nonzero is_first the opening payable is required and sent. begin_isUpdate is
			// set to 1 only when it differs from the loaded amount: a loaded 500.0 edited to 450
			// sets it, while leaving 500 does not.
			if (is_first != 0) {
				if (et_qichu_qiankuan.getText().length() == 0) {
					et_qichu_qiankuan.requestFocus();
					toastMsg("请输入期初应付");
					return;
				}
				try {
					payUpdateRequest.setBegin_money(Double
							.parseDouble(et_qichu_qiankuan.getText().toString()));
				} catch (NumberFormatException e) {
					et_qichu_qiankuan.requestFocus();
					toastMsg("请输入期初应付");
					return;
				}
				if (begin_money != Double.parseDouble(et_qichu_qiankuan
						.getText().toString())) {
					payUpdateRequest.setBegin_isUpdate(1);
				}
			}
			showProgressDialog();
			apiPostUtil.doPostParse(payUpdateRequest, handler, SAVE_PAY_EDIT,
					mhandlers);
			break;
		case R.id.rl_pay_my:
			intent = new Intent(PayEditActivity.this, SelectMyShop.class);
			startActivityForResult(intent, SELECT_MYSHOP);
			break;
		case R.id.rl_pay_your:
			sp.edit().putString("jump", "paymoney").commit();
			intent = new Intent(PayEditActivity.this, SelectComActivity.class);
			Bundle bundle = new Bundle();
			// Passes issend = 2 to the company picker.
			bundle.putInt("issend", 2);
			intent.putExtras(bundle);
			startActivityForResult(intent, SELECT_COM);

			break;
		case R.id.tv_pay_time:
			new DatePickerDialog(PayEditActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// DatePicker months start at 0, hence the +1. The text has no zero
							// padding, so 5 March gives year-3-5, and SanShangUtil.toDate later
							// parses this text.
							tv_pay_date.setText(year + "-" + (monthOfYear + 1)
									+ "-" + dayOfMonth);
						}
					}, time.year, time.month, time.monthDay).show();
			break;
		case R.id.ll_select_pay:
			AlertDialog.Builder builder = new AlertDialog.Builder(
					PayEditActivity.this);
			// Menu index which maps to select_pay_flag which + 1 and to a label. Choosing "other"
			// asks for the method to be written in the remark.
			builder.setItems(R.array.select_pay,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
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
		case R.id.tv_edit_serialnumphoto:
			// Sets a marker for the delete-photo flow, builds a separate one-item list holding the
			// serial-number image URL, so mDataList keeps the uploaded image, and opens the zoom
			// screen on it.
			SanShangUtil.delete_photo_type = "payEditActivity";
			List<ImageItem> serialList = new ArrayList<ImageItem>();
			ImageItem item = new ImageItem();
			item.setPath(SanShangUtil.imgUrl
					+ et_payserialnum.getText().toString());
			serialList.add(item);
			Intent file_intent = new Intent(this, ImageZoomActivity.class);
			file_intent.putExtra("image_list", (Serializable) serialList);
			file_intent.putExtra("current_img_position", 0);
			startActivity(file_intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling finishes the screen, so no images are left in the
		// shared list.
		mDataList.clear();
	}

	/**
	 * 弹出选择框
	 * 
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
			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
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
					Intent intent = new Intent(PayEditActivity.this,
							ImageBucketChooseActivity.class);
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
}
