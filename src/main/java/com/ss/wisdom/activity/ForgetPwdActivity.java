/*
 * Runs the first step of password recovery. The user passes an image code, the number is checked
 * as registered, an SMS code is sent, and a matching code opens ResetPwdActivity with the number.
 * The image code is fetched on start and again when the image is tapped. Its ver_code and verifyid
 * are kept to check the user's entry and are passed along with the SMS request. Every response
 * reaches the one handler, keyed by IMAGE_CODE, CHECK_REG_TEL and SMS_CODE, and a CHECK_REG_TEL
 * reply of -1 leads on to getSmsCode. A shared text watcher enables the obtain button only for a
 * valid 11-digit number.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavio.api.request.GetImageCodeRequest;
import com.daltavio.api.request.RegTelRequest;
import com.daltavio.api.request.SmsSendRequest;
import com.daltavio.api.response.GetImageCodeResponse;
import com.daltavio.api.response.RegTelResponse;
import com.daltavio.api.response.SmsSendResponse;
import com.ss.wisdom.UI.TimeButton;
import com.ss.wisdom.util.ImageCode;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.Map;

public class ForgetPwdActivity extends MainActivity implements View.OnClickListener,TextWatcher{

	private EditText et_reg_tel;
	private EditText et_sms_code;
	private ImageView iv_del_tel;
	private ImageView iv_del_code;
	private Button btn_next;
	private TimeButton btn_obtain;
	/**
	 * The code taken from a successful SMS response, compared with the user's entry when Next is
	 * tapped.
	 */
	private String return_sms_number;
	private String tel;
	//发送短信验证码时的手机号
	private String sms_tel;
	//已收到验证码的手机号
	private String return_tel;
	private String sms_number;
	private TextView line_top;
	private TextView line_bottom;
	//验证码所在的layout
	private LinearLayout ll_sms_code;
	private RegTelResponse registTelResponse;
	private RegTelRequest registTelRequest;
	private SmsSendResponse smsSendResponse;
	private SmsSendRequest smsSendRequest;
	/**
	 * Message codes used both as the what of each request and as the cases in handler.
	 */
	private static final int CHECK_REG_TEL =0;
	private static final int  SMS_CODE = 1;
	private static final  int IMAGE_CODE =2;
	private GetImageCodeResponse getImageCodeResponse;
	private GetImageCodeRequest getImageCodeRequest;
	private  String ver_code = "";
	/**
	 * Stays -1 until an image response with a non-empty code arrives, then goes out with the SMS
	 * request.
	 */
	private int verifyid=-1;
	private ImageView yanzhengma_imgs;
	private EditText et_yanzhengma;
	//接口返回的数据code
	private int code;
	public static Map<String, Long> map;
	
	/**
	 * Holds the live instance so it can be reached statically; onDestroy clears it.
	 */
	public static ForgetPwdActivity regTelActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_forget_pwd,this);
		regTelActivity = this;
		setRightImgGONE(true);
		setTitleTextView("找回密码");
		initView();

	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points to this instance, so a newer screen's reference isn't
		// wiped when an older one is destroyed.
		if (regTelActivity == this) {
			regTelActivity = null;
		}
		super.onDestroy();
	}

	private void initView() {
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_obtain = (TimeButton) findViewById(R.id.btn_obtain);
		iv_del_code = (ImageView) findViewById(R.id.iv_del_code);
		iv_del_tel = (ImageView) findViewById(R.id.iv_del_tel);
		
		
		et_reg_tel = (EditText) findViewById(R.id.et_reg_tel);
		et_sms_code = (EditText) findViewById(R.id.et_sms_code);
		
		
		ll_sms_code = (LinearLayout) findViewById(R.id.ll_sms_code);
		line_top = (TextView) findViewById(R.id.line_top);
		line_bottom = (TextView) findViewById(R.id.line_bottom);
		
		yanzhengma_imgs =  (ImageView) findViewById(R.id.yanzhengma_imgs);
		et_yanzhengma = (EditText)findViewById(R.id.et_yanzhengma);
		
		
		btn_next.setOnClickListener(this);
		btn_obtain.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		
		
		//textview 监听
		et_reg_tel.addTextChangedListener(this);
		et_sms_code.addTextChangedListener(this);
		
		iv_del_tel.setOnClickListener(this);
		iv_del_code.setOnClickListener(this);
		
		yanzhengma_imgs.setOnClickListener(this);
		
		//请求获取验证码的图片验证码接口
         getImageCode();
		
	}
	
	/**
	 * 请求图片验证码接口
	 */
	private void getImageCode() {
		getImageCodeRequest = new GetImageCodeRequest();
		 apiPostUtil.doPostParse(getImageCodeRequest,handler, IMAGE_CODE,mhandlers);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			//下一步按钮
			tel = et_reg_tel.getText().toString().trim();
			
			sms_number = et_sms_code.getText().toString().trim();	
			if(TextUtils.isEmpty(sms_number)){
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			}else if(!sms_number.equals(return_sms_number) || !tel.equals(return_tel)){
				Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
			}else{
				//验证码对，则继续执行
				Intent intent = new Intent(this, ResetPwdActivity.class);
				// ResetPwdActivity gets the checked number under the key "tel".
				intent.putExtra("tel", tel);
				startActivity(intent);
				
				
			}
			
			break;
        //点击更新图片验证码
		case R.id.yanzhengma_imgs:
			getImageCode();
			break;
		case R.id.btn_obtain:
			
			//先检查这个手机号是否被注册过
			tel = et_reg_tel.getText().toString().trim();
			
			if(et_yanzhengma.length() == 0){
				toastMsg("请输入图片验证码");
			}else if(et_yanzhengma.getText().toString().equals(ver_code)){
				registTelRequest = new RegTelRequest(tel);
				showProgressDialog();
				// The progress dialog shown here is closed in the CHECK_REG_TEL case.
				apiPostUtil.doPostParse(registTelRequest,handler , CHECK_REG_TEL,mhandlers);
				
			}else{
				toastMsg("验证码错误");
			}
			
			break;
		case R.id.iv_del_code:
			//只能吧验证码删除
			clearText(et_sms_code);
			break;
		case R.id.iv_del_tel:
			//只能删除手机号码
			clearText(et_reg_tel);
			break;
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}
	private void getSmsCode() {
		//获取短信验证码
		showProgressDialog();
		// The number is captured when the SMS is sent, so edits made while waiting don't change
		// which number return_tel records.
		sms_tel = tel;
		smsSendRequest = new SmsSendRequest(tel, ver_code, verifyid);
		apiPostUtil.doPostParse(smsSendRequest, handler,SMS_CODE,mhandlers);
		
	}
	@SuppressLint("HandlerLeak")
	Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case IMAGE_CODE:
				//初始化获取验证码图片
				getImageCodeResponse = (GetImageCodeResponse) msg.obj;
				try {
					// A missing or empty code keeps the old image and the old ver_code and
					// verifyid; any exception here only shows a toast.
					if(getImageCodeResponse.getVer_code()!=null&&!getImageCodeResponse.getVer_code().equals("")){
					ver_code = getImageCodeResponse.getVer_code();
					verifyid = getImageCodeResponse.getVerifyid();
				   yanzhengma_imgs.setImageBitmap(ImageCode.getInstance().createBitmap(ver_code));//更新验证码
					
					}
				} catch (Exception e) {
					toastMsg("数据错误");
				}
				break;
			case CHECK_REG_TEL:
				stopProgressDialog();
				registTelResponse = (RegTelResponse) msg.obj;
				code = registTelResponse.getCode();
				// -1 here means the number is registered: the SMS input, its lines and the Next
				// button are shown and a code is requested right away. Codes other than -1 and 0
				// only close the dialog.
				if(code==-1){
					//获取短信验证码，显示验证码的L
					ll_sms_code.setVisibility(View.VISIBLE);
					line_top.setVisibility(View.VISIBLE);
					line_bottom.setVisibility(View.VISIBLE);
					btn_next.setVisibility(View.VISIBLE);
					
					getSmsCode();
				}else if(code==0){
					btn_obtain.time = -1L;
					toastMsg("该手机号没有注册过哦");
				}
				break;
			case SMS_CODE:
				stopProgressDialog();
				smsSendResponse = (SmsSendResponse) msg.obj;
				code = smsSendResponse.getCode();
				//code=0表示接口没错
				if(code == 0){
					int smsCode = smsSendResponse.getSmsCode();
					if(smsCode == 0){
						btn_obtain.countDownTime();
						
					
						//获取请求短信验证码是的验证码，用于验证
						return_sms_number = smsSendResponse.getSmsNumber();
						return_tel = sms_tel;
					}else {
						//短信接口错误
						toastMsg(smsSendResponse.getMessage());
					}
				}else{
					toastMsg("验证码发送失败");
				}
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Shows the delete icon only while its field has text.
	 */
	private void setDelVisibility(EditText et,ImageView iv_del){
		if(et.length()>0){
			iv_del.setVisibility(View.VISIBLE);
		}else{
			iv_del.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * setText triggers afterTextChanged, so clearing a field also hides its delete icon and
	 * re-checks the obtain button.
	 */
	private void clearText(EditText et){
		et.setText("");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Both edit boxes share this watcher, so typing in either one recomputes tel from the
		// phone box and updates both delete icons.
		tel = et_reg_tel.getText().toString().trim();
		// The two conditions are exact opposites; e.g. a 10-digit entry disables the button and
		// switches to the disabled background.
		if(et_reg_tel.length() != 11 ||! SanShangUtil.isCellphone(tel)){
			btn_obtain.setEnabled(false);
			btn_obtain.setBackgroundResource(R.drawable.btn_reg_disable);
		}
		if(et_reg_tel.length() == 11 && SanShangUtil.isCellphone(tel)){
			btn_obtain.setEnabled(true);
			btn_obtain.setBackgroundResource(R.drawable.btn_reg_code);
		}
		
		setDelVisibility(et_reg_tel, iv_del_tel);
		setDelVisibility(et_sms_code, iv_del_code);
	}
}
