/*
 * Builds and submits a shipment record: the sending shop, the receiving company's shop and contact
 * person, the date, the goods and packages, the amount, the outbound order number and the
 * logistics company and number, each checked in send() and posted as a Document_saveRequest.
 * Picker screens report back through onActivityResult by request code. Choosing a receiver posts a
 * QueryCompanyFirstStatusRequest, and its reply on handler code 1 decides whether the form is
 * enabled and whether an opening balance must be entered. Photos are chosen through PopupWindows;
 * camera shots are uploaded and come back on handler code 20, filling the number field that the
 * static flag selects and adding to the static mDataList that the grid adapter shares. mDataList
 * is saved as JSON to preferences on pause.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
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
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.daltavio.api.request.Document_saveRequest;
import com.daltavio.api.request.QueryCompanyFirstStatusRequest;
import com.daltavio.api.response.Document_saveResponse;
import com.daltavio.api.response.QueryCompanyFirstStatusResponse;
import com.ss.wisdom.UI.CircleImageView;
import com.ss.wisdom.UI.MyGridView;
import com.ss.wisdom.UI.MyListView;
import com.ss.wisdom.adapter.ImagePublishAdapter;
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

/**
 * Uses members it inherits rather than declares: SetMainContentView, sp, ll_back, apiPostUtil,
 * mhandlers, img_upload, toastMsg and the progress-dialog methods.
 */
public class SendActivity extends MainActivity implements OnClickListener {

	/**
	 * Static, so these hold the views of whichever instance last ran initView; handler case 20
	 * writes into them.
	 */
	public static TextView tv_danhaophoto,tv_wuliuphoto;
	public static EditText send_danhao,send_logis_danhao;
	
	/**
	 * Set in onCreate to the most recently created instance.
	 */
	public static SendActivity sendActivity;
	/**
	 * Static list of uploaded photo items. The grid adapter holds this same instance, so code that
	 * mutates it must call notifyDataChanged; replacing the reference after initView would leave
	 * the adapter on the old list.
	 */
	public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
	private EditText send_money;
	private EditText send_receive_username;
	private TextView tv_myshop;
	private TextView tv2_send_shop;
	private TextView send_good_number;
	private TextView tv_startdate;
	private LinearLayout Linear_send_number;
	private LinearLayout Rlayout_sendinfo;
	private LinearLayout send_rl_selectshop;
	private Button btn_send;
	private CircleImageView send_my_logo;
	private CircleImageView send_you_logo;

	private LinearLayout return_ll_button;
	public static ImageButton btn_takePhoto;
	public ImagePublishAdapter mAdapter;
	private EditText et_qichu_qiankuan;
	
	private SpannableString msp = null;
	private TextView send_xieyi_tv;
	/**
	 * year, month and day are filled from Time in initData; month is zero-based as Time gives it,
	 * which is why it is displayed as month + 1.
	 */
	private int year;
	private int month;
	private int day;
	private Time time;
	private TextView send_infonumber;
	/**
	 * Request code for the camera; the pickers use literal codes 1 to 4 in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0;
	private MyGridView mGridView;
	/**
	 * Output file of the last camera launch, set in takePhoto and read back in onActivityResult,
	 * because the camera writes to this file instead of returning the image.
	 */
	private String path = "";

	public static ImageButton btn_logois_takePhoto;
	public TextView send_logis;
	/**
	 * -1 means no logistics company has been picked yet; send() refuses to submit while it stays
	 * -1.
	 */
	public int express_id = -1;
	/**
	 * -1 marks an unpicked sender shop, as rece_companyid and receive_shopid do for the receiver;
	 * send() and case 3 test these sentinels.
	 */
	private int shopids = -1;
	private String shopName = "";
	private int rece_companyid = -1;
	private String companyname = "";
	private int receive_shopid = -1;
	private String receive_username = "";
	private String receive_shopname = "";

