/*
 * 付款单详情（付款列表、收款列表、对账明细、消息和推送打开，extra pay_documentid）：显示一张付款单。
 * 收款方在单据确认中时可确认收款（经ArrearsCredentialsActivity同意协议后回调Collection）或拒绝；
 * 付款方的单据被拒绝后可修改（PayEditActivity）。
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltavio.api.entity.PayInfo;
import com.daltavio.api.request.ImageSelectRequest;
import com.daltavio.api.request.PayDocumRequest;
import com.daltavio.api.request.PayInfoRequest;
import com.daltavio.api.request.PayRefuseRequest;
import com.daltavio.api.request.ReceivePayDocumentFollowDealRequest;
import com.daltavio.api.response.ImageSelectResponse;
import com.daltavio.api.response.PayDocumResponse;
import com.daltavio.api.response.PayInfoResponse;
import com.daltavio.api.response.PayRefuseResponse;
import com.daltavio.api.response.ReceivePayDocumentFollowDealResponse;
import com.ss.wisdom.entity.ImageItem;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PayDocumentActivity extends MainActivity implements View.OnClickListener {

	public static PayDocumentActivity paydocumentActivity;

	private static final int QUERY_PAY_INFO = 0;
	private static final int QUERY_ARREARS = 1;
	private static final int CONFIRM = 2;
	private static final int REFUSE = 3;
	private static final int QUERY_IMAGES = 4;

	private TextView info_status_tv, tv_pay_status, tv_pay_no, tv_pay_date;
	private TextView tv_pay_company, tv_pay_shop, tv_payer;
	private TextView tv_rece_com, tv_rece_shop, tv_rece_person;
	private TextView tv_pay_money, tv_pay_bank, tv_rece_account, tv_pay_serialnum;
	private LinearLayout ll_qichu_qiankuan, ll_beizhu, ll_reasons, ll_leiji, info_btn_ll;
	private TextView tv_qichu, tv_qichu_qiankuan, tv_beizhu, tv_reasons, tv_fujian;
	/** 此前、本次、累计的名称和金额 */
	private TextView info_tv1, tv_this, info_tv3;
	private TextView info_befor_money, info_now_money, info_addup_money;
	/** 确认收款、拒绝 */
	private Button btn_send, btn_cancel;

	private int pay_documentid;
	private PayInfo payInfo;
	/** 往来金额（此前/本次/累计）与拒绝理由 */
	private PayDocumResponse payDocumResponse;
	/** 当前公司是收款方 */
	private boolean isReceiver;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case QUERY_PAY_INFO:
				stopProgressDialog();
				PayInfoResponse payInfoResponse = (PayInfoResponse) msg.obj;
				if (payInfoResponse.getCode() == 0 && payInfoResponse.getPay_document() != null) {
					payInfo = payInfoResponse.getPay_document();
					setdata();
					apiPostUtil.doPostParse(new PayDocumRequest(SanShangUtil.companyid, pay_documentid),
							handler, QUERY_ARREARS, mhandlers);
				} else {
					toastMsg(payInfoResponse.getMessage());
				}
				break;
			case QUERY_ARREARS:
				PayDocumResponse response = (PayDocumResponse) msg.obj;
				if (response.getCode() == 0) {
					payDocumResponse = response;
					setArrears();
				}
				break;
			case CONFIRM:
				stopProgressDialog();
				ReceivePayDocumentFollowDealResponse confirmResponse = (ReceivePayDocumentFollowDealResponse) msg.obj;
				if (confirmResponse.getCode() == 0) {
					toastMsg("操作成功");
					refreshLists();
					finish();
				} else {
					toastMsg(confirmResponse.getMessage());
				}
				break;
			case REFUSE:
				stopProgressDialog();
				PayRefuseResponse refuseResponse = (PayRefuseResponse) msg.obj;
				if (refuseResponse.getCode() == 0) {
					toastMsg("操作成功");
					refreshLists();
					finish();
				} else {
					toastMsg(refuseResponse.getMessage());
				}
				break;
			case QUERY_IMAGES:
				stopProgressDialog();
				ImageSelectResponse imageResponse = (ImageSelectResponse) msg.obj;
				if (imageResponse.getCode() == 0 && imageResponse.getImgList() != null
						&& !imageResponse.getImgList().isEmpty()) {
					showImages(imageResponse.getImgList(), 0);
				} else {
					toastMsg("没有附件！");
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
		SetMainContentView(R.layout.activity_pay_document, this);
		paydocumentActivity = this;
		setRightImgGONE(true);
		setRightBtnGONE(true);
		setTitleTextView("付款单");
		initView();
		getPayInfo();
	}

	private void initView() {
		Intent intent = getIntent();
		pay_documentid = intent.getIntExtra("pay_documentid", 0);
		LookMessage = intent.getStringExtra("LookMessage");

		info_status_tv = (TextView) findViewById(R.id.info_status_tv);
		tv_pay_status = (TextView) findViewById(R.id.tv_pay_status);
		tv_pay_no = (TextView) findViewById(R.id.tv_pay_no);
		tv_pay_date = (TextView) findViewById(R.id.tv_pay_date);
		tv_pay_company = (TextView) findViewById(R.id.tv_pay_company);
		tv_pay_shop = (TextView) findViewById(R.id.tv_pay_shop);
		tv_payer = (TextView) findViewById(R.id.tv_payer);
		tv_rece_com = (TextView) findViewById(R.id.tv_rece_com);
		tv_rece_shop = (TextView) findViewById(R.id.tv_rece_shop);
		tv_rece_person = (TextView) findViewById(R.id.tv_rece_person);
		tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
		tv_pay_bank = (TextView) findViewById(R.id.tv_pay_bank);
		tv_rece_account = (TextView) findViewById(R.id.tv_rece_account);
		tv_pay_serialnum = (TextView) findViewById(R.id.tv_pay_serialnum);
		ll_qichu_qiankuan = (LinearLayout) findViewById(R.id.ll_qichu_qiankuan);
		tv_qichu = (TextView) findViewById(R.id.tv_qichu);
		tv_qichu_qiankuan = (TextView) findViewById(R.id.tv_qichu_qiankuan);
		ll_beizhu = (LinearLayout) findViewById(R.id.ll_beizhu);
		tv_beizhu = (TextView) findViewById(R.id.tv_beizhu);
		ll_reasons = (LinearLayout) findViewById(R.id.ll_reasons);
		tv_reasons = (TextView) findViewById(R.id.tv_reasons);
		tv_fujian = (TextView) findViewById(R.id.tv_fujian);
		ll_leiji = (LinearLayout) findViewById(R.id.ll_leiji);
		info_tv1 = (TextView) findViewById(R.id.info_tv1);
		tv_this = (TextView) findViewById(R.id.tv_this);
		info_tv3 = (TextView) findViewById(R.id.info_tv3);
		info_befor_money = (TextView) findViewById(R.id.info_befor_money);
		info_now_money = (TextView) findViewById(R.id.info_now_money);
		info_addup_money = (TextView) findViewById(R.id.info_addup_money);
		info_btn_ll = (LinearLayout) findViewById(R.id.info_btn_ll);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);

		ll_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		tv_pay_serialnum.setOnClickListener(this);
		tv_fujian.setOnClickListener(this);

		info_btn_ll.setVisibility(View.GONE);
		ll_leiji.setVisibility(View.GONE);
		ll_reasons.setVisibility(View.GONE);
		ll_qichu_qiankuan.setVisibility(View.GONE);
		ll_beizhu.setVisibility(View.GONE);
		tv_fujian.setVisibility(View.GONE);
	}

	private void getPayInfo() {
		showProgressDialog();
		apiPostUtil.doPostParse(new PayInfoRequest(SanShangUtil.companyid, pay_documentid),
				handler, QUERY_PAY_INFO, mhandlers);
	}

	private void setdata() {
		// 收款方还是付款方：以单据上的收款公司为准，取不到时看打开本页的页面写下的listinfo
		if (payInfo.getReceive_companyid() != 0) {
			isReceiver = payInfo.getReceive_companyid() == SanShangUtil.companyid;
		} else {
			isReceiver = "receive".equals(sp.getString("listinfo", ""));
		}
		int status = payInfo.getPay_status();

		String title = isReceiver ? "收款单" : "付款单";
		setTitleTextView(title);
		info_status_tv.setText(title);
		tv_pay_status.setText(statusName(status));
		if (status == SanShangUtil.FD_PAYCONFIRMED) {
			tv_pay_status.setTextColor(getResources().getColor(R.color.green_account));
		} else if (status == SanShangUtil.FD_PAYINCONFIRMED) {
			tv_pay_status.setTextColor(getResources().getColor(R.color.orange_account));
		} else if (status == SanShangUtil.FD_PAYREJECT) {
			tv_pay_status.setTextColor(getResources().getColor(R.color.red_account));
		}

		tv_pay_no.setText(payInfo.getPay_no());
		tv_pay_date.setText(SanShangUtil.dateToString(payInfo.getPay_date()));
		tv_pay_company.setText(payInfo.getPay_company_name());
		tv_pay_shop.setText(payInfo.getPay_shopname());
		tv_payer.setText(payInfo.getPay_realname());
		tv_rece_com.setText(payInfo.getReceive_company_name());
		tv_rece_shop.setText(payInfo.getReceive_shop());
		tv_rece_person.setText(payInfo.getReceive_username());
		tv_pay_money.setText("¥ " + payInfo.getPay_money());
		tv_pay_bank.setText(payInfo.getPay_bankname());
		tv_rece_account.setText(payInfo.getReceive_account());

		// 流水号是上传的照片时显示“查看附件”
		String serialnum = payInfo.getPay_serialnum();
		if (serialnum != null && serialnum.contains(SanShangUtil.IMGURL)) {
			tv_pay_serialnum.setTag(serialnum);
			tv_pay_serialnum.setText("查看附件");
			tv_pay_serialnum.setTextColor(Color.parseColor("#228fbd"));
		} else {
			tv_pay_serialnum.setTag(null);
			tv_pay_serialnum.setText(serialnum);
		}

		if (payInfo.getIs_first() != 0) {
			ll_qichu_qiankuan.setVisibility(View.VISIBLE);
			tv_qichu.setText(isReceiver ? "期初应收" : "期初应付");
			tv_qichu_qiankuan.setText("¥ " + payInfo.getArrears_money());
		}
		if (!TextUtils.isEmpty(payInfo.getRemark())) {
			ll_beizhu.setVisibility(View.VISIBLE);
			tv_beizhu.setText(payInfo.getRemark());
		}
		if (!TextUtils.isEmpty(payInfo.getImgids()) && payInfo.getImgids().trim().length() > 0) {
			tv_fujian.setVisibility(View.VISIBLE);
		}

		if (isReceiver) {
			info_tv1.setText("此前应收");
			tv_this.setText("本次收款");
			info_tv3.setText("累计应收");
		} else {
			info_tv1.setText("此前应付");
			tv_this.setText("本次付款");
			info_tv3.setText("累计应付");
		}

		// 收款方在确认中可确认或拒绝；付款方被拒绝后可修改
		info_btn_ll.setVisibility(isReceiver && status == SanShangUtil.FD_PAYINCONFIRMED
				? View.VISIBLE : View.GONE);
		if (!isReceiver && status == SanShangUtil.FD_PAYREJECT) {
			btn_right.setText("修改+");
			setRightBtnGONE(false);
		} else {
			setRightBtnGONE(true);
		}
	}

	private String statusName(int status) {
		if (!TextUtils.isEmpty(payInfo.getPay_statusname())) {
			return payInfo.getPay_statusname();
		}
		if (status == SanShangUtil.FD_PAYCONFIRMED) {
			return "双方已确认";
		} else if (status == SanShangUtil.FD_PAYINCONFIRMED) {
			return isReceiver ? "确认中" : "等待对方确认";
		} else if (status == SanShangUtil.FD_PAYREJECT) {
			return isReceiver ? "已拒绝" : "对方已拒绝";
		}
		return "";
	}

	private void setArrears() {
		ll_leiji.setVisibility(View.VISIBLE);
		info_befor_money.setText("¥" + payDocumResponse.getBefore_arrears());
		info_now_money.setText("¥" + payDocumResponse.getThen_happen());
		info_addup_money.setText("¥" + payDocumResponse.getCumul_arrears());
		if (payInfo.getPay_status() == SanShangUtil.FD_PAYREJECT
				&& !TextUtils.isEmpty(payDocumResponse.getBack_reason())) {
			ll_reasons.setVisibility(View.VISIBLE);
			tv_reasons.setText(payDocumResponse.getBack_reason());
		}
	}

	/**
	 * 确认收款（ArrearsCredentialsActivity同意收付款协议后调用）
	 */
	public void Collection() {
		showProgressDialog();
		ReceivePayDocumentFollowDealRequest request = new ReceivePayDocumentFollowDealRequest(
				pay_documentid, SanShangUtil.companyid, SanShangUtil.userid);
		apiPostUtil.doPostParse(request, handler, CONFIRM, mhandlers);
	}

	private void refreshLists() {
		if (ReceMoneyListActivity.recemListActivity != null) {
			ReceMoneyListActivity.recemListActivity.onRefresh();
		}
		if (AccountComActivity.accountComActivity != null) {
			AccountComActivity.accountComActivity.getAccountData();
		}
	}

	private void showImages(List<ImageItem> images, int position) {
		Intent intent = new Intent(this, ImageZoomActivity.class);
		intent.putExtra("image_list", (Serializable) images);
		intent.putExtra("current_img_position", position);
		startActivity(intent);
		// 附件只看不删
		sp.edit().putString("photoback", "fujian").commit();
	}

	/** 金额文字转成协议页能读的数字 */
	private String toNumber(String money) {
		try {
			return new BigDecimal(money.trim()).toPlainString();
		} catch (Exception e) {
			return "0";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:// 确认收款：先看收付款协议
			if (payDocumResponse == null) {
				toastMsg("正在加载数据，请稍候");
				return;
			}
			Intent i = new Intent(this, ArrearsCredentialsActivity.class);
			i.putExtra("flag", 2);
			i.putExtra("total", toNumber(payDocumResponse.getCumul_arrears()));
			i.putExtra("releasing", payInfo.getReceive_company_name());
			i.putExtra("info_name_tv", payInfo.getPay_company_name());
			i.putExtra("tv_row_column_1", info_tv1.getText().toString() + "(元)");
			i.putExtra("tv_money_1", toNumber(payDocumResponse.getBefore_arrears()));
			i.putExtra("tv_row_column_2", tv_this.getText().toString() + "(元)");
			i.putExtra("tv_money_2", toNumber(payDocumResponse.getThen_happen()));
			i.putExtra("tv_row_column_3", info_tv3.getText().toString() + "(元)");
			i.putExtra("tv_money_3", toNumber(payDocumResponse.getCumul_arrears()));
			startActivity(i);
			break;
		case R.id.btn_cancel:// 拒绝
			showRefuseDialog();
			break;
		case R.id.btn_right:// 修改被拒绝的付款单
			Intent edit = new Intent(this, PayEditActivity.class);
			edit.putExtra("pay_documentid", pay_documentid);
			edit.putExtra("imgids", payInfo.getImgids() == null ? "" : payInfo.getImgids());
			startActivity(edit);
			finish();
			break;
		case R.id.tv_pay_serialnum:
			if (tv_pay_serialnum.getTag() != null) {
				List<ImageItem> images = new ArrayList<ImageItem>();
				ImageItem item = new ImageItem();
				item.setPath(tv_pay_serialnum.getTag().toString());
				images.add(item);
				showImages(images, 0);
			}
			break;
		case R.id.tv_fujian:
			showProgressDialog();
			apiPostUtil.doPostParse(new ImageSelectRequest(payInfo.getImgids().trim()), handler,
					QUERY_IMAGES, mhandlers);
			break;
		case R.id.ll_back:
			if (LookMessage != null && !"".equals(LookMessage)
					&& MessageActivity.messageActivity != null) {
				MessageActivity.messageActivity.initView();
			}
			finish();
			break;
		default:
			break;
		}
	}

	private void showRefuseDialog() {
		final AlertDialog dialog_re = new AlertDialog.Builder(this).create();
		View view_re = View.inflate(this, R.layout.dialog_info_refuse, null);
		Spinner spin_reason = (Spinner) view_re.findViewById(R.id.spin_reason);
		final EditText et_reason = (EditText) view_re.findViewById(R.id.et_reason);
		spin_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (view instanceof TextView) {
					et_reason.setText(((TextView) view).getText().toString().trim());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		view_re.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_re.dismiss();
			}
		});
		view_re.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String reason = et_reason.getText().toString().trim();
				if (TextUtils.isEmpty(reason)) {
					toastMsg("请填写拒绝理由");
					return;
				}
				dialog_re.dismiss();
				showProgressDialog();
				apiPostUtil.doPostParse(new PayRefuseRequest(SanShangUtil.companyid,
						SanShangUtil.userid, pay_documentid, reason), handler, REFUSE, mhandlers);
			}
		});
		dialog_re.setView(view_re, 0, 0, 0, 0);
		dialog_re.show();
	}
}
