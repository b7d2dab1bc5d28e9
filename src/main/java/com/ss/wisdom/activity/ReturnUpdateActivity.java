/*
 * Lets the user edit an existing return document and post the changes. The document id from the
 * launching intent drives a load request, and the answer fills the form. The user can then change
 * the shops, goods, date, logistics company and numbers, or attach a photo in place of the
 * outbound or logistics number, before send() validates the form and posts an update. Every
 * request answers on the main thread through handler, keyed by what: 1 for the document, 3 for its
 * image list, 20 for an uploaded photo, 4 for the first-trade status between the two companies and
 * 0 for the update result. The static mDataList holds the attached images and is shared with the
 * grid adapter and the image viewer screens. The static flag records which number field the next
 * photo belongs to.
 */
package com.ss.wisdom.activity;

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
import com.daltavio.api.entity.Document;
import com.daltavio.api.entity.Document_Itme;
import com.daltavio.api.request.Document_back_updateRequest;
import com.daltavio.api.request.Document_info_selectRequest;
import com.daltavio.api.request.ImageSelectRequest;
import com.daltavio.api.request.QueryCompanyFirstStatusRequest;
import com.daltavio.api.response.Document_back_updateResponse;
import com.daltavio.api.response.Document_info_selectResponse;
import com.daltavio.api.response.ImageSelectResponse;
import com.daltavio.api.response.QueryCompanyFirstStatusResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles every click on the form itself. Picker screens hand their choices back through
 * onActivityResult, keyed by request code.
 */
