/*
 * 认证审核状态页（“我的”页认证一栏）：flag 1 审核中，2 审核未通过；未通过时可重新认证
 * （取回已提交的认证资料，在认证页修改后再提交，不再用认证码）。
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.daltavio.api.request.CompanyAttestationInfoSelectRequest;
import com.daltavio.api.response.CompanyAttestationInfoSelectResponse;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

public class CertificationAuditActivity extends MainActivity implements View.OnClickListener {

	private TextView tv_status;
	private TextView tv_describe;
	/** 重新认证 */
	private TextView tv_CertificationAudit_new;
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_certificationaudit, this);
		setTitleTextView("认证审核");
		setRightBtnGONE(true);
		setRightImgGONE(true);
		flag = getIntent().getIntExtra("flag", 1);
		initView();
	}

	private void initView() {
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_describe = (TextView) findViewById(R.id.tv_describe);
		tv_CertificationAudit_new = (TextView) findViewById(R.id.tv_CertificationAudit_new);
		tv_CertificationAudit_new.setOnClickListener(this);
		if (flag == 2) {
			tv_status.setText("审核未通过");
			tv_status.setTextColor(0xffD32F2F);
			tv_describe.setText("您提交的认证资料未通过审核，请核对资料后重新提交认证。");
			tv_CertificationAudit_new.setVisibility(View.VISIBLE);
		} else {
			tv_status.setText("审核中");
			tv_status.setTextColor(0xffFB8C00);
			tv_describe.setText("您的认证资料已提交，正在审核中，审核结果将通过消息通知您，请耐心等待。");
			tv_CertificationAudit_new.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_CertificationAudit_new:// 重新认证
			showProgressDialog();
			apiPostUtil.doPostParse(new CompanyAttestationInfoSelectRequest(SanShangUtil.companyid), handler, 0, mhandlers);
			break;
		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
			CompanyAttestationInfoSelectResponse response = (CompanyAttestationInfoSelectResponse) msg.obj;
			if (response.getCode() == 0) {// 认证页的修改模式
				Intent intent = new Intent(CertificationAuditActivity.this, CertificateNewActivity.class);
				intent.putExtra("update_flag", 1);
				intent.putExtra("CompanyAttestationInfo", response.getCompany_attestation_info());
				startActivity(intent);
				finish();
			} else {
				toastMsg(response.getMessage());
			}
		}
	};
}
