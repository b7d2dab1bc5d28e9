/*
 * Checks a phone number by SMS before opening the customer info screen, driven by network replies
 * that all come back through one Handler keyed by the request constants. On start, initView fills
 * the number from SanShangUtil.regist_mobile and asks for an image code, whose reply stores
 * ver_code and verifyid and draws the picture. Tapping the obtain button compares the typed image
 * code with ver_code locally, then posts a registration check. A reply code of -1 reveals the SMS
 * section and sends the SMS request, whose reply stores the expected number. The next button
 * compares the typed SMS code with that stored value before moving on.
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

/**
 * 例证短信验证
 */
public class ExamplesMessageAuthenticationActivity extends MainActivity implements View.OnClickListener, TextWatcher {

    /**
     * These three values double as Message.what for doPostParse, so each must stay distinct or
     * handleMessage would route a reply to the wrong cast.
     */
    private static final int CHECK_REG_TEL = 0;//验证注册信息
    private static final int SMS_CODE = 1;//获取验证码
    private static final int IMAGE_CODE = 2;//获取验证图片
    private TextView tv_reg_tel;//手机号
    private EditText et_sms_code;// 验证码
    private EditText et_yanzhengma;//输入图片验证码
    private ImageView iv_del_code;
    private LinearLayout ll_sms_code;//短信验证码布局
    private Button btn_next;//下一步
    private TextView line_top;//线
    private TextView line_bottom;
    private TimeButton btn_obtain;//点击获取验证码
    private ImageView yanzhengma_imgs;//验证码图片
    private String return_sms_number;
    private String sms_number;//验证码值
    private String tel;//手机号
    private int code;//返回码
    /**
     * Starts empty and stays so until an image code reply with a non-empty value arrives, so the
     * obtain check compares against "" until then.
     */
    private String ver_code = "";
    private int companyid;
    private int recordid;
    /**
     * Sent with the SMS request and replaced only by a successful image code reply, so a request
     * made before that reply carries -1.
     */
    private int verifyid = -1;
    private RegTelRequest registTelRequest;
    private RegTelResponse registTelResponse;
    private SmsSendResponse smsSendResponse;
    private SmsSendRequest smsSendRequest;
    private GetImageCodeRequest getImageCodeRequest;
    private GetImageCodeResponse getImageCodeResponse;
    /**
     * Lets other screens reach the live instance; it is set in onCreate and cleared in onDestroy.
     */
    public static ExamplesMessageAuthenticationActivity regTelActivity;
    public static Map<String, Long> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetMainContentView(R.layout.activity_examples_message_authentication, this);
        regTelActivity = this;
        setRightImgGONE(true);//设置右边的图片不显示
        setTitleTextView("短信验证");//设置标题栏的内容
        initView();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static reference, so only clear it when
        // it still points here.
        if (regTelActivity == this) {
            regTelActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Missing companyid or recordid extras default to -1 and are passed through unchanged to
     * CustomerInfoActivity.
     */
    private void initView() {
        companyid = getIntent().getIntExtra("companyid", -1);
        recordid = getIntent().getIntExtra("recordid", -1);
        btn_next = (Button) findViewById(R.id.btn_next); // 下一步
        btn_obtain = (TimeButton) findViewById(R.id.btn_obtain); // 获取验证码
        iv_del_code = (ImageView) findViewById(R.id.iv_del_code);
        tv_reg_tel = (TextView) findViewById(R.id.tv_reg_tel); // 手机号
        et_sms_code = (EditText) findViewById(R.id.et_sms_code); // 验证码
        ll_sms_code = (LinearLayout) findViewById(R.id.ll_sms_code);//短信验证码布局
        line_top = (TextView) findViewById(R.id.line_top);// 线
        line_bottom = (TextView) findViewById(R.id.line_bottom);
        yanzhengma_imgs = (ImageView) findViewById(R.id.yanzhengma_imgs);//验证码图片
        et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);//输入图片验证码
        btn_next.setOnClickListener(this);
        btn_obtain.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        tv_reg_tel.addTextChangedListener(this);
        et_sms_code.addTextChangedListener(this);
        iv_del_code.setOnClickListener(this);
        yanzhengma_imgs.setOnClickListener(this);
        // Setting the text fires afterTextChanged, since the listener is already attached, so the
        // obtain button state matches the prefilled number.
        tv_reg_tel.setText(SanShangUtil.regist_mobile);
        // Started here and again on each tap of the image, each call replacing ver_code and
        // verifyid when its reply arrives.
        getImageCode();
    }

