/*
 * Collects a person's verification details (name, sex, birth date, 18-character ID number, region,
 * street address, postal code, email, phone, password) and four images: a signature image and
 * front, back and handheld ID photos. Launch extras pick the mode: flag 1 fetches the stored
 * record and locks the form read-only, while update_flag 1 prefills the form from extras so it can
 * be edited. Each image slot opens a camera/gallery popup and records the slot in img_flag. The
 * pick is cropped and uploaded through onActivityResult, and the handler stores the returned
 * server path in that slot. getdata validates the form top to bottom, and server replies come back
 * through the shared handler keyed by message code.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavio.api.request.CompanyAttestationInfoSelectRequest;
import com.daltavio.api.request.CompanyAttestationUpdateRequest;
import com.daltavio.api.request.Company_attestation_saveRequest;
import com.daltavio.api.response.CompanyAttestationInfoSelectResponse;
import com.daltavio.api.response.CompanyAttestationUpdateResponse;
import com.daltavio.api.response.Company_attestation_saveResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.entity.ImageItem;
import com.ss.wisdom.entity.Img_Upload_Result;
import com.ss.wisdom.fragments.MeFrag;
import com.ss.wisdom.util.ImageUtils;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Members used here but not declared here, such as apiPostUtil, mhandlers, sp, ll_back, toastMsg,
 * img_upload and the progress dialog helpers, come from MainActivity.
 */
