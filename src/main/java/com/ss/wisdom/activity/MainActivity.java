/*
 * Base of the app's screens: the title bar (back, title, right button or image) above the screen's
 * own layout, the progress dialog, toasts, the gateway poster (apiPostUtil) with the handler that
 * shows its errors (mhandlers), the app's preferences, image upload, and the checks that the
 * document screens share (default logistics, first dealings, the other side's certification).
 */
package com.ss.wisdom.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.daltavio.api.FileItem;
import com.daltavio.api.entity.Express;
import com.daltavio.api.internal.util.WebUtils;
import com.daltavio.api.request.Company_get_attestation_statusRequest;
import com.daltavio.api.request.Get_sign_pathRequest;
import com.daltavio.api.request.LogisticsDefaultRequest;
import com.daltavio.api.response.Company_get_attestation_statusResponse;
import com.daltavio.api.response.LogisticsDefaultResponse;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.engine.HttpApiPostUtil;
import com.ss.wisdom.entity.Img_Upload_Result;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity {

	private static final int QUERY_DEFAULT_LOGISTICS = -10;
	private static final int VERIFY_CERTIFICATION = -11;
	private static final String UPLOAD_METHOD = "action.systemaction.img_upload";

	public SharedPreferences sp;
	public HttpApiPostUtil apiPostUtil;
	public Dialog progressDialog;
	public LinearLayout ll_back;
	public Button btn_right;
	public ImageView img_right;
	private TextView tv_main_title;
	/** 从消息进入时为非空 */
	public String LookMessage;
	/** 列表下拉刷新时为true */
	public boolean isshow = false;
	/** 默认物流要填入的页面：1发货 2发货修改 3退货 */
	private int logisticsType;

	/**
	 * 显示HttpApiPostUtil交来的错误：-100服务器，-1请求不合法，-3无网络
	 */
	public Handler mhandlers = new Handler() {
		public void handleMessage(Message msg) {
			stopProgressDialog();
			switch (msg.what) {
			case -100:
			case -1:
			case -3:
				toastMsg(String.valueOf(msg.obj));
				break;
			case QUERY_DEFAULT_LOGISTICS:
				setDefaultLogistics((LogisticsDefaultResponse) msg.obj);
				break;
			case VERIFY_CERTIFICATION:
				certificationChecked((Company_get_attestation_statusResponse) msg.obj);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		apiPostUtil = new HttpApiPostUtil(this);
	}

	/**
	 * 标题栏在上，页面自己的布局在下
	 */
	public void SetMainContentView(int layoutResID, Activity activity) {
		super.setContentView(R.layout.activity_main_header);
		FrameLayout content = (FrameLayout) findViewById(R.id.view_content);
		LayoutInflater.from(activity).inflate(layoutResID, content, true);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		btn_right = (Button) findViewById(R.id.btn_right);
		img_right = (ImageView) findViewById(R.id.img_right);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		ll_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void setTitleTextView(String title) {
		tv_main_title.setText(title);
	}

	public void setRightBtnGONE(boolean gone) {
		btn_right.setVisibility(gone ? View.GONE : View.VISIBLE);
	}

	public void setRightImgGONE(boolean gone) {
		img_right.setVisibility(gone ? View.GONE : View.VISIBLE);
	}

	public void setRightImg(int resId) {
		btn_right.setVisibility(View.GONE);
		img_right.setVisibility(View.VISIBLE);
		img_right.setImageResource(resId);
	}

	public void toastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new Dialog(this, R.style.loading_dialog);
			progressDialog.setContentView(R.layout.loading_dialog);
			progressDialog.setCancelable(true);
		}
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public boolean isProgressDialog() {
		return progressDialog != null && progressDialog.isShowing();
	}

	/**
	 * 上传图片，结果(Img_Upload_Result)以what=code交给handler
	 */
	public void img_upload(final String fileName, final String path, final Handler handler, final int code) {
		new Thread() {
			public void run() {
				Message message = Message.obtain();
				try {
					Map<String, FileItem> files = new HashMap<String, FileItem>();
					files.put("file", new FileItem(fileName, new FileItem(new File(path)).getContent(), "image/jpeg"));
					Map<String, String> params = new HashMap<String, String>();
					params.put("companyid", String.valueOf(SanShangUtil.companyid));
					String rsp = WebUtils.doPost(SanShangUtil.serviceUrl + "?method=" + UPLOAD_METHOD, params, files, "UTF-8", 15000, 15000);
					message.obj = JSON.parseObject(rsp, Img_Upload_Result.class);
					message.what = code;
					handler.sendMessage(message);
				} catch (Exception e) {
					message.obj = "图片上传失败";
					message.what = -100;
					mhandlers.sendMessage(message);
				}
			}
		}.start();
	}

	/**
	 * 首次往来：提示填写与该门店的期初欠款
	 */
	public void Prompt_First(String shopName) {
		new AlertDialog.Builder(this).setTitle("首次往来")
				.setMessage("您与" + shopName + "是首次往来，请填写期初欠款")
				.setPositiveButton("确定", null).show();
	}

	/**
	 * 不能往来时的说明；确定后离开本页
	 */
	public void FirstDeal(String message, int type) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}

	/**
	 * 查公司的默认物流，填入发货(1)、发货修改(2)、退货(3)或退货修改(4)页面还没有物流的地方
	 */
	public void QueryDefaultLogistics(int type) {
		logisticsType = type;
		apiPostUtil.doPostParse(new LogisticsDefaultRequest(SanShangUtil.companyid), mhandlers,
				QUERY_DEFAULT_LOGISTICS, mhandlers);
	}

	private void setDefaultLogistics(LogisticsDefaultResponse response) {
		Express express = response.getExpress();
		if (response.getCode() != 0 || express == null) {
			return;
		}
		if (logisticsType == 1 && ((SendActivity) this).express_id == -1) {
			((SendActivity) this).send_logis.setText(express.getExpress_name());
			((SendActivity) this).express_id = express.getExpressid();
		} else if (logisticsType == 2 && ((SendUpdateActivity) this).express_id == -1) {
			((SendUpdateActivity) this).send_logis.setText(express.getExpress_name());
			((SendUpdateActivity) this).express_id = express.getExpressid();
		} else if (logisticsType == 3 && ((ReturnActivity) this).express_id == -1) {
			((ReturnActivity) this).send_logis.setText(express.getExpress_name());
			((ReturnActivity) this).express_id = express.getExpressid();
		} else if (logisticsType == 4 && ((ReturnUpdateActivity) this).express_id == -1) {
			((ReturnUpdateActivity) this).send_logis.setText(express.getExpress_name());
			((ReturnUpdateActivity) this).express_id = express.getExpressid();
		}
	}

	/**
	 * 对方公司已认证(sign_status 3)才能看协议/凭证
	 */
	public void VerifyCertification(int companyid) {
		apiPostUtil.doPostParse(new Company_get_attestation_statusRequest(companyid), mhandlers,
				VERIFY_CERTIFICATION, mhandlers);
	}

	private void certificationChecked(Company_get_attestation_statusResponse response) {
		if (response.getSign_status() != 3) {
			toastMsg("对方公司尚未认证");
			return;
		}
		showProgressDialog();
		if (this instanceof QianTiaoListActivity) {
			((QianTiaoListActivity) this).load_pdf();
		} else if (this instanceof SendInfoActivity) {
			SendInfoActivity activity = (SendInfoActivity) this;
			activity.get_sign_pathRequest = new Get_sign_pathRequest(activity.docutentno);
			apiPostUtil.doPostParse(activity.get_sign_pathRequest, activity.handler, 8, mhandlers);
		}
	}

	/**
	 * 最后一页时关闭上拉加载，否则打开
	 */
	public void LoadAdapterData(XListView listView, int pageindex, int totalPage) {
		listView.setPullLoadEnable(pageindex < totalPage);
	}

	/**
	 * ScrollView里的ListView按全部子项定高
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	public void setListViewHeight(ListView listView) {
		setListViewHeightBasedOnChildren(listView);
	}
}
