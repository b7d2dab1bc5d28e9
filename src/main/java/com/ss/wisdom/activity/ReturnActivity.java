/*
 * Builds and submits a return (goods sent back) document. The user picks a sending shop and a
 * receiving company and shop, goods, a date, an amount, an outbound number and a logistics company
 * and number, and can attach photos; send() checks these and posts them to the server. Selection
 * screens are started with startActivityForResult and report back through onActivityResult by
 * request code. Server replies and image uploads arrive on the shared handler by message code. The
 * static mDataList holds the attached photos, is shown by the grid adapter, and is saved to
 * preferences on pause so it survives a restart.
 */
package com.ss.wisdom.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.daltavio.api.request.Document_back_saveRequest;
import com.daltavio.api.request.QueryCompanyFirstStatusRequest;
import com.daltavio.api.response.Document_back_saveResponse;
import com.daltavio.api.response.QueryCompanyFirstStatusResponse;
import com.ss.wisdom.UI.CircleImageView;
import com.ss.wisdom.UI.MyGridView;
import com.ss.wisdom.UI.MyListView;
import com.ss.wisdom.adapter.ImagePublishAdapter;
import com.ss.wisdom.entity.GoodsInfo;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReturnActivity extends MainActivity implements OnClickListener {
	private TextView tv_startdate, send_receive_username, send_good_number,
			send_infonumber, send_xieyi_tv, tv_myshop, tv2_send_shop;
	public TextView send_logis;
	private EditText et_qichu_qiankuan, send_money;
	private LinearLayout Linear_send_number, ll_baoguo, ll_qichu_qiankuan,
			send_ll_button, Rlayout_sendinfo, select_logis, send_rl_selectshop;
	private CircleImageView send_my_logo, send_you_logo;
	/**
	 * Request code for the camera. It must stay distinct from codes 1 to 4, which onActivityResult
	 * uses for the selection screens.
	 */
	private static final int TAKE_PICTURE = 0;
	private SpannableString msp = null;
	/**
	 * File path of the last camera capture. takePhoto sets it before the camera starts, and
	 * onActivityResult uploads from it. While it is empty, no upload is attempted.
	 */
	private String path = "";
	private Time time;
	/**
	 * Today's date, read once in initData. month is zero-based as Time reports it, so the
	 * displayed text adds 1 while DatePickerDialog is given the raw value.
	 */
	private int year, month, day;
	private ImagePublishAdapter mAdapter;
	private MyGridView mGridView;
	/**
	 * sp is the "config" preferences file. senddatasp is assigned only inside clearsp.
	 */
	private SharedPreferences senddatasp, sp;
	private Button btn_cancel, btn_send, btn_Photo;
	/**
	 * Both buttons carry a tag of 0 until the handler's upload branch sets it to 1 for the slot
	 * whose photo was uploaded.
	 */
	public static ImageView btn_takePhoto, btn_logisPhoto;
	/**
	 * After a photo upload these fields are hidden, and they hold the image path as text and the
	 * image id as tag. The tv_danhaophoto and tv_wuliuphoto clicks read both back.
	 */
	public static EditText send_danhao, send_logis_danhao;
	/**
	 * -1 means no logistics company has been chosen, and send() refuses it. A logistics result
	 * that lacks "express_id" stores 0.
	 */
	public int express_id = -1;

	/**
	 * The two values flag takes to name the target photo slot: the outbound-number photo and the
	 * logistics-number photo.
	 */
	private static final int WULIU_PHOTO = 2;
	private static final int DANHAO_PHOTO = 1;
	/**
	 * The sending shop id stays -1 until it comes from the "Is_default" intent extra or from
	 * request code 3. send() rejects -1.
	 */
	private int shopids = -1;
	private String shopName = "";
	private MyListView lv_baoguo;
	private Document_back_saveRequest document_back_saveRequest;
	private Document_back_saveResponse document_back_saveResponse;
	private QueryCompanyFirstStatusRequest QueryCompanyFirstStatusRequest;
	private QueryCompanyFirstStatusResponse QueryCompanyFirstStatusResponse;
	/**
	 * Both ids stay -1 until request code 4 returns. Request code 3 re-queries the first status
	 * only once both are set.
	 */
	private int rece_companyid = -1, receive_shopid = -1;
	private String companyname = "", receive_username = "",
			receive_shopname = "";
	/**
	 * datails and znumber come from the goods screen (request code 2) and are passed back to it
	 * when it is reopened. send() requires datails to be non-empty.
	 */
	private String datails = "", znumber = "", infonumber = "", logis = "";
	private int documentid = 0, mid = -1;
	private TextView tv_line;
	private List<GoodsInfo> goodsList;
	private String rece_logo = "";
	/**
	 * Rows backing the parcel SimpleAdapter. They are rebuilt each time a goods result arrives.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	public static TextView tv_danhaophoto, tv_wuliuphoto;

	/**
	 * -1 until the first-status reply arrives. The handler treats 0 as "not first", where
	 * is_status then decides whether input is allowed. send() requires and sends the opening
	 * balance for any value other than 0, including -1.
	 */
	int is_first = -1;

	// 保存上次选择的图片
	public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
	/**
	 * Static reference to the live instance, assigned in onCreate.
	 */
	public static ReturnActivity returnActivity;
	/**
	 * Set by the photo buttons and thumbnail clicks before a photo is taken or viewed. The upload
	 * branch of the handler reads it and then resets it to -1.
	 */
	public static int flag = -1;// 1 代表出库单号 2代表物流单号

	// 根据is_first 控件是否可以输入
	private void SetBoolean(boolean flag) {
		et_qichu_qiankuan.setEnabled(flag);
		tv_startdate.setEnabled(flag);
		send_danhao.setEnabled(flag);
		btn_takePhoto.setEnabled(flag);
		btn_logisPhoto.setEnabled(flag);

		select_logis.setEnabled(flag);
		send_logis.setEnabled(flag);
		send_logis_danhao.setEnabled(flag);
		send_receive_username.setEnabled(flag);
		send_money.setEnabled(flag);
		Linear_send_number.setEnabled(flag);
		ll_baoguo.setEnabled(flag);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_return, this);
		returnActivity = this;
		setRightImgGONE(true);
		setTitleTextView("退货添加");
		SanShangUtil.configImageLoader(this);
		setRightBtnGONE(true);
		// initData must run before initView. getTempFromPref may replace the mDataList object, and
		// initView hands that object to the grid adapter, so the opposite order would leave the
		// adapter on a stale list.
		initData();
		initView();
		QueryDefaultLogistics(3);
	}

	/**
	 * Opens goods selection without waiting for a result and closes this screen. Only the photo
	 * list, which onPause saves, carries over.
	 */
	public void addGoods(View view) {
		startActivity(new Intent(this, SelectGoodsActivity.class));
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the photo list each time the screen leaves the foreground. This includes after
		// finish(), so whatever mDataList holds at exit is what gets stored.
		saveTempToPref();
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveTempToPref();
	}

	/**
	 * Serializes mDataList to JSON under "pref_temp_images" in the "myApp" preferences. commit()
	 * writes synchronously.
	 */
	private void saveTempToPref() {
		SharedPreferences sp = getSharedPreferences("myApp", 0);
		String prefStr = JSON.toJSONString(mDataList);
		sp.edit().putString("pref_temp_images", prefStr).commit();
	}

	/**
	 * Restores the photo list from "pref_temp_images". If the key is missing or empty, mDataList
	 * is left as it is. Otherwise it is replaced by a new list object, which is why this must run
	 * before the adapter is built.
	 */
	private void getTempFromPref() {
		SharedPreferences sp = getSharedPreferences("myApp", 0);

		String prefStr = sp.getString("pref_temp_images", null);
		if (!TextUtils.isEmpty(prefStr)) {
			List<ImageItem> tempImages = JSON.parseArray(prefStr,
					ImageItem.class);
			mDataList = tempImages;
		}
	}

	/**
	 * Drops the saved photo list. Only the cancel dialog calls it.
	 */
	private void removeTempFromPref() {
		SharedPreferences sp = getSharedPreferences("myApp", 0);
		sp.edit().remove("pref_temp_images").commit();
	}

	private void initData() {
		sp = getSharedPreferences("config", MODE_PRIVATE);
		time = new Time();
		time.setToNow();
		year = time.year;
		month = time.month;
		day = time.monthDay;

		getTempFromPref();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the grid because the static mDataList may have been changed, for example by an
		// upload or a preview click, while the screen was in the background.
		notifyDataChanged();
	}

	public void initView() {
		btn_logisPhoto = (ImageView) findViewById(R.id.btn_logisPhoto);
		// Tag 0 means no logistics photo is attached yet.
		btn_logisPhoto.setTag(0);
		send_rl_selectshop = (LinearLayout) findViewById(R.id.send_rl_selectshop);
		Rlayout_sendinfo = (LinearLayout) findViewById(R.id.Rlayout_sendinfo);
		send_xieyi_tv = (TextView) findViewById(R.id.send_xieyi_tv);
		mGridView = (MyGridView) findViewById(R.id.gridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new ImagePublishAdapter(this, mDataList);
		mGridView.setAdapter(mAdapter);

		msp = new SpannableString("您正在填写退货数据，添加成功后，系统会自动生成协议，详情请 查看收发退货协议");
		// Colours the text from index 29 to the end in blue, marking the trailing part as a link.
		// A click anywhere on the TextView opens ContractActivity.
		msp.setSpan(new ForegroundColorSpan(Color.BLUE), 29, msp.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		send_xieyi_tv.setText(msp);

		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_takePhoto = (ImageButton) findViewById(R.id.btn_takePhoto);
		btn_takePhoto.setTag(0);
		select_logis = (LinearLayout) findViewById(R.id.select_logis);

		tv_startdate = (TextView) findViewById(R.id.tv_startdate);
		tv_startdate.setText(year + "-" + (month + 1) + "-" + day);
		send_receive_username = (TextView) findViewById(R.id.send_receive_username);
		send_good_number = (TextView) findViewById(R.id.send_good_number);
		send_infonumber = (TextView) findViewById(R.id.send_infonumber);
		send_money = (EditText) findViewById(R.id.send_money);
		send_danhao = (EditText) findViewById(R.id.send_danhao);
		send_logis = (TextView) findViewById(R.id.send_logis);
		send_logis_danhao = (EditText) findViewById(R.id.send_logis_danhao);
		Linear_send_number = (LinearLayout) findViewById(R.id.Linear_send_number);
		tv_myshop = (TextView) findViewById(R.id.tv_myshop);
		tv2_send_shop = (TextView) findViewById(R.id.tv2_send_shop);
		Intent intent = getIntent();
		shopName = intent.getStringExtra("Is_defaultname");
		shopids = intent.getIntExtra("Is_default", -1);
		// The intent's shop name is shown only when a shop id was passed and the name is not
		// empty. Otherwise the prompt text is shown.
		if (shopids != -1 && !"".equals(shopName)) {

			tv_myshop.setText(shopName);
		} else {
			tv_myshop.setText("请选择发货单位");
		}
		tv2_send_shop.setText("请选择收货单位");

		tv_danhaophoto = (TextView) findViewById(R.id.tv_danhaophoto);
		tv_wuliuphoto = (TextView) findViewById(R.id.tv_wuliuphoto);

		Rlayout_sendinfo.setOnClickListener(this);
		send_rl_selectshop.setOnClickListener(this);
		btn_takePhoto.setOnClickListener(this);
		select_logis.setOnClickListener(this);
		tv_wuliuphoto.setOnClickListener(this);
		tv_danhaophoto.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		send_logis.setOnClickListener(this);
		Linear_send_number.setOnClickListener(this);
		tv_startdate.setOnClickListener(this);
		btn_logisPhoto.setOnClickListener(this);
		send_xieyi_tv.setOnClickListener(this);

		// Grid clicks: a position equal to the data size is treated as the add cell and opens the
		// photo popup, and any other position opens the zoom screen at that image. Both cases
		// write "photoback" = "return" to the config preferences.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == getDataSize()) {
					new PopupWindows(ReturnActivity.this, mGridView);
				} else {
					Intent intent = new Intent(ReturnActivity.this,
							ImageZoomActivity.class);
					intent.putExtra("image_list", (Serializable) mDataList);
					intent.putExtra("current_img_position", position);
					startActivity(intent);
				}
				Editor editor = sp.edit();
				editor.putString("photoback", "return");
				editor.commit();
			}
		});
		// Also writes the "photoback" marker once at startup, so it is set even if the grid is
		// never clicked.
		Editor editor = sp.edit();
		editor.putString("photoback", "return");
		editor.commit();
		lv_baoguo = (MyListView) findViewById(R.id.lv_baoguo);
		ll_baoguo = (LinearLayout) findViewById(R.id.ll_baoguo);
		tv_line = (TextView) findViewById(R.id.tv_line);
		ll_qichu_qiankuan = (LinearLayout) findViewById(R.id.ll_qichu_qiankuan);
		send_ll_button = (LinearLayout) findViewById(R.id.send_ll_button);
		et_qichu_qiankuan = (EditText) findViewById(R.id.et_qichu_qiankuan);

	}

	/**
	 * Receives all asynchronous results on the main thread. Code 0 is the save reply, 1 is the
	 * first-status reply and 20 is an image upload result.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					// The progress dialog is dismissed only when a reply object is present.
					stopProgressDialog();
					document_back_saveResponse = (Document_back_saveResponse) msg.obj;
					int code = document_back_saveResponse.getCode();
					// Only code 0 counts as success. It empties the photos, refreshes the list
					// screen if one is open, and closes this screen. Any other code leaves the
					// form in place.
					if (code == 0) {
						mDataList.clear();
						if (ReturnListActivity.returnListActivity != null) {
							ReturnListActivity.returnListActivity.onRefresh();
						}

						Toast.makeText(ReturnActivity.this, "退货成功，请等待对方确认",
								Toast.LENGTH_SHORT).show();
						finish();
					}
				}
				break;
			case 1:
				QueryCompanyFirstStatusResponse = (QueryCompanyFirstStatusResponse) msg.obj;
				// Decides the form layout. If is_first is 0 and is_status is not 1, a notice is
				// shown, the submit buttons are hidden and input is locked. If is_first is 0 and
				// is_status is 1, the opening-balance row is hidden. Any other is_first shows the
				// opening-balance row and prompts for it.
				is_first = QueryCompanyFirstStatusResponse.getIs_first();
				if (QueryCompanyFirstStatusResponse.getIs_first() == 0) {
					if (QueryCompanyFirstStatusResponse.getIs_status() != 1) {
						FirstDeal(QueryCompanyFirstStatusResponse.getMessage(),
								QueryCompanyFirstStatusResponse.getType());
						send_ll_button.setVisibility(View.GONE);
						SetBoolean(false);
					} else {
						ll_qichu_qiankuan.setVisibility(View.GONE);
						send_ll_button.setVisibility(View.VISIBLE);
						SetBoolean(true);
					}
				} else {

					ll_qichu_qiankuan.setVisibility(View.VISIBLE);
					send_ll_button.setVisibility(View.VISIBLE);
					Prompt_First(tv2_send_shop.getText().toString());
					SetBoolean(true);
				}
				break;
			case 20:
				if (msg.obj != null) {
					stopProgressDialog();
					// The upload result becomes a photo item whose path is the server image URL
					// prefix plus the returned relative path.
					Img_Upload_Result imgResult = (Img_Upload_Result) msg.obj;

					ImageItem item = new ImageItem();
					item.id = imgResult.getImgid();
					item.path = SanShangUtil.imgUrl + imgResult.getImg_path();
					mDataList.add(item);
					// flag decides which field the upload belongs to. That field's text box is
					// hidden, its "view photo" label is shown, and its button tag becomes 1.
					if (flag == DANHAO_PHOTO) {
						tv_danhaophoto.setVisibility(View.VISIBLE);
						send_danhao.setVisibility(View.GONE);
						send_danhao.setText(imgResult.getImg_path());
						send_danhao.setTag(imgResult.getImgid());
						btn_takePhoto.setTag(1);
						item.setFlag(DANHAO_PHOTO);
					} else if (flag == WULIU_PHOTO) {
						tv_wuliuphoto.setVisibility(View.VISIBLE);
						send_logis_danhao.setVisibility(View.GONE);
						send_logis_danhao.setText(imgResult.getImg_path());
						send_logis_danhao.setTag(imgResult.getImgid());
						btn_logisPhoto.setTag(1);
						item.setFlag(WULIU_PHOTO);
					}
					// Resets flag so that a later upload is not attributed to the same slot.
					flag = -1;
					notifyDataChanged();
				}
				break;
			default:
				break;
			}
		}
	};
	// 适配器
	SimpleAdapter adapter = null;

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
	 * Names the capture after the current time in milliseconds and places it under "myimage" in
	 * external storage, creating the folder if needed. The file URI goes in EXTRA_OUTPUT so the
	 * camera writes the full image there, and the result returns with TAKE_PICTURE.
	 */
	public void takePhoto() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		String name = String.valueOf(System.currentTimeMillis());

		File vFile = new File(Environment.getExternalStorageDirectory()
				+ "/myimage/", name + ".jpg");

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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: TAKE_PICTURE is the camera, 1 is logistics, 2 is goods, 3 is the sending
		// shop and 4 is the receiving company and shop.
		switch (requestCode) {
		case TAKE_PICTURE:
			// Uploads only when fewer than two photos are attached, the camera returned -1
			// (RESULT_OK), and a capture path was recorded. The upload reply comes back to the
			// handler with code 20.
			if (mDataList.size() < 2 && resultCode == -1
					&& !TextUtils.isEmpty(path)) {
				showProgressDialog();
				img_upload("upload.jpg", path, handler, 20);
				break;
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// Shows the chosen logistics company name and keeps its id for send().
				logis = bundle.getString("logis");
				send_logis.setText(logis);

				express_id = bundle.getInt("express_id", 0);
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// The parcel line and its row are shown only when a total count was returned.
				znumber = bundle.getString("totlenum");
				if (!TextUtils.isEmpty(znumber)) {

					send_good_number.setText("包裹 :" + znumber + " 件");
					ll_baoguo.setVisibility(View.VISIBLE);

				}
				infonumber = bundle.getString("infonumber");
				// "bao_name" and "bao_number" are parallel lists joined by semicolons, matched by
				// index. For example, "A;B" with "2;3" gives the rows A / x2 and B / x3.
				String[] arr_name = bundle.getString("bao_name").toString()
						.split(";");
				String[] arr_number = bundle.getString("bao_number").toString()
						.split(";");
				// Empties the old rows before rebuilding, so repeated goods selections do not add
				// up.
				if (lv_baoguo.getAdapter() != null) {
					list.removeAll(list);
				}
				if (arr_name.length > 0) {
					lv_baoguo.setVisibility(View.VISIBLE);
					tv_line.setVisibility(View.VISIBLE);
					for (int i = 0; i < arr_name.length; i++) {

						Map<String, Object> map = new HashMap<String, Object>();
						map.put("bao_name", arr_name[i]);
						map.put("bao_number", "x" + arr_number[i]);
						map.put("bao_images", i);
						list.add(map);
					}
					adapter = new SimpleAdapter(this, list,
							R.layout.item_send_baoguo, new String[] {
									"bao_name", "bao_number", "bao_image" },
							new int[] { R.id.bao_name, R.id.bao_number,
									R.id.bao_image });
					lv_baoguo.setAdapter(adapter);

				}
				// Keeps the goods details string. send() requires it, and it is passed back to the
				// goods screen when reopened.
				datails = bundle.getString("datails");
			}
			break;

		case 3:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				shopName = bundle.getString("shopName");
				shopids = bundle.getInt("shopid", 0);
				tv_myshop.setText(shopName);
				// The first status depends on both the sending and the receiving shop, so it is
				// re-queried here only if the receiving side is already known.
				if (rece_companyid != -1 && receive_shopid != -1) {
					tv2_send_shop.setText(receive_shopname);
					send_receive_username.setText(receive_username);
					int companyid = SanShangUtil.companyid;
					QueryCompanyFirstStatusRequest = new QueryCompanyFirstStatusRequest(
							companyid, rece_companyid, shopids,
							receive_shopid);
					apiPostUtil.doPostParse(QueryCompanyFirstStatusRequest,
							handler, 1, mhandlers);
				}
			}
			break;
		case 4:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				companyname = bundle.getString("rece_company");
				receive_shopname = bundle.getString("receive_shopname");
				receive_username = bundle.getString("receive_username");
				rece_logo = bundle.getString("rece_logo");
				rece_companyid = bundle.getInt("rece_companyid", 0);
				receive_shopid = bundle.getInt("receive_shopid", 0);
				tv2_send_shop.setText(receive_shopname);
				send_receive_username.setText(receive_username);
				// Queries the first status as soon as the receiving side is picked, using whatever
				// shopids holds at that moment, which may still be -1.
				int companyid = SanShangUtil.companyid;
				QueryCompanyFirstStatusRequest = new QueryCompanyFirstStatusRequest(
						companyid, rece_companyid, shopids, receive_shopid);
				apiPostUtil.doPostParse(QueryCompanyFirstStatusRequest,
						handler, 1, mhandlers);

			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void notifyDataChanged() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns 0 when mDataList is null, so the grid click check never dereferences it.
	 */
	private int getDataSize() {
		return mDataList == null ? 0 : mDataList.size();
	}

	/**
	 * Slots left out of one. For example, 0 photos gives 1, and 1 or 2 photos give 0 after
	 * clamping. The result is passed to the album picker as "can_add_image_size".
	 */
	private int getAvailableSize() {
		int availSize = 1 - mDataList.size();
		if (availSize < 0) {
			availSize = 0;
		}
		return availSize;
	}

	private void intnSpData() {
		String send_date = tv_startdate.getText().toString();
		String name = send_receive_username.getText().toString();
		String infonumber = send_infonumber.getText().toString();

		String money = send_money.getText().toString();
		String danhao = send_danhao.getText().toString();
		String logis = send_logis.getText().toString();
		String logis_danhao = send_logis_danhao.getText().toString();
		Editor editor = senddatasp.edit();

		if (!"".equals(send_date) && send_date.length() > 0) {
			editor.putString("date", send_date);

		} else {
			editor.putString("date", "请选择日期");

		}
		if (!"".equals(name) && name.length() > 0) {
			editor.putString("name", name);

		} else {
			editor.putString("name", "姓名");

		}
		if (!"".equals(znumber) && znumber.length() > 0) {
			editor.putString("znumber", znumber);

		} else {
			editor.putString("znumber", "货物数量");

		}
		if (!"".equals(infonumber) && infonumber.length() > 0) {
			editor.putString("infonumber", infonumber);

		} else {
			editor.putString("infonumber", "货物详情");

		}
		if (!"".equals(money) && money.length() > 0) {
			editor.putString("money", money);

		} else {
			editor.putString("money", "请输入金额");

		}
		if (!"".equals(danhao) && danhao.length() > 0) {
			editor.putString("danhao", danhao);

		} else {
			editor.putString("danhao", "请输入单号");

		}
		if (!"".equals(logis) && logis.length() > 0) {
			editor.putString("logis", logis);

		} else {
			editor.putString("logis", "请选择发货公司");

		}
		if (!"".equals(logis_danhao) && logis_danhao.length() > 0) {
			editor.putString("logis_danhao", logis_danhao);

		} else {
			editor.putString("logis_danhao", "请输入发货单号");

		}
		editor.commit();
	}

	/**
	 * Resets every draft key in "Mysenddata" to an empty string. It also assigns senddatasp, which
	 * nothing else in this class assigns.
	 */
	private void clearsp() {
		senddatasp = getSharedPreferences("Mysenddata", 0);
		Editor editor = senddatasp.edit();
		editor.putString("date", "");
		editor.putString("name", "");
		editor.putString("znumber", "");
		editor.putString("infonumber", "");
		editor.putString("money", "");
		editor.putString("danhao", "");
		editor.putString("logis", "");
		editor.putString("logis_danhao", "");
		editor.commit();
	}

	/**
	 * Full-screen popup anchored at the bottom of the given view, shown as soon as it is
	 * constructed. Its buttons offer the camera, the album picker and cancel. The caller sets flag
	 * beforehand so a later upload lands in the right slot.
	 */
	class PopupWindows extends PopupWindow {

		@SuppressWarnings("deprecation")
		public PopupWindows(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.item_popupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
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
			bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					takePhoto();
					dismiss();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(ReturnActivity.this,
							ImageBucketChooseActivity.class);
					intent.putExtra("can_add_image_size",
									getAvailableSize());
					startActivity(intent);
					dismiss();
				}
			});
			bt3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			send();
			break;
		case R.id.btn_cancel:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle("退出发货");
			builder1.setMessage("当前发货信息未保存，确定退出？");
			builder1.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Clears the photos, drops the saved photo preference and returns to
							// the return list.
							mDataList.clear();
							removeTempFromPref();
							startActivity(new Intent(ReturnActivity.this,
									ReturnListActivity.class));
							finish();
						}
					});
			builder1.setPositiveButton("取消", null);
			builder1.create().show();
			break;

		case R.id.send_rl_selectshop:
			Intent btnIntent = new Intent(this, SelectComActivity.class);
			Bundle b = new Bundle();
			// "issend" = 2 is passed to the company picker, and the result comes back as request
			// code 4.
			b.putInt("issend", 2);
			btnIntent.putExtras(b);
			startActivityForResult(btnIntent, 4);
			break;
		case R.id.btn_takePhoto:
			flag = DANHAO_PHOTO;
			new PopupWindows(this, mGridView);
			break;
		case R.id.ll_back:
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this);
			builder.setTitle("退出退货");
			builder.setMessage("当前退货信息未成功，确定退出？");
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Clears the photos and the draft preferences. Because onPause runs
							// after finish and saves the now-empty list, the stored photos are
							// emptied as well.
							mDataList.clear();
							clearsp();
							finish();
						}
					});
			builder.setPositiveButton("取消", null);
			builder.create().show();
			break;
		case R.id.send_xieyi_tv:
			Intent intent = new Intent(this, ContractActivity.class);
			// Opens the contract screen with "flag" = 1.
			intent.putExtra("flag", 1);
			startActivity(intent);
			break;
		case R.id.Rlayout_sendinfo:
			Intent myshopintent = new Intent(this, SelectMyShop.class);
			startActivityForResult(myshopintent, 3);
			break;
		case R.id.tv_startdate:
			// The picker always opens on the date captured at startup, because its callback
			// parameters shadow the year, month and day fields and only update the text.
			DatePickerDialog datePicke = new DatePickerDialog(this,
					new OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							tv_startdate.setText(year + "-"
									+ (monthOfYear + 1) + "-" + dayOfMonth);
						}
					}, year, month, day);
			datePicke.setCanceledOnTouchOutside(true);
			// 获取Dialog的window对象
			Window window = datePicke.getWindow();
			WindowManager.LayoutParams wlp = window.getAttributes();

			wlp.gravity = Gravity.CENTER; // 居中
			wlp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
			wlp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

			window.setAttributes(wlp);

			datePicke.show();

			break;

		case R.id.Linear_send_number:
			Intent goodsintent = new Intent(this, SelectGoodsActivity.class);
			// Passes the current goods selection so the goods screen receives it, and the result
			// comes back as request code 2.
			goodsintent.putExtra("datails", datails);
			goodsintent.putExtra("totlenum", znumber);
			startActivityForResult(goodsintent, 2);
			break;
		case R.id.send_logis:
			Intent logisintent = new Intent(this, SelectLogistActivity.class);
			// Passes the current logistics id, and the result comes back as request code 1.
			logisintent.putExtra("express_id", express_id);
			startActivityForResult(logisintent, 1);
			break;
		case R.id.tv_danhaophoto:
			// Previews a separate one-item list built from the hidden outbound-number field: the
			// text is the image path and the tag is the image id. The tag is set only by an upload,
			// and this label is shown only after one.
			flag = DANHAO_PHOTO;
			Intent in = new Intent(this, ImageZoomActivity.class);
			List<ImageItem> danhaoList = new ArrayList<ImageItem>();
			String danhao_path = send_danhao.getText().toString();
			ImageItem item = new ImageItem();
			item.id = send_danhao.getTag().toString();
			item.path = SanShangUtil.imgUrl + danhao_path;

			danhaoList.add(item);
			in.putExtra("image_list", (Serializable) danhaoList);
			in.putExtra("current_img_position", 0);
			in.putExtra("flag", flag);
			startActivity(in);
			break;
		case R.id.tv_wuliuphoto:
			// Same preview as above, for the logistics-number photo, with flag set to WULIU_PHOTO.
			flag = WULIU_PHOTO;
			Intent i = new Intent(this, ImageZoomActivity.class);
			List<ImageItem> wuliuList = new ArrayList<ImageItem>();
			String wuliu_path = send_logis_danhao.getText().toString();
			ImageItem item1 = new ImageItem();
			item1.id = send_logis_danhao.getTag().toString();
			item1.path = SanShangUtil.imgUrl + wuliu_path;

			wuliuList.add(item1);
			i.putExtra("image_list", (Serializable) wuliuList);
			i.putExtra("current_img_position", 0);
			i.putExtra("flag", flag);
			startActivity(i);
			break;
		case R.id.btn_logisPhoto:
			flag = WULIU_PHOTO;
			new PopupWindows(this, mGridView);
			break;

		}
	}

	private void assetsDataToSD(String fileName) throws IOException {
		OutputStream myOutput = new FileOutputStream(fileName);
		InputStream myInput = this.getAssets().open("sanshang.pdf");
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

	// 在SD卡上创建文件夹并返回创建好的的路径
	private String createDir(String filename) {
		File sdcardDir = Environment.getExternalStorageDirectory();

		String path = sdcardDir.getPath() + "/MyMobileDownlod";

		File path1 = new File(path);
		if (!path1.exists()) {
			path1.mkdirs();
		}

		return path + "/" + filename;
	}

	// 提交退货请求
	private void send() {
		// Checks the fields in a fixed order. The first failure shows a toast, and some failures
		// also move focus to the field. Only when every check passes is the request built and
		// posted.
		int companyid = SanShangUtil.companyid;
		int userid = SanShangUtil.userid;
		String send_date = tv_startdate.getText().toString();
		String money = send_money.getText().toString();
		String danhao = send_danhao.getText().toString();
		String logis_danhao = send_logis_danhao.getText().toString();
		String good_number = send_good_number.getText().toString().trim();
		receive_username = send_receive_username.getText().toString();

		if (shopids == -1) {
			toastMsg("请选择发货门店");
		} else if (receive_shopid == -1) {
			toastMsg("请选择收货公司门店");
		} else if (is_first == -1 && et_qichu_qiankuan.length() == 0) {
			// 没有获取到is_first时 防御性 输入期初
			toastMsg("请输入期初应付");
			et_qichu_qiankuan.requestFocus();
		} else if (TextUtils.isEmpty(send_date)) {
			toastMsg("请选择发货日期");
		} else if (TextUtils.isEmpty(receive_username)) {
			toastMsg("请填写收货人");
			send_receive_username.requestFocus();
		} else if (TextUtils.isEmpty(good_number)) {
			toastMsg("请填写包裹件数");
		} else if (TextUtils.isEmpty(datails)) {
			toastMsg("请选择货物");
		} else if (TextUtils.isEmpty(money)) {
			toastMsg("请输入金额");
			send_money.requestFocus();
		} else if (TextUtils.isEmpty(danhao)) {
			toastMsg("请输入出库单号");
			send_danhao.requestFocus();
		} else if (express_id == -1) {
			toastMsg("请选择物流公司");
		} else if (TextUtils.isEmpty(logis_danhao)) {
			toastMsg("请输入物流单号");
			send_logis_danhao.requestFocus();
		}else {
			// Parses the date text in the "year-month-day" form written by the picker and
			// initView.
			Date date = SanShangUtil.toDate(send_date);
			// Joins the photo ids with commas and strips the trailing comma. For example, ids 5
			// and 9 give "5,9," and then "5,9". An empty list sends "".
			String imgids = "";
			if (mDataList.size() > 0) {
				for (ImageItem imgobj : mDataList) {
					imgids = imgids + imgobj.id + ",";
				}
			}

			document_back_saveRequest = new Document_back_saveRequest();
			document_back_saveRequest.setCompanyid(companyid);
			document_back_saveRequest.setShopid(shopids);
			document_back_saveRequest.setUserid(userid);
			document_back_saveRequest.setExpressid(express_id);
			document_back_saveRequest.setExpress_no(logis_danhao);
			document_back_saveRequest.setTotalprice(money);
			document_back_saveRequest.setOutstocks(danhao);
			if (!TextUtils.isEmpty(imgids))
				document_back_saveRequest.setImgids(imgids.substring(0,
						imgids.length() - 1));
			else
				document_back_saveRequest.setImgids("");
			document_back_saveRequest.setRemark("sads");
			document_back_saveRequest.setReceive_companyid(rece_companyid);
			document_back_saveRequest.setReceive_shopid(receive_shopid);
			document_back_saveRequest.setReceive_username(receive_username);
			document_back_saveRequest.setGoods_number(znumber);
			document_back_saveRequest.setConsign_date(date);
			document_back_saveRequest.setGoodsdetails(datails);
			// Only here are is_first and the opening balance added to the request, so a 0 status
			// sends neither. The balance text is read as a double.
			if (is_first != 0) {
				if (et_qichu_qiankuan.length() == 0) {
					toastMsg("请输入期初应付");
					et_qichu_qiankuan.requestFocus();
					return;
				}
				document_back_saveRequest.setIs_first(is_first);
				try {
					document_back_saveRequest.setBegin_money(Double
							.parseDouble(et_qichu_qiankuan.getText().toString()));
				} catch (NumberFormatException e) {
					toastMsg("请输入期初应付");
					et_qichu_qiankuan.requestFocus();
					return;
				}
			}

			// The progress dialog stays up until the handler's code 0 branch receives the reply.
			showProgressDialog();
			apiPostUtil.doPostParse(document_back_saveRequest, handler, 0,
					mhandlers);
		}

	}

	// 监听返回按钮
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this);
		builder.setTitle("退出退货");
		builder.setMessage("当前退货信息未成功，确定退出？");
		builder.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mDataList.clear();
						clearsp();
						finish();
					}
				});
		builder.setPositiveButton("取消", null);
		builder.create().show();

	}
}