	/**
	 * Goods detail string returned by SelectGoodsActivity, passed back to it when reopened and
	 * required non-empty by send().
	 */
	private String datails = "";
	private String znumber = "";
	private String infonumber = "";
	private String logis = "";
	private String rece_logo = "";
	/**
	 * -1 until the status reply arrives. send() treats any value other than 0, including this -1,
	 * as requiring an opening balance.
	 */
	private int is_first = -1;
	private LinearLayout ll_baoguo, ll_qichu_qiankuan;
	SimpleAdapter adapter = null;
	/**
	 * Rows for the package list, one map per named package; refilled on every goods result.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private MyListView lv_baoguo;
	private LinearLayout select_logis;
	private Button btn_cancel;
	
	private static final int DANHAO_PHOTO = 1;
	private static final int WULIU_PHOTO = 2;
	// Target of the next uploaded photo: 1 = outbound order number, 2 = logistics number
	public static int flag = -1;
	
	
	/**
	 * Named like its class; in expressions such as QueryCompanyFirstStatusRequest.something, Java
	 * resolves the name to this field, not the type.
	 */
	private QueryCompanyFirstStatusRequest QueryCompanyFirstStatusRequest;
	private QueryCompanyFirstStatusResponse QueryCompanyFirstStatusResponse;
	
	private Document_saveRequest document_saveRequest;

	private Document_saveResponse document_saveResponse;
	
	/**
	 * The "Mysenddata" preferences, whose keys clearsp blanks on exit.
	 */
	private SharedPreferences senddatasp;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only response code 0 counts as success: the photo list is cleared, the list screen
			// is refreshed if an instance exists, and the activity finishes. For any other code
			// the dialog is stopped and the form is left as it was.
			case 0:
				if (msg.obj != null) {
					stopProgressDialog();
					document_saveResponse = (Document_saveResponse) msg.obj;
					int code = document_saveResponse.getCode();
					if (code == 0) {
						mDataList.clear();
						if (SendListActivity.sendListActivity!=null) {
							SendListActivity.sendListActivity.onRefresh();
						}
						Toast.makeText(SendActivity.this, "发货成功，请等待对方确认", Toast.LENGTH_SHORT).show();
						finish();
					}
				}
				break;
			// Status reply. Cases: is_first 0 with is_status not 1 shows FirstDeal, hides the
			// button row and locks the form; is_first 0 with is_status 1 hides the opening-balance
			// row and unlocks; any other is_first shows the opening-balance row, prompts with the
			// receiver name and unlocks.
			case 1:
				QueryCompanyFirstStatusResponse = (QueryCompanyFirstStatusResponse) msg.obj;
				is_first = QueryCompanyFirstStatusResponse.getIs_first();
				if (QueryCompanyFirstStatusResponse.getIs_first() == 0) {
					if (QueryCompanyFirstStatusResponse.getIs_status() != 1) {
						FirstDeal(QueryCompanyFirstStatusResponse.getMessage(),QueryCompanyFirstStatusResponse.getType());
						return_ll_button.setVisibility(View.GONE);
						SetBoolean(false);
					}else {
						ll_qichu_qiankuan.setVisibility(View.GONE);
						return_ll_button.setVisibility(View.VISIBLE);
						SetBoolean(true);
					}
				} else {
					ll_qichu_qiankuan.setVisibility(View.VISIBLE);
					return_ll_button.setVisibility(View.VISIBLE);
					Prompt_First(tv2_send_shop.getText().toString());
					SetBoolean(true);
				}
				break;
				
