/*
 * Runs an identity-certification form that collects personal details, a drawn signature and ID
 * photos, plus unit details and four unit documents when card type is 2, and posts them as a new
 * save or as an update. A top grid of tabs switches between panels, and each validation method
 * also switches to the panel it checks and marks its tab. Every image goes through a popup, then
 * onActivityResult, a crop step and an upload whose result returns on the shared handler. There,
 * img_flag, set when the upload began, picks which path field and view receive the result. With
 * flag 1 the stored record is fetched and shown read-only; with update_flag 1 a passed record
 * pre-fills the form and submit sends an update.
 */
package com.ss.wisdom.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavio.api.entity.CompanyAttestationInfo;
import com.daltavio.api.entity.CustomerGroup;
import com.daltavio.api.request.CompanyAttestationInfoSelectRequest;
import com.daltavio.api.request.CompanyAttestationUpdateRequest;
import com.daltavio.api.request.Company_attestation_saveRequest;
import com.daltavio.api.response.CompanyAttestationInfoSelectResponse;
import com.daltavio.api.response.CompanyAttestationUpdateResponse;
import com.daltavio.api.response.Company_attestation_saveResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.UI.DialogListener;
import com.ss.wisdom.UI.WritePadDialog;
import com.ss.wisdom.adapter.GroupTopAdapter;
import com.ss.wisdom.entity.ImageItem;
import com.ss.wisdom.entity.Img_Upload_Result;
import com.ss.wisdom.fragments.MeFrag;
import com.ss.wisdom.util.ImageUtils;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All callbacks share the fields below. The image path strings start empty and are filled only by
 * an upload result or a loaded record. The validators treat an empty string as a missing
 * attachment.
 */
public class CertificateNewActivity extends MainActivity implements OnClickListener {
	// --------------------------第一步
	LinearLayout ll_first_step;// 第一步布局
	EditText et_first_name;// 姓名
	RadioButton rb_frist_male, rb_frist_female;// 性别
	EditText et_frist_number;// 手机号
	EditText et_frist_email;// 电子邮箱
	EditText et_frist_youzheng;// 邮政编码
	EditText et_frist_address;// 身份证上的地址
	EditText et_frist_work;// 工作单位
	EditText et_frist_idcard;// 身份证号
	LinearLayout ll_frist_signature;// 签名布局
	/**
	 * img_frist_signature is the placeholder shown while there is no signature; iv_sign shows the
	 * drawn, uploaded or loaded signature. Each code path makes one of the two visible and hides
	 * the other.
	 */
	ImageView img_frist_signature, iv_sign;
	EditText et_frist_password;// 签名密码
	LinearLayout ll_frist_signpwd;
	/**
	 * Starts null, not empty. createFile's local PNG path is stored here first; when the upload
	 * result with img_flag 0 arrives, the handler replaces it with the server path. A loaded
	 * record can also set it. frist_verify checks for both null and empty.
	 */
	String signPath;// 电子签名路径

	// --------------------------第二步
	LinearLayout ll_second_step;// 第二步布局
	EditText et_second_name;// 单位名称
	EditText et_second_legal_entity;// 单位法人
	EditText et_second_address;// 单位地址
	EditText et_second_email;// 邮箱
	EditText et_second_fax;// 传真
	EditText et_second_code_number;// 机构代码证号

	// --------------------------第三步
	LinearLayout ll_third_step;// 第三步布局
	/**
	 * Each of these seven row layouts is registered with onClick, which opens the photo popup for
	 * the matching image slot.
	 */
	LinearLayout ll_third_positiveIdCard, ll_third_backIdCard,
			ll_third_handheldIdCard, ll_third_unit_seal,
			ll_third_business_license, ll_third_organization_code_certificate,
			ll_third_tax_registration_certificate;
	/**
	 * Labels inside the attachment rows; the ones registered in initview open the photo popup just
	 * like their row.
	 */
	TextView tv_third_idcards, tv_third_idcard_bei, tv_third_handheld,
			tv_unit_seal, tv_business_license, tv_code_certificate,
			tv_registration;
	/**
	 * Views come in pairs per slot: a picture view that shows the uploaded image and opens a zoom
	 * view when tapped, and a placeholder icon (img_third_idcard, ib_third_imgbtn_* and so on)
	 * that is hidden once the slot has an image.
	 */
	ImageView img_third_positiveIdCard, img_third_idcard, img_third_backIdCard,
			img_third_idcard_bei, img_third_handheldIdCard, img_third_handheld,
			img_third_unit_seal, ib_third_imgbtn_unit_seal,
			img_third_business_license, ib_third_imgbtn_business_license,
			img_third_organization_code_certificate,
			ib_third_imgbtn_organization_code_certificate,
			img_third_tax_registration_certificate,
			ib_third_imgbtn_tax_registration_certificate;
	private RelativeLayout paent_ll;
	/**
	 * Bitmap handed back by the signature pad; createFile compresses it, so it must be assigned
	 * before that call.
	 */
	private Bitmap mSignBitmap;
	/**
	 * Server-relative image paths. For display they are prefixed with SanShangUtil.imgUrl; in
	 * requests they are sent unchanged. An empty value blocks submit in second_verify.
	 */
	String idnumber_frontphoto = "";// 身份证正面照
	String idnumber_backphoto = "";// 身份证反面照
	String idnumber_handheld = "";// 持有身份证照
	String unit_seal = "";// 单位盖章
	String unit_yyzz = "";// 营业执照
	String unit_zzjg = "";// 组织机构代码证
	String unit_swdjz = "";// 税务登记证
	/**
	 * Never assigned anywhere in this class, so the save request always sends it as an empty
	 * remark.
	 */
	String unit_remark = "";// 备注

	/**
	 * imgpath is the full display URL of the latest upload, realPath is the file path of the
	 * latest cropped image, and idpath is the server path from the latest upload result.
	 */
	private String imgpath = "";
	private String realPath = "";
	private String idpath = "";

	/**
	 * The field starts at -1, but initview overwrites it with the update_flag extra, which
	 * defaults to 0. Value 1 pre-fills from the passed record and makes getdata send an update
	 * instead of a save.
	 */
	private int updateFlag = -1;// 是否是认证后修改信息
	/**
	 * Record passed as a Serializable extra. It is used only when updateFlag is 1, and its id
	 * becomes the update request's atte_id.
	 */
	private CompanyAttestationInfo companyAttestationInfo;// 认证信息

	/**
	 * Set when a signature upload starts or a photo row is tapped, and read when the upload result
	 * arrives. The result lands in the slot chosen by the most recent assignment, so only one
	 * upload should be pending at a time.
	 */
	private int img_flag = -1;// 0：电子签名 1：个人身份证正面照 2：个人身份证反面照 3：个人持证照 4：单位盖章
								// 5：单位营业执照 6：单位组织机构代码证 7：单位税务登记证

	private int flag = 0;// 判断是否来自我的户口

	/* *****************选择身份或资质用到的字段****************** */
	// 顶部按钮
	private GridView gv_group_top;
	/**
	 * A new adapter is created on every Initial_GridView call. The validators call setSelectIndex
	 * on it, so it must exist before getdata runs; initview guarantees this.
	 */
	private GroupTopAdapter topAdapter;
	/**
	 * Cleared and refilled on each Initial_GridView call, so rebuilding the tabs after a record
	 * loads does not duplicate them.
	 */
	private List<CustomerGroup> topList = new ArrayList<CustomerGroup>();