public class CertificateActivity extends MainActivity implements
		View.OnClickListener {

	/**
	 * Holds the most recently created instance; it is assigned in onCreate and never cleared in
	 * this class.
	 */
	public static CertificateActivity certificateActivity;
	/**
	 * Replaced with a fresh one-item list each time an image is opened for zooming, then passed
	 * whole as the image_list extra.
	 */
	public static List<ImageItem> imageList = new ArrayList<>();
	private Button but_ok;
	private ImageButton ib_imgbtn_positive, ib_imgbtn_handheld,
			ib_imgbtn_back, ib_imgbtn;
	private LinearLayout ll_date, ll_address, btn_takePhoto,
			ll_positiveIdCard, ll_backIdCard, ll_handheldIdCard;
	private RadioButton rb_male, rb_female;
	private ImageView img, img_positiveIdCard, img_handheldIdCard,
			img_backIdCard;
	/**
	 * Trimmed snapshots of the form, refreshed on every getdata call before validation.
	 */
	private String name, date, ID, pwd, address, info_address, youzheng, email,
			number, sex;
	private PopupWindows popup;
	private EditText et_name, et_password, et_ID, et_address, et_youzheng,
			et_email, et_number;
	/**
	 * Start at -1, are seeded from SanShangUtil in initview, and are overwritten in update mode
	 * from extras, where a missing extra gives 0.
	 */
	public int provinceid = -1, cityid = -1, districtid = -1;
	public String provinceName, cityName, countryName;
	private int imgid = -1;
	/**
	 * idpath is the server-relative path of the signature image, and getdata refuses to submit
	 * while it is empty; realPath is the local file of the last cropped image; imgpath is the full
	 * URL of the last upload.
	 */
	private String path = "", imgpath = "", realPath = "", idpath = "",
			AuthenticationCodes = "";
	/**
	 * Only the value 1 enables edit mode; initview reads it with default 0.
	 */
	private int updateFlag = -1;
	private Company_attestation_saveRequest company_attestation_saveRequest;
	private Company_attestation_saveResponse company_attestation_saveResponse;
	private RelativeLayout paent_ll;
	private CompanyAttestationUpdateRequest cauRequest;
	private CompanyAttestationUpdateResponse cauResponse;
	private String remark = "";
	private int id;
	/**
	 * Full display URL of the signature image; while it is empty, tapping the signature does
	 * nothing.
	 */
	private String img_path = "";
	private LinearLayout ll_prompt, ll_signpwd;
	/**
	 * 1 means view-only mode, which also lets back leave without the confirmation dialog.
	 */
	private int flag = 0;
	public TextView tv_address, tv_tishi;
	private CompanyAttestationInfoSelectRequest caisRequest = null;
	private CompanyAttestationInfoSelectResponse caisResponse = null;
	public TextView et_data, tv_red1, tv_red2, tv_red3, tv_red4, tv_red5,
			tv_red6, tv_red7, tv_red8, tv_red9, tv_red10, tv_red11, tv_red12,
			tv_red13;
	/**
	 * Slot that the next uploaded image fills: 0 signature, 1 front, 2 back, 3 handheld. It is set
	 * when a popup opens and read in handler case 2.
	 */
	private int img_flag = -1;
	/**
	 * Server-relative paths of the three ID photos; display prefixes them with
	 * SanShangUtil.imgUrl, and getdata requires each to be non-empty.
	 */
	private String positiveIdCardPath = "", backIdCardPath = "",
			handheldIdCardPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		certificateActivity = this;
		// The image loader must be configured before the displayImage calls made in initview and
		// in the handler.
		SanShangUtil.configImageLoader(CertificateActivity.this);
		SetMainContentView(R.layout.activity_certificate,
				CertificateActivity.this);
		setTitleTextView("认证");
		// Read before initview because initview decides which extra views to look up and whether
		// to fetch the stored record.
		flag = getIntent().getIntExtra("flag", 0);
		initview();

	}

	private void initview() {
		AuthenticationCodes = getIntent().getStringExtra("AuthenticationCodes");
		// Default 0 means an absent extra leaves edit mode off.
		updateFlag = getIntent().getIntExtra("update_flag", 0);
		paent_ll = (RelativeLayout) CertificateActivity.this
				.findViewById(R.id.paent_ll);
		et_name = (EditText) CertificateActivity.this
				.findViewById(R.id.et_name);
		// Prefills from shared profile values; update extras or the server reply may later
		// overwrite these.
		et_name.setText(SanShangUtil.username);
		et_data = (TextView) CertificateActivity.this
				.findViewById(R.id.et_data);
		et_ID = (EditText) CertificateActivity.this.findViewById(R.id.et_ID);
		et_ID.setText(SanShangUtil.idNumber);
		et_password = (EditText) CertificateActivity.this
				.findViewById(R.id.et_password);
		but_ok = (Button) CertificateActivity.this.findViewById(R.id.btn_ok);
		rb_male = (RadioButton) CertificateActivity.this
				.findViewById(R.id.rb_male);
		ll_date = (LinearLayout) CertificateActivity.this
				.findViewById(R.id.ll_date);
		ll_address = (LinearLayout) CertificateActivity.this
				.findViewById(R.id.ll_address);
		tv_address = (TextView) CertificateActivity.this
				.findViewById(R.id.tv_address);
		// The three names are joined with no separator, so the text reads as one run of province,
		// city and district.
		tv_address.setText(SanShangUtil.province_name + SanShangUtil.city_name
				+ SanShangUtil.district_name);
		et_address = (EditText) CertificateActivity.this
				.findViewById(R.id.et_address);
		et_address.setText(SanShangUtil.address);

		et_youzheng = (EditText) CertificateActivity.this
				.findViewById(R.id.et_youzheng);
		et_email = (EditText) CertificateActivity.this
				.findViewById(R.id.et_email);

		et_email.setText(SanShangUtil.email);
		et_number = (EditText) CertificateActivity.this
				.findViewById(R.id.et_number);
		et_number.setText(SanShangUtil.userphone);
		btn_takePhoto = (LinearLayout) CertificateActivity.this
				.findViewById(R.id.btn_takePhoto);
		ll_positiveIdCard = (LinearLayout) CertificateActivity.this
				.findViewById(R.id.ll_positiveIdCard);
		ll_backIdCard = (LinearLayout) CertificateActivity.this
				.findViewById(R.id.ll_backIdCard);
		ll_handheldIdCard = (LinearLayout) CertificateActivity.this
				.findViewById(R.id.ll_handheldIdCard);
		rb_female = (RadioButton) CertificateActivity.this
				.findViewById(R.id.rb_female);

		img = (ImageView) CertificateActivity.this.findViewById(R.id.img);
		img_positiveIdCard = (ImageView) CertificateActivity.this
				.findViewById(R.id.img_positiveIdCard);
		img_handheldIdCard = (ImageView) CertificateActivity.this
				.findViewById(R.id.img_handheldIdCard);
		img_backIdCard = (ImageView) CertificateActivity.this
				.findViewById(R.id.img_backIdCard);

		// Tapping an image zooms it; tapping its surrounding container (registered below) opens
		// the picker popup instead.
		img_backIdCard.setOnClickListener(this);
		img_positiveIdCard.setOnClickListener(this);
		img_handheldIdCard.setOnClickListener(this);
		img.setOnClickListener(this);

		provinceid = SanShangUtil.provinceid;
		cityid = SanShangUtil.cityid;
		districtid = SanShangUtil.districtid;
		// These views are looked up only in view mode, so they are non-null only when flag is 1.
		// Handler case 3, the only code that touches them, runs only in reply to the request sent
		// here.
		if (flag == 1) {
			ib_imgbtn = (ImageButton) CertificateActivity.this
					.findViewById(R.id.ib_imgbtn);
			ib_imgbtn_positive = (ImageButton) CertificateActivity.this
					.findViewById(R.id.ib_imgbtn_positive);
			ib_imgbtn_handheld = (ImageButton) CertificateActivity.this
					.findViewById(R.id.ib_imgbtn_handheld);
			ib_imgbtn_back = (ImageButton) CertificateActivity.this
					.findViewById(R.id.ib_imgbtn_back);
			tv_red1 = (TextView) CertificateActivity.this
					.findViewById(R.id.tv_red1);
			tv_red2 = (TextView) CertificateActivity.this
					.findViewById(R.id.tv_red2);
			tv_red3 = (TextView) CertificateActivity.this
					.findViewById(R.id.tv_red3);
			tv_red4 = (TextView) CertificateActivity.this
					.findViewById(R.id.tv_red4);
			tv_red5 = (TextView) CertificateActivity.this
					.findViewById(R.id.tv_red5);
			tv_red6 = (TextView) CertificateActivity.this
					.findViewById(R.id.tv_red6);
			tv_red7 = (TextView) CertificateActivity.this
					.findViewById(R.id.tv_red7);
			tv_red8 = (TextView) CertificateActivity.this
					.findViewById(R.id.tv_red8);
			tv_red9 = (TextView) CertificateActivity.this
					.findViewById(R.id.tv_red9);
			tv_red10 = (TextView) CertificateActivity.this
					.findViewById(R.id.tv_red10);
			tv_red11 = (TextView) CertificateActivity.this
					.findViewById(R.id.tv_red11);
			tv_red12 = (TextView) CertificateActivity.this
					.findViewById(R.id.tv_red12);
			tv_red13 = (TextView) CertificateActivity.this
					.findViewById(R.id.tv_red13);
			ll_signpwd = (LinearLayout) CertificateActivity.this
					.findViewById(R.id.ll_signpwd);
			caisRequest = new CompanyAttestationInfoSelectRequest(
					SanShangUtil.companyid);
			// Message code 3 routes the reply to handler case 3, which also dismisses the progress
			// dialog shown next.
			apiPostUtil.doPostParse(caisRequest, handler, 3, mhandlers);
			showProgressDialog();
		}

		if (updateFlag == 1) {
			et_name.setText(CertificateActivity.this.getIntent()
					.getStringExtra("name"));
			// Sex 1 checks male; anything else, including the default 0, checks female.
			if (CertificateActivity.this.getIntent().getIntExtra("sex", 0) == 1) {
				rb_male.setChecked(true);
			} else {
				rb_female.setChecked(true);
			}
			// Keeps the text before the first space, so a birthday sent as a date followed by a
			// space and a time shows only the date part.
			et_data.setText(CertificateActivity.this.getIntent()
					.getStringExtra("birthday")
					.substring(0, getIntent().getStringExtra("birthday").indexOf(" ")));
			et_ID.setText(CertificateActivity.this.getIntent().getStringExtra(
					"idnumber"));
			et_address.setText(CertificateActivity.this.getIntent()
					.getStringExtra("address"));
			et_youzheng.setText(CertificateActivity.this.getIntent()
					.getStringExtra("zipcode"));
			et_email.setText(CertificateActivity.this.getIntent()
					.getStringExtra("email"));
			et_number.setText(CertificateActivity.this.getIntent()
					.getStringExtra("mobile"));
			et_password.setText(CertificateActivity.this.getIntent()
					.getStringExtra("sign_password"));
			ImageLoader.getInstance().displayImage(
					SanShangUtil.imgUrl
							+ CertificateActivity.this.getIntent()
									.getStringExtra("sign_img"), img);
			// The full URL is kept for zooming, while idpath below keeps the relative path that
			// validation checks.
			img_path = SanShangUtil.imgUrl
					+ CertificateActivity.this.getIntent().getStringExtra(
							"sign_img");
			// In this mode the region line shows only the province_name extra, not the city or
			// district.
			tv_address.setText(CertificateActivity.this.getIntent()
					.getStringExtra("province_name"));
			provinceid = CertificateActivity.this.getIntent().getIntExtra(
					"provinceid", 0);
			cityid = CertificateActivity.this.getIntent().getIntExtra("cityid",
					0);
			districtid = CertificateActivity.this.getIntent().getIntExtra("districtid",
					0);
			// Seeding idpath from the existing signature lets getdata pass the signature check
			// without a new upload.
			idpath = CertificateActivity.this.getIntent().getStringExtra(
					"sign_img");
			id = getIntent().getIntExtra("id", 0);
			positiveIdCardPath = CertificateActivity.this.getIntent()
					.getStringExtra("idnumber_frontphoto");
			backIdCardPath = CertificateActivity.this.getIntent()
					.getStringExtra("idnumber_backphoto");
			handheldIdCardPath = CertificateActivity.this.getIntent()
					.getStringExtra("idnumber_handheld");

			ImageLoader.getInstance().displayImage(
					SanShangUtil.imgUrl + positiveIdCardPath,
					img_positiveIdCard);
			ImageLoader.getInstance().displayImage(
					SanShangUtil.imgUrl + backIdCardPath, img_backIdCard);
			ImageLoader.getInstance().displayImage(
					SanShangUtil.imgUrl + handheldIdCardPath,
					img_handheldIdCard);

		}

		// Click handlers are attached after the mode-specific setup, so they apply in every mode.
		but_ok.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		ll_date.setOnClickListener(this);
		ll_address.setOnClickListener(this);
		btn_takePhoto.setOnClickListener(this);
		ll_positiveIdCard.setOnClickListener(this);
		ll_backIdCard.setOnClickListener(this);
		ll_handheldIdCard.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			getdata();
			break;
		case R.id.ll_back:
			// In view mode back exits at once. Otherwise a confirmation dialog appears: the button
			// labelled confirm (the negative slot) finishes, and the one labelled cancel (the
			// positive slot) only closes the dialog. onBackPressed behaves the same way.
			if (flag == 1) {
				finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						CertificateActivity.this);
				builder.setTitle("退出认证");
				builder.setMessage("当前认证未成功，确定退出？");

				builder.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						});
				builder.setPositiveButton("取消", null);
				builder.create().show();
			}
			break;
		case R.id.ll_date:
			// The picker starts at today's date. Its date listener is null, so the chosen date is
			// read only in the custom positive button below.
			Calendar cal = Calendar.getInstance();
			final DatePickerDialog datePicke = new DatePickerDialog(
					CertificateActivity.this, null, cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH), cal.get(Calendar.DATE));

			datePicke.setButton(DialogInterface.BUTTON_POSITIVE, "完成",
					new DialogInterface.OnClickListener() {

						@SuppressLint("NewApi")
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DatePicker datePicker = datePicke.getDatePicker();
							int year = datePicker.getYear();
							// DatePicker months are zero-based, hence the +1; month index 2 prints
							// as 3. Nothing is zero-padded, so a single-digit month or day stays
							// one digit.
							int month = datePicker.getMonth();
							int day = datePicker.getDayOfMonth();
							et_data.setText(year + "-" + (month + 1) + "-"
									+ day);
						}
					});
			datePicke.show();
			break;
		case R.id.ll_address:
			// commit writes regionjump=cert synchronously, so the value is stored before
			// ProvinceActivity starts.
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("regionjump", "cert");
			editor.commit();
			startActivity(new Intent(CertificateActivity.this,
					ProvinceActivity.class));
			break;
		case R.id.btn_takePhoto:
			// The PopupWindows constructor already shows the popup, and isShowing only queries it.
			// img_flag is set afterwards, before any picture can come back.
			popup = new PopupWindows(CertificateActivity.this, paent_ll);
			popup.isShowing();
			img_flag = 0;
			break;
		case R.id.img:
			// Zoom opens only when a path is known; img_path is filled by an upload, by update
			// extras or by the server record.
			if (!"".equals(img_path)) {
				imageList = new ArrayList<ImageItem>();
				ImageItem item = new ImageItem();
				item.setPath(img_path);
				imageList.add(item);
				Intent intent = new Intent(CertificateActivity.this,
						ImageZoomActivity.class);
				// The cast only picks the Serializable overload of putExtra; ArrayList is
				// serializable.
				intent.putExtra("image_list",
						(Serializable) imageList);
				intent.putExtra("current_img_position", 0);
				startActivity(intent);
				// Records photoback=renzheng in preferences right after starting the zoom screen;
				// the three ID-photo cases write the same value.
				SharedPreferences.Editor editor2 = sp.edit();
				editor2.putString("photoback", "renzheng");
				editor2.commit();
			}
			break;
		case R.id.ll_handheldIdCard:
			popup = new PopupWindows(CertificateActivity.this, paent_ll);
			popup.isShowing();
			img_flag = 3;
			break;

		case R.id.img_handheldIdCard:
			// Unlike the signature, the list gets the relative handheld path without the imgUrl
			// prefix; the front and back cases do the same.
			if (!"".equals(handheldIdCardPath)) {
				imageList = new ArrayList<ImageItem>();
				ImageItem item = new ImageItem();
				item.setPath(handheldIdCardPath);
				imageList.add(item);
				Intent intent = new Intent(CertificateActivity.this,
						ImageZoomActivity.class);
				intent.putExtra("image_list",
						(Serializable) imageList);
				intent.putExtra("current_img_position", 0);
				startActivity(intent);
				SharedPreferences.Editor editor2 = sp.edit();
				editor2.putString("photoback", "renzheng");
				editor2.commit();
			}
			break;
		case R.id.ll_positiveIdCard:
			popup = new PopupWindows(CertificateActivity.this, paent_ll);
			popup.isShowing();
			img_flag = 1;
			break;
		case R.id.img_positiveIdCard:
			if (!"".equals(positiveIdCardPath)) {
				imageList = new ArrayList<ImageItem>();
				ImageItem item = new ImageItem();
				item.setPath(positiveIdCardPath);
				imageList.add(item);
				Intent intent = new Intent(CertificateActivity.this,
						ImageZoomActivity.class);
				intent.putExtra("image_list",
						(Serializable) imageList);
				intent.putExtra("current_img_position", 0);
				startActivity(intent);
				SharedPreferences.Editor editor2 = sp.edit();
				editor2.putString("photoback", "renzheng");
				editor2.commit();
			}
			break;
		case R.id.ll_backIdCard:
			popup = new PopupWindows(CertificateActivity.this, paent_ll);
			popup.isShowing();
			img_flag = 2;
			break;
		case R.id.img_backIdCard:
			if (!"".equals(backIdCardPath)) {
				imageList = new ArrayList<ImageItem>();
				ImageItem item = new ImageItem();
				item.setPath(backIdCardPath);
				imageList.add(item);
				Intent intent = new Intent(CertificateActivity.this,
						ImageZoomActivity.class);
				intent.putExtra("image_list",
						(Serializable) imageList);
				intent.putExtra("current_img_position", 0);
				startActivity(intent);
				SharedPreferences.Editor editor2 = sp.edit();
				editor2.putString("photoback", "renzheng");
				editor2.commit();
			}
			break;
		default:
			break;
		}

	}

	// 拍照／相册
	class PopupWindows extends PopupWindow {

		/**
		 * Inflates the picker sheet, animates it in and shows it at the bottom of parent straight
		 * away. Camera and gallery both dismiss the sheet before launching, and their results
		 * arrive in onActivityResult with the img_flag set by the caller.
		 */
		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.item_popupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			final LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setOutsideTouchable(true);
			// A non-null background lets PopupWindow handle outside touches and the back key so
			// the sheet can be dismissed.
			setBackgroundDrawable(new BitmapDrawable());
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
					dismiss();
					ImageUtils.openCameraImage(CertificateActivity.this);
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					ImageUtils.openLocalImage(CertificateActivity.this);
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
			// Releasing a touch above the top of ll_popup dismisses the sheet. Returning false
			// lets the event continue to normal handling.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any cancelled step ends the chain silently; img_flag keeps its value until the next
		// popup sets it.
		if (resultCode == RESULT_CANCELED)
			return;
		// Chain: camera (5001) or gallery (5002) leads to a crop, and the crop result (5003) is
		// uploaded.
		switch (requestCode) {
		case 5001: // photo taken with the camera
			if (ImageUtils.imageUriFromCamera != null) {
				ImageUtils.cropImage(CertificateActivity.this,
						ImageUtils.imageUriFromCamera);
			}
			break;
		case 5002: // photo picked from the gallery
			if (data != null && data.getData() != null)
				ImageUtils.cropImage(CertificateActivity.this, data.getData());
			break;
		case 5003: // cropped photo
			if (ImageUtils.cropImageUri != null) {
				// Converts the cropped image's URI to a file path for the upload call.
				realPath = getRealPathFromURI(ImageUtils.cropImageUri);
				showProgressDialog();
				// Message code 2 sends the upload reply to handler case 2, which stores the path
				// in the slot named by img_flag.
				img_upload("upload.jpg", realPath, handler, 2);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Queries the MediaStore DATA column for the URI. Any exception, such as a null cursor or a
	 * missing column, falls back to the URI's own path, so a file URI yields its file path.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String res = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			res = cursor.getString(column_index);
		} catch (Exception e) {
			res = contentUri.getPath();
		}
		return res;
	}

	/**
	 * Reads every field, then checks them in a fixed order. The first failure shows a toast, moves
	 * focus to that field where one exists, and stops, so only one error shows per tap.
	 */
	private void getdata() {
		name = et_name.getText().toString().trim();
		date = et_data.getText().toString().trim();
		ID = et_ID.getText().toString().trim();
		pwd = et_password.getText().toString().trim();
		address = tv_address.getText().toString().trim();
		info_address = et_address.getText().toString().trim();
		youzheng = et_youzheng.getText().toString().trim();
		email = et_email.getText().toString().trim();
		number = et_number.getText().toString().trim();
		// Sex is sent as the string "1" for male and "0" otherwise.
		if (rb_male.isChecked()) {
			sex = "1";
		} else {
			sex = "0";
		}
		if (TextUtils.isEmpty(name)) {
			toastMsg("姓名不能为空");
			et_name.requestFocus();
		} else if (TextUtils.isEmpty(date)) {
			toastMsg("出生年月不能为空");
			et_data.requestFocus();
		} else if (TextUtils.isEmpty(ID)) {
			toastMsg("身份证不能为空");
			et_ID.requestFocus();
		} else if (ID.length()!=18) {
			toastMsg("身份证号格式不正确");
			et_ID.requestFocus();
		} else if (TextUtils.isEmpty(address)) {
			toastMsg("省市县不能为空");
		} else if (TextUtils.isEmpty(info_address)) {
			toastMsg("详细地址不能为空");
			et_address.requestFocus();
		} else if (TextUtils.isEmpty(youzheng)) {
			toastMsg("邮政编码不能为空");
			et_youzheng.requestFocus();
		} else if (youzheng.length()!=6) {
			toastMsg("邮政编码为六位数");
			et_youzheng.requestFocus();
		}else if (TextUtils.isEmpty(email)) {
			toastMsg("邮箱不能为空");
			et_email.requestFocus();
 		} else if (!SanShangUtil.isEmail(email)) {
			toastMsg("邮箱格式不正确");
			et_email.requestFocus();
		} else if (TextUtils.isEmpty(number)) {
			toastMsg("手机号不能为空");
			et_number.requestFocus();
		} else if (!SanShangUtil.isCellphone(number)) {
			toastMsg("手机号格式不正确");
			et_number.requestFocus();
		} else if (TextUtils.isEmpty(pwd)) {
			toastMsg("密码不能为空");
			et_password.requestFocus();
		} else if (TextUtils.isEmpty(idpath)) {
			toastMsg("请上传签名图片");
		} else if (TextUtils.isEmpty(handheldIdCardPath)) {
			toastMsg("请上传手持身份证图片");
		} else if (TextUtils.isEmpty(positiveIdCardPath)) {
			toastMsg("请上传正面身份证图片");
		} else if (TextUtils.isEmpty(backIdCardPath)) {
			toastMsg("请上传背面身份证图片");
		} else {
			// In edit mode the update request is posted, and its reply arrives in handler case 1.
			if (updateFlag == 1) {
				showProgressDialog();
				apiPostUtil.doPostParse(cauRequest, handler, 1, mhandlers);

			} else {
				showProgressDialog();
			}
		}

	}

	/**
	 * Built at field initialisation on the main thread, so every case runs on the UI thread.
	 * Codes: 0 save reply, 1 update reply, 2 image upload, 3 stored record.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Success needs both code 0 and is_save 1. Otherwise the dialog stops and the
				// screen stays open.
				if (msg.obj != null) {
					stopProgressDialog();
					company_attestation_saveResponse = (Company_attestation_saveResponse) msg.obj;
					int code = company_attestation_saveResponse.getCode();
					int issive = company_attestation_saveResponse.getIs_save();
					if (code == 0 && issive == 1) {
						// Before finishing, refreshes the profile fragment through its static
						// instance and sets HomepageActivity.showMy.
						MeFrag.meFrag.getdata();
						HomepageActivity.showMy = true;
						finish();
					}
				}
				break;
			case 1:
				// The dialog stops whether or not the update succeeded; only code 0 closes the
				// screen.
				stopProgressDialog();
				cauResponse = (CompanyAttestationUpdateResponse) msg.obj;
				if (cauResponse != null && cauResponse.getCode() == 0) {
					MeFrag.meFrag.getdata();
					HomepageActivity.showMy = true;
					finish();
				}
				break;
			case 2:
				if (msg.obj != null) {
					stopProgressDialog();
					toastMsg("图片上传成功");
					Img_Upload_Result imgResult = (Img_Upload_Result) msg.obj;
					// The full URL is used for display, while the relative path goes into the slot
					// field so validation sees it as filled.
					imgpath = SanShangUtil.imgUrl + imgResult.getImg_path();
					if (img_flag == 0) {
						idpath = imgResult.getImg_path();
						img_path = imgpath;
						ImageLoader.getInstance().displayImage(imgpath, img);
					} else if (img_flag == 1) {
						ImageLoader.getInstance().displayImage(imgpath,
								img_positiveIdCard);
						positiveIdCardPath = imgResult.getImg_path();
					} else if (img_flag == 2) {
						ImageLoader.getInstance().displayImage(imgpath,
								img_backIdCard);
						backIdCardPath = imgResult.getImg_path();
					} else if (img_flag == 3) {
						ImageLoader.getInstance().displayImage(imgpath,
								img_handheldIdCard);
						handheldIdCardPath = imgResult.getImg_path();
					}
				}
				break;

			case 3:
				if (msg.obj != null) {
					caisResponse = (CompanyAttestationInfoSelectResponse) msg.obj;
					et_name.setText(caisResponse.getCompany_attestation_info()
							.getName());
					// The record is read-only, so the sex it does not have is hidden rather than
					// unchecked: sex 1 hides female, and any other value hides male.
					if (caisResponse.getCompany_attestation_info().getSex() == 1) {
						rb_female.setVisibility(View.GONE);
					} else {
						rb_male.setVisibility(View.GONE);
					}
					// Same split as in update mode: the text before the first space of the
					// birthday.
					et_data.setText(caisResponse
							.getCompany_attestation_info()
							.getBirthday()
							.subSequence(
									0,
									caisResponse
											.getCompany_attestation_info()
											.getBirthday()
											.indexOf(
													" ")));
					et_ID.setText(caisResponse.getCompany_attestation_info()
							.getIdnumber());
					// Joins the non-null, non-empty region names with no separators; province P,
					// city null and district D give "PD".
					String address = "";
					if (caisResponse.getCompany_attestation_info()
							.getProvince_name() != null
							&& !"".equals(caisResponse
									.getCompany_attestation_info()
									.getProvince_name())) {
						address = address
								+ (caisResponse.getCompany_attestation_info()
										.getProvince_name());
					}

					if (caisResponse.getCompany_attestation_info()
							.getCity_name() != null
							&& !"".equals(caisResponse
									.getCompany_attestation_info()
									.getCity_name())) {
						address = address
								+ (caisResponse.getCompany_attestation_info()
										.getCity_name());
					}

					if (caisResponse.getCompany_attestation_info()
							.getDistrict_name() != null
							&& !"".equals(caisResponse
									.getCompany_attestation_info()
									.getDistrict_name())) {
						address = address
								+ (caisResponse.getCompany_attestation_info()
										.getDistrict_name());
					}
					tv_address.setText(address);
					// A null street address becomes empty text instead.
					et_address.setText(caisResponse
							.getCompany_attestation_info()
							.getAddress() == null ? "" : caisResponse
							.getCompany_attestation_info().getAddress());
					et_youzheng.setText(caisResponse
							.getCompany_attestation_info().getZipcode());
					et_email.setText(caisResponse
							.getCompany_attestation_info().getEmail());
					et_number.setText(caisResponse
							.getCompany_attestation_info().getMobile());
					ImageLoader.getInstance().displayImage(
							SanShangUtil.imgUrl
									+ caisResponse
											.getCompany_attestation_info()
											.getSign_img(), img);
					img_path = SanShangUtil.imgUrl
							+ caisResponse.getCompany_attestation_info()
									.getSign_img();
					// Stores the stored photo paths so tapping an ID image can zoom it.
					positiveIdCardPath = caisResponse
							.getCompany_attestation_info()
							.getIdnumber_frontphoto();
					backIdCardPath = caisResponse.getCompany_attestation_info()
							.getIdnumber_backphoto();
					handheldIdCardPath = caisResponse
							.getCompany_attestation_info()
							.getIdnumber_handheld();
					ImageLoader.getInstance().displayImage(
							SanShangUtil.imgUrl + positiveIdCardPath,
							img_positiveIdCard);
					ImageLoader.getInstance().displayImage(
							SanShangUtil.imgUrl + backIdCardPath,
							img_backIdCard);
					ImageLoader.getInstance().displayImage(
							SanShangUtil.imgUrl + handheldIdCardPath,
							img_handheldIdCard);

					// Locks every input and hides submit, picker buttons and required-field
					// markers, so the stored record can only be viewed.
					ll_date.setEnabled(false);
					ll_address.setEnabled(false);
					btn_takePhoto.setEnabled(false);
					et_number.setEnabled(false);
					et_email.setEnabled(false);
					et_youzheng.setEnabled(false);
					et_address.setEnabled(false);
					tv_address.setEnabled(false);
					et_ID.setEnabled(false);
					et_data.setEnabled(false);
					rb_female.setEnabled(false);
					rb_male.setEnabled(false);
					et_name.setEnabled(false);

					but_ok.setVisibility(View.GONE);
					ib_imgbtn.setVisibility(View.GONE);
					ib_imgbtn_positive.setVisibility(View.GONE);
					ib_imgbtn_handheld.setVisibility(View.GONE);
					ib_imgbtn_back.setVisibility(View.GONE);
					// ll_prompt is checked for null, unlike the other views hidden here.
					if (ll_prompt != null) {
						ll_prompt.setVisibility(View.GONE);
					}
					tv_red1.setVisibility(View.GONE);
					tv_red2.setVisibility(View.GONE);
					tv_red3.setVisibility(View.GONE);
					tv_red4.setVisibility(View.GONE);
					tv_red5.setVisibility(View.GONE);
					tv_red6.setVisibility(View.GONE);
					tv_red7.setVisibility(View.GONE);
					tv_red8.setVisibility(View.GONE);
					tv_red9.setVisibility(View.GONE);
					tv_red10.setVisibility(View.GONE);
					tv_red11.setVisibility(View.GONE);
					tv_red12.setVisibility(View.GONE);
					tv_red13.setVisibility(View.GONE);
					ll_signpwd.setVisibility(View.GONE);
					stopProgressDialog();
				}
				break;
			}
		}
	};

	/**
	 * Same rule as the back button in the title bar: view mode exits directly, and other modes ask
	 * for confirmation first.
	 */
	@Override
	public void onBackPressed() {
		if (flag == 1) {
			finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					CertificateActivity.this);
			builder.setTitle("退出认证");
			builder.setMessage("当前认证未成功，确定退出？");

			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			builder.setPositiveButton("取消", null);
			builder.create().show();
		}
	}

}
