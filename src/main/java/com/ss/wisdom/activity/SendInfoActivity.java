package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;
import com.daltavio.api.entity.Document_Itme;
import com.daltavio.api.request.Document_back_deleteRequest;
import com.daltavio.api.request.Document_deleteRequest;
import com.daltavio.api.request.Document_receiveRequest;
import com.daltavio.api.request.Document_refuseRequest;
import com.daltavio.api.request.Elect_document_selectRequest;
import com.daltavio.api.request.Get_sign_pathRequest;
import com.daltavio.api.request.ReceiveDocumentFollowDealRequest;
import com.daltavio.api.response.Document_back_deleteResponse;
import com.daltavio.api.response.Document_deleteResponse;
import com.daltavio.api.response.Document_receiveResponse;
import com.daltavio.api.response.Document_refuseResponse;
import com.daltavio.api.response.Elect_document_selectResponse;
import com.daltavio.api.response.Get_sign_pathResponse;
import com.daltavio.api.response.ReceiveDocumentFollowDealResponse;
import com.ss.wisdom.UI.MyListView;
import com.ss.wisdom.adapter.SendInfoTableAdapter;
import com.ss.wisdom.entity.ImageItem;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * @category 发货单详情页面
 */
public class SendInfoActivity extends MainActivity implements View.OnClickListener {

