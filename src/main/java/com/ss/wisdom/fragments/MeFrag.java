/*
 * The "me" tab fragment shows the company avatar and name, loads the company QR link and the
 * attestation status, and routes taps on its rows to other screens. Every request goes through
 * apiPostUtil.doPostParse. A successful reply reaches handler under the request's `what` code, and
 * a failure reaches mhandlers under -1, -2 or -3. Shop, staff and role entries first pass
 * isFinishCompanyInfo and then a permission check, whose reply opens the screen. State shared
 * across replies and clicks lives in sign_status, qrcode_url and progressDialog. The static meFrag
 * lets outside code call getdata, notify_GetSignData or refresh_ui.
 */
package com.ss.wisdom.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavio.api.entity.Company;
import com.daltavio.api.request.Company_get_attestation_statusRequest;
import com.daltavio.api.request.Company_infoRequest;
import com.daltavio.api.request.Heima_message_user_Ms_DeleteRequest;
import com.daltavio.api.response.Company_get_attestation_statusResponse;
import com.daltavio.api.response.Company_infoResponse;
import com.daltavio.api.response.Sys_User_PermissionResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.UI.CircleImageView;
import com.ss.wisdom.activity.AuthenticationProtocolActivity;
import com.ss.wisdom.activity.CertificateNewActivity;
import com.ss.wisdom.activity.CertificationAuditActivity;
import com.ss.wisdom.activity.CompanyCardListActivity;
import com.ss.wisdom.activity.LoginActivity;
import com.ss.wisdom.activity.MipcaActivityCapture;
import com.ss.wisdom.activity.MyComActivity;
import com.ss.wisdom.activity.PersonInfoActivity;
import com.ss.wisdom.activity.QR_CodeActivity;
import com.ss.wisdom.activity.RoleListActivity;
import com.ss.wisdom.activity.SettingActivity;
import com.ss.wisdom.activity.ShopListActivity;
import com.ss.wisdom.activity.StaffListActivity;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

/**
 * @Description: 我的
 */
public class MeFrag extends BasicFragment implements View.OnClickListener {

	/**
	 * Set to the newest instance in onCreateView, so it points at whichever fragment created its
	 * view last; other code uses it to trigger status reloads or UI refreshes.
	 */
	public static MeFrag meFrag;

	/**
	 * Reply codes dispatched by handler; they must stay distinct from the 66, 67 and 8 codes
	 * handled there, or two requests' replies would be cast to the wrong response type.
	 */
	private final int DIANPUXINXI = 0;
	private final int YUANGONGXINXI = 1;
	private final int QUANXIANSHEZHI = 2;
	private final int QUERY_COM_INFO = 3;

	/**
	 * frag_tv carries the status text; frag_tv_gar is hidden once the status is 1, 2 or 3.
	 */
	public TextView frag_tv, frag_tv_gar;// 认证状态

	/**
	 * Built on demand by showProgressDialog and nulled by stopProgressDialog, so each show after a
	 * stop creates a fresh dialog.
	 */
	private Dialog progressDialog = null;
	/**
	 * 退出登录按钮
	 */
	private Button btn_exit;

	/**
	 * 店铺设置
	 */
	private LinearLayout ll_shop;
	/**
	 * 员工管理
	 */
	private LinearLayout ll_staff;

	/**
	 * 员工角色设置
	 */
	private LinearLayout ll_role;

	/**
	 * 我的个人信息
	 */
	private LinearLayout ll_person;
	/**
	 * 公司名片
	 */
	private LinearLayout ll_company_card;
	/**
	 * 设置
	 */
	private LinearLayout ll_setting;

	/**
	 * 认证
	 */
	private LinearLayout ll_renzheng;

	/**
	 * 扫一扫清除绑定
	 */
	private LinearLayout ll_clean;
	/** 我的二维码 */
	private LinearLayout ll_my_2wm;



	/**
	 * 头像
	 */
	private CircleImageView company_head_img;

	/**
	 * 头部信息
	 */
	private ImageView img_hend;

	public boolean is_load = false;
	/**
	 * 用户名
	 */
	public TextView mine_name;

	private LinearLayout renzhen_ll;

	private Sys_User_PermissionResponse sysResponse;

	/**
	 * Last status from the server, 0 until a status reply arrives; it is forwarded to
	 * CompanyCardListActivity, so opening the card list before any reply sends 0.
	 */
	public int sign_status = 0;

	/** 跳转到公司信息 */
	private LinearLayout img_company_info;
	/**
	 * 认证状态
	 */
	private ImageView img_certification_yes;

	/** 我要认证字样 */
	public TextView tv_renzheng;

	private Company_get_attestation_statusRequest request;
	private Company_get_attestation_statusResponse response;