	/**
	 * Submit button; onClick routes it to getdata. The read-only fetch path hides it.
	 */
	private Button btn_ok;
	/**
	 * Request and response objects are kept as fields, but each submit or fetch builds a new
	 * request.
	 */
	private Company_attestation_saveRequest company_attestation_saveRequest;
	private Company_attestation_saveResponse company_attestation_saveResponse;
	/**
	 * Comes from the card_type extra (default -1) or from a record's sign type. Value 2 adds the
	 * unit tab, the four unit attachment rows and the unit checks.
	 */
	private int card_type;
	/**
	 * Overwritten in initview by getStringExtra, which yields null when the extra is absent. Only
	 * the new-save request sends it.
	 */
	private String card_no = "";
	private CompanyAttestationUpdateRequest cauRequest;
	private CompanyAttestationUpdateResponse cauResponse;
	private CompanyAttestationInfoSelectRequest caisRequest = null;
	private CompanyAttestationInfoSelectResponse caisResponse = null;

	/**
	 * Rebuilt with one item before each zoom launch. The list is passed to ImageZoomActivity as a
	 * Serializable extra, which works because ArrayList is serializable.
	 */
	public static List<ImageItem> imageList = new ArrayList<ImageItem>();
	/**
	 * Public static reference, set in onCreate to the most recently created instance.
	 */
	public static CertificateNewActivity certificateNewActivity;

