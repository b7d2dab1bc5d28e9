/*
 * Shows the signed-in staff member's profile details. onCreate binds the views and fills the
 * company name and avatar from the static fields in SanShangUtil. It then posts a StaffInfoRequest
 * built from the stored company and user ids. The reply comes back to handler with what 0 and
 * fills the text fields. The right button hands the loaded User to PersonEditActivity and closes
 * this screen; the company row opens MyComActivity, and back finishes.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavio.api.entity.User;
import com.daltavio.api.request.StaffInfoRequest;
import com.daltavio.api.response.StaffInfoResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.UI.CircleImageView;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

/**
 *
 *个人信息
 */
public class PersonInfoActivity extends MainActivity implements View.OnClickListener {

	private TextView et_account;// 登入名
	private TextView tv_myCompany;
	private TextView et_name;// 名字
	private TextView et_tel;// 手机号
	private TextView et_number;// 身份证号码
	private TextView et_email;// 邮箱
	private TextView et_qq;// QQ
	private TextView et_weixin;// 微信号
	private CircleImageView iv_head;
	private TextView et_sex;// 性别
	private LinearLayout ll_company;
	/**
	 * Stays null until the staff-info reply has been handled; onClick checks it before opening the
	 * edit screen.
	 */
	private com.daltavio.api.entity.User userinfo;
	private StaffInfoResponse staffInfoResponse;
	private StaffInfoRequest staffInfoRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing this as the second argument lets the base class route its own views' clicks,
		// such as ll_back and btn_right, to onClick below.
		SetMainContentView(R.layout.activity_person_info, this);
		setRightImgGONE(true);
		setTitleTextView("个人详情");
		setRightBtnGONE(false);
		// Concatenates the label "修改" with a literal plus sign, so the button reads "修改+".
		btn_right.setText("修改"+"+");
		initView();
		getdata();
	}

	private void initView() {
		iv_head = (CircleImageView) findViewById(R.id.iv_head);
		et_account = (TextView) findViewById(R.id.et_account);
		et_name = (TextView) findViewById(R.id.et_name);
		et_tel = (TextView) findViewById(R.id.et_tel);
		et_number = (TextView) findViewById(R.id.et_number);
		et_email = (TextView) findViewById(R.id.et_email);
		et_qq = (TextView) findViewById(R.id.et_qq);
		et_weixin = (TextView) findViewById(R.id.et_weixin);
		et_sex = (TextView) findViewById(R.id.et_sex);
		ll_company = (LinearLayout) findViewById(R.id.ll_company);
		tv_myCompany = (TextView) findViewById(R.id.tv_myCompany);
		
		tv_myCompany.setText(SanShangUtil.companyName);
		// The avatar URL is the shared image base URL followed by the user's head path.
		ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + SanShangUtil.head_url, iv_head);
		
		ll_company.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		ll_back.setOnClickListener(this);
	}

	private void getdata() {
		showProgressDialog();
		staffInfoRequest = new StaffInfoRequest();
		staffInfoRequest.setCompanyid(SanShangUtil.companyid);
		staffInfoRequest.setUserid(SanShangUtil.userid);
		// The 0 passed here is the message code that handleMessage matches, so both must change
		// together.
		apiPostUtil.doPostParse(staffInfoRequest, handler, 0, mhandlers);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Only a non-null reply fills the fields and stops the progress dialog.
				if (msg.obj != null) {
					staffInfoResponse = new StaffInfoResponse();
					userinfo = new User();
					staffInfoResponse = (StaffInfoResponse) msg.obj;
					userinfo = staffInfoResponse.getUserinfo();
					
					et_account.setText(userinfo.getUsername());
					et_name.setText(userinfo.getRealname());
					// Sex code 1 shows 男; any other value, including 0, shows 女.
					if(userinfo.getSex() == 1){
						et_sex.setText("男");
					}else{
						et_sex.setText("女");
					}
					et_tel.setText(userinfo.getMobile());
					et_number.setText(userinfo.getIdNumber());
					et_email.setText(userinfo.getEmail());
					et_qq.setText(userinfo.getQq());
					et_weixin.setText(userinfo.getWeixin());
					stopProgressDialog();
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_company:
			startActivity(new Intent(PersonInfoActivity.this,MyComActivity.class));
			break;
		
		case R.id.ll_back:
			finish();
			break;
			
		case R.id.btn_right:
			// Before the reply arrives there is no User to pass, so a tap on the edit button is
			// ignored.
			if (userinfo == null) break;
			Intent intent = new Intent(this, PersonEditActivity.class);
			Bundle bundle = new Bundle();
			// User is placed in the bundle with putSerializable, so it must stay Serializable.
			bundle.putSerializable("userinfo", userinfo);
			intent.putExtras(bundle);
			startActivity(intent);
			// Finishing here means the edit screen replaces this one rather than returning to it.
			finish();
			break;

		default:
			break;
		}

	}

}