public class ReturnUpdateActivity extends MainActivity implements View.OnClickListener{
	/**
	 * The two labels replace the number fields when the outbound or logistics number holds an
	 * uploaded image path. Tapping a label opens that image.
	 */
	public static TextView tv_danhaophoto,tv_wuliuphoto;
	/**
	 * Request code for the camera, then the codes for the logistics and goods pickers. The
	 * own-shop and receiving-shop pickers use the literals 3 and 4.
	 */
	private static final int TAKE_PICTURE = 0;
	private static final int SELECT_LOGIST = 1; 
	private static final int SELECT_GOODS = 2;
	/**
	 * The list is static, so it outlives this screen. The exit paths and a successful update clear
	 * it. A camera photo is uploaded only while the list is empty, and getAvailableSize allows the
	 * album at most one slot.
	 */
	public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
	/**
	 * 1 means the next uploaded photo is the outbound slip, 2 means the logistics slip, and -1
	 * means neither. Handler case 20 reads it and resets it to -1.
	 */
	public static int flag = -1;
	private MyGridView mGridView;
	private ImagePublishAdapter mAdapter;
	public static ImageButton btn_logisPhoto;
	public static ReturnUpdateActivity returnUpdateActivity;
	private LinearLayout Rlayout_sendinfo,send_ll_button;
	private LinearLayout send_rl_selectshop;
	private LinearLayout Linear_send_number;
	private LinearLayout ll_baoguo,ll_qichu_qiankuan;
	private TextView tv_myshop,tv_startdate,tv_line;
	private EditText send_receive_username,et_qichu_qiankuan;
	private TextView send_good_number;
	private TextView send_infonumber;
	private EditText send_money;
	public static EditText send_danhao;
	public static EditText send_logis_danhao;
	private ImageView iv_logistics,iv_date,send_photo_add;
	private int date,year,month;
	private Time time;
	private Button btn_send,btn_cancel,btn_Photo;
	public static ImageButton btn_takePhoto;
	private LinearLayout select_logis;
	private MyListView lv_baoguo;
	private CircleImageView send_my_logo,send_you_logo;
	private SharedPreferences senddatasp;
	/**
	 * Set by takePhoto to the file the camera writes, and read back when the camera result
	 * arrives.
	 */
	private String path="";
	private QueryCompanyFirstStatusResponse QueryCompanyFirstStatusResponse;
	/**
	 * Here and in the shop and company ids below, -1 means not chosen yet. send() rejects the form
	 * while shopids, receive_shopid or express_id is still -1.
	 */
	public int express_id=-1;
	private int shopids =-1;
	private String shopName="";
	private int rece_companyid =-1;
	private String companyname="";
	private int receive_shopid=-1;
	public TextView send_logis;
	private String receive_username="";
	private String receive_shopname="";
	private TextView tv2_send_shop;
	/**
	 * Goods in the form "itemid,name,number,unit;itemid,name,number,unit", with no trailing
	 * semicolon. It is sent as the goods details and passed to the goods picker.
	 */
	private String datails="";
	private String befordatails = "";
	private String znumber="";
	private List<GoodsInfo> goodsList;
	private String infonumber="";
	private String logis="";
	/**
	 * Both are overwritten from the intent in initView, and a missing extra gives 0 there. So the
	 * initial 3 on document_status never reaches the request.
	 */
	private int documentid=0;
	private int document_status = 3;
	private int num=0;
	private String info="";
	private String nums="";
	private int mid=-1;
	private Document_info_selectResponse document_info_selectResponse;
	private Document_back_updateRequest document_back_updateRequest;
	private Document_back_updateResponse document_back_updateResponse;
	private Document_info_selectRequest document_info_selectRequest;
	private QueryCompanyFirstStatusRequest QueryCompanyFirstStatusRequest;
	private String imgids="";
	private ImageSelectRequest imageSelectRequest;
	private ImageSelectResponse imageSelectResponse;
	private Document document;
	private List<Document_Itme> itmeList;
	private String rece_logo="";
	/**
	 * Backing rows for lv_baoguo, one map per goods line. Each rebuild empties the list first.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * -1 until the document or a status query sets it. A non-zero value shows the opening-arrears
	 * field and makes it required in send().
	 */
	int is_first = -1;
	/**
	 * Arrears value as loaded. send() compares the field against it to decide whether to mark the
	 * opening balance as changed.
	 */
	double begin_money =0.00;
	private SharedPreferences cominfosp;
	SimpleAdapter adapter=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_return, this);
		returnUpdateActivity = this;
		setRightImgGONE(true);
		setTitleTextView("退货");
		SanShangUtil.configImageLoader(this);
		setRightBtnGONE(true);
		
		// initView must run first: it reads documentid from the intent, which getdata sends, and
		// it binds the views that the handler fills when the reply arrives.
		initView();
		getdata();
		initData();
		QueryDefaultLogistics(4);
		
	}
	
	/**
	 * Every network reply lands here on the main thread. Each case stops the progress dialog
	 * except case 4, which has no dialog started for it.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The document has loaded. Its fields are copied both into the views and into the
			// fields that send() later reads back.
			case 1:				
				if(msg.obj != null){	
					stopProgressDialog();
					document_info_selectResponse = (Document_info_selectResponse) msg.obj;
					document = document_info_selectResponse.getDocument();
					itmeList= document.getItmeList();
					imgids = document.getImgids();
					// Starts a second request for the attached images. Its reply arrives as case
					// 3.
					showimg(imgids);
					receive_username = document.getReceive_username();
					send_receive_username.setText(receive_username);
					shopName = document.getDeliver_shopname();
					shopids=document.getDeliver_shopid();
					tv_myshop.setText(shopName);
					companyname = document.getReceive_company_name();
					rece_companyid = document.getReceive_companyid();
					receive_shopname = document.getReceive_shopname();
					receive_shopid=document.getReceive_shopid();
					tv2_send_shop.setText(receive_shopname);
					tv_startdate.setText(SanShangUtil.dateToStringAll(document.getConsign_date()));
					is_first = document.getIs_first();
					// Only when is_first is non-zero is the arrears row shown and prefilled.
					// Otherwise it keeps its layout visibility.
					if (is_first!=0) {
						ll_qichu_qiankuan.setVisibility(View.VISIBLE);
						et_qichu_qiankuan.setText(String.valueOf(document.getArrears_money()));
						begin_money = document.getArrears_money();
					}
					String str="";
					String strnum="";
					// Example: items (11, A, 2.0, box) and (12, B, 3.0, pc) give befordatails
					// "11,A,2,box;12,B,3,pc;", str "A;B;" and strnum "2;3;". The int cast
					// truncates quantities, so 2.7 becomes 2.
					for (Document_Itme obj : itmeList) {
						info+=obj.getItem_name()+obj.getItem_number()+obj.getUnitname()+";";
						befordatails += obj.getItemid()+","+obj.getItem_name()+","+(int)obj.getItem_number()+","+obj.getUnitname()+";";
						str+=obj.getItem_name()+";";
						strnum+=(int)obj.getItem_number()+";";
					}
					
					// String.split drops trailing empty strings, so "A;B;" gives exactly two
					// names.
					String[] arr_name=str.split(";");//切取货物名称
					String[] arr_number=strnum.split(";");//切取货物数量
					
					// Clears the old rows so a repeated load does not append duplicates.
					// removeAll(list) empties the list.
					if (lv_baoguo.getAdapter() != null) {
						list.removeAll(list);
					}
					if (arr_name.length>0) {
						lv_baoguo.setVisibility(View.VISIBLE);
						for (int i = 0; i < arr_name.length; i++) {
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("bao_name", arr_name[i]);
							map.put("bao_number", "x"+arr_number[i]);
							map.put("bao_images", i );
							list.add(map);
						}
						// SimpleAdapter maps each key in the from-array to the view id at the same
						// index in the to-array, so each row shows a name and an "x"-prefixed
						// count such as "x2".
						adapter = new SimpleAdapter(ReturnUpdateActivity.this,list, R.layout.item_send_baoguo, new String[] {"bao_name", "bao_number", "bao_image" }, new int[] {R.id.bao_name, R.id.bao_number, R.id.bao_image});
						lv_baoguo.setAdapter(adapter);
					}
					
					//去掉末尾的分隔符
					datails=befordatails.substring(0, befordatails.length()-1);
					if(!"".equals(info)){
						String ss = info.substring(0, info.length()-1);
					}
					
					
					
					// The package count row appears only when the document has a count. znumber
					// keeps the raw value for send() and for the goods picker.
					if (!TextUtils.isEmpty(document.getGoods_number())) {
						ll_baoguo.setVisibility(View.VISIBLE);
						tv_line.setVisibility(View.VISIBLE);
						send_good_number.setText("包裹 :"+document.getGoods_number()+" 件");
						znumber = document.getGoods_number();
					}
					
					if (!"".equals(document.getReceive_company_logo()) || document.getReceive_company_logo().length()>0) {
						ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl+document.getReceive_company_logo(), send_you_logo);
					}
					send_money.setText(document.getTotalprice());
					// An outbound number that contains SanShangUtil.IMGURL is treated as an
					// uploaded photo. The edit text is hidden but keeps the path as text and tag
					// (until the image list gives its id), so send() still submits it. mDataList
					// is reset to that one image, marked with flag 1.
					if (document.getOutstocks().contains(SanShangUtil.IMGURL)) {
						tv_danhaophoto.setVisibility(View.VISIBLE);
						send_danhao.setVisibility(View.GONE);
						send_danhao.setText(document.getOutstocks());
						send_danhao.setTag(document.getOutstocks());
						btn_takePhoto.setTag(1);
						mDataList.clear();
						ImageItem item = new ImageItem();
						item.id = send_danhao.getTag().toString();
						item.path = SanShangUtil.imgUrl+document.getOutstocks();
						mDataList.add(item);
						mDataList.get(0).setFlag(1);
					}else{
						send_danhao.setText(document.getOutstocks());
					}
					send_logis.setText(document.getExpress_name());
					express_id = document.getExpressid();
					// Same handling for the logistics number, with flag 2. It clears mDataList
					// only when the outbound number is not a photo, so when both numbers are
					// photos both images stay in the list.
					if (document.getExpress_no().contains(SanShangUtil.IMGURL)) {
						tv_wuliuphoto.setVisibility(View.VISIBLE);
						send_logis_danhao.setVisibility(View.GONE);
						send_logis_danhao.setText(document.getExpress_no());
						send_logis_danhao.setTag(document.getExpress_no());
						btn_logisPhoto.setTag(1);
						if (!document.getOutstocks().contains(SanShangUtil.IMGURL)) {
							mDataList.clear();
						}
						ImageItem i = new ImageItem();
						i.id = send_logis_danhao.getTag().toString();
						i.path = SanShangUtil.imgUrl+document.getExpress_no();
						mDataList.add(i);
						i.setFlag(2);
					}else{
						send_logis_danhao.setText(document.getExpress_no());
					}
					
				}
				break;
			// Update result. Only code 0 acts: it clears the images, refreshes and reopens the
			// return list when that screen instance exists, shows a toast and closes. Any other
			// code just stops the dialog.
			case 0:
				if(msg.obj != null){	
					stopProgressDialog();
					document_back_updateResponse = (Document_back_updateResponse) msg.obj;
					int code = document_back_updateResponse.getCode();
					if (code==0) {
						mDataList.clear();
						if (ReturnListActivity.returnListActivity!=null) {
							ReturnListActivity.returnListActivity.onRefresh();
							Intent intent = new Intent(ReturnUpdateActivity.this,
									ReturnListActivity.class);
							startActivity(intent);
						}
						if (ReturnListActivity.returnListActivity!=null) {
							ReturnListActivity.returnListActivity.onRefresh();
						}
						Toast.makeText(ReturnUpdateActivity.this, "退货成功，请等待对方确认", Toast.LENGTH_SHORT)
						.show();
					finish();
					}
					
				}
				break;
			// Server image list. Each path is made absolute with SanShangUtil.imgUrl and appended
			// to the shared list, a number photo already listed taking its id instead, then the
			// grid redraws.
			case 3://图片列表
				if (msg.obj != null) {
					stopProgressDialog();
					imageSelectResponse = (ImageSelectResponse) msg.obj;
					if (imageSelectResponse.getCode() == 0) {

						for (ImageItem path : imageSelectResponse.getImgList()) {
							// A number photo was loaded with its path as id and tag: it takes its
							// image id here instead of being listed twice.
							boolean number = false;
							for (ImageItem item : mDataList) {
								if (path.getPath().equals(item.id)) {
									item.id = path.id;
									number = true;
								}
							}
							for (EditText field : new EditText[] { send_danhao, send_logis_danhao }) {
								if (path.getPath().equals(field.getTag())) {
									field.setTag(path.id);
								}
							}
							path.setPath(SanShangUtil.imgUrl + path.getPath());
							if (!number) {
								mDataList.add(path);
							}
						}
						notifyDataChanged();
					}
				}
				break;
			// Photo upload finished. The new image is appended, and flag decides which number
			// field it replaces.
			case 20:
				if(msg.obj != null){	
					stopProgressDialog();
					Img_Upload_Result imgResult = (Img_Upload_Result) msg.obj;
					ImageItem item = new ImageItem();
					item.id = imgResult.getImgid();
					item.path = SanShangUtil.imgUrl+imgResult.getImg_path();
					mDataList.add(item);
					if (flag==1) {
						tv_danhaophoto.setVisibility(View.VISIBLE);
						send_danhao.setVisibility(View.GONE);
						send_danhao.setText(imgResult.getImg_path());
						send_danhao.setTag(imgResult.getImgid());
						btn_takePhoto.setTag(1);
						// get(0) is the new image because uploads start only when the list is
						// empty. The index-0 item is tagged with which slip it is.
						mDataList.get(0).setFlag(1);
					}else if (flag==2) {
						tv_wuliuphoto.setVisibility(View.VISIBLE);
						send_logis_danhao.setVisibility(View.GONE);
						send_logis_danhao.setText(imgResult.getImg_path());
						send_logis_danhao.setTag(imgResult.getImgid());
						btn_logisPhoto.setTag(1);
						mDataList.get(0).setFlag(2);
					}
					// Reset so that a later upload without a chosen field touches neither number
					// field.
					flag=-1;
					notifyDataChanged();
				}
				break;
			// First-trade status for the chosen shop pair. is_first 0 with a status other than 1
			// hides the buttons and disables the form. is_first 0 with status 1 hides the arrears
			// field and enables the form. Any other is_first shows the arrears field, prompts with
			// the receiving shop name and enables the form.
			case 4:
				QueryCompanyFirstStatusResponse = (com.daltavio.api.response.QueryCompanyFirstStatusResponse) msg.obj;
				is_first = QueryCompanyFirstStatusResponse.getIs_first();
				if (QueryCompanyFirstStatusResponse.getIs_first()==0) {
					if (QueryCompanyFirstStatusResponse.getIs_status() != 1) {
                         FirstDeal(QueryCompanyFirstStatusResponse.getMessage(),QueryCompanyFirstStatusResponse.getType());
						 send_ll_button.setVisibility(View.GONE);
						 SetBoolean(false);
                  } else {
                	  ll_qichu_qiankuan.setVisibility(View.GONE);
                	  send_ll_button.setVisibility(View.VISIBLE);
                	  SetBoolean(true);
                  }
				}else{
					ll_qichu_qiankuan.setVisibility(View.VISIBLE);
					send_ll_button.setVisibility(View.VISIBLE);
					Prompt_First(tv2_send_shop.getText().toString());
					SetBoolean(true);
				}
				
				break;
			default:

				break;
			}
		}
	};
	/**
	 * Enables or disables every editable control at once. The parameter hides the static field of
	 * the same name, which this method leaves unchanged.
	 */
	private void SetBoolean(boolean flag){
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
	/**
	 * An empty id string or one holding a single space sends no request. Otherwise the reply comes
	 * back as case 3.
	 */
	private void showimg(String imgid) {
		if (!TextUtils.isEmpty(imgid) && !" ".equals(imgid)) {
			showProgressDialog();
			imageSelectRequest = new ImageSelectRequest(imgid);
			apiPostUtil.doPostParse(imageSelectRequest, handler, 3, mhandlers);
		}
	}
	/**
	 * Loads the document for the current company and documentid. The reply comes back as case 1.
	 */
	private void getdata() {
		showProgressDialog();
		document_info_selectRequest = new Document_info_selectRequest(
				SanShangUtil.companyid, documentid);
		apiPostUtil.doPostParse(document_info_selectRequest, handler, 1,mhandlers);
	}
	/**
	 * Opens the goods picker without asking for a result and closes this screen, so unsent edits
	 * are dropped.
	 */
	public void addGoods(View v){
		Intent intent = new Intent(this,SelectGoodsActivity.class);
		startActivity(intent);
		finish();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Saving on pause keeps the stored image list current whenever the screen leaves the
		// foreground.
		saveTempToPref();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveTempToPref();
	}
	/**
	 * Serialises the shared image list to JSON with fastjson under "pref_temp_images" in the
	 * "myApp" preferences. commit() writes synchronously.
	 */
	private void saveTempToPref() {
		SharedPreferences sp = this.getSharedPreferences("myApp",
				Context.MODE_PRIVATE);
		String prefStr = JSON.toJSONString(mDataList);
		sp.edit().putString("pref_temp_images", prefStr).commit();
	}
	private void getTempFromPref() {
		SharedPreferences sp = this.getSharedPreferences("myApp",
				Context.MODE_PRIVATE);
		String prefStr = sp.getString("pref_temp_images", null);
		if (!TextUtils.isEmpty(prefStr)) {
			List<ImageItem> tempImages = JSON.parseArray(prefStr,
					ImageItem.class);
			mDataList = tempImages;
		}
	}
	/**
	 * Deletes the stored image list. Only the cancel button calls it.
	 */
	private void removeTempFromPref() {
		SharedPreferences sp = this.getSharedPreferences("myApp",
				Context.MODE_PRIVATE);
		sp.edit().remove("pref_temp_images").commit();

	}
	/**
	 * Captures today's date as the picker's starting value. Time.month is zero-based, which is
	 * what DatePickerDialog expects.
	 */
	private void initData() {
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		time = new Time();
		time.setToNow();
		year = time.year;
		month = time.month;
		date = time.monthDay;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// mDataList is static and public, so it can change while this screen is in the background.
		// Redrawing on resume keeps the grid in step.
		notifyDataChanged();
	}
	private void initView() {
		
		send_my_logo = (CircleImageView) findViewById(R.id.send_my_logo);
		btn_logisPhoto = (ImageButton) findViewById(R.id.btn_logisPhoto);
		send_you_logo = (CircleImageView) findViewById(R.id.send_you_logo);
		
		Intent intent = getIntent();
		// Read before getdata runs. A missing extra gives 0 for both values.
		documentid = intent.getIntExtra("documentid", 0);
		document_status = intent.getIntExtra("document_status", 0);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_send = (Button) findViewById(R.id.btn_send);
		Rlayout_sendinfo = (LinearLayout) findViewById(R.id.Rlayout_sendinfo);
		send_rl_selectshop = (LinearLayout) findViewById(R.id.send_rl_selectshop);
		btn_takePhoto = (ImageButton) findViewById(R.id.btn_takePhoto);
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
		tv_myshop = (TextView) findViewById(R.id.tv_myshop);
		tv2_send_shop = (TextView) findViewById(R.id.tv2_send_shop);
		//click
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
		btn_logisPhoto.setOnClickListener(this);
		
		tv_danhaophoto= (TextView) findViewById(R.id.tv_danhaophoto);
		tv_wuliuphoto= (TextView) findViewById(R.id.tv_wuliuphoto);
		tv_wuliuphoto.setOnClickListener(this);
		tv_danhaophoto.setOnClickListener(this);
		
		mGridView = (MyGridView) findViewById(R.id.gridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter holds the same list object as mDataList, so changes made in place show after
		// notifyDataSetChanged.
		mAdapter = new ImagePublishAdapter(this, mDataList);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A position equal to the image count is taken as the extra cell after the images
				// and opens the photo-source popup. A lower position opens the zoom viewer at that
				// image.
				if (position == getDataSize()) {
					new PopupWindows(ReturnUpdateActivity.this, mGridView);
				} else {
					Intent intent = new Intent(ReturnUpdateActivity.this, ImageZoomActivity.class);
                    intent.putExtra("image_list", (Serializable) mDataList);
                    intent.putExtra("current_img_position", position);
					startActivity(intent);
				}
				// Records "returnupdate" under "photoback" in the shared config preferences on
				// every grid tap, as is also done once during setup below.
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("photoback", "returnupdate");
				editor.commit();
			}
		});
		
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("photoback", "returnupdate");
		editor.commit();
		
		lv_baoguo = (MyListView) findViewById(R.id.lv_baoguo);
		ll_baoguo = (LinearLayout) findViewById(R.id.ll_baoguo);
		tv_line = (TextView) findViewById(R.id.tv_line);
		ll_qichu_qiankuan = (LinearLayout) findViewById(R.id.ll_qichu_qiankuan);
		et_qichu_qiankuan = (EditText) findViewById(R.id.et_qichu_qiankuan);
		send_ll_button = (LinearLayout) findViewById(R.id.send_ll_button);
	}

	private int getDataSize() {
		// Treats a null list as empty, so the add-cell check above cannot fail on null.
		return mDataList == null ? 0 : mDataList.size();
	}

	/**
	 * Remaining image slots with a cap of one: an empty list gives 1 and any other list gives 0.
	 * The album chooser receives this number.
	 */
	private int getAvailableSize() {
		int availSize = 1 - mDataList.size();
		if (availSize < 0) {
			availSize = 0;
		}
		return availSize;
	}
	
	/**
	 * A full-screen popup anchored at the bottom with camera, album and cancel buttons. Building
	 * it also shows it, so callers just construct it.
	 */
	class PopupWindows extends PopupWindow {

		@SuppressWarnings("deprecation")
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
					Intent intent = new Intent(ReturnUpdateActivity.this, ImageBucketChooseActivity.class);
					intent.putExtra("can_add_image_size", getAvailableSize());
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
	 * Builds a timestamp-named JPEG path under "myimage" on external storage and creates the
	 * folder if needed. It hands the camera that file as EXTRA_OUTPUT and keeps the path, since
	 * the result intent carries no image.
	 */
	public void takePhoto() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File vFile = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		} else {
			// A file already at that path is removed so the camera writes a fresh one.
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
		switch (requestCode) {
			case TAKE_PICTURE:
				// Uploads only when the camera returned RESULT_OK (-1) and no image is attached
				// yet. The upload answers as handler case 20.
				if (mDataList.size() < 1 && resultCode == -1) {
					if (!TextUtils.isEmpty(path)) {
						showProgressDialog();
						img_upload("upload.jpg", path,handler,20);
					}
				}
				break;
			// Logistics picker result. An id missing from the result becomes 0, which send()
			// accepts because it only rejects -1.
			case SELECT_LOGIST:
				if (resultCode == RESULT_OK) {
					Bundle b = data.getExtras();
					logis=b.getString("logis");
					send_logis.setText(logis);
					express_id = b.getInt("express_id",0);
				}
				break;
			// Goods picker result. bao_name and bao_number are parallel semicolon lists, so "A;B"
			// with "2;3" gives rows "A x2" and "B x3". datails is replaced wholesale.
			case SELECT_GOODS:
				if(resultCode==RESULT_OK){
					Bundle b = data.getExtras();
					znumber=b.getString("totlenum");
					if (!TextUtils.isEmpty(znumber)) {
						send_good_number.setText("包裹 :"+znumber+" 件");
						ll_baoguo.setVisibility(View.VISIBLE);
					}
					infonumber=b.getString("infonumber");
					datails=b.getString("datails");
					
					String[] arr_name=b.getString("bao_name").toString().split(";");//切取货物名称
					String[] arr_number=b.getString("bao_number").toString().split(";");//切取货物数量
					
					if (lv_baoguo.getAdapter() != null) {
						list.removeAll(list);
					}
					
					if (arr_name.length>0) {
						lv_baoguo.setVisibility(View.VISIBLE);
						tv_line.setVisibility(View.VISIBLE);
						for (int i = 0; i < arr_name.length; i++) {
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("bao_name", arr_name[i]);
							map.put("bao_number", "x"+arr_number[i]);
							map.put("bao_images", i );
							list.add(map);
						}
						adapter = new SimpleAdapter(ReturnUpdateActivity.this,list, R.layout.item_send_baoguo, new String[] {"bao_name", "bao_number", "bao_image" }, new int[] {R.id.bao_name, R.id.bao_number, R.id.bao_image});
						lv_baoguo.setAdapter(adapter);
					}
				}
				break;	
			// Own-shop picker result. The first-trade status is fetched again only when a
			// receiving company and shop are already known, because the query needs both sides.
			case 3:
				if (resultCode == RESULT_OK) {
					Bundle b = data.getExtras();
					shopName = b.getString("shopName");
					shopids = b.getInt("shopid",0);
					tv_myshop.setText(shopName);
					if (rece_companyid!=-1 && receive_shopid!=-1) {
						tv2_send_shop.setText(receive_shopname);
						send_receive_username.setText(receive_username);
						int companyid = SanShangUtil.companyid;
						QueryCompanyFirstStatusRequest = new QueryCompanyFirstStatusRequest(companyid, rece_companyid ,shopids, receive_shopid);
						apiPostUtil.doPostParse(QueryCompanyFirstStatusRequest, handler, 4, mhandlers);
					}
				}
				break;
				
			// Receiving-shop picker result. It always re-queries the first-trade status, even if
			// the own shop is still -1.
			case 4:
				if (resultCode == RESULT_OK) {
					Bundle b = data.getExtras();
					companyname = b.getString("rece_company");
					receive_shopname = b.getString("receive_shopname");
					receive_username = b.getString("receive_username");
					rece_logo = b.getString("rece_logo");
					rece_companyid = b.getInt("rece_companyid",0);
					receive_shopid = b.getInt("receive_shopid",0);
					tv2_send_shop.setText(receive_shopname);
					send_receive_username.setText(receive_username);
					int companyid = SanShangUtil.companyid;
					QueryCompanyFirstStatusRequest = new QueryCompanyFirstStatusRequest(companyid, rece_companyid ,shopids, receive_shopid);
					apiPostUtil.doPostParse(QueryCompanyFirstStatusRequest, handler, 4, mhandlers);
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	public void notifyDataChanged() {
		mAdapter.notifyDataSetChanged();
	}
	private void intnSpData() {
		String send_date = tv_startdate.getText().toString();
		String name = send_receive_username.getText().toString();
		String infonumber = send_infonumber.getText().toString();
		String money = send_money.getText().toString();
		String danhao = send_danhao.getText().toString();
		String logis = send_logis.getText().toString();
		String logis_danhao = send_logis_danhao.getText().toString();
		SharedPreferences.Editor editor = senddatasp.edit();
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
	 * Blanks the eight draft keys in "Mysenddata". It also opens that preferences file into
	 * senddatasp.
	 */
	private void clearsp() {
		senddatasp = getSharedPreferences("Mysenddata", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = senddatasp.edit();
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
		// Confirmation before leaving. The negative button, labelled "确定", is the one that exits;
		// the positive button "取消" only closes the dialog.
		case R.id.ll_back://退出操作
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("退出退货");
			builder.setMessage("当前退货信息未保存，确定退出？");
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mDataList.clear();
					clearsp();
					finish();
				}
			});
			builder.setPositiveButton("取消", null);
			builder.create().show();
			break;
		case R.id.btn_send:
			send();
			break;
		// Cancel also deletes the stored image list and opens SendListActivity instead of just
		// finishing.
		case R.id.btn_cancel:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle("退出退货");
			builder1.setMessage("当前退货信息未保存，确定退出？");
			builder1.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					removeTempFromPref();
					mDataList.clear();
					Intent intent = new Intent(ReturnUpdateActivity.this,
							SendListActivity.class);
					startActivity(intent);
					finish();
				}
			});
			builder1.setPositiveButton("取消", null);
			builder1.create().show();
			break;
		// The receiving-shop picker receives issend 2. Its result comes back as request code 4.
		case R.id.send_rl_selectshop:// 门店
			Intent shopintent = new Intent(this, SelectComActivity.class);
			Bundle bundle =new Bundle();
			bundle.putInt("issend", 2);
			shopintent.putExtras(bundle);
			startActivityForResult(shopintent, 4);
			break;
		case R.id.btn_takePhoto:
			// Marks the next uploaded photo as the outbound slip, then offers camera or album.
			flag = 1;
			new PopupWindows(ReturnUpdateActivity.this, mGridView);
			break;
		case R.id.Rlayout_sendinfo:
			Intent myshopintent = new Intent(this, SelectMyShop.class);
			startActivityForResult(myshopintent, 3);
			break;
		// Opens the picker at today's date, shown at the bottom edge across the full width.
		// monthOfYear is zero-based, so the fourth month is written as "4" in a "year-month-day"
		// string.
		case R.id.tv_startdate:
			DatePickerDialog datePicke = new DatePickerDialog(ReturnUpdateActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							tv_startdate.setText(year + "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth);
						}
					}, year, month, date);
			datePicke.setCanceledOnTouchOutside(true);

			Window window = datePicke.getWindow();
			WindowManager.LayoutParams wlp = window.getAttributes();
			wlp.gravity = Gravity.BOTTOM;
			wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
			wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(wlp);
			datePicke.show();
			break;
		// Passes the current goods and total so the picker starts from them. Its result comes back
		// as SELECT_GOODS.
		case R.id.Linear_send_number:
			Intent goodsintent = new Intent(ReturnUpdateActivity.this, SelectGoodsActivity.class);
			goodsintent.putExtra("datails", datails);
			goodsintent.putExtra("totlenum", znumber);
			startActivityForResult(goodsintent, SELECT_GOODS);
			break;
		case R.id.send_logis:
			Intent logisintent = new Intent(ReturnUpdateActivity.this, SelectLogistActivity.class);
			logisintent.putExtra("express_id", express_id);
			startActivityForResult(logisintent, SELECT_LOGIST);
			break;
		// Shows the outbound-slip photo in a separate one-item list built from the hidden text,
		// which holds the path, and its tag, which holds the id.
		case R.id.tv_danhaophoto:
			flag = 1;
			Intent in = new Intent(ReturnUpdateActivity.this, ImageZoomActivity.class);
			List<ImageItem> danhaoList = new ArrayList<ImageItem>();
			String danhao_path = send_danhao.getText().toString();
			ImageItem item = new ImageItem();
			item.id = send_danhao.getTag().toString();
			item.path = SanShangUtil.imgUrl+danhao_path;
			danhaoList.add(item);
            in.putExtra("image_list", (Serializable) danhaoList);
            in.putExtra("current_img_position", 0);
            in.putExtra("flag", flag);
			startActivity(in);
			break;
		case R.id.tv_wuliuphoto:
			flag = 2;
			Intent i = new Intent(ReturnUpdateActivity.this, ImageZoomActivity.class);
			List<ImageItem> wuliuList = new ArrayList<ImageItem>();
			String wuliu_path = send_logis_danhao.getText().toString();
			ImageItem item1 = new ImageItem();
			item1.id = send_logis_danhao.getTag().toString();
			item1.path = SanShangUtil.imgUrl+wuliu_path;
			wuliuList.add(item1);
            i.putExtra("image_list", (Serializable) wuliuList);
            i.putExtra("current_img_position", 0);
            i.putExtra("flag", flag);
			startActivity(i);
			break;
		// Marks the next uploaded photo as the logistics slip. Control then runs on into default,
		// which does nothing.
		case R.id.btn_logisPhoto:
			flag = 2;
			new PopupWindows(ReturnUpdateActivity.this, mGridView);
		default:
			break;
		}
	}
	/**
	 * Checks the fields in a fixed order, and the first failure shows a toast and stops. Only a
	 * fully valid form builds the update request, whose reply arrives as handler case 0.
	 */
	private void send() {
		int companyid = SanShangUtil.companyid;
		int userid = SanShangUtil.userid;
		String date;
		String danhao;
		String logis_danhao;
		String money;
		String imgids = "";
		String good_number;
		if (mDataList.size() > 0) {
			// Joins the image ids with commas: ids 5 and 9 give "5,9,", and the trailing comma is
			// cut below to "5,9".
			for (ImageItem imgobj : mDataList) {
				imgids += imgobj.id + ",";
			}
		}
		date = tv_startdate.getText().toString();
		money = send_money.getText().toString();
		danhao = send_danhao.getText().toString();
		logis_danhao = send_logis_danhao.getText().toString();
		good_number = send_good_number.getText().toString().trim();
		receive_username = send_receive_username.getText().toString();
		if (shopids == -1) {
			toastMsg("请选择发货门店");
		}else if (receive_shopid==-1) {
			toastMsg("请选择收货公司门店");
		} else if (is_first==-1 && et_qichu_qiankuan.length()==0) {
			toastMsg("请输入期初应付");
		} else if (TextUtils.isEmpty(date)) {
			toastMsg("请选择发货日期");
		}  else if (TextUtils.isEmpty(receive_username)) {
			toastMsg("请填写收货人");
			send_receive_username.requestFocus();
		} else if(TextUtils.isEmpty(good_number)){
			toastMsg("请填写包裹件数");
		}else if(TextUtils.isEmpty(datails)){
			toastMsg("请选择货物");
		}else if(TextUtils.isEmpty(money)){
			toastMsg("请输入金额");
			send_money.requestFocus();
		}else if(TextUtils.isEmpty(danhao)){
			toastMsg("请输入出库单号");
			send_danhao.requestFocus();
		}else if(express_id==-1){
			toastMsg("请选择物流公司");
		}else if (TextUtils.isEmpty(logis_danhao)) {
			toastMsg("请输入物流单号");
			send_logis_danhao.requestFocus();
		} else {
			// The date text is parsed back from the "year-month-day" form that the picker writes.
			Date timeBack = SanShangUtil.toDate(date);
			document_back_updateRequest = new Document_back_updateRequest();
			document_back_updateRequest.setDocumentid(documentid);
			document_back_updateRequest.setDocument_type(document_status);
			document_back_updateRequest.setCompanyid(SanShangUtil.companyid);
			document_back_updateRequest.setShopid(shopids);
			document_back_updateRequest.setUserid(userid);
			document_back_updateRequest.setExpressid(express_id);
			document_back_updateRequest.setExpress_no(logis_danhao);
			document_back_updateRequest.setTotalprice(money); 
			document_back_updateRequest.setOutstocks(danhao);
			if (!TextUtils.isEmpty(imgids)) {
				document_back_updateRequest.setImgids(imgids.substring(0, imgids.length()-1));
			}else{
				document_back_updateRequest.setImgids("");
			}
			document_back_updateRequest.setRemark(document == null ? "" : document.getRemark());
			document_back_updateRequest.setReceive_companyid(rece_companyid);
			document_back_updateRequest.setReceive_shopid(receive_shopid);
			document_back_updateRequest.setReceive_username(receive_username);
			document_back_updateRequest.setGoods_number(znumber);
			document_back_updateRequest.setConsign_date(timeBack);
			// The goods-details-changed marker is always 1, so every update carries the goods
			// list.
			document_back_updateRequest.setGoosdetails_update(1);
			if (!"".equals(datails) && datails.length() > 0) {
				document_back_updateRequest.setGoodsdetails(datails);
			}
			// A non-zero is_first requires the arrears field. Begin_isUpdate is set to 1 only when
			// the entered amount differs from the loaded begin_money, for example 100.0 loaded and
			// 120.0 entered.
			if (is_first!=0) {
				if (et_qichu_qiankuan.length()==0) {
					toastMsg("请输入期初应付");
					et_qichu_qiankuan.requestFocus();
					return;
				}
				try {
					document_back_updateRequest.setBegin_money(Double.parseDouble(et_qichu_qiankuan.getText().toString()));
				} catch (NumberFormatException e) {
					toastMsg("请输入期初应付");
					et_qichu_qiankuan.requestFocus();
					return;
				}
				if (begin_money!=Double.parseDouble(et_qichu_qiankuan.getText().toString())) {
					document_back_updateRequest.setBegin_isUpdate(1);
				}
			}
			apiPostUtil.doPostParse(document_back_updateRequest, handler, 0,mhandlers);
		}
	}
	/**
	 * Replaces the default back behaviour with the same confirmation as the back button. super is
	 * never called, so only confirming closes the screen.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("退出退货");
		builder.setMessage("当前退货信息未保存，确定退出？");
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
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