	/**
	 * Order matters here: the image loader and the layout must both be ready before initview binds
	 * views and may call displayImage.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each new instance replaces the previous static reference.
		certificateNewActivity = this;
		// Configures Universal Image Loader here, because initview and the handler call
		// ImageLoader.getInstance().displayImage.
		SanShangUtil.configImageLoader(this);
		// The layout must be in place before any findViewById call in initview.
		SetMainContentView(R.layout.activity_certificate_new, this);
		setTitleTextView("认证");
		// Read before initview, which branches on flag to decide whether to fetch the stored
		// record.
		flag = getIntent().getIntExtra("flag", 0);
		initview();
	}

	/**
	 * Builds the tabs from card_type: two tabs (personal data, attachments) normally, or a third
	 * unit-data tab plus the four unit attachment rows for type 2. It runs in initview and again
	 * once a record's sign type is known, and each call replaces the adapter and the click
	 * listener.
	 */
	private void Initial_GridView() {
		topList.clear();
		List<String> names = new ArrayList<String>();
		names.add("个人资料");
		names.add("上传附件");
		// The -1 test is implied by the equality test. For example, card_type -1 or 1 gives two
		// tabs and hides the unit rows; 2 gives three columns and shows them.
		if (card_type != -1 && card_type == 2) {
			names.add("单位资料");
			gv_group_top.setNumColumns(3);
			ll_third_unit_seal.setVisibility(View.VISIBLE);
			ll_third_business_license.setVisibility(View.VISIBLE);
			ll_third_organization_code_certificate.setVisibility(View.VISIBLE);
			ll_third_tax_registration_certificate.setVisibility(View.VISIBLE);
		} else {
			ll_third_unit_seal.setVisibility(View.GONE);
			ll_third_business_license.setVisibility(View.GONE);
			ll_third_organization_code_certificate.setVisibility(View.GONE);
			ll_third_tax_registration_certificate.setVisibility(View.GONE);
		}

		// Each tab is a CustomerGroup that carries only a name, in the order added, so positions
		// are 0 personal, 1 attachments, 2 unit.
		for (int index = 0; index < names.size(); index++) {
			CustomerGroup object = new CustomerGroup();
			object.setGroup_name(names.get(index));
			topList.add(object);
		}
		// The adapter needs the views above to be bound, so this must not run before initview has
		// set up the rows.
		topAdapter = new GroupTopAdapter(this, topList);
		gv_group_top.setAdapter(topAdapter);
		// Tab positions map to panels out of layout order: 0 shows ll_first_step, 1 shows the
		// attachments panel ll_third_step, and 2 shows the unit panel ll_second_step.
		gv_group_top.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				topAdapter.setSelectIndex(position);
				topAdapter.notifyDataSetChanged();
				switch (position) {
				case 0:
					ll_first_step.setVisibility(View.VISIBLE);
					ll_second_step.setVisibility(View.GONE);
					ll_third_step.setVisibility(View.GONE);
					break;
				case 1:
					ll_first_step.setVisibility(View.GONE);
					ll_second_step.setVisibility(View.GONE);
					ll_third_step.setVisibility(View.VISIBLE);
					break;
				case 2:
					ll_first_step.setVisibility(View.GONE);
					ll_second_step.setVisibility(View.VISIBLE);
					ll_third_step.setVisibility(View.GONE);
					break;
				}
			}
		});
	}

	/**
	 * Reads the intent extras, binds and wires every view, and builds the tabs. It then takes one
	 * of two pre-fill paths: a server fetch when flag is 1, or the passed record when update_flag
	 * is 1.
	 */
	private void initview() {
		// Both card_no and card_type come from the caller. card_type may be replaced later by a
		// record's sign type.
		card_no = getIntent().getStringExtra("card_no");
		card_type = getIntent().getIntExtra("card_type", -1);
		updateFlag = getIntent().getIntExtra("update_flag", 0);
		// Any non-zero update_flag calls stopProgressDialog here, before any request of this
		// screen is sent.
		if (updateFlag != 0) {
			stopProgressDialog();
		}
		companyAttestationInfo = (CompanyAttestationInfo) getIntent()
				.getSerializableExtra("CompanyAttestationInfo");
		// 第一步
		ll_first_step = (LinearLayout) findViewById(R.id.ll_first_step);
		et_first_name = (EditText) findViewById(R.id.et_first_name);
		// Personal fields start from the cached user values in SanShangUtil. A fetched or passed
		// record overwrites them later.
		et_first_name.setText(SanShangUtil.username);
		rb_frist_male = (RadioButton) findViewById(R.id.rb_frist_male);// 性别男
		rb_frist_female = (RadioButton) findViewById(R.id.rb_frist_female);// 性别女
		et_frist_number = (EditText) findViewById(R.id.et_frist_number);
		et_frist_number.setText(SanShangUtil.userphone);
		et_frist_email = (EditText) findViewById(R.id.et_frist_email);
		et_frist_email.setText(SanShangUtil.email);
		et_frist_youzheng = (EditText) findViewById(R.id.et_frist_youzheng);
		et_frist_address = (EditText) findViewById(R.id.et_frist_address);
		et_frist_address.setText(SanShangUtil.address);
		et_frist_work = (EditText) findViewById(R.id.et_frist_work);
		et_frist_idcard = (EditText) findViewById(R.id.et_frist_idcard);
		et_frist_idcard.setText(SanShangUtil.idNumber);
		img_frist_signature = (ImageView) findViewById(R.id.img_frist_signature);
		// The placeholder, the signature row and the signature image all share signListener, so
		// tapping any of them opens the signature pad.
		img_frist_signature.setOnClickListener(signListener);
		ll_frist_signature = (LinearLayout) findViewById(R.id.ll_frist_signature);
		ll_frist_signature.setOnClickListener(signListener);
		// The read-only fetch path later replaces this listener on iv_sign so that a tap zooms
		// instead.
		iv_sign = (ImageView) findViewById(R.id.iv_sign);
		iv_sign.setOnClickListener(signListener);
		et_frist_password = (EditText) findViewById(R.id.et_frist_password);
		ll_frist_signpwd = (LinearLayout) findViewById(R.id.ll_frist_signpwd);

		// 第二步
		ll_second_step = (LinearLayout) findViewById(R.id.ll_second_step);
		et_second_name = (EditText) findViewById(R.id.et_second_name);// 单位名称
		et_second_legal_entity = (EditText) findViewById(R.id.et_second_legal_entity);// 单位法人
		et_second_address = (EditText) findViewById(R.id.et_second_address);// 单位地址
		et_second_email = (EditText) findViewById(R.id.et_second_email);// 邮箱
		et_second_fax = (EditText) findViewById(R.id.et_second_fax);// 传真
		et_second_code_number = (EditText) findViewById(R.id.et_second_code_number);// 机构代码证号

		// 第三步
		ll_third_step = (LinearLayout) findViewById(R.id.ll_third_step);
		// Each row, its picture view and its label feed the shared onClick switch, keyed by view
		// id.
		ll_third_positiveIdCard = (LinearLayout) findViewById(R.id.ll_third_positiveIdCard);
		ll_third_positiveIdCard.setOnClickListener(this);
		img_third_positiveIdCard = (ImageView) findViewById(R.id.img_third_positiveIdCard);
		img_third_positiveIdCard.setOnClickListener(this);
		img_third_idcard = (ImageView) findViewById(R.id.img_third_idcard);
		tv_third_idcards = (TextView) findViewById(R.id.tv_third_idcard);
		tv_third_idcards.setOnClickListener(this);
		ll_third_backIdCard = (LinearLayout) findViewById(R.id.ll_third_backIdCard);
		ll_third_backIdCard.setOnClickListener(this);
		img_third_backIdCard = (ImageView) findViewById(R.id.img_third_backIdCard);
		img_third_backIdCard.setOnClickListener(this);
		img_third_idcard_bei = (ImageView) findViewById(R.id.img_third_idcard_bei);
		tv_third_idcard_bei = (TextView) findViewById(R.id.tv_third_idcard_bei);
		tv_third_idcard_bei.setOnClickListener(this);
		ll_third_handheldIdCard = (LinearLayout) findViewById(R.id.ll_third_handheldIdCard);
		ll_third_handheldIdCard.setOnClickListener(this);
		img_third_handheldIdCard = (ImageView) findViewById(R.id.img_third_handheldIdCard);
		img_third_handheldIdCard.setOnClickListener(this);
		img_third_handheld = (ImageView) findViewById(R.id.img_third_handheld);
		tv_third_handheld = (TextView) findViewById(R.id.tv_third_handheld);
		tv_third_handheld.setOnClickListener(this);
		ll_third_unit_seal = (LinearLayout) findViewById(R.id.ll_third_unit_seal);
		ll_third_unit_seal.setOnClickListener(this);
		img_third_unit_seal = (ImageView) findViewById(R.id.img_third_unit_seal);
		img_third_unit_seal.setOnClickListener(this);
		ib_third_imgbtn_unit_seal = (ImageView) findViewById(R.id.ib_third_imgbtn_unit_seal);
		tv_unit_seal = (TextView) findViewById(R.id.tv_unit_seal);
		tv_unit_seal.setOnClickListener(this);
		ll_third_business_license = (LinearLayout) findViewById(R.id.ll_third_business_license);
		ll_third_business_license.setOnClickListener(this);
		img_third_business_license = (ImageView) findViewById(R.id.img_third_business_license);
		img_third_business_license.setOnClickListener(this);
		ib_third_imgbtn_business_license = (ImageView) findViewById(R.id.ib_third_imgbtn_business_license);
		tv_business_license = (TextView) findViewById(R.id.tv_business_license);
		ll_third_organization_code_certificate = (LinearLayout) findViewById(R.id.ll_third_organization_code_certificate);
		ll_third_organization_code_certificate.setOnClickListener(this);
		img_third_organization_code_certificate = (ImageView) findViewById(R.id.img_third_organization_code_certificate);
		img_third_organization_code_certificate.setOnClickListener(this);
		ib_third_imgbtn_organization_code_certificate = (ImageView) findViewById(R.id.ib_third_imgbtn_organization_code_certificate);
		tv_code_certificate = (TextView) findViewById(R.id.tv_code_certificate);
		tv_code_certificate.setOnClickListener(this);
		ll_third_tax_registration_certificate = (LinearLayout) findViewById(R.id.ll_third_tax_registration_certificate);
		ll_third_tax_registration_certificate.setOnClickListener(this);
		img_third_tax_registration_certificate = (ImageView) findViewById(R.id.img_third_tax_registration_certificate);
		img_third_tax_registration_certificate.setOnClickListener(this);
		ib_third_imgbtn_tax_registration_certificate = (ImageView) findViewById(R.id.ib_third_imgbtn_tax_registration_certificate);
		tv_registration = (TextView) findViewById(R.id.tv_registration);
		tv_registration.setOnClickListener(this);

		// ll_back is inherited, not bound here; its click goes through the same switch, which asks
		// for confirmation before leaving.
		ll_back.setOnClickListener(this);

		/* 选择第几步按钮 */
		gv_group_top = (GridView) findViewById(R.id.gv_group_top);
		// The popup anchors to this parent view and shows at its bottom.
		paent_ll = (RelativeLayout) findViewById(R.id.paent_ll);
		// The attachment rows must be bound before this call, because it toggles the unit rows'
		// visibility.
		Initial_GridView();

		// btn_ok is bound after the tabs so that the fetch path can hide it later.
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);

		// The fetch answers on the handler with what 3, which fills and locks the form. The
		// progress dialog stays up until that case stops it.
		if (flag == 1) {
			showProgressDialog();
			caisRequest = new CompanyAttestationInfoSelectRequest(SanShangUtil.companyid);
			apiPostUtil.doPostParse(caisRequest, handler, 3, mhandlers);
		}
		// For an edit launch, card_type comes from the record and the tabs are rebuilt before the
		// fields are filled, so a type-2 record shows the unit tab even without a card_type extra.
		if (updateFlag == 1 && companyAttestationInfo != null) {
			card_type = companyAttestationInfo.getSign_type();
			Initial_GridView();
			et_first_name.setText(companyAttestationInfo.getName());
			// Sex 1 checks male and any other value checks female, which matches getdata sending
			// "1" for male and "0" otherwise.
			if (companyAttestationInfo.getSex() == 1) {
				rb_frist_male.setChecked(true);
			} else {
				rb_frist_female.setChecked(true);
			}
			et_frist_number.setText(companyAttestationInfo.getMobile());
			et_frist_email.setText(companyAttestationInfo.getEmail());
			et_frist_youzheng.setText(companyAttestationInfo.getZipcode());
			et_frist_address.setText(companyAttestationInfo.getAddress());
			et_frist_work.setText(companyAttestationInfo.getWork_unit());
			et_frist_idcard.setText(companyAttestationInfo.getIdnumber());
			// A non-empty stored signature counts as already signed: signPath gets the server
			// path, so frist_verify passes without redrawing.
			if (companyAttestationInfo.getSign_img() != null
					&& !"".equals(companyAttestationInfo.getSign_img())) {
				img_frist_signature.setVisibility(View.GONE);
				iv_sign.setVisibility(View.VISIBLE);
				signPath = companyAttestationInfo.getSign_img();
				ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + signPath, iv_sign);
			} else {
				img_frist_signature.setVisibility(View.VISIBLE);
				iv_sign.setVisibility(View.GONE);
			}
			// The stored signature password is put back into the field, so a resubmit does not ask
			// for it again.
			et_frist_password.setText(companyAttestationInfo.getSign_password());
			// ----------------------------------------------
			idnumber_frontphoto = companyAttestationInfo
					.getIdnumber_frontphoto();
			// The three personal photos are shown whatever their values, and their placeholders
			// are hidden. Unit documents are shown only for sign type 2.
			ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + idnumber_frontphoto, img_third_positiveIdCard);
			img_third_positiveIdCard.setVisibility(View.VISIBLE);
			img_third_idcard.setVisibility(View.GONE);
			idnumber_backphoto = companyAttestationInfo.getIdnumber_backphoto();
			ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + idnumber_backphoto, img_third_backIdCard);
			img_third_backIdCard.setVisibility(View.VISIBLE);
			img_third_idcard_bei.setVisibility(View.GONE);
			idnumber_handheld = companyAttestationInfo.getIdnumber_handheld();
			ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + idnumber_handheld, img_third_handheldIdCard);
			img_third_handheld.setVisibility(View.GONE);
			img_third_handheldIdCard.setVisibility(View.VISIBLE);
			// Unit text fields and the four unit images are restored only for type 2. For other
			// types they stay empty, and the unit rows stay hidden from Initial_GridView.
			if (companyAttestationInfo.getSign_type() == 2) {
				et_second_address.setText(companyAttestationInfo
						.getUnit_address());
				et_second_code_number.setText(companyAttestationInfo
						.getUnit_zzjgdmzh());
				et_second_email
						.setText(companyAttestationInfo.getUnit_email());
				et_second_fax.setText(companyAttestationInfo.getUnit_fax());
				et_second_legal_entity.setText(companyAttestationInfo
						.getLegal_person());
				et_second_name.setText(companyAttestationInfo.getUnit_name());
				unit_seal = companyAttestationInfo.getUnit_seal();
				ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + unit_seal, img_third_unit_seal);
				ib_third_imgbtn_unit_seal.setVisibility(View.GONE);
				img_third_unit_seal.setVisibility(View.VISIBLE);
				unit_yyzz = companyAttestationInfo.getUnit_yyzz();
				ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + unit_yyzz, img_third_business_license);
				ib_third_imgbtn_business_license.setVisibility(View.GONE);
				img_third_business_license.setVisibility(View.VISIBLE);
				unit_zzjg = companyAttestationInfo.getUnit_zzjg();
				ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + unit_zzjg, img_third_organization_code_certificate);
				ib_third_imgbtn_organization_code_certificate
						.setVisibility(View.GONE);
				img_third_organization_code_certificate
						.setVisibility(View.VISIBLE);
				unit_swdjz = companyAttestationInfo.getUnit_swdjz();
				ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + unit_swdjz, img_third_tax_registration_certificate);
				ib_third_imgbtn_tax_registration_certificate
						.setVisibility(View.GONE);
				img_third_tax_registration_certificate
						.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Opens the signature pad. Its callback receives the drawn Bitmap, and the static
	 * WritePadDialog.IsDraw decides whether anything was drawn; if not, only a toast appears and
	 * signPath keeps its earlier value.
	 */
	private OnClickListener signListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			WritePadDialog writeTabletDialog = new WritePadDialog(
					CertificateNewActivity.this, new DialogListener() {
						@Override
						public void refreshActivity(Object object) {
							// The bitmap is used only when the pad reports a drawing.
							if (WritePadDialog.IsDraw) {
								mSignBitmap = (Bitmap) object;
								// createFile writes the PNG and starts its upload with img_flag 0.
								// It returns the local path, or null on an I/O error; a null
								// clears signPath, so frist_verify asks for a signature again.
								signPath = createFile();
								iv_sign.setImageBitmap(mSignBitmap);
								iv_sign.setVisibility(View.VISIBLE);
								img_frist_signature.setVisibility(View.GONE);
							} else {
								toastMsg("请填写电子签名");
							}
						}
					});
			writeTabletDialog.show();
		}
	};

	/**
	 * 保存电子签名到本地并上传
	 * 
	 * @return 本地文件路径
	 */
	private String createFile() {
		// Stays null if writing fails, which tells the caller that no file exists and no upload
		// was started.
		String _path = null;
		ByteArrayOutputStream baos = null;
		try {
			// Files go straight into the external storage root. The name is the current
			// millisecond time, so each new signature gets a new file unless two are saved in the
			// same millisecond.
			String sign_dir = Environment.getExternalStorageDirectory()
					+ File.separator;
			_path = sign_dir + System.currentTimeMillis() + ".png";
			baos = new ByteArrayOutputStream();
			// For PNG the quality argument is ignored, because the format is lossless.
			mSignBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] photoBytes = baos.toByteArray();

			if (photoBytes != null) {
				FileOutputStream fos = new FileOutputStream(new File(_path));
				try {
					fos.write(photoBytes);
				} finally {
					fos.close();
				}
			}
			// img_flag is set to 0 before the upload, so the handler's case 2 sends the result to
			// iv_sign and signPath.
			img_flag = 0;
			showProgressDialog();
			// The upload is given this activity's handler and code 2, so its result is handled by
			// the image-upload case. The method still returns the local path right away.
			img_upload("upload.png", _path, handler, 2);
		} catch (IOException e) {
			e.printStackTrace();
			_path = null;
			toastMsg("电子签名保存失败");
		} finally {
			try {
				if (baos != null)
					baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return _path;
	}

	/**
	 * Central click dispatcher. Row and label clicks open the camera or gallery popup and set
	 * img_flag to the slot; picture clicks open a one-image zoom view when that slot has a path;
	 * btn_ok submits; back confirms before leaving unless flag is 1.
	 */
	@Override
	public void onClick(View v) {
		// Each slot uses the same pair of patterns. Slots 1 to 7 are front ID, back ID, handheld
		// ID, unit seal, business licence, organisation code certificate and tax registration
		// certificate.
		switch (v.getId()) {
		case R.id.btn_ok:
			getdata();
			break;
		case R.id.ll_third_positiveIdCard:
		case R.id.tv_third_idcard:
			// The popup shows itself in its constructor, and isShowing only reads its state.
			// img_flag is set right after, before the user can choose an image, so the coming
			// upload lands in slot 1.
			popup = new PopupWindows(this, paent_ll);
			popup.isShowing();
			img_flag = 1;
			break;
		// Opens ImageZoomActivity with a one-item list at position 0 holding the full URL. It then
		// commits a photoback marker to the shared preferences sp; commit writes synchronously.
		case R.id.img_third_positiveIdCard:
			if (!"".equals(idnumber_frontphoto)) {
				imageList = new ArrayList<ImageItem>();
				ImageItem item = new ImageItem();
				item.setPath(SanShangUtil.imgUrl + idnumber_frontphoto);
				imageList.add(item);
				Intent intent = new Intent(this, ImageZoomActivity.class);
				intent.putExtra("image_list", (Serializable) imageList);
				intent.putExtra("current_img_position", 0); // 当前点击的图片下标
				startActivity(intent);
				Editor sharedata = sp.edit();
				sharedata.putString("photoback", "renzheng");
				sharedata.commit();
			}
			break;
		// Same popup pattern for slot 2, the back of the ID card.
		case R.id.ll_third_backIdCard:
		case R.id.tv_third_idcard_bei:
			popup = new PopupWindows(this, paent_ll);
			popup.isShowing();
			img_flag = 2;
			break;
		// Same zoom pattern for the back photo; nothing happens while idnumber_backphoto is still
		// empty.
		case R.id.img_third_backIdCard:
			if (!"".equals(idnumber_backphoto)) {
				imageList = new ArrayList<ImageItem>();
				ImageItem item = new ImageItem();
				item.setPath(SanShangUtil.imgUrl + idnumber_backphoto);
				imageList.add(item);
				Intent intent = new Intent(this, ImageZoomActivity.class);
				intent.putExtra("image_list", (Serializable) imageList);
				intent.putExtra("current_img_position", 0); // 当前点击的图片下标
				startActivity(intent);
				Editor sharedata = sp.edit();
				sharedata.putString("photoback", "renzheng");
				sharedata.commit();
			}
			break;
		// Slot 3, the photo holding the ID card.
		case R.id.ll_third_handheldIdCard:
		case R.id.tv_third_handheld:
			popup = new PopupWindows(this, paent_ll);
			popup.isShowing();
			img_flag = 3;
			break;
		case R.id.img_third_handheldIdCard:
			if (!"".equals(idnumber_handheld)) {
				imageList = new ArrayList<ImageItem>();
				ImageItem item = new ImageItem();
				item.setPath(SanShangUtil.imgUrl + idnumber_handheld);
				imageList.add(item);
				Intent intent = new Intent(this, ImageZoomActivity.class);
				intent.putExtra("image_list", (Serializable) imageList);
				intent.putExtra("current_img_position", 0); // 当前点击的图片下标
				startActivity(intent);
				Editor sharedata = sp.edit();
				sharedata.putString("photoback", "renzheng");
				sharedata.commit();
			}
			break;
		// Slots 4 to 7 are the unit documents, and their rows are visible only when card_type is
		// 2.
		case R.id.ll_third_unit_seal:
		case R.id.tv_unit_seal:
			popup = new PopupWindows(this, paent_ll);
			popup.isShowing();
			img_flag = 4;
			break;
		case R.id.img_third_unit_seal:
			if (!"".equals(unit_seal)) {
				imageList = new ArrayList<ImageItem>();
				ImageItem item = new ImageItem();
				item.setPath(SanShangUtil.imgUrl + unit_seal);
				imageList.add(item);
				Intent intent = new Intent(this, ImageZoomActivity.class);
				intent.putExtra("image_list", (Serializable) imageList);
				intent.putExtra("current_img_position", 0); // 当前点击的图片下标
				startActivity(intent);
				Editor sharedata = sp.edit();
				sharedata.putString("photoback", "renzheng");
				sharedata.commit();
			}
			break;
		case R.id.ll_third_business_license:
		case R.id.tv_business_license:
			popup = new PopupWindows(this, paent_ll);
			popup.isShowing();
			img_flag = 5;
			break;
		case R.id.img_third_business_license:
			if (!"".equals(unit_yyzz)) {
				imageList = new ArrayList<ImageItem>();
				ImageItem item = new ImageItem();
				item.setPath(SanShangUtil.imgUrl + unit_yyzz);
				imageList.add(item);
				Intent intent = new Intent(this, ImageZoomActivity.class);
				intent.putExtra("image_list", (Serializable) imageList);
				intent.putExtra("current_img_position", 0); // 当前点击的图片下标
				startActivity(intent);
				Editor sharedata = sp.edit();
				sharedata.putString("photoback", "renzheng");
				sharedata.commit();
			}
			break;
		case R.id.ll_third_organization_code_certificate:
		case R.id.tv_code_certificate:
			popup = new PopupWindows(this, paent_ll);
			popup.isShowing();
			img_flag = 6;
			break;
		case R.id.img_third_organization_code_certificate:
			if (!"".equals(unit_zzjg)) {
				imageList = new ArrayList<ImageItem>();
				ImageItem item = new ImageItem();
				item.setPath(SanShangUtil.imgUrl + unit_zzjg);
				imageList.add(item);
				Intent intent = new Intent(this, ImageZoomActivity.class);
				intent.putExtra("image_list", (Serializable) imageList);
				intent.putExtra("current_img_position", 0); // 当前点击的图片下标
				startActivity(intent);
				Editor sharedata = sp.edit();
				sharedata.putString("photoback", "renzheng");
				sharedata.commit();
			}
			break;
		case R.id.ll_third_tax_registration_certificate:
		case R.id.tv_registration:
			popup = new PopupWindows(this, paent_ll);
			popup.isShowing();
			img_flag = 7;
			break;
		case R.id.img_third_tax_registration_certificate:
			if (!"".equals(unit_swdjz)) {
				imageList = new ArrayList<ImageItem>();
				ImageItem item = new ImageItem();
				item.setPath(SanShangUtil.imgUrl + unit_swdjz);
				imageList.add(item);
				Intent intent = new Intent(this, ImageZoomActivity.class);
				intent.putExtra("image_list", (Serializable) imageList);
				intent.putExtra("current_img_position", 0); // 当前点击的图片下标
				startActivity(intent);
				Editor sharedata = sp.edit();
				sharedata.putString("photoback", "renzheng");
				sharedata.commit();
			}
			break;

		// With flag 1 the form is read-only, so back leaves at once. Otherwise a dialog asks
		// whether to leave the unfinished certification.
		case R.id.ll_back:
			if (flag == 1) {
				finish();
			} else {
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
						this);
				builder.setTitle("退出认证");
				builder.setMessage("当前认证未成功，确定退出？");
				// The negative button carries the confirm label and finishes; the positive button
				// carries the cancel label and only closes the dialog.
				builder.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});
				builder.setPositiveButton("取消", null);
				android.app.AlertDialog dialog = builder.create();
				dialog.show();
			}
			break;
		}
	}

	// ---------------------------------------回调函数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any cancelled result, from camera, gallery or crop, is dropped. img_flag is left as it
		// is and nothing is uploaded.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		// Gallery and camera results are both sent to the crop step first; only the crop result
		// starts an upload.
		switch (requestCode) {
		// 如果是直接从相册获取
		case 5002:
			if (data != null && data.getData() != null) {
				ImageUtils.cropImage(this, data.getData());
			}
			break;
		// 如果是调用相机拍照时
		case 5001:
			// The camera image is read from ImageUtils.imageUriFromCamera rather than from the
			// data intent.
			if (ImageUtils.imageUriFromCamera != null) {
				ImageUtils.cropImage(this, ImageUtils.imageUriFromCamera);
			}
			break;
		// 取得裁剪后的图片
		case 5003:
			// The crop URI is turned into a file path and uploaded as upload.jpg with code 2. The
			// img_flag set by the earlier row click decides which slot receives it.
			if (ImageUtils.cropImageUri != null) {
				realPath = getRealPathFromURI(ImageUtils.cropImageUri);
				showProgressDialog();
				img_upload("upload.jpg", realPath, handler, 2);
			}
			break;
		}
	}

	/**
	 * Looks up the MediaStore DATA column for a content URI. managedQuery ties the cursor to this
	 * activity's lifecycle.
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
			// Any failure falls back to the URI's own path, for example a null cursor, a missing
			// column, or getString on an empty cursor whose moveToFirst failed.
			res = contentUri.getPath();
		}

		return res;
	}

	/**
	 * Receives every async result of this screen, keyed by msg.what: 0 new save, 1 update, 2 image
	 * upload, 3 record fetch. These codes must match the ones passed to doPostParse and
	 * img_upload.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Finishes only when code is 0 and is_save is 1. Code 0 with any other is_save leaves
			// the screen open without a message; a non-zero code shows the server's message.
			case 0:
				if (msg.obj != null) {
					stopProgressDialog();
					company_attestation_saveResponse = (Company_attestation_saveResponse) msg.obj;
					int code = company_attestation_saveResponse.getCode();
					int issive = company_attestation_saveResponse.getIs_save();
					if (code == 0) {
						if (issive == 1) {
							toastMsg("操作成功");
							// Refreshes the profile fragment through its static instance and sets
							// HomepageActivity.showMy before closing.
							MeFrag.meFrag.getdata();
							HomepageActivity.showMy=true;
							finish();
						}
					} else {
						toastMsg(company_attestation_saveResponse
								.getMessage());
					}
				}
				break;
			// A null response and a non-zero code both give the generic failure toast.
			case 1:
				stopProgressDialog();
				cauResponse = (CompanyAttestationUpdateResponse) msg.obj;
				if (cauResponse != null && cauResponse.getCode() == 0) {
					toastMsg("操作成功");
					MeFrag.meFrag.getdata();
					HomepageActivity.showMy=true;
					finish();
				} else {
					toastMsg("操作失败");
				}
				break;
			// The uploaded server path goes into the field chosen by img_flag and is shown through
			// imgpath, which adds the SanShangUtil.imgUrl prefix. A null or empty returned path
			// gives no toast, but the progress dialog is still stopped.
			case 2:
				if (msg.obj != null) {
					Img_Upload_Result map = (Img_Upload_Result) msg.obj;
					if (map != null) {
						idpath = map.getImg_path();
						if (idpath != null && !"".equals(idpath)) {
							imgpath = SanShangUtil.imgUrl + idpath;
							// For example, img_flag 5 puts the path into unit_yyzz and replaces
							// the business licence placeholder with the picture. A value outside 0
							// to 7 stores nothing but still shows the success toast.
							switch (img_flag) {
							case 0:
								ImageLoader.getInstance().displayImage(imgpath, iv_sign);
								signPath = map.getImg_path();
								break;
							case 1:
								ImageLoader.getInstance().displayImage(imgpath, img_third_positiveIdCard);
								idnumber_frontphoto = map.getImg_path();
								img_third_positiveIdCard.setVisibility(View.VISIBLE);
								img_third_idcard.setVisibility(View.GONE);
								break;
							case 2:
								ImageLoader.getInstance().displayImage(imgpath, img_third_backIdCard);
								idnumber_backphoto = map.getImg_path();
								img_third_backIdCard.setVisibility(View.VISIBLE);
								img_third_idcard_bei.setVisibility(View.GONE);
								break;
							case 3:
								ImageLoader.getInstance().displayImage(imgpath, img_third_handheldIdCard);
								idnumber_handheld = map.getImg_path();
								img_third_handheld.setVisibility(View.GONE);
								img_third_handheldIdCard.setVisibility(View.VISIBLE);
								break;
							case 4:
								ImageLoader.getInstance().displayImage(imgpath, img_third_unit_seal);
								unit_seal = map.getImg_path();
								ib_third_imgbtn_unit_seal.setVisibility(View.GONE);
								img_third_unit_seal.setVisibility(View.VISIBLE);
								break;
							case 5:
								ImageLoader.getInstance().displayImage(imgpath, img_third_business_license);
								unit_yyzz = map.getImg_path();
								ib_third_imgbtn_business_license.setVisibility(View.GONE);
								img_third_business_license.setVisibility(View.VISIBLE);
								break;
							case 6:
								ImageLoader.getInstance().displayImage(imgpath, img_third_organization_code_certificate);
								unit_zzjg = map.getImg_path();
								ib_third_imgbtn_organization_code_certificate.setVisibility(View.GONE);
								img_third_organization_code_certificate.setVisibility(View.VISIBLE);
								break;
							case 7:
								ImageLoader.getInstance().displayImage(imgpath, img_third_tax_registration_certificate);
								unit_swdjz = map.getImg_path();
								ib_third_imgbtn_tax_registration_certificate.setVisibility(View.GONE);
								img_third_tax_registration_certificate.setVisibility(View.VISIBLE);
								break;
							}
							// The success toast appears only after a non-empty path has been
							// handled.
							toastMsg("图片上传成功");
						}
					} else {
						toastMsg("图片上传失败");
					}
					stopProgressDialog();
				}
				break;
			// Fills the form from the fetched record, then disables the inputs, hides submit and
			// the placeholders, and makes the signature image open a zoom view instead of the pad,
			// leaving a view-only screen.
			case 3:
				if (msg.obj != null) {
					caisResponse = (CompanyAttestationInfoSelectResponse) msg.obj;
					// card_type is taken from the record and the tabs are rebuilt before any field
					// is set, so type 2 gets the unit tab and rows.
					CompanyAttestationInfo cai = caisResponse.getCompany_attestation_info();
					card_type = cai.getSign_type();
					Initial_GridView();
					et_first_name.setText(cai.getName());
					// Unlike the edit pre-fill, this path also hides the unchecked sex option.
					if (cai.getSex() == 1) {
						rb_frist_male.setChecked(true);
						rb_frist_female.setVisibility(View.GONE);
					} else {
						rb_frist_female.setChecked(true);
						rb_frist_male.setVisibility(View.GONE);
					}
					et_frist_number.setText(cai.getMobile());
					et_frist_email.setText(cai.getEmail());
					et_frist_youzheng.setText(cai.getZipcode());
					et_frist_address.setText(cai.getAddress());
					et_frist_work.setText(cai.getWork_unit());
					et_frist_idcard.setText(cai.getIdnumber());
					// A stored signature shows its image; without one the placeholder stays, but
					// it is disabled below.
					if (cai.getSign_img() != null
							&& !"".equals(cai.getSign_img())) {
						iv_sign.setVisibility(View.VISIBLE);
						signPath = cai.getSign_img();
						ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + signPath, iv_sign);
						img_frist_signature.setVisibility(View.GONE);
					} else {
						img_frist_signature.setVisibility(View.VISIBLE);
						iv_sign.setVisibility(View.GONE);
					}

					// ----------------------------------------------
					idnumber_frontphoto = cai.getIdnumber_frontphoto();
					// All three personal photos are loaded whatever their values, and their
					// placeholders are hidden.
					ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + idnumber_frontphoto, img_third_positiveIdCard);
					img_third_positiveIdCard.setVisibility(View.VISIBLE);
					img_third_idcard.setVisibility(View.GONE);
					idnumber_backphoto = cai.getIdnumber_backphoto();
					ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + idnumber_backphoto, img_third_backIdCard);
					img_third_backIdCard.setVisibility(View.VISIBLE);
					img_third_idcard_bei.setVisibility(View.GONE);
					idnumber_handheld = cai.getIdnumber_handheld();
					ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + idnumber_handheld, img_third_handheldIdCard);
					img_third_handheld.setVisibility(View.GONE);
					img_third_handheldIdCard.setVisibility(View.VISIBLE);
					// Unit fields are filled and locked only for type 2. The personal fields are
					// locked in the block below for every type.
					if (cai.getSign_type() == 2) {
						et_second_address.setText(cai.getUnit_address());
						et_second_code_number.setText(cai.getUnit_zzjgdmzh());
						et_second_email.setText(cai.getUnit_email());
						et_second_fax.setText(cai.getUnit_fax());
						et_second_legal_entity.setText(cai.getLegal_person());
						et_second_name.setText(cai.getUnit_name());
						unit_seal = cai.getUnit_seal();
						ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + unit_seal, img_third_unit_seal);
						ib_third_imgbtn_unit_seal.setVisibility(View.GONE);
						img_third_unit_seal.setVisibility(View.VISIBLE);
						unit_yyzz = cai.getUnit_yyzz();
						ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + unit_yyzz, img_third_business_license);
						ib_third_imgbtn_business_license.setVisibility(View.GONE);
						img_third_business_license.setVisibility(View.VISIBLE);
						unit_zzjg = cai.getUnit_zzjg();
						
						ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + unit_zzjg, img_third_organization_code_certificate);
						ib_third_imgbtn_organization_code_certificate.setVisibility(View.GONE);
						img_third_organization_code_certificate.setVisibility(View.VISIBLE);
						unit_swdjz = cai.getUnit_swdjz();
						ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + unit_swdjz, img_third_tax_registration_certificate);
						ib_third_imgbtn_tax_registration_certificate.setVisibility(View.GONE);
						img_third_tax_registration_certificate.setVisibility(View.VISIBLE);
						// Disabled edit texts keep their text but cannot be changed.
						et_second_address.setEnabled(false);
						et_second_code_number.setEnabled(false);
						et_second_email.setEnabled(false);
						et_second_fax.setEnabled(false);
						et_second_legal_entity.setEnabled(false);
						et_second_name.setEnabled(false);
					}

					// ----------------------------------------------
					{
						// Groups the locking of every personal input and every attachment row or
						// label.
						et_frist_number.setEnabled(false);
						et_frist_email.setEnabled(false);
						et_frist_youzheng.setEnabled(false);
						et_frist_address.setEnabled(false);
						et_frist_idcard.setEnabled(false);
						rb_frist_female.setEnabled(false);
						rb_frist_male.setEnabled(false);
						et_first_name.setEnabled(false);
						et_frist_work.setEnabled(false);

						// Disabled views do not run their click listeners, so the rows and labels
						// no longer open the popup. The picture views stay enabled, so tapping
						// them still zooms.
						img_frist_signature.setEnabled(false);
						ll_third_positiveIdCard.setEnabled(false);
						tv_third_idcards.setEnabled(false);
						ll_third_backIdCard.setEnabled(false);
						tv_third_idcard_bei.setEnabled(false);
						ll_third_handheldIdCard.setEnabled(false);
						tv_third_handheld.setEnabled(false);
						ll_third_unit_seal.setEnabled(false);
						tv_unit_seal.setEnabled(false);
						ll_third_business_license.setEnabled(false);
						tv_business_license.setEnabled(false);

						ll_third_organization_code_certificate.setEnabled(false);
						tv_code_certificate.setEnabled(false);

						ll_third_tax_registration_certificate.setEnabled(false);
						tv_registration.setEnabled(false);
					}

					// ----------------------------------------------
					iv_sign.setOnClickListener(new OnClickListener() {

						// Replaces signListener on iv_sign, so a tap shows the stored signature in
						// the zoom view instead of opening the pad.
						@Override
						public void onClick(View v) {
							// Same one-image zoom launch and photoback marker as the attachment
							// pictures in onClick.
							if (!"".equals(signPath)) {
								imageList = new ArrayList<ImageItem>();
								ImageItem item = new ImageItem();
								item.setPath(SanShangUtil.imgUrl
										+ signPath);
								imageList.add(item);
								Intent intent = new Intent(CertificateNewActivity.this, ImageZoomActivity.class);
								intent.putExtra("image_list", (Serializable) imageList);
								intent.putExtra("current_img_position", 0); // 当前点击的图片下标
								startActivity(intent);
								Editor sharedata = sp.edit();
								sharedata.putString("photoback", "renzheng");
								sharedata.commit();
							}
						}
					});
					// Together with the disabled placeholder above, this keeps the pad from
					// opening through the signature row.
					ll_frist_signature.setEnabled(false);

					// With btn_ok hidden, nothing can submit in this mode.
					btn_ok.setVisibility(View.GONE);
					img_third_idcard_bei.setVisibility(View.GONE);
					img_third_idcard.setVisibility(View.GONE);
					img_third_handheld.setVisibility(View.GONE);
					ib_third_imgbtn_unit_seal.setVisibility(View.GONE);
					ib_third_imgbtn_business_license.setVisibility(View.GONE);
					ib_third_imgbtn_organization_code_certificate.setVisibility(View.GONE);
					ib_third_imgbtn_tax_registration_certificate.setVisibility(View.GONE);
					// The signature password row is hidden; this path never fills
					// et_frist_password. The progress dialog from initview is stopped last.
					ll_frist_signpwd.setVisibility(View.GONE);
					stopProgressDialog();
				}
				break;
			}
		}
	};

	/**
	 * Validates personal data, then attachments, then unit data for card type 2, and stops at the
	 * first failing check; that check has already switched to its panel and shown a toast. It then
	 * sends an update (answered as what 1) or a new save (answered as what 0) built from the
	 * current fields.
	 */
	private void getdata() {
		// This local boolean hides the field flag and means only that every required check passed.
		boolean flag = false;
		// The && short-circuits: second_verify runs only when frist_verify passes, so the panel
		// left showing is the one that holds the first error.
		if (frist_verify() && second_verify() ) {
			if (card_type != -1 && card_type == 2) {
				if (third_verify()) {
					flag = true;
				}
			} else {
				flag = true;
			}
		}
		// If any check failed, nothing is sent and the user stays on the panel with the error.
		if (flag) {
			showProgressDialog();
			// An update uses the passed record's id as atte_id; a new save sends card_no and
			// userid instead.
			if (updateFlag == 1) {
				cauRequest = new CompanyAttestationUpdateRequest();
				cauRequest.setAtte_id(companyAttestationInfo.getId());
				cauRequest.setCard_type(card_type);
				cauRequest.setName(et_first_name.getText().toString());
				// Sex goes out as the string "1" for male and "0" otherwise.
				String sex;
				if (rb_frist_male.isChecked()) {
					sex = "1";
				} else {
					sex = "0";
				}
				cauRequest.setSex(sex);
				cauRequest.setMobile(et_frist_number.getText().toString());
				cauRequest.setEmail(et_frist_email.getText().toString());
				cauRequest.setZipcode(et_frist_youzheng.getText().toString());
				cauRequest.setAddress(et_frist_address.getText().toString());
				cauRequest.setWork_unit(et_frist_work.getText().toString());
				cauRequest.setIdnumber(et_frist_idcard.getText().toString());
				// signPath is sent as it stands: the local path from createFile until the upload
				// result replaces it with the server path.
				cauRequest.setSign_img(signPath);
				cauRequest.setSign_password(et_frist_password.getText().toString());
				// Unit text fields are sent for every card type, as whatever the unit inputs
				// contain.
				cauRequest.setUnit_name(et_second_name.getText().toString());
				cauRequest.setUnit_personal(et_second_legal_entity
						.getText().toString());
				cauRequest.setUnit_address(et_second_address.getText()
						.toString());
				cauRequest.setUnit_email(et_second_email.getText().toString());
				cauRequest.setUnit_fax(et_second_fax.getText().toString());
				cauRequest.setUnit_jgdmzh(et_second_code_number.getText()
						.toString());
				cauRequest.setIdnumber_frontphoto(idnumber_frontphoto);
				cauRequest.setIdnumber_backphoto(idnumber_backphoto);
				cauRequest.setIdnumber_handheld(idnumber_handheld);
				cauRequest.setUnit_seal(unit_seal);
				cauRequest.setUnit_yyzz(unit_yyzz);
				cauRequest.setUnit_zzjg(unit_zzjg);
				cauRequest.setUnit_swdjz(unit_swdjz);
				cauRequest.setCompanyid(SanShangUtil.companyid);
				apiPostUtil.doPostParse(cauRequest, handler, 1, mhandlers);
			} else {
				// Both request types carry the same personal, unit and image fields, set from the
				// same views and path fields.
				company_attestation_saveRequest = new Company_attestation_saveRequest();
				// card_no comes straight from the intent and may be null.
				company_attestation_saveRequest.setCard_no(card_no);
				company_attestation_saveRequest.setCard_type(card_type);
				company_attestation_saveRequest.setCompanyid(SanShangUtil.companyid);
				company_attestation_saveRequest.setUserid(SanShangUtil.userid);
				company_attestation_saveRequest.setName(et_first_name.getText()
						.toString());
				// 性别判断
				String sex;
				if (rb_frist_male.isChecked()) {
					sex = "1";
				} else {
					sex = "0";
				}
				company_attestation_saveRequest.setSex(sex);
				company_attestation_saveRequest.setMobile(et_frist_number.getText().toString());
				company_attestation_saveRequest.setEmail(et_frist_email.getText().toString());
				company_attestation_saveRequest.setZipcode(et_frist_youzheng.getText().toString());
				company_attestation_saveRequest.setAddress(et_frist_address.getText().toString());
				company_attestation_saveRequest.setWork_unit(et_frist_work.getText().toString());
				company_attestation_saveRequest.setIdnumber(et_frist_idcard.getText().toString());
				company_attestation_saveRequest.setSign_img(signPath);
				company_attestation_saveRequest.setSign_password(et_frist_password.getText().toString());
				company_attestation_saveRequest.setUnit_name(et_second_name.getText().toString());
				company_attestation_saveRequest.setUnit_personal(et_second_legal_entity.getText().toString());
				company_attestation_saveRequest.setUnit_address(et_second_address.getText().toString());
				company_attestation_saveRequest.setUnit_email(et_second_email.getText().toString());
				company_attestation_saveRequest.setUnit_fax(et_second_fax.getText().toString());
				company_attestation_saveRequest.setUnit_jgdmzh(et_second_code_number.getText().toString());
				company_attestation_saveRequest.setIdnumber_frontphoto(idnumber_frontphoto);
				company_attestation_saveRequest.setIdnumber_backphoto(idnumber_backphoto);
				company_attestation_saveRequest.setIdnumber_handheld(idnumber_handheld);
				company_attestation_saveRequest.setUnit_seal(unit_seal);
				company_attestation_saveRequest.setUnit_yyzz(unit_yyzz);
				company_attestation_saveRequest.setUnit_zzjg(unit_zzjg);
				company_attestation_saveRequest.setUnit_swdjz(unit_swdjz);
				// unit_remark is never reassigned, so the remark sent is always empty.
				company_attestation_saveRequest.setRemark(unit_remark);
				// The save result returns on the handler as what 0, which finishes only when the
				// code is 0 and is_save is 1.
				apiPostUtil.doPostParse(company_attestation_saveRequest, handler, 0, mhandlers);
			}
		}
	}

	// 数据验证
	private boolean frist_verify() {
		// Shows the personal panel and selects tab 0 before checking, so the toast and the focused
		// field are visible. Checks run in form order and return at the first failure.
		ll_first_step.setVisibility(View.VISIBLE);
		ll_second_step.setVisibility(View.GONE);
		ll_third_step.setVisibility(View.GONE);
		topAdapter.setSelectIndex(0);
		topAdapter.notifyDataSetChanged();
		// length() counts the typed characters, so a field holding only spaces passes the empty
		// checks.
		if (et_first_name.length() == 0) {
			toastMsg("请输入姓名");
			et_first_name.requestFocus();
			return false;
		} else if (et_frist_number.length() == 0) {
			toastMsg("请输入手机号");
			et_frist_number.requestFocus();
			// The phone must be exactly 11 characters: an 11-character entry passes, while 10 or
			// 12 fails. Digits are not checked.
			return false;
		} else if (et_frist_number.length() != 11) {
			toastMsg("手机号格式错误");
			et_frist_number.requestFocus();
			return false;
		} else if (et_frist_email.length() == 0) {
			toastMsg("请输入电子邮箱");
			et_frist_email.requestFocus();
			return false;
		} else if (!et_frist_email.getText().toString().contains("@")) {
			toastMsg("电子邮箱格式错误");
			et_frist_email.requestFocus();
			return false;
		} else if (et_frist_youzheng.length() == 0) {
			toastMsg("请输入邮政编码");
			et_frist_youzheng.requestFocus();
			return false;
		} else if (et_frist_address.length() == 0) {
			toastMsg("请输入身份证上的地址");
			et_frist_address.requestFocus();
			return false;
		} else if (et_frist_work.length() == 0) {
			toastMsg("请输入工作单位");
			et_frist_work.requestFocus();
			return false;
		} else if (et_frist_idcard.length() == 0) {
			toastMsg("请输入身份证号");
			et_frist_idcard.requestFocus();
			return false;
		} else if (et_frist_idcard.length() != 18) {
			toastMsg("身份证号格式错误");
			et_frist_idcard.requestFocus();
			return false;
		} else if (signPath == null || signPath.equals("")) {
			toastMsg("请输入申请人签名");
			return false;
		} else if (et_frist_password.length() == 0) {
			toastMsg("请输入签名密码");
			et_frist_password.requestFocus();
			return false;
		}
		return true;
	}

	// 第二步数据验证（上传附件），单位资质时另验单位附件
	public boolean second_verify() {
		// Shows the attachments panel (ll_third_step) and tab 1. It then requires the three
		// personal ID photos in every case and the four unit documents only for card_type 2.
		ll_first_step.setVisibility(View.GONE);
		ll_second_step.setVisibility(View.GONE);
		ll_third_step.setVisibility(View.VISIBLE);
		topAdapter.setSelectIndex(1);
		topAdapter.notifyDataSetChanged();
		// Only an empty string counts as missing here, so any path set by an upload or a record
		// passes.
		if ("".equals(idnumber_frontphoto)) {
			toastMsg("请上传身份证正面照！");
			return false;
		} else if ("".equals(idnumber_backphoto)) {
			toastMsg("请上传身份证背面照！");
			return false;
		} else if ("".equals(idnumber_handheld)) {
			toastMsg("请上传手持身份证照！");
			return false;
		}
		//是单位资质
		if(card_type == 2){
			// The unit documents are checked in the order seal, business licence, organisation
			// code certificate, tax registration certificate, and the first empty one stops the
			// check.
			if ("".equals(unit_seal)) {
				toastMsg("请上传单位盖章！");
				return false;
			} else if ("".equals(unit_yyzz)) {
				toastMsg("请上传营业执照！");
				return false;
			} else if ("".equals(unit_zzjg)) {
				toastMsg("请上传组织机构代码证！");
				return false;
			} else if ("".equals(unit_swdjz)) {
				toastMsg("请上传税务登记证！");
				return false;
			} 
		}
		return true;
	}

	// 第三步数据验证
	public boolean third_verify() {
		// Shows the unit data panel (ll_second_step) and tab 2. getdata calls it only for
		// card_type 2, after the other checks pass.
		ll_first_step.setVisibility(View.GONE);
		ll_second_step.setVisibility(View.VISIBLE);
		ll_third_step.setVisibility(View.GONE);
		topAdapter.setSelectIndex(2);
		topAdapter.notifyDataSetChanged();
		// Every unit text field is required and checked in form order, with focus moved to the
		// first empty one.
		if (et_second_name.length() == 0) {
			toastMsg("请输入单位名称");
			et_second_name.requestFocus();
			return false;
		} else if (et_second_legal_entity.length() == 0) {
			toastMsg("请输入单位法人");
			et_second_legal_entity.requestFocus();
			return false;
		} else if (et_second_address.length() == 0) {
			toastMsg("请输入单位地址");
			et_second_address.requestFocus();
			return false;
		} else if (et_second_email.length() == 0) {
			toastMsg("请输入电子邮箱");
			et_second_email.requestFocus();
			return false;
		} else if (!et_second_email.getText().toString().contains("@")) {
			toastMsg("电子邮箱格式错误");
			et_second_email.requestFocus();
			return false;
		} else if (et_second_fax.length() == 0) {
			toastMsg("请输入传真");
			et_second_fax.requestFocus();
			return false;
		} else if (et_second_code_number.length() == 0) {
			toastMsg("请输入机构代码证号");
			et_second_code_number.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * 拍照上传 PopupWindows
	 * 
	 */
	private PopupWindows popup;

	/**
	 * Bottom sheet offering camera, gallery or cancel. It shows itself when constructed, so
	 * creating one opens it. Both picker buttons dismiss it first and then start an activity whose
	 * result returns to onActivityResult.
	 */
	class PopupWindows extends PopupWindow {

		/**
		 * The animations start on the inflated view before it is attached, and they run when the
		 * popup shows.
		 */
		public PopupWindows(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.item_popupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_in_2));
			// Full width and content height, so the sheet spans the bottom of the anchor.
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setOutsideTouchable(true);
			// A non-null background drawable lets outside touches and the back key dismiss a
			// PopupWindow on older Android versions.
			setBackgroundDrawable(new BitmapDrawable());
			setContentView(view);
			// Shown at the bottom of paent_ll with no offset, then update applies the size and
			// flag settings.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			// The three buttons come from item_popupwindow: camera, gallery and cancel.
			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
					ImageUtils.openCameraImage(CertificateNewActivity.this);
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
					ImageUtils.openLocalImage(CertificateNewActivity.this);
				}
			});
			bt3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
			// A release above the top edge of ll_popup dismisses the sheet; for example, with
			// ll_popup's top at 300, a release at y 120 closes it.
			setTouchInterceptor(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					int height = ll_popup.getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							dismiss();
						}
					}
					// Returning false lets the popup go on handling the touch as usual.
					return false;
				}
			});
		}
	}

	/**
	 * Does the same as the ll_back case in onClick. Leaving happens only through finish here,
	 * either at once with flag 1 or after the user confirms.
	 */
	@Override
	public void onBackPressed() {
		// In the read-only mode nothing can be lost, so no confirmation is asked.
		if (flag == 1) {
			finish();
		} else {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					CertificateNewActivity.this);
			builder.setTitle("退出认证");
			builder.setMessage("当前认证未成功，确定退出？");
			// As in onClick, the negative button carries the confirm label and finishes; the
			// positive one only closes the dialog.
			builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								finish();
							}
						});
			builder.setPositiveButton("取消", null);
			android.app.AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
}