	/** 读取公司信息接口 */
	private Company_infoRequest company_infoRequest;

	private Company_infoResponse company_infoResponse;

	/** 公司对象 */
	private Company company;

	/**
	 * Filled only by the QUERY_COM_INFO reply; tapping "my QR code" before that reply passes the
	 * initial empty value.
	 */
	private String qrcode_url = "";// 用户二维码链接

	/**
	 * Failure handler given to every request: -1 system error, -2 server processing error, -3
	 * network error; each toasts and closes the loading dialog, and any other code is ignored.
	 */
	@SuppressLint("HandlerLeak")
	Handler mhandlers = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 系统错误
			case -1: {
				Toast.makeText(getActivity(), "系统错误", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
				break;
			}
			case -2: {
				Toast.makeText(getActivity(), "服务器处理错误", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
				break;
			}
			// 网络错误
			case -3:
				Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
				break;
			}
		}
	};

	/**
	 * Success handler: msg.what names the request and msg.obj holds the parsed response, so each
	 * cast below must match the request type sent with that code.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case DIANPUXINXI:
				// Permission reply: only getIs_continue() == 1 opens the target screen; any other
				// value shows the no-permission toast. The next two cases follow the same rule.
				sysResponse = (Sys_User_PermissionResponse) msg.obj;
				if (sysResponse.getIs_continue() == 1) {
					startActivity(new Intent(getActivity(), ShopListActivity.class));
				} else {
					Toast.makeText(getActivity(), "该用户没有此权限！", Toast.LENGTH_SHORT).show();
				}
				break;
			case YUANGONGXINXI:
				sysResponse = (Sys_User_PermissionResponse) msg.obj;
				if (sysResponse.getIs_continue() == 1) {
					startActivity(new Intent(getActivity(), StaffListActivity.class));
				} else {
					Toast.makeText(getActivity(), "该用户没有此权限！", Toast.LENGTH_SHORT).show();
				}
				break;
			case QUANXIANSHEZHI:
				sysResponse = (Sys_User_PermissionResponse) msg.obj;
				if (sysResponse.getIs_continue() == 1) {
					startActivity(new Intent(getActivity(), RoleListActivity.class));
				} else {
					Toast.makeText(getActivity(), "该用户没有此权限！", Toast.LENGTH_SHORT).show();
				}
				break;

			// Stores the company and its QR link without touching the UI; the link is read later
			// when the QR row is tapped.
			case QUERY_COM_INFO:
				company_infoResponse = (Company_infoResponse) msg.obj;
				company = company_infoResponse.getCompany();
				qrcode_url = company.getQrcode();
				break;
			// 获取认证状态
			case 66: {
				stopProgressDialog();
				response = (Company_get_attestation_statusResponse) msg.obj;
				sign_status = response.getSign_status();
				// 0：未签约 1：审核中2：审核未通过3：已经签约
				if (sign_status == 0) {
					img_hend.setBackgroundResource(R.drawable.weirz);
					frag_tv.setText("未认证");
					tv_renzheng.setText("我要认证（未认证）");
					img_certification_yes.setVisibility(View.GONE);
					ll_renzheng.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new  Intent(getActivity(), AuthenticationProtocolActivity.class);
							startActivity(intent);
						}
					});
				} else if (sign_status == 1) {
					img_hend.setBackgroundResource(R.drawable.daifk);
					frag_tv.setText("审核中");
					frag_tv_gar.setVisibility(View.GONE);
					ll_renzheng.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), CertificationAuditActivity.class);
							intent.putExtra("flag", 1);
							startActivity(intent);
						}
					});
					tv_renzheng.setText("我要认证（审核中）");
					img_certification_yes.setVisibility(View.GONE);
				} else if (sign_status == 2) {
					img_hend.setBackgroundResource(R.drawable.shenhz);
					frag_tv.setText("审核未通过");
					tv_renzheng.setText("我要认证（审核未通过）");
					img_certification_yes.setVisibility(View.GONE);
					frag_tv_gar.setVisibility(View.GONE);
					ll_renzheng.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), CertificationAuditActivity.class);
							intent.putExtra("flag", 2);
							startActivity(intent);
						}
					});

				} else if (sign_status == 3) {
					img_hend.setBackgroundResource(R.drawable.yirz);
					frag_tv.setText("已认证");
					// For status 3 the text label is hidden and the check image is shown in its
					// place.
					frag_tv.setVisibility(View.GONE);
					img_certification_yes.setVisibility(View.VISIBLE);
					tv_renzheng.setText("我要认证（查看认证资料）");
					frag_tv_gar.setVisibility(View.GONE);
					ll_renzheng.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), CertificateNewActivity.class);
							intent.putExtra("flag", 1);
							startActivity(intent);
						}
					});

				} else {
					Toast.makeText(getActivity(), "数据错误", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// 刷新认证状态并跳转到对应页面
			case 67: {
				stopProgressDialog();
				response = (Company_get_attestation_statusResponse) msg.obj;
				sign_status = response.getSign_status();
				// 0：未签约 1：审核中2：审核未通过3：已经签约
				if (sign_status == 1) {
					img_hend.setBackgroundResource(R.drawable.daifk);
					frag_tv.setText("审核中");
					tv_renzheng.setText("我要认证（审核中）");
					frag_tv_gar.setVisibility(View.GONE);
					Intent intent = new Intent(getActivity(), CertificationAuditActivity.class);
					intent.putExtra("flag", 1);
					startActivity(intent);
				} else if (sign_status == 2) {
					img_hend.setBackgroundResource(R.drawable.shenhz);
					frag_tv.setText("审核未通过");
					tv_renzheng.setText("我要认证（审核未通过）");
					frag_tv_gar.setVisibility(View.GONE);
					Intent intent = new Intent(getActivity(), CertificationAuditActivity.class);
					intent.putExtra("flag", 2);
					startActivity(intent);
				} else if (sign_status == 3) {
					img_hend.setBackgroundResource(R.drawable.yirz);
					frag_tv.setText("已认证");
					tv_renzheng.setText("我要认证（查看认证资料）");
					frag_tv_gar.setVisibility(View.GONE);
					Intent intent = new Intent(getActivity(), CertificateNewActivity.class);
					intent.putExtra("flag", 1);
					startActivity(intent);

				} else {
					Toast.makeText(getActivity(), "数据错误", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// 退出登录
			case 8: {
				SanShangUtil.push_registid = "";
				getActivity().finish();
				break;
			}

			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binds the views, records this instance in meFrag, shows the cached name and avatar and
		// requests company info; the attestation status is not requested here.
		View view = inflater.inflate(R.layout.mine_frag, container, false);
		meFrag = this;
		SanShangUtil.configImageLoader(getActivity());
		img_hend = (ImageView) view.findViewById(R.id.img_hend);
		company_head_img = (CircleImageView) view.findViewById(R.id.company_head_img);
		btn_exit = (Button) view.findViewById(R.id.btn_exit);
		ll_staff = (LinearLayout) view.findViewById(R.id.ll_staff);
		ll_role = (LinearLayout) view.findViewById(R.id.ll_role);
		ll_shop = (LinearLayout) view.findViewById(R.id.ll_shop);
		ll_person = (LinearLayout) view.findViewById(R.id.ll_person);
		ll_setting = (LinearLayout) view.findViewById(R.id.ll_setting);
		ll_clean = (LinearLayout) view.findViewById(R.id.ll_clean);
		ll_renzheng = (LinearLayout) view.findViewById(R.id.ll_renzheng);
		ll_my_2wm = (LinearLayout) view.findViewById(R.id.ll_my_2wm);
		frag_tv_gar = (TextView) view.findViewById(R.id.frag_tv_gar);
		tv_renzheng = (TextView) view.findViewById(R.id.tv_renzheng);
		img_certification_yes = (ImageView) view.findViewById(R.id.img_certification_yes);
		ll_company_card = (LinearLayout) view.findViewById(R.id.ll_company_card);
		img_company_info = (LinearLayout) view.findViewById(R.id.img_company_info);

		mine_name = (TextView) view.findViewById(R.id.mine_name);
		frag_tv = (TextView) view.findViewById(R.id.frag_tv);
		renzhen_ll = (LinearLayout) view.findViewById(R.id.renzhen_ll);
		// Must run after view binding, because refresh_ui writes to company_head_img and
		// mine_name.
		refresh_ui();
		getQR_data();
		return view;
	}

	/**
	 * Shows the loading dialog and requests the status for the current companyid. Either reply 66
	 * or a failure code closes the dialog.
	 */
	public void getdata() {
		showProgressDialog();
		/** 获取是否认证状态 */
		request = new Company_get_attestation_statusRequest(SanShangUtil.companyid);
		apiPostUtil.doPostParse(request, handler, 66, mhandlers);

	}

	/** 刷新认证数据并跳转 */
	public void notify_GetSignData() {
		showProgressDialog();
		/** 获取是否认证状态 */
		request = new Company_get_attestation_statusRequest(SanShangUtil.companyid);
		apiPostUtil.doPostParse(request, handler, 67, mhandlers);
	}

	/**
	 * @Description:显示请求等待框
	 */
	private void showProgressDialog() {
		// Reuses a dialog that is still open; a new one is built only after stopProgressDialog has
		// cleared it.
		if (progressDialog == null) {

			progressDialog = createLoadingDialog(getActivity(), "正在加载...");

		}
		progressDialog.show();
	}

	/**
	 * @Description:关闭请求等待框
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Listeners are set on every start. ll_renzheng is left out because its listener depends on
	 * the status reply in case 66.
	 */
	@Override
	public void onStart() {
		super.onStart();
		btn_exit.setOnClickListener(this);

		ll_role.setOnClickListener(this);
		ll_staff.setOnClickListener(this);
		ll_shop.setOnClickListener(this);
		ll_person.setOnClickListener(this);

		ll_setting.setOnClickListener(this);
		ll_company_card.setOnClickListener(this);
		ll_clean.setOnClickListener(this);
		img_company_info.setOnClickListener(this);
		ll_my_2wm.setOnClickListener(this);
	}

	public void refresh_ui() {
		// The avatar loads only when head_url is non-empty, from imgUrl followed by head_url.
		if (!"".equals(SanShangUtil.head_url)) {
			ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + SanShangUtil.head_url, company_head_img);
		}
		mine_name.setText(SanShangUtil.companyName);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		// The push-unregister request is built first, while companyid, userid and push_registid
		// still hold the logged-in values. After that the session globals are cleared, the login
		// screen starts, and the saved "pwd" and "isShan" preferences are blanked.
		case R.id.btn_exit:
			remove_user_push_info(SanShangUtil.companyid);
			SanShangUtil.sessionKey = "";
			SanShangUtil.companyid = 0;
			SanShangUtil.msglist = null;
			startActivity(new Intent(getActivity(), LoginActivity.class));
			sp.edit().putString("pwd", "").commit();
			sp.edit().putString("isShan", "").commit();
			break;
		case R.id.ll_shop:
			// Shop, staff, role, personal info and scan all need isFinishCompanyInfo to pass;
			// otherwise showFinishDialog runs and the method returns.
			if(!isFinishCompanyInfo()){
				showFinishDialog();
				return;
			}

			// 检查用户权限
			isHave_Permission(1030, handler, DIANPUXINXI);

			break;
		// Company info, QR code, company card and settings open without the company-info or
		// permission checks.
		case R.id.img_company_info:
			startActivity(new Intent(getActivity(), MyComActivity.class));
			break;
		case R.id.ll_my_2wm:// 我的二维码

			Intent i = new Intent(getActivity(), QR_CodeActivity.class);
			i.putExtra("qrcode_url", qrcode_url);
			startActivity(i);

			break;
		case R.id.ll_staff:
			if(!isFinishCompanyInfo()){
				showFinishDialog();
				return;
			}
			// 检查用户权限
			isHave_Permission(1040, handler, YUANGONGXINXI);

			break;
		case R.id.ll_role:// 员工角色设置
			if(!isFinishCompanyInfo()){
				showFinishDialog();
				return;
			}
			// 检查用户权限
			isHave_Permission(1010, handler, QUANXIANSHEZHI);
			break;
		case R.id.ll_person:
			if(!isFinishCompanyInfo()){
				showFinishDialog();
				return;
			}
			startActivity(new Intent(getActivity(), PersonInfoActivity.class));
			break;
		case R.id.ll_company_card:// 公司名片
			Intent intentCard = new Intent(getActivity(), CompanyCardListActivity.class);
			intentCard.putExtra("sign_status", sign_status);
			startActivity(intentCard);
			break;
		case R.id.ll_clean: {
			if(!isFinishCompanyInfo()){
				showFinishDialog();
				return;
			}
			intent = new Intent();
			intent.setClass(getActivity(), MipcaActivityCapture.class);
			// With CLEAR_TOP, if the scanner is already in the task, the activities above it are
			// removed and it comes to the front instead of a second copy stacking.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		case R.id.ll_setting:

			startActivity(new Intent(getActivity(), SettingActivity.class));

			break;
		}
	}

	// 获取我的二维码链接
	public void getQR_data() {
		company_infoRequest = new Company_infoRequest();
		company_infoRequest.setCompanyid(SanShangUtil.companyid);
		apiPostUtil.doPostParse(company_infoRequest, handler, QUERY_COM_INFO, mhandlers);
	}

	/**
	 * @Description:退出登录，注销消息推送
	 */
	public void remove_user_push_info(int companyid) {
		Heima_message_user_Ms_DeleteRequest user_ms_remove = new Heima_message_user_Ms_DeleteRequest(companyid,
				SanShangUtil.userid, SanShangUtil.push_registid);
		apiPostUtil.doPostParse(user_ms_remove, handler, 8, mhandlers);

	}

	/**
	 * Inflates the loading layout, sets the tip text and uses its dialog_view container, sized to
	 * wrap its content, as the content of a dialog in the loading_dialog style.
	 */
	private Dialog createLoadingDialog(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		tipTextView.setText(msg);
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return loadingDialog;
	}
	
}