	private MyListView send_edit_mylistview;
	private LinearLayout info_btn_ll, info_ll_rece, info_ll_rece1, send_edit_info_ll, left_send_edit_info_ll,ll_leiji;
	private Button btn_send, btn_cancel;
	private TextView info_stats_tv, info_tv1, info_tv3;
	private SendInfoTableAdapter adapter;
	private TextView info_status_tv, sendinfo_tv, sendinfo_tv1;
	private TextView info_date1_tv, info_send2_tv, info_name_tv, info_hao_number, info_receive_number, info_befor_money, info_now_money, info_addup_money, info_money;
	private TextView info_logistics_company, info_logistics_number, info_logis_number, info_receive_posen;
	private Button info_btn_delete;
	private List<Document_Itme> list;
	private String urlpath = "";
	private List<Document_Itme> newlist = new ArrayList<Document_Itme>();
	private Intent intent;
	public static SendInfoActivity sendInfoActivity;
	public static List<ImageItem> imageList;
	private int documentid = 0;// 单据ID
	private String sdan = null; // 标识是哪个界面的进入单据详情页面
	private LinearLayout ll_qichu_qiankuan;
	private TextView tv_qichu_qiankuan;
	private int document_statsid = -1;
	private Elect_document_selectRequest elect_document_selectRequest;// 单据详情
	private Elect_document_selectResponse elect_document_selectResponse;
	public Get_sign_pathRequest get_sign_pathRequest;
	public Get_sign_pathResponse get_sign_pathResponse;
	private Document_deleteRequest document_deleteRequest;// 删除发货单
	private Document_deleteResponse document_deleteResponse;
	private Document_back_deleteResponse document_back_deleteResponse;// 删除退货单
	private Document_back_deleteRequest document_back_deleteRequest;
	private Document_receiveRequest document_receiveRequest;// 发货收货
	private Document_receiveResponse document_receiveResponse;
	private ReceiveDocumentFollowDealRequest receiveDocumentFollowDealRequest;// 收货后续处理
	private ReceiveDocumentFollowDealResponse receiveDocumentFollowDealResponse;
	private Document_refuseRequest document_refuseRequest;// 发货拒绝
	private Document_refuseResponse document_refuseResponse;
	private Spinner spin_reason;// 拒绝理由spinner
	private EditText et_reason;// 输入框
	private RelativeLayout rl_prent;
	private LinearLayout ll_xieyi;
	private TextView tv_this;
	private int document_status = 0;
	private TextView ll_fujian;
	private TextView tv_reasons,sendinfo_tv_qiankuan;
	private LinearLayout ll_reasons;
	int is_first = 0;// 判断是否有期初金额
	boolean flag = false;
	private TextView tv_qichu;
	private String reason = "";
	public String docutentno = "";
	private TextView tv_woshigang;
	private String imgids = "";
	private TextView tv_xieyi;
	private TextView tv_outstocks;// 出库后上传图片地址
	private TextView tv_fahuo;
	private TextView tv_danhao;
	private TextView sendinfo_tv_jinshou;
	private String remark = "";
	private int receive_companyid;
	private int isFT = 0;
	public int status = 1;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:// 选择单据详情
				if (msg.obj != null) {
					stopProgressDialog();
					elect_document_selectResponse = (Elect_document_selectResponse) msg.obj;
					
					if (elect_document_selectResponse.getCode() == 0) {
						docutentno = elect_document_selectResponse.getDeliver_documentNo();
						isFT = docutentno.indexOf("FHD");
						imgids = elect_document_selectResponse.getImgids();
						list = new ArrayList<Document_Itme>();
						list = elect_document_selectResponse.getItmeList();
						newlist.addAll(newlist.size(), list);
						adapter.notifyDataSetChanged();
						receive_companyid = elect_document_selectResponse.getReceive_companyid();
						if(receive_companyid == SanShangUtil.companyid){
							receive_companyid = elect_document_selectResponse.getDeliver_companyid();
						}
						
						setdata();
					} else {
						toastMsg(elect_document_selectResponse.getMessage());
					}
				}
				break;
			case 1:// 删除发货单
				if (msg.obj != null) {
					stopProgressDialog();
					document_deleteResponse = (Document_deleteResponse) msg.obj;
					int code = document_deleteResponse.getCode();
					if (code == 0) {
						if (SendListActivity.sendListActivity != null) {
							SendListActivity.sendListActivity.onRefresh();
						}
						if (AccountComActivity.accountComActivity != null) {
							AccountComActivity.accountComActivity.getAccountData();
						}
						toastMsg("删除成功");
						finish();
					} else {
						Toast.makeText(SendInfoActivity.this, document_deleteResponse.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 2:// 发货确认收货
				if (msg.obj != null) {
					document_receiveResponse = (Document_receiveResponse) msg.obj;
					int code = document_receiveResponse.getCode();
					if (code == 0) {
						receiveDocumentFollowDealRequest = new ReceiveDocumentFollowDealRequest(documentid, SanShangUtil.companyid, SanShangUtil.userid);
						apiPostUtil.doPostParse(receiveDocumentFollowDealRequest, handler, 9, mhandlers);
					} else {
						stopProgressDialog();
						Toast.makeText(SendInfoActivity.this, document_receiveResponse.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 3:// 发货拒绝
				if (msg.obj != null) {
					stopProgressDialog();
					document_refuseResponse = (Document_refuseResponse) msg.obj;
					int code = document_refuseResponse.getCode();
					if (code == 0) {
						Toast.makeText(SendInfoActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
						if (ReceGoodsListActivity.receGoodsListActivity != null) {
							ReceGoodsListActivity.receGoodsListActivity.onRefresh();
						}
						finish();
					} else {
						Toast.makeText(SendInfoActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 4:// 退货删除
				if (msg.obj != null) {
					stopProgressDialog();
					document_back_deleteResponse = (Document_back_deleteResponse) msg.obj;
					int code = document_back_deleteResponse.getCode();
					if (code == 0) {
						Toast.makeText(SendInfoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
						if (ReturnListActivity.returnListActivity != null) {
							ReturnListActivity.returnListActivity.onRefresh();
						}
						finish();
					} else {
						Toast.makeText(SendInfoActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 8:// 获取合同地址
				if (msg.obj != null) {
					get_sign_pathResponse = (Get_sign_pathResponse) msg.obj;
					int code = get_sign_pathResponse.getCode();
					if (code == 0) {
						urlpath = SanShangUtil.imgUrl + get_sign_pathResponse.getFile_path();
						handlers = new Handler() {
							public void handleMessage(android.os.Message msg) {
								stopProgressDialog();
								if (msg.what == 1) {
									toastMsg("下载失败，请稍后重试！");
								}
							};
						};
						loadDataThreah ldt = new loadDataThreah();
						ldt.start();
					} else {
						stopProgressDialog();
						toastMsg("文件不存在");
					}
				}
				break;
			case 9:// 发货收货跟从接口
				if (msg.obj != null) {
					receiveDocumentFollowDealResponse = (ReceiveDocumentFollowDealResponse) msg.obj;
					Toast.makeText(SendInfoActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
					if (ReceGoodsListActivity.receGoodsListActivity != null) {
						ReceGoodsListActivity.receGoodsListActivity.onRefresh();
					}
					stopProgressDialog();
					finish();
				}
				break;

			default:
				break;
			}
		};
	};
	private Handler handlers;

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.send_edit, this);
		sendInfoActivity = this;
		rl_prent = (RelativeLayout) findViewById(R.id.rl_prent);
		rl_prent.setVisibility(View.INVISIBLE);
		initView();
		initdata();

	}

	@SuppressLint("NewApi")
	private void setdata() {
		document_status = elect_document_selectResponse.getDocument_status();
		is_first = elect_document_selectResponse.getIs_first();

		if (is_first != 0) {
			ll_qichu_qiankuan.setVisibility(View.VISIBLE);
			tv_qichu_qiankuan.setText(elect_document_selectResponse.getArrears_money() + "");
		}
		if (sdan.equals("send")) {
			rl_prent.setVisibility(View.VISIBLE);
			if (document_status == SanShangUtil.FD_GOODSCONFIRMED) {// 双方确认
				setTitleTextView("收货凭证单");
				setRightImgGONE(true);
				setRightBtnGONE(true);
				info_status_tv.setText("收货凭证单");
				ll_reasons.setVisibility(View.GONE);
				info_stats_tv.setText("双方已确认");
				info_btn_delete.setVisibility(View.GONE);
				sendinfo_tv.setText(elect_document_selectResponse.getRelea_username());
				sendinfo_tv1.setText(elect_document_selectResponse.getHandler_username());

			} else if (document_status == SanShangUtil.FD_GOODSREJECT) {// 对方拒绝
				setTitleTextView("发货通知单");
				setRightImgGONE(true);
				setRightBtnGONE(false);
				tv_qichu.setText("期初应付");
				info_status_tv.setText("发货通知单");
				tv_this.setText("本次发货");
				info_stats_tv.setText("对方已拒绝");
				btn_right.setText("修改+");
				btn_right.setVisibility(View.VISIBLE);
				info_ll_rece1.setVisibility(View.GONE);
				ll_reasons.setVisibility(View.VISIBLE);
				tv_reasons.setText(elect_document_selectResponse.getBack_reason());

				left_send_edit_info_ll.setVisibility(View.GONE);
				sendinfo_tv_qiankuan.setText("发货人");
				sendinfo_tv.setText(elect_document_selectResponse.getHandler_username());
				info_ll_rece1.setVisibility(View.GONE);
				ll_leiji.setVisibility(View.VISIBLE);
			} else if (document_status == SanShangUtil.FD_GOODSINCONFIRMED) {// 收货凭证单，发起方已确定（等待对方确认）

				setTitleTextView("发货通知单");
				tv_this.setText("本次发货");
				setRightImgGONE(true);
				setRightBtnGONE(false);
				tv_qichu.setText("期初应付");
				info_status_tv.setText("发货通知单");
				info_stats_tv.setText("等待对方确认");
				btn_right.setText("修改+");

				btn_right.setVisibility(View.GONE);
				ll_reasons.setVisibility(View.GONE);
				info_ll_rece1.setVisibility(View.GONE);
				left_send_edit_info_ll.setVisibility(View.GONE);
				sendinfo_tv_qiankuan.setText("发货人");
				sendinfo_tv.setText(elect_document_selectResponse.getHandler_username());
				ll_leiji.setVisibility(View.VISIBLE);
			}

			tv_fahuo.setText("发货方");
			sendinfo_tv_jinshou.setText("发货人");
			tv_danhao.setText("发货单号");
			info_tv1.setText("此前应收");
			tv_this.setText("本次发货");
			info_tv3.setText("累计应收");
			info_btn_ll.setVisibility(View.GONE);

			info_date1_tv.setText(SanShangUtil.dateToString(elect_document_selectResponse.getConsign_date()));
			info_send2_tv.setText(SanShangUtil.dateToString(elect_document_selectResponse.getCreate_date()));
			info_name_tv.setText(elect_document_selectResponse.getDeliver_shopName());
			info_receive_posen.setText(elect_document_selectResponse.getReceive_shopName());
			info_hao_number.setText(elect_document_selectResponse.getDeliver_documentNo());
			info_receive_number.setText(elect_document_selectResponse.getReceive_documentNo());
			info_money.setText("¥ " + elect_document_selectResponse.getTotalprice());
			info_befor_money.setText("¥ " + elect_document_selectResponse.getBefore_arrears());
			info_now_money.setText("¥" + elect_document_selectResponse.getThen_happen());
			info_addup_money.setText("¥" + elect_document_selectResponse.getCumul_arrears());
			info_logistics_company.setText(elect_document_selectResponse.getExpress_name());
			if (elect_document_selectResponse.getExpress_no().contains(SanShangUtil.IMGURL)) {
				info_logistics_number.setTag(elect_document_selectResponse.getExpress_no());
				info_logistics_number.setText("查看附件");
				info_logistics_number.setTextColor(Color.parseColor("#228fbd"));
			} else {
				info_logistics_number.setText(elect_document_selectResponse.getExpress_no());
			}
			
			if (elect_document_selectResponse.getOutstocks().contains(SanShangUtil.IMGURL)) {
				tv_outstocks.setTag(elect_document_selectResponse.getOutstocks());
				tv_outstocks.setText("查看附件");
				tv_outstocks.setTextColor(Color.parseColor("#228fbd"));
			} else {
				tv_outstocks.setText(elect_document_selectResponse.getOutstocks());
			}
			info_logis_number.setText(elect_document_selectResponse.getGoods_number() + " 件");
		} else if (sdan.equals("rece")) {
			rl_prent.setVisibility(View.VISIBLE);
			info_btn_delete.setVisibility(View.GONE);
			if (document_status == SanShangUtil.FD_GOODSCONFIRMED) {// 双方确认
				setTitleTextView("收货凭证单");
				setRightImgGONE(true);
				setRightBtnGONE(true);
				info_status_tv.setText("收货凭证单");
				ll_reasons.setVisibility(View.GONE);
				if (document_status == SanShangUtil.FD_GOODSCONFIRMED){
					info_stats_tv.setText("双方已确认");
				}
				info_btn_ll.setVisibility(View.GONE);
				info_hao_number.setText(elect_document_selectResponse.getDeliver_documentNo());
				sendinfo_tv.setText(elect_document_selectResponse.getRelea_username());
				sendinfo_tv1.setText(elect_document_selectResponse.getHandler_username());

			} else if (document_status == SanShangUtil.FD_GOODSINCONFIRMED || document_status == SanShangUtil.FD_GOODSREJECT) {// 等待收货确认，显示本次收货
				// （当前状态确认中）确认单
				setTitleTextView("收货确认单");
				tv_this.setText("本次收货");
				setRightImgGONE(true);
				setRightBtnGONE(true);
				info_status_tv.setText("收货确认单");

				if (document_status == SanShangUtil.FD_GOODSREJECT){
					info_stats_tv.setText("已拒绝");
					info_btn_ll.setVisibility(View.GONE);
					ll_reasons.setVisibility(View.VISIBLE);
					tv_reasons.setText(elect_document_selectResponse.getBack_reason());
					ll_leiji.setVisibility(View.VISIBLE);
				}else{
					info_stats_tv.setText("确认中");
					send_edit_info_ll.setVisibility(View.VISIBLE);
					ll_reasons.setVisibility(View.GONE);
					ll_leiji.setVisibility(View.GONE);
				}
				info_ll_rece1.setVisibility(View.GONE);
				left_send_edit_info_ll.setVisibility(View.GONE);
				sendinfo_tv.setText(elect_document_selectResponse.getHandler_username());
				sendinfo_tv1.setText(elect_document_selectResponse.getRelea_username());
				if(isFT != -1){
					sendinfo_tv_qiankuan.setText("发货人");
				}else{
					sendinfo_tv_qiankuan.setText("退货人");
				}
			}
			tv_this.setText("本次收货");
			if(isFT != -1){
				info_tv1.setText("此前应付");
				info_tv3.setText("累计应付");
				status = 3;
				tv_fahuo.setText("发货方");
				sendinfo_tv_jinshou.setText("发货人");
				tv_danhao.setText("发货单号");
			}else{
				info_tv1.setText("此前应收");
				info_tv3.setText("累计应收");
				tv_fahuo.setText("退货方");
				sendinfo_tv_jinshou.setText("退货人");
				tv_danhao.setText("退货单号");
			}

			
			info_date1_tv.setText(SanShangUtil.dateToString(elect_document_selectResponse.getConsign_date()));
			info_send2_tv.setText(SanShangUtil.dateToString(elect_document_selectResponse.getCreate_date()));
			info_receive_posen.setText(elect_document_selectResponse.getReceive_shopName());
			info_name_tv.setText(elect_document_selectResponse.getDeliver_shopName());
			info_hao_number.setText(elect_document_selectResponse.getDeliver_documentNo());
			info_receive_number.setText(elect_document_selectResponse.getReceive_documentNo());

			info_money.setText("¥ " + elect_document_selectResponse.getTotalprice());
			info_befor_money.setText("¥" + elect_document_selectResponse.getBefore_arrears());// 此前应付
			info_now_money.setText("¥" + elect_document_selectResponse.getThen_happen());// 本次发生
			info_addup_money.setText("¥" + elect_document_selectResponse.getCumul_arrears());// 累计应付

			info_logistics_company.setText(elect_document_selectResponse.getExpress_name());
			if (elect_document_selectResponse.getExpress_no().contains(SanShangUtil.IMGURL)) {
				info_logistics_number.setTag(elect_document_selectResponse.getExpress_no());
				info_logistics_number.setText("查看附件");
				info_logistics_number.setTextColor(Color.parseColor("#228fbd"));
			} else {
				info_logistics_number.setText(elect_document_selectResponse.getExpress_no());
			}
			
			if (elect_document_selectResponse.getOutstocks().contains(SanShangUtil.IMGURL)) {
				tv_outstocks.setTag(elect_document_selectResponse.getOutstocks());
				tv_outstocks.setText("查看附件");
				tv_outstocks.setTextColor(Color.parseColor("#228fbd"));
			} else {
				tv_outstocks.setText(elect_document_selectResponse.getOutstocks());
			}
			info_logis_number.setText(elect_document_selectResponse.getGoods_number() + " 件");
		} else if (sdan.equals("return")) {
			rl_prent.setVisibility(View.VISIBLE);
			tv_this.setText("本次退货");
			if (document_status == SanShangUtil.FD_GOODSCONFIRMED) {// 双方已确认
				setTitleTextView("收货凭证单");
				setRightImgGONE(true);
				setRightBtnGONE(true);
				info_status_tv.setText("收货凭证单");
				info_stats_tv.setText("双方已确认");
				info_btn_delete.setVisibility(View.GONE);
				ll_reasons.setVisibility(View.GONE);
				sendinfo_tv.setText(elect_document_selectResponse.getRelea_username());
				sendinfo_tv1.setText(elect_document_selectResponse.getHandler_username());

			} else if (document_status == SanShangUtil.FD_GOODSREJECT) {// 收货方拒绝
				setTitleTextView("退货通知单");
				setRightImgGONE(true);
				setRightBtnGONE(false);
				tv_qichu.setText("期初应收");
				info_status_tv.setText("退货通知单");
				info_stats_tv.setText("对方已拒绝");
				btn_right.setText("修改+");
				btn_right.setVisibility(View.VISIBLE);
				ll_reasons.setVisibility(View.VISIBLE);
				left_send_edit_info_ll.setVisibility(View.GONE);
				sendinfo_tv_qiankuan.setText("退货人");
				tv_reasons.setText(elect_document_selectResponse.getBack_reason());

				sendinfo_tv.setText(elect_document_selectResponse.getHandler_username());
				info_ll_rece1.setVisibility(View.GONE);
				ll_leiji.setVisibility(View.VISIBLE);
			} else if (document_status == SanShangUtil.FD_GOODSINCONFIRMED) {// 电子退货单，等待对方确认

				setTitleTextView("退货通知单");
				setRightImgGONE(true);
				tv_qichu.setText("期初应收");
				setRightBtnGONE(false);
				info_status_tv.setText("电子退货单");
				info_stats_tv.setText("等待对方确认");
				btn_right.setText("修改+");
				btn_right.setVisibility(View.GONE);
				ll_reasons.setVisibility(View.GONE);
				left_send_edit_info_ll.setVisibility(View.GONE);
				sendinfo_tv_qiankuan.setText("退货人");
				sendinfo_tv.setText(elect_document_selectResponse.getHandler_username());
				info_ll_rece1.setVisibility(View.GONE);
				ll_leiji.setVisibility(View.VISIBLE);
			}

			tv_fahuo.setText("退货方");
			sendinfo_tv_jinshou.setText("退货人");
			info_tv1.setText("此前应付");
			tv_this.setText("本次发生");
			info_tv3.setText("累计应付");
			tv_danhao.setText("退货单号");
			info_btn_ll.setVisibility(View.GONE);

			info_date1_tv.setText(SanShangUtil.dateToString(elect_document_selectResponse.getConsign_date()));
			info_send2_tv.setText(SanShangUtil.dateToString(elect_document_selectResponse.getCreate_date()));
			info_name_tv.setText(elect_document_selectResponse.getDeliver_shopName());
			info_receive_posen.setText(elect_document_selectResponse.getReceive_shopName());
			info_hao_number.setText(elect_document_selectResponse.getDeliver_documentNo());
			info_receive_number.setText(elect_document_selectResponse.getReceive_documentNo());
			info_money.setText("¥ " + elect_document_selectResponse.getTotalprice());
			info_befor_money.setText("¥" + elect_document_selectResponse.getBefore_arrears());
			info_now_money.setText("¥" + elect_document_selectResponse.getThen_happen());
			info_addup_money.setText("¥" + elect_document_selectResponse.getCumul_arrears());

			info_logistics_company.setText(elect_document_selectResponse.getExpress_name());
			if (elect_document_selectResponse.getExpress_no().contains(SanShangUtil.IMGURL)) {
				info_logistics_number.setTag(elect_document_selectResponse.getExpress_no());
				info_logistics_number.setText("查看附件");
				info_logistics_number.setTextColor(Color.parseColor("#228fbd"));
			} else {
				info_logistics_number.setText(elect_document_selectResponse.getExpress_no());
			}
			
			if (elect_document_selectResponse.getOutstocks().contains(SanShangUtil.IMGURL)) {
				tv_outstocks.setTag(elect_document_selectResponse.getOutstocks());
				tv_outstocks.setText("查看附件");
				tv_outstocks.setTextColor(Color.parseColor("#228fbd"));
			} else {
				tv_outstocks.setText(elect_document_selectResponse.getOutstocks());
			}
			info_logis_number.setText(elect_document_selectResponse.getGoods_number() + " 件");
		}

	}

	private void initdata() {
		showProgressDialog();
		elect_document_selectRequest = new Elect_document_selectRequest(SanShangUtil.companyid, documentid);
		apiPostUtil.doPostParse(elect_document_selectRequest, handler, 0, mhandlers);
	}

	private void initView() {
		Intent intent = getIntent();
		documentid = intent.getIntExtra("documentid", 0);
		document_statsid = intent.getIntExtra("document_statsid", 0);
		LookMessage = intent.getStringExtra("LookMessage");
		sdan = sp.getString("sdan", null);
		btn_send = (Button) findViewById(R.id.btn_send);
		info_tv1 = (TextView) findViewById(R.id.info_tv1);
		info_tv3 = (TextView) findViewById(R.id.info_tv3);
		info_stats_tv = (TextView) findViewById(R.id.info_stats_tv);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		info_btn_ll = (LinearLayout) findViewById(R.id.info_btn_ll);

		info_status_tv = (TextView) findViewById(R.id.info_status_tv);// 单据类型
		sendinfo_tv = (TextView) findViewById(R.id.info_relea_username);
		sendinfo_tv1 = (TextView) findViewById(R.id.info_handler_username);
		info_date1_tv = (TextView) findViewById(R.id.info_date1_tv);// 交易日期
		info_send2_tv = (TextView) findViewById(R.id.info_send2_tv);// 开单日期
		info_name_tv = (TextView) findViewById(R.id.info_name_tv);// 发货方
		info_hao_number = (TextView) findViewById(R.id.info_hao_number);// 发货单号

		info_receive_number = (TextView) findViewById(R.id.info_receive_number);// 收货单号
		info_befor_money = (TextView) findViewById(R.id.info_befor_money);// 此前应收
		info_now_money = (TextView) findViewById(R.id.info_now_money);// 本次发货
		info_addup_money = (TextView) findViewById(R.id.info_addup_money);// 累计金额
		info_money = (TextView) findViewById(R.id.info_money);// 单据金额
		info_logistics_company = (TextView) findViewById(R.id.info_logistics_company);// 物流公司
		info_logistics_number = (TextView) findViewById(R.id.info_logistics_number);// 物流单号
		info_receive_posen = (TextView) findViewById(R.id.info_receive_posen);// 收货方

		info_btn_delete = (Button) findViewById(R.id.info_btn_delete);// 删除按钮

		info_ll_rece = (LinearLayout) findViewById(R.id.info_ll_rece);
		info_ll_rece1 = (LinearLayout) findViewById(R.id.info_ll_rece1);
		send_edit_info_ll = (LinearLayout) findViewById(R.id.send_edit_info_ll);
		left_send_edit_info_ll = (LinearLayout) findViewById(R.id.left_send_edit_info_ll);
		sendinfo_tv_qiankuan = (TextView) findViewById(R.id.sendinfo_tv_qiankuan);

		ll_reasons = (LinearLayout) findViewById(R.id.ll_reasons);// 拒绝理由
		tv_reasons = (TextView) findViewById(R.id.tv_reasons);// 拒绝理由

		ll_fujian = (TextView) findViewById(R.id.ll_fujian);// 附件
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);// 往来协议
		info_logis_number = (TextView) findViewById(R.id.info_logis_number);
		tv_this = (TextView) findViewById(R.id.tv_this);
		tv_woshigang = (TextView) findViewById(R.id.tv_woshigang);
		tv_outstocks = (TextView) findViewById(R.id.tv_outstocks);
		tv_fahuo = (TextView) findViewById(R.id.tv_fahuo);
		sendinfo_tv_jinshou = (TextView) findViewById(R.id.sendinfo_tv_jinshou);
		tv_danhao = (TextView) findViewById(R.id.tv_danhao);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/tt.ttf");
		sendinfo_tv.setTypeface(tf);
		sendinfo_tv1.setTypeface(tf);
		adapter = new SendInfoTableAdapter(newlist, this);
		send_edit_mylistview = (MyListView) findViewById(R.id.send_edit_mylistview);

		send_edit_mylistview.setAdapter(adapter);
		ll_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);

		info_btn_delete.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		ll_fujian.setOnClickListener(this);
		tv_xieyi.setOnClickListener(this);
		info_logistics_number.setOnClickListener(this);
		tv_outstocks.setOnClickListener(this);

		ll_qichu_qiankuan = (LinearLayout) findViewById(R.id.ll_qichu_qiankuan);
		tv_qichu_qiankuan = (TextView) findViewById(R.id.tv_qichu_qiankuan);
		tv_qichu = (TextView) findViewById(R.id.tv_qichu);
		ll_leiji = (LinearLayout) findViewById(R.id.ll_leiji);
		ll_xieyi = (LinearLayout) findViewById(R.id.ll_xieyi);
		if (document_statsid == 0) {
			ll_xieyi.setVisibility(View.VISIBLE);
			tv_woshigang.setVisibility(View.GONE);
			info_ll_rece1.setVisibility(View.GONE);// 期初应收
			ll_leiji.setVisibility(View.GONE);
			tv_xieyi.setVisibility(View.GONE);
		} else if (document_statsid == -1) {
			info_ll_rece1.setVisibility(View.GONE);// 期初应收
			ll_xieyi.setVisibility(View.VISIBLE);
			tv_woshigang.setVisibility(View.VISIBLE);
			tv_xieyi.setVisibility(View.VISIBLE);
		} else {
			tv_woshigang.setVisibility(View.VISIBLE);
			info_ll_rece1.setVisibility(View.VISIBLE);// 期初应收
			ll_xieyi.setVisibility(View.VISIBLE);
			tv_xieyi.setVisibility(View.VISIBLE);
		}
	}

	class loadDataThreah extends Thread {
		public loadDataThreah() {
			super();
		}

		public void run() {
			try {
				showPDF(urlpath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * 展示pdf 文件
	 */
	public void showPDF(String urlpath) throws Exception {
		URL u = new URL(urlpath);
		String path = createDir("test.pdf");
		byte[] buffer = new byte[8192];
		try {
			BufferedInputStream bin = new BufferedInputStream(u.openStream());
			BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(path));
			while (true) {
				int read = bin.read(buffer);
				if (read <= -1) {
					break;
				}
				bout.write(buffer, 0, read);
			}
			bout.flush();
			bout.close();
			if (isProgressDialog()) {
				handlers.sendEmptyMessage(0);
				Uri uri = Uri.parse(path);
				Intent intent = new Intent(this, MuPDFActivity.class);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
				startActivity(intent);
			} else {
				System.out.println("s");
				stopProgressDialog();
			}

		} catch (IOException e) {
			e.printStackTrace();
			handlers.sendEmptyMessage(1);
		}

	}

	/*
	 * 创建目录
	 */
	private String createDir(String filename) {
		File sdcardDir = Environment.getExternalStorageDirectory();
		String path = sdcardDir.getPath() + "/MyMobileDownlod";
		File path1 = new File(path);
		if (!path1.exists()) {
			path1.mkdirs();
		}
		return path + "/" + filename;
	}

	// 收货确认（发货单）
	public void Delivery() {
		showProgressDialog();
		document_receiveRequest = new Document_receiveRequest(SanShangUtil.companyid, SanShangUtil.userid, documentid, remark, is_first);

		apiPostUtil.doPostParse(document_receiveRequest, handler, 2, mhandlers);
	}

	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (v.getId()) {
		case R.id.btn_send:// 发货确认收货

			Intent i = new Intent(this, ArrearsCredentialsActivity.class);
			i.putExtra("total", info_addup_money.getText());
			i.putExtra("time", info_date1_tv.getText());
			if(status == 3){
				i.putExtra("info_name_tv", info_name_tv.getText());
				i.putExtra("releasing", info_receive_posen.getText());
			}else{
				i.putExtra("info_name_tv", info_name_tv.getText());
				i.putExtra("releasing", SanShangUtil.companyName);
			}
			i.putExtra("flag", 1);

			i.putExtra("tv_row_column_1", info_tv1.getText().toString() + "(元)");
			i.putExtra("tv_money_1", info_befor_money.getText().toString().substring(1));
			i.putExtra("tv_row_column_2", tv_this.getText().toString() + "(元)");
			i.putExtra("tv_money_2", info_now_money.getText().toString().substring(1));
			i.putExtra("tv_row_column_3", info_tv3.getText().toString() + "(元)");
			i.putExtra("tv_money_3", info_addup_money.getText().toString().substring(1));
			startActivity(i);
			break;
		case R.id.btn_cancel:// 拒绝
			final AlertDialog dialog_re = builder.create();
			View view_re = View.inflate(this, R.layout.dialog_info_refuse, null);
			spin_reason = (Spinner) view_re.findViewById(R.id.spin_reason);
			et_reason = (EditText) view_re.findViewById(R.id.et_reason);
			spin_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					TextView tv_reason = (TextView) view;
					reason = tv_reason.getText().toString().trim();
					et_reason.setText(reason);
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
					reason = et_reason.getText().toString().trim();
					if (TextUtils.isEmpty(reason) || "".equals(reason)) {
						toastMsg("请填写拒绝理由");
					} else {
						dialog_re.dismiss();
						document_refuseRequest = new Document_refuseRequest(SanShangUtil.companyid, SanShangUtil.userid, documentid, reason);
						showProgressDialog();
						apiPostUtil.doPostParse(document_refuseRequest, handler, 3, mhandlers);
					}

				}
			});
			dialog_re.setView(view_re, 0, 0, 0, 0);
			dialog_re.show();
			break;
		case R.id.ll_back:
			if (LookMessage != null && !"".equals(LookMessage)
					&& MessageActivity.messageActivity != null) {
				MessageActivity.messageActivity.initView();
			}
			finish();
			break;
		case R.id.btn_right:// 修改
			if (sdan.equals("send")) {
				Intent intent = new Intent(this, SendUpdateActivity.class);
				intent.putExtra("documentid", documentid);
				intent.putExtra("document_status", document_status);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, ReturnUpdateActivity.class);
				intent.putExtra("documentid", documentid);
				intent.putExtra("document_status", document_status);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.ll_fujian:
			Intent intent = new Intent(this, ContractActivity.class);
			intent.putExtra("flag", 1);
			startActivity(intent);
			break;
		case R.id.tv_xieyi:
			showProgressDialog();
			VerifyCertification(receive_companyid);
			break;
		case R.id.info_btn_delete:
			if (sdan.equals("send")) {
				builder.setTitle("发货删除");
				builder.setMessage("您确定要删除吗？");
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						showProgressDialog();
						document_deleteRequest = new Document_deleteRequest(SanShangUtil.companyid, documentid + "");
						apiPostUtil.doPostParse(document_deleteRequest, handler, 1, mhandlers);
					}
				});
				builder.setPositiveButton("取消", null);
				builder.create().show();

			} else if (sdan.equals("return")) {
				builder.setTitle("退货删除");
				builder.setMessage("您确定要删除吗？");
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						showProgressDialog();
						document_back_deleteRequest = new Document_back_deleteRequest(SanShangUtil.companyid, documentid + "");
						apiPostUtil.doPostParse(document_back_deleteRequest, handler, 4, mhandlers);
					}
				});
				builder.setPositiveButton("取消", null);
				builder.create().show();
			}
			break;
		case R.id.info_logistics_number:
			if (info_logistics_number.getTag() != null) {
				imageList = new ArrayList<ImageItem>();
				ImageItem item = new ImageItem();
				item.setPath(info_logistics_number.getTag().toString());
				imageList.add(item);

				intent = new Intent(this, ImageZoomActivity.class);
				intent.putExtra("image_list", (Serializable) imageList);
				intent.putExtra("current_img_position", 0);
				startActivity(intent);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("photoback", "fujian");
				editor.commit();
			}
			break;
		case R.id.tv_outstocks:
			if (tv_outstocks.getTag() != null) {
				imageList = new ArrayList<ImageItem>();
				ImageItem item = new ImageItem();
				item.setPath(tv_outstocks.getTag().toString());
				imageList.add(item);

				intent = new Intent(this, ImageZoomActivity.class);
				intent.putExtra("image_list", (Serializable) imageList);
				intent.putExtra("current_img_position", 0);
				startActivity(intent);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("photoback", "fujian");
				editor.commit();
			}
			break;
		default:
			break;
		}

	}

}
