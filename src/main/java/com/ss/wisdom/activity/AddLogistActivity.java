/*
 * Adds or edits a logistics company record made of a name, a phone number and a default flag. An
 * express_id_update extra other than -1 puts the screen in edit mode and prefills the fields and
 * radio buttons. Save checks the phone, the default choice and the name in that order, stopping at
 * the first failure with a toast. It then posts an update with reply code 1, or a save for
 * SanShangUtil.companyid with reply code 0. handler shows the outcome, refreshes
 * SelectLogistActivity when its static instance exists, and closes the screen.
 */
package com.ss.wisdom.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.daltavio.api.request.ExpressUpdateRequest;
import com.daltavio.api.request.Express_saveRequest;
import com.daltavio.api.response.ExpressUpdateResponse;
import com.daltavio.api.response.Express_saveResponse;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

/**
 * 物流公司
 */
public class AddLogistActivity extends MainActivity implements
		View.OnClickListener {

	private EditText et_logist;//物流名称
	private EditText et_tel;//联系电话
	private RadioButton rb_true;
	private RadioButton rb_false;
	/**
	 * -1 means no choice yet; onClick sets 1 or 0 from the checked radio button, and -1 blocks
	 * saving.
	 */
	private int is_default=-1;
	private Express_saveRequest express_saveRequest;
	private Express_saveResponse express_saveResponse;
	/**
	 * Id from a save reply; a reply carrying -1 is treated as failure even when code is 0.
	 */
	private int expressid=-1;
	private ExpressUpdateRequest expressUpdateRequest;
	private ExpressUpdateResponse expressUpdateResponse;
	/**
	 * -1 when the extra is absent, which selects add mode both in onCreate and in onClick.
	 */
	private int express_id_update;
	private String express_name_update;
	private String phone_update;
	private String is_default_update;
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj!=null) {
					stopProgressDialog();
					express_saveResponse=(Express_saveResponse)msg.obj;
					int code=express_saveResponse.getCode();
					expressid=express_saveResponse.getExpressid();
					if (code==0&&expressid!=-1) {
						Toast.makeText(AddLogistActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						if (SelectLogistActivity.selectLogistActivity != null) {
							SelectLogistActivity.selectLogistActivity.onRefresh();
						}
						finish();
					}else {
						Toast.makeText(AddLogistActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			// Unlike the save branch, an update refreshes the list and closes the screen whatever
			// is_update holds; only the toast text differs.
			case 1:
				if (msg.obj!=null) {
					stopProgressDialog();
					expressUpdateResponse=(ExpressUpdateResponse)msg.obj;
					if (expressUpdateResponse.getIs_update()>0) {
						toastMsg("操作成功");
					} else {
						toastMsg(expressUpdateResponse.getMessage());
					}
					if (SelectLogistActivity.selectLogistActivity != null) {
						SelectLogistActivity.selectLogistActivity.onRefresh();
					}
					finish();
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_add_logist, this);
		setRightImgGONE(true);
		initView();
		express_id_update=getIntent().getIntExtra("express_id_update", -1);
		if (express_id_update!=-1) {
			setTitleTextView("修改物流");
			express_name_update=getIntent().getStringExtra("express_name_update");
			phone_update=getIntent().getStringExtra("phone_update");
			et_logist.setText(express_name_update);
			et_tel.setText(phone_update);
			is_default_update=getIntent().getStringExtra("is_default_update");
			// The default flag arrives as a string: "1" checks the yes button, and any other value
			// checks the no button.
			if (is_default_update.equals("1")) {
				rb_true.setChecked(true);
			} else {
				rb_false.setChecked(true);
			}
		} else {
			setTitleTextView("添加物流");
		}
		setRightBtnGONE(false);
		btn_right.setText("保存");

	}

	private void initView() {
		
		et_logist=(EditText)findViewById(R.id.et_logist);
		et_tel=(EditText)findViewById(R.id.et_tel);
		rb_true=(RadioButton)findViewById(R.id.rb_true);
		rb_false=(RadioButton)findViewById(R.id.rb_false);
		ll_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ll_back:

			finish();
			break;
		case R.id.btn_right:
			
			// The trimmed copies are used only for the checks; the requests below read the fields
			// again, untrimmed.
			String phone=et_tel.getText().toString().trim();
			String name=et_logist.getText().toString().trim();
			// With neither button checked, is_default keeps its previous value, which is -1 until
			// a choice has been made.
			if (rb_true.isChecked()) {
				is_default=1;
			} else if (rb_false.isChecked()) {
				is_default=0;
			}
			// The phone check runs first, so an invalid phone is reported even when the other
			// inputs are also missing.
			boolean b=SanShangUtil.isPhoneNumberValid(phone);
			if (!b) {
				toastMsg("请填写正确电话！");
				return;
			}
			if (is_default==-1) {
				toastMsg("请勾选是否默认！");
				return;
			}
			if (TextUtils.isEmpty(name)) {
				toastMsg("快递公司名称不能为空！");
				return;
			}
			showProgressDialog();
			// express_id_update decides the request type and, through the code passed, which
			// branch of handler handles the reply.
			if (express_id_update!=-1) {//修改物流
				b=express_name_update.equals(et_logist.getText().toString());
				expressUpdateRequest=new ExpressUpdateRequest(express_id_update, et_logist.getText().toString(), et_tel.getText().toString(), is_default);
				apiPostUtil.doPostParse(expressUpdateRequest, handler, 1, mhandlers);
			}else {//添加物流
				express_saveRequest=new Express_saveRequest(SanShangUtil.companyid, et_logist.getText().toString(), et_tel.getText().toString(), is_default);
				apiPostUtil.doPostParse(express_saveRequest, handler, 0, mhandlers);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Back closes the screen directly, the same as the title bar's back control.
	 */
	@Override
	public void onBackPressed() {

		finish();
	}
}