			// Upload result. The stored path is prefixed with SanShangUtil.imgUrl so viewers get a
			// full address.
			case 20:
				if (msg.obj != null) {
					stopProgressDialog();
					Img_Upload_Result imgResult = (Img_Upload_Result) msg.obj;
					ImageItem item = new ImageItem();
					item.id = imgResult.getImgid();
					item.path = SanShangUtil.imgUrl + imgResult.getImg_path();
					mDataList.add(item);
					// For the order number (flag 1), the input is swapped for a label, and the
					// server path and image id are kept as the hidden field's text and tag; the
					// tv_danhaophoto handler rebuilds its preview from exactly these two values.
					// The button tag goes from 0 to 1.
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
						btn_logois_takePhoto.setTag(1);
						item.setFlag(WULIU_PHOTO);
					}
					// Reset so that a later upload started without pressing either photo button
					// fills neither number field.
					flag = -1;
					notifyDataChanged();
				}
				break;
				
			case -50:
				toastMsg( "图片上传失败");
				break;
			}
		}
	};
	/**
	 * Toggles every shipment input. The sender and receiver pickers are not included, so after a
	 * lock the user can still pick another receiver and trigger a new status query.
	 */
	private void SetBoolean(boolean flags) {
		et_qichu_qiankuan.setEnabled(flags);
		tv_startdate.setEnabled(flags);
		send_danhao.setEnabled(flags);
		btn_takePhoto.setEnabled(flags);
		select_logis.setEnabled(flags);
		send_logis.setEnabled(flags);
		send_logis_danhao.setEnabled(flags);
		btn_logois_takePhoto.setEnabled(flags);
		send_money.setEnabled(flags);
		Linear_send_number.setEnabled(flags);
		ll_baoguo.setEnabled(flags);
	}

	/**
	 * SetMainContentView must run before initView's findViewById calls, and initData before
	 * initView because the date label uses year, month and day.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.SetMainContentView(R.layout.activity_send, this);
		sendActivity = this;
		setTitleTextView("发货添加");
		SanShangUtil.configImageLoader(this);
		initData();
		initView();
		QueryDefaultLogistics(1);
	}
	
	/**
	 * Both onPause and onSaveInstanceState persist the photo list, so it is written even if the
	 * process is later killed.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		saveTempToPref();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveTempToPref();
	}
	/**
	 * Serializes the whole list with fastjson under "pref_temp_images"; commit writes
	 * synchronously.
	 */
	private void saveTempToPref() {
		SharedPreferences sp = getSharedPreferences("myApp", 0);
		String prefStr = JSON.toJSONString(mDataList);
		sp.edit().putString("pref_temp_images", prefStr).commit();
	}
	/**
	 * Replaces the static list reference only when a non-empty string was stored; otherwise the
	 * existing list stays.
	 */
	private void getTempFromPref() {
		SharedPreferences sp = getSharedPreferences("myApp", 0);
			String prefStr = sp.getString("pref_temp_images",null);
			if(!TextUtils.isEmpty(prefStr)){
				List<ImageItem> tempImages =  JSON.parseArray(prefStr, ImageItem.class);
				mDataList = tempImages;
			}
	}
	/**
	 * Only the cancel button's confirm path removes the saved list; the back paths blank
	 * "Mysenddata" instead.
	 */
	private void removeTempFromPref(){
		SharedPreferences sp = getSharedPreferences("myApp", 0);
		sp.edit().remove("pref_temp_images").commit();
	}

	private void initData() {
		time = new Time();
		time.setToNow();
		year = time.year;
		month = time.month;
		day = time.monthDay;
		getTempFromPref();
		}

	/**
	 * Refreshes the grid so it shows the current mDataList after returning from another screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		notifyDataChanged();
	}

	
	@SuppressWarnings("static-access")
	public void initView() {
		// Runs after initData has restored mDataList from preferences, so the grid always starts
		// empty and the adapter receives the cleared instance.
		mDataList.clear();
		btn_logois_takePhoto = (ImageButton) findViewById(R.id.btn_logois_takePhoto);
		// Tag 0 means no logistics photo yet; case 20 sets it to 1. btn_takePhoto uses the same
		// convention.
		btn_logois_takePhoto.setTag(0);

		send_rl_selectshop = (LinearLayout)findViewById(R.id.send_rl_selectshop);
		Rlayout_sendinfo = (LinearLayout) findViewById(R.id.Rlayout_sendinfo);
		ll_qichu_qiankuan = (LinearLayout) findViewById(R.id.ll_qichu_qiankuan);
		return_ll_button = (LinearLayout) findViewById(R.id.return_ll_button);

		send_xieyi_tv = (TextView) findViewById(R.id.send_xieyi_tv);
		mGridView = (MyGridView) findViewById(R.id.gridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new ImagePublishAdapter(this, mDataList);
		mGridView.setAdapter(mAdapter);
		String str="您正在填写发货数据，添加成功后，系统会自动生成协议，详情请 查看收发退货协议";
		msp=  new SpannableString(str);
		msp.setSpan(new ForegroundColorSpan(Color.BLUE),29,msp.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		send_xieyi_tv.setText(msp);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_send = (Button) findViewById(R.id.btn_send);

		btn_takePhoto = (ImageButton) findViewById(R.id.btn_takePhoto);
		btn_takePhoto.setTag(0);
		select_logis = (LinearLayout) findViewById(R.id.select_logis);
		tv_startdate = (TextView) findViewById(R.id.tv_startdate);
		send_receive_username = (EditText) findViewById(R.id.send_receive_username);
		send_good_number = (TextView) findViewById(R.id.send_good_number);
		send_infonumber = (TextView) findViewById(R.id.send_infonumber);
		send_money = (EditText) findViewById(R.id.send_money);
		send_danhao = (EditText) findViewById(R.id.send_danhao);
		send_logis = (TextView) findViewById(R.id.send_logis);
		send_logis_danhao = (EditText) findViewById(R.id.send_logis_danhao);
		Linear_send_number = (LinearLayout) findViewById(R.id.Linear_send_number);
		tv_danhaophoto = (TextView) findViewById(R.id.tv_danhaophoto);
		tv_wuliuphoto = (TextView) findViewById(R.id.tv_wuliuphoto);
		tv_myshop = (TextView) findViewById(R.id.tv_myshop);
		tv2_send_shop=(TextView)findViewById(R.id.tv2_send_shop);
		// Displays today's date as y-m-d, with month shifted from zero-based, e.g. month 0, day 5
		// becomes "2024-1-5" style text.
		tv_startdate.setText(year + "-" + (month + 1) + "-" + day);

		// A default sending shop from the intent is shown when its id is present; otherwise the
		// label prompts for a choice and shopids stays -1.
		Intent intent = getIntent();
		shopName = intent.getStringExtra("Is_defaultname");
		shopids = intent.getIntExtra("Is_default", -1);

		if ((shopids != -1) && (!"".equals(shopName))) {
			tv_myshop.setText(shopName);
		}else {
			tv_myshop.setText("请选择门店");
		}
		tv2_send_shop.setText("请选择收货单位");
		btn_takePhoto.setOnClickListener(this);
		select_logis.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		send_logis.setOnClickListener(this);
		Linear_send_number.setOnClickListener(this);
		tv_startdate.setOnClickListener(this);
		Rlayout_sendinfo.setOnClickListener(this);
		send_rl_selectshop.setOnClickListener(this);
		btn_logois_takePhoto.setOnClickListener(this);
		send_xieyi_tv.setOnClickListener(this);
		tv_wuliuphoto.setOnClickListener(this);
		tv_danhaophoto.setOnClickListener(this);

		// A position equal to the list size is treated as the add cell and opens the photo source
		// popup; any other position opens the zoom viewer on the current list. Either way
		// "photoback" is set to "send" in the inherited sp.
		mGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == getDataSize()) {
					new PopupWindows(SendActivity.this, mGridView);
				} else {
					Intent intent = new Intent(SendActivity.this, ImageZoomActivity.class);
					intent.putExtra("image_list", (Serializable) mDataList);
					intent.putExtra("current_img_position", position);
					startActivity(intent);
				}
				Editor editor = sp.edit();
				editor.putString("photoback", "send");
				editor.commit();
			}
		});

		// Also written once at startup, before any grid click.
		Editor editor = sp.edit();
		editor.putString("photoback", "send");
		editor.commit();

		lv_baoguo = (MyListView) findViewById(R.id.lv_baoguo);
		ll_baoguo = (LinearLayout) findViewById(R.id.ll_baoguo);
		et_qichu_qiankuan = (EditText) findViewById(R.id.et_qichu_qiankuan);
		
	}

	/**
	 * Null-safe size used by the grid click to spot the add cell.
	 */
	private int getDataSize() {
		return mDataList == null ? 0 : mDataList.size();
	}

	/**
	 * Room left for one image: size 0 gives 1, size 1 gives 0, size 2 gives -1, clamped to 0. The
	 * gallery button passes this as can_add_image_size.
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
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	/**
	 * Names the file after the current millis under myimage on external storage, creates the
	 * directory if needed and records the path before launching the camera with EXTRA_OUTPUT,
	 * since the result is read from that file rather than from the returned intent.
	 */
	public void takePhoto() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File vFile = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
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

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// Uploads only when the capture succeeded and fewer than two photos are held; the
			// result comes back as handler message 20 with the dialog already showing.
			if (mDataList.size() < 2 && resultCode == RESULT_OK) {
				if (!TextUtils.isEmpty(path)) {
					showProgressDialog();
					img_upload("upload.jpg", path, handler, 20);
				}
			}
			break;
		case 1:
			// If the result has no express_id, it defaults to 0, which still passes send()'s -1
			// check.
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				logis = bundle.getString("logis");
				if (!("".equals(logis))) {
					send_logis.setText(logis);
					express_id = bundle.getInt("express_id", 0);
				}
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// The total is shown with a unit suffix, but send() submits znumber itself.
				znumber = bundle.getString("totlenum");
				if (!TextUtils.isEmpty(znumber)) {
					ll_baoguo.setVisibility(View.VISIBLE);
					send_good_number.setText(znumber+" 件");
				}

				infonumber = bundle.getString("infonumber");
				// arr_number is indexed by arr_name's positions, so bao_number needs at least as
				// many ;-separated parts. Example: names "A;B" and numbers "2;3" give rows A x2
				// and B x3. split drops trailing empty parts, and empty names are skipped.
				String [] arr_name  = bundle.getString("bao_name").toString().split(";");
				String [] arr_number  = bundle.getString("bao_number").toString().split(";");
				if (lv_baoguo.getAdapter()!=null) {
					// Empties the row list before refilling when an adapter has already been set,
					// so rows from an earlier goods choice are not kept.
					list.removeAll(list);
				}
				if (arr_name.length > 0 ) {
					lv_baoguo.setVisibility(View.VISIBLE);
					for (int i = 0; i < arr_name.length; i++) {	
						if (!("".equals(arr_name[i]))) {
							Map<String, Object> map = new HashMap<>();
							map.put("bao_name", arr_name[i]);
							map.put("bao_number", "x"+arr_number[i]);
							map.put("bao_images", i);
							list.add(map);
						}
					}
					adapter = new SimpleAdapter(SendActivity.this, list, 
							R.layout.item_send_baoguo,new String[]{"bao_name","bao_number","bao_image"}, 
							new int[]{R.id.bao_name,R.id.bao_number,R.id.bao_image});
					lv_baoguo.setAdapter(adapter);
				}
				datails = bundle.getString("datails");
			}
			break;

		// Own-shop result. The first-status query depends on both shops, so it is reissued only
		// when a receiver is already chosen.
		case 3:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				shopName = bundle.getString("shopName");
				shopids = bundle.getInt("shopid", 0);
				tv_myshop.setText(shopName);
				if (rece_companyid!=-1&&receive_shopid!=-1) {
					tv2_send_shop.setText(receive_shopname);
					send_receive_username.setText(receive_username);
					int companyid = SanShangUtil.companyid;
					QueryCompanyFirstStatusRequest = new QueryCompanyFirstStatusRequest(companyid, rece_companyid, shopids, receive_shopid);
					apiPostUtil.doPostParse(QueryCompanyFirstStatusRequest, handler, 1, mhandlers);
				}
			}
			break;
		// Receiver result. Posts the status query at once, with shopids still -1 if no sending
		// shop has been picked; the reply arrives as handler message 1.
		case 4:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				companyname = bundle.getString("rece_company");
				receive_shopname = bundle.getString("receive_shopname");
				receive_username = bundle.getString("receive_username");
				rece_logo = bundle.getString("rece_logo");
				rece_companyid = bundle.getInt("rece_companyid",0);
				receive_shopid = bundle.getInt("receive_shopid",0);
				tv2_send_shop.setText(receive_shopname);
				send_receive_username.setText(receive_username);
				int companyid = SanShangUtil.companyid;
				QueryCompanyFirstStatusRequest = new QueryCompanyFirstStatusRequest(companyid, rece_companyid, shopids, receive_shopid);
				apiPostUtil.doPostParse(QueryCompanyFirstStatusRequest, handler, 1, mhandlers);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void notifyDataChanged() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Overwrites each key with an empty string rather than removing it.
	 */
	private void clearsp(){
		senddatasp = getSharedPreferences("Mysenddata",0);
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
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			send();
			break;
		// Cancel confirm: drops the saved photo list, opens SendListActivity and finishes. ll_back
		// and onBackPressed instead clear the list and blank "Mysenddata".
		case R.id.btn_cancel:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(SendActivity.this);
			builder1.setTitle("退出发货");
			builder1.setMessage("当前发货信息未保存，确定退出？");
			builder1.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					removeTempFromPref();
					startActivity(new Intent(SendActivity.this, SendListActivity.class));
					mDataList.clear();
					finish();
				}
			});
			builder1.setPositiveButton("取消", null);
			builder1.create().show();
			break;
		// issend=1 is passed to the company picker; its result arrives as request 4.
		case R.id.send_rl_selectshop:
			Intent shopintent = new Intent(SendActivity.this, SelectComActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("issend", 1);
			shopintent.putExtras(bundle);
			startActivityForResult(shopintent,4);
			break;
		// flag must be set before the popup so that the upload reply in case 20 fills the outbound
		// order number.
		case R.id.btn_takePhoto:
			flag = DANHAO_PHOTO;
			new PopupWindows(this, mGridView);
			break;
		case R.id.ll_back:
			AlertDialog.Builder builder = new AlertDialog.Builder(SendActivity.this);
			builder.setTitle("退出发货");
			builder.setMessage("当前发货信息未保存，确定退出？");
			builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mDataList.clear();
					clearsp();
					finish();
				}
			});
			builder.setPositiveButton("取消", null);
			builder.create().show();
			break;
		case R.id.send_xieyi_tv:
			Intent intent1 = new Intent(SendActivity.this, ContractActivity.class);
			intent1.putExtra("flag", 1);
			startActivity(intent1);
			break;
		case R.id.Rlayout_sendinfo:
			Intent myshopintent = new Intent(SendActivity.this, SelectMyShop.class);
			startActivityForResult(myshopintent,3);
			break;
		// The picker opens on the day from initData, not on the date currently shown; the chosen
		// date is written back to the label with month + 1.
		case R.id.tv_startdate:
			DatePickerDialog datePicke = new DatePickerDialog(SendActivity.this, new OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					tv_startdate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
				}
			}, year, month, day);
			datePicke.setCanceledOnTouchOutside(true);
			Window window = datePicke.getWindow();
			LayoutParams wlp = window.getAttributes();
			wlp.gravity = Gravity.CENTER;
			wlp.width = LayoutParams.MATCH_PARENT;
			wlp.height = LayoutParams.WRAP_CONTENT;
			window.setAttributes(wlp);
			datePicke.show();
			break;
		// The previous goods detail and total are passed so the picker can show them again.
		case R.id.Linear_send_number:
			Intent goodsintent = new Intent(SendActivity.this, SelectGoodsActivity.class);
			goodsintent.putExtra("datails", datails);
			goodsintent.putExtra("totlenum", znumber);
			startActivityForResult(goodsintent, 2);
			break;
		case R.id.send_logis:
			Intent logisintent = new Intent(SendActivity.this, SelectLogistActivity.class);
			logisintent.putExtra("express_id", express_id);
			startActivityForResult(logisintent, 1);
			break;

		// Previews a separate one-item list rebuilt from the hidden field's path text
		// and id tag. The label is only visible after case 20 has set that tag, which
		// getTag().toString() depends on.
		case R.id.tv_danhaophoto:
			flag = DANHAO_PHOTO;
			Intent in = new Intent(SendActivity.this,ImageZoomActivity.class);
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
		// Same as the order-number preview, using the logistics number's stored path and tag and
		// flag 2.
		case R.id.tv_wuliuphoto:
			flag = WULIU_PHOTO;
			Intent i = new Intent(SendActivity.this,ImageZoomActivity.class);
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
		case R.id.btn_logois_takePhoto:
			flag = WULIU_PHOTO;
			new PopupWindows(this, mGridView);
			break;
		}
	}
	/**
	 * Copies the asset through a 1024-byte buffer until read returns a count of zero or less (-1
	 * at end of stream), then flushes and closes both streams.
	 */
	private void assetsDataToSD(String fileName) throws IOException{  
        OutputStream myOutput = new FileOutputStream(fileName);
        InputStream myInput = getAssets().open("sanshang.pdf");
        byte[] buffer = new byte[1024];
          int length = myInput.read(buffer);
          while(length>0){
              myOutput.write(buffer, 0, length);
              length = myInput.read(buffer);
          }
          myOutput.flush();
          myInput.close();
          myOutput.close();
    }
    
    /**
     * Ensures the MyMobileDownlod directory exists on external storage and returns the full path
     * of filename inside it.
     */
    private String createDir(String filename){
    	File sdcardDir =Environment.getExternalStorageDirectory();
    	String path = sdcardDir.getPath()+"/MyMobileDownlod";  
    	File path1 = new File(path);  
    	if (!path1.exists()) {  
    		path1.mkdirs();
    	}  
    	
    	return path+"/"+ filename;
    }
	/**
	 * Validation stops at the first failing check, which shows a toast and sometimes focuses the
	 * field; only if all pass is the request built and posted, with the reply arriving as handler
	 * message 0.
	 */
	private void send() {
		int companyid = SanShangUtil.companyid;
		int userid = SanShangUtil.userid;
		String imgids = "";
		if (mDataList.size() > 0) {			
			for (ImageItem imgobj : mDataList) {
				// Collects ids with a trailing comma, e.g. ids 12 and 34 give "12,34,", which is
				// trimmed to "12,34" further down.
				imgids += imgobj.id+","; 
			}
		}
		
		String send_date = tv_startdate.getText().toString();
		String money = send_money.getText().toString().trim();
		String danhao = send_danhao.getText().toString().trim();
		String logis_danhao = send_logis_danhao.getText().toString().trim();
		String receive_username = send_receive_username.getText().toString().trim();
		String good_number = send_good_number.getText().toString().trim();
		if (shopids == -1) {
			toastMsg("请选择发货门店");
		} else if (receive_shopid == -1) {
			toastMsg("请选择收货公司门店");
		}else if (is_first != 0 & et_qichu_qiankuan.length()==0) {
			toastMsg("请输入期初应收");
			et_qichu_qiankuan.requestFocus();
		} else if (TextUtils.isEmpty(send_date)) {
			toastMsg("请选择发货日期");
		} else if (TextUtils.isEmpty(receive_username)) {
			toastMsg("请填写收货人");
			send_receive_username.requestFocus();
		}else if (TextUtils.isEmpty(good_number)) {
			toastMsg("请填写包裹件数");
		}else if (TextUtils.isEmpty(datails)) {
			toastMsg("请选择货物");
		}else if (TextUtils.isEmpty(money)) {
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
		} else {
			Date date = SanShangUtil.toDate(send_date);
			
			showProgressDialog();

			document_saveRequest = new Document_saveRequest();
			document_saveRequest.setCompanyid(companyid);
			document_saveRequest.setShopid(shopids);
			document_saveRequest.setUserid(userid);
			
			
			document_saveRequest.setExpressid(express_id);
			document_saveRequest.setExpress_no(logis_danhao);
			
			document_saveRequest.setTotalprice(money);
			document_saveRequest.setOutstocks(danhao);
			if (!TextUtils.isEmpty(imgids)) {
				document_saveRequest.setImgids(imgids.substring(0,imgids.length()-1));
			}else {
				document_saveRequest.setImgids("");
			}
			
			document_saveRequest.setRemark("sads");
			
			document_saveRequest.setReceive_companyid(rece_companyid);
			document_saveRequest.setReceive_shopid(receive_shopid);
			document_saveRequest.setReceive_username(receive_username);
			document_saveRequest.setGoods_number(znumber);
			document_saveRequest.setConsign_date(date);
			document_saveRequest.setGoodsdetails(datails);
			
			if (is_first != 0) {
				if (et_qichu_qiankuan.length()==0) {
					toastMsg("请输入期初应付");
					et_qichu_qiankuan.requestFocus();
					return;
				}
				document_saveRequest.setIs_first(is_first);
				// Double.parseDouble throws NumberFormatException if the text is not a number; the
				// user is then asked to enter it again.
				try {
					document_saveRequest.setBegin_money(Double.parseDouble(et_qichu_qiankuan.getText().toString()));
				} catch (NumberFormatException e) {
					stopProgressDialog();
					toastMsg("请输入期初应付");
					et_qichu_qiankuan.requestFocus();
					return;
				}
			}
			apiPostUtil.doPostParse(document_saveRequest, handler, 0, mhandlers);
		}
	}
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SendActivity.this);
		builder.setTitle("退出发货");
		builder.setMessage("当前发货信息未成功，确定退出？");
		builder.setPositiveButton("取消", null);
		builder.setNegativeButton("确定",new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mDataList.clear();
				clearsp();
				finish();
			}
		});
		builder.create().show();
	}
	/**
	 * The constructor shows the popup at the bottom of parent immediately, full-screen and
	 * focusable. Camera calls takePhoto; gallery opens ImageBucketChooseActivity with the
	 * remaining capacity; both dismiss afterwards.
	 */
	class PopupWindows extends PopupWindow {
		public PopupWindows(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.item_popupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					takePhoto();
					dismiss();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(SendActivity.this, ImageBucketChooseActivity.class);
					intent.putExtra("can_add_image_size", getAvailableSize());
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
}