    /**
     * 获取验证图片
     */
    private void getImageCode() {
        getImageCodeRequest = new GetImageCodeRequest();
        apiPostUtil.doPostParse(getImageCodeRequest, handler, IMAGE_CODE, mhandlers);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next://验证身份信息
                // The SMS check is done locally against return_sms_number, which stays null until
                // an SMS reply with code 0 and smsCode 0 arrives, so equals fails before then.
                tel = tv_reg_tel.getText().toString().trim();
                sms_number = et_sms_code.getText().toString().trim();
                if (TextUtils.isEmpty(sms_number)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!sms_number.equals(return_sms_number)) {
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                toastMsg("验证成功");
                Intent intent = new Intent(this, CustomerInfoActivity.class);
                intent.putExtra("examples", "examples");
                intent.putExtra("companyid", companyid);
                intent.putExtra("recordid", recordid);
                intent.putExtra("Message_status", 1);
                startActivity(intent);
                // Finishing removes this screen, so going back from CustomerInfoActivity skips the
                // SMS step.
                ExamplesMessageAuthenticationActivity.this.finish();
                break;
            case R.id.yanzhengma_imgs:
                getImageCode();
                break;
            case R.id.btn_obtain: // 点击获取短信验证码
                tel = tv_reg_tel.getText().toString().trim();
                // An empty image code only shows a toast; no request is sent and no progress
                // dialog is shown.
                if (et_yanzhengma.length() == 0) {
                    toastMsg("请输入图片验证码");
                } else {
                    // The match is exact and case sensitive with no trim, so " ab12" never matches
                    // "ab12".
                    if (et_yanzhengma.getText().toString().equals(ver_code)) {
                        registTelRequest = new RegTelRequest(tel);
                        showProgressDialog();
                        apiPostUtil.doPostParse(registTelRequest, handler, CHECK_REG_TEL, mhandlers);
                    } else {
                        toastMsg("验证码错误");
                    }
                }

                break;
            case R.id.iv_del_code:
                clearText(et_sms_code);
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode() {
        showProgressDialog();
        // Uses the tel value captured at the obtain tap, plus the current image code and its
        // verifyid.
        smsSendRequest = new SmsSendRequest(tel, ver_code, verifyid);
        apiPostUtil.doPostParse(smsSendRequest, handler, SMS_CODE, mhandlers);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread whose Looper created this handler, so view updates here need no
            // extra posting.
            switch (msg.what) {
                case CHECK_REG_TEL://验证注册号码是否存在
                    stopProgressDialog();
                    registTelResponse = (RegTelResponse) msg.obj;
                    code = registTelResponse.getCode();
                    // Only -1 reveals the SMS layout and requests a code. 0 sets btn_obtain.time
                    // to -1 and shows a toast. Any other code only dismisses the dialog.
                    if (code == -1) {
                        ll_sms_code.setVisibility(View.VISIBLE);
                        line_top.setVisibility(View.VISIBLE);
                        line_bottom.setVisibility(View.VISIBLE);
                        btn_next.setVisibility(View.VISIBLE);
                        getSmsCode();// 获取短信验证码
                    } else if (code == 0) {
                        btn_obtain.time = -1;
                        toastMsg("该手机号没有注册过哦");
                    }
                    break;
                case SMS_CODE:
                    stopProgressDialog();//取消对话框
                    smsSendResponse = (SmsSendResponse) msg.obj;
                    code = smsSendResponse.getCode();
                    // Two levels of success are needed: code 0 for the call and smsCode 0 for the
                    // send. Otherwise the server message or a generic failure toast is shown and
                    // return_sms_number keeps its old value.
                    if (code == 0) {
                        int smsCode = smsSendResponse.getSmsCode();
                        // The countdown starts only after a confirmed send, so a failed send
                        // leaves the button free to retry.
                        if (smsCode == 0) {
                            btn_obtain.countDownTime();
                            return_sms_number = smsSendResponse.getSmsNumber();
                        } else {
                            toastMsg(smsSendResponse.getMessage());
                        }
                    } else {
                        toastMsg("验证码发送失败");
                    }
                    break;
                case IMAGE_CODE:
                    getImageCodeResponse = (GetImageCodeResponse) msg.obj;
                    try {
                        // A null or empty value leaves the previous ver_code, verifyid and picture
                        // unchanged, so the old image stays valid for matching.
                        if (getImageCodeResponse.getVer_code() != null && !getImageCodeResponse.getVer_code().equals("")) {
                            ver_code = getImageCodeResponse.getVer_code();
                            verifyid = getImageCodeResponse.getVerifyid();
                            yanzhengma_imgs.setImageBitmap(ImageCode.getInstance().createBitmap(ver_code));
                        }
                    } catch (Exception e) {
                        // No progress dialog was shown for image requests, so there is none to
                        // dismiss here; a failed cast or bitmap build only shows this toast.
                        toastMsg("数据错误");
                    }
                    break;
            }
        }
    };

    /**
     * Shows the clear icon only while the field has at least one character, for example "1" shows
     * it and "" hides it.
     */
    private void setDelVisibility(EditText et, ImageView iv_del) {
        if (et.length() > 0) {// 输入框长度>0，显示清除按钮iv_del
            iv_del.setVisibility(View.VISIBLE);
        } else {
            iv_del.setVisibility(View.GONE);
        }
    }

    private void clearText(EditText et) {// 清除输入框内的文本
        et.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared by both watched views, so an edit to the SMS code also rechecks the phone number.
        tel = tv_reg_tel.getText().toString().trim();
        // The two conditions are exact opposites, so the button ends up disabled unless the number
        // is 11 characters long and passes isCellphone; a 10 digit number leaves it disabled with
        // the grey background.
        if (!(tv_reg_tel.length() == 11 && SanShangUtil.isCellphone(tel))) {
            btn_obtain.setEnabled(false);
            btn_obtain.setBackgroundResource(R.drawable.btn_reg_disable);
        }
        if (tv_reg_tel.length() == 11 && SanShangUtil.isCellphone(tel)) {
            btn_obtain.setEnabled(true);
            btn_obtain.setBackgroundResource(R.drawable.btn_reg_code);
        }
        // Always uses the SMS field, whichever view changed, so the clear icon tracks et_sms_code
        // only.
        setDelVisibility(et_sms_code, iv_del_code);
    }
}
