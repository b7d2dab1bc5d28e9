/*
 * Shows a list of vouchers, either the user's own or a customer's depending on the "flag" intent
 * extra, and opens a chosen voucher as a PDF. List queries, the sign-path lookup and the shop
 * query are all posted through apiPostUtil and come back to one handler, where the request code (1
 * to 4) picks how each result is used. Tapping a row verifies a company and records the voucher
 * number, and load_pdf later sends that number for a file path. A background thread downloads the
 * file to external storage and opens it in MuPDFActivity.
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFActivity;
import com.daltavio.api.entity.QianTiao;
import com.daltavio.api.entity.Shop;
import com.daltavio.api.request.Get_sign_pathRequest;
import com.daltavio.api.request.QianTiaoQueryCustomerRequest;
import com.daltavio.api.request.QianTiaoQueryMyRequest;
import com.daltavio.api.request.Shop_Query_Request;
import com.daltavio.api.response.Get_sign_pathResponse;
import com.daltavio.api.response.QianTiaoQueryCustomerResponse;
import com.daltavio.api.response.QianTiaoQueryMyResponse;
import com.daltavio.api.response.Shop_Query_Response;
import com.ss.wisdom.UI.ClassifyPopupWindow;
import com.ss.wisdom.UI.MyGridView;
import com.ss.wisdom.adapter.PopupShopAdapter;
import com.ss.wisdom.adapter.QianTiaoAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 签条的列表界面
 */
public class QianTiaoListActivity extends MainActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Button btn_cha;
	/**
	 * Starts empty and is replaced only by a non-empty query result, so row positions always index
	 * the list the adapter is showing.
	 */
	List<QianTiao> list = new ArrayList<QianTiao>();
	QianTiaoAdapter adapter;
	ListView lv_xieyi;
	private LinearLayout ll_shaixuan;
	private PopupWindow sortpopupwindow;
	private EditText et_company;
	private Button popup_sreen_btn;// 确定按钮
	private Button popup_null_btn;// 清空按钮
	private MyGridView popuplayout_shop;
	private List<Shop> shoplist;// 门店列表
	private PopupShopAdapter popupScreenAdapter;
	private List<Boolean> is_CheckList;

	/**
	 * Static reference to the latest created instance, set in onCreate.
	 */
	public static QianTiaoListActivity qianTiaoListActivity;

	// 门店查询
	private Shop_Query_Request shop_Query_Request;
	private Shop_Query_Response shop_Query_Response;

	// 显示凭证的条数
	private TextView send_num;

	/**
	 * Only the value "my" is tested; any other value is treated as customer vouchers.
	 */
	String flag;// 标注是我的凭证还是客户凭证

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_xieyilist, this);
		setRightImgGONE(true);
		qianTiaoListActivity = this;
		// The extra must be present, because a null flag would throw on the equals call below.
		flag = getIntent().getStringExtra("flag");
		if (flag.equals("my")) {// 我的凭证
			setTitleTextView("我的凭证");
		} else {
			setTitleTextView("客户凭证");
		}
		setRightBtnGONE(true);
		initView();
		initList();
	}

	private void initView() {
		lv_xieyi = (ListView) findViewById(R.id.lv_xieyi);
		send_num = (TextView) findViewById(R.id.send_num);
		ll_shaixuan = (LinearLayout) findViewById(R.id.ll_shaixuan);
		btn_cha = (Button) findViewById(R.id.btn_cha);
		et_unit = (EditText) findViewById(R.id.et_unit);
		btn_cha.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		lv_xieyi.setOnItemClickListener(this);
		ll_shaixuan.setOnClickListener(this);
	}

	QianTiaoQueryMyRequest qtqrequest;
	QianTiaoQueryMyResponse qtqresponse;
	private EditText et_unit;
	QianTiaoQueryCustomerRequest qtqcrequest;
	QianTiaoQueryCustomerResponse qtqcresponse;

	/**
	 * Both queries leave their second and third text arguments empty here, while the search button
	 * fills the third with the unit name. Request code 1 or 2 tells the handler which response
	 * type to cast.
	 */
	private void initList() {
		showProgressDialog();
		if (flag.equals("my")) {
			qtqrequest = new QianTiaoQueryMyRequest(SanShangUtil.companyid, "", "", SanShangUtil.userid);
			apiPostUtil.doPostParse(qtqrequest, handler, 1, mhandlers);
		} else {
			qtqcrequest = new QianTiaoQueryCustomerRequest(SanShangUtil.companyid, "", "", SanShangUtil.userid);
			apiPostUtil.doPostParse(qtqcrequest, handler, 2, mhandlers);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_shaixuan:
			// 筛选界面未初始化时不显示
			if (sortpopupwindow != null) {
				sortpopupwindow.showAsDropDown(v, 0, 0);
			}
			break;
		case R.id.btn_cha:
			// An empty unit name is rejected before any request is sent, so no progress dialog is
			// left showing.
			if (et_unit.length() == 0) {
				toastMsg("请输入对方单位名称");
				return;
			}
			showProgressDialog();
			if (flag.equals("my")) {
				qtqrequest = new QianTiaoQueryMyRequest(SanShangUtil.companyid, "", et_unit.getText().toString(), SanShangUtil.userid);
				apiPostUtil.doPostParse(qtqrequest, handler, 1, mhandlers);
			} else {
				qtqcrequest = new QianTiaoQueryCustomerRequest(SanShangUtil.companyid, "", et_unit.getText().toString(),
						SanShangUtil.userid);
				apiPostUtil.doPostParse(qtqcrequest, handler, 2, mhandlers);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		showProgressDialog();
		// If the voucher's G_cid equals the user's company, the other company is verified through
		// L_cid (a string parsed to int, which throws on non-numeric text). Otherwise G_cid itself
		// is verified.
		if (list.get(position).getG_cid() == SanShangUtil.companyid) {
			VerifyCertification(Integer.parseInt(list.get(position).getL_cid()));
		} else {
			VerifyCertification(list.get(position).getG_cid());
		}

		// load_pdf reads this field, so it has to be set before the sign-path request is built.
		document_no = list.get(position).getS_no();
	}

	/**
	 * 点击列表后，加载网络pdf文件
	 */
	public void load_pdf() {
		get_sign_pathRequest = new Get_sign_pathRequest(document_no);
		// Request code 3 sends the response to the handler branch that starts the download.
		apiPostUtil.doPostParse(get_sign_pathRequest, handler, 3, mhandlers);
	}

	// ************************门店
	private void getshopdata() {
		shop_Query_Request = new Shop_Query_Request();
		shop_Query_Request.setCompanyid(SanShangUtil.companyid);
		shop_Query_Request.setUserid(SanShangUtil.userid);
		shop_Query_Request.setModelid(3010);
		// Request code 4 fills the shop grid in the handler. That grid must already exist, since
		// the handler calls setAdapter on it.
		apiPostUtil.doPostParse(shop_Query_Request, handler, 4, mhandlers);
	}

	/**
	 * 初始化筛选界面
	 */
	private void initSortPopupWindowViewScreen() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		int height = metric.heightPixels;
		View view = getLayoutInflater().inflate(R.layout.popup_screen_qiantiao, null);
		// The popup is sized to the full display width and height.
		sortpopupwindow = new ClassifyPopupWindow(view, width, height);

		LinearLayout layout = (LinearLayout) view.findViewById(R.id.popup_ll);

		popuplayout_shop = (MyGridView) view.findViewById(R.id.popuplayout_shop);

		popuplayout_shop.setSelector(new ColorDrawable(Color.TRANSPARENT));

		et_company = (EditText) view.findViewById(R.id.et_company);
		popuplayout_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each tap flips the checked state of one shop and redraws the grid.
				boolean check = popupScreenAdapter.ischeckList.get(position);
				if (check) {
					popupScreenAdapter.ischeckList.set(position, false);
				} else {
					popupScreenAdapter.ischeckList.set(position, true);
				}
				popupScreenAdapter.notifyDataSetChanged();
			}
		});

		popup_sreen_btn = (Button) view.findViewById(R.id.popup_sreen_btn);
		popup_sreen_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Collects the ids of checked shops, each followed by a comma. For example,
				// checked shops with ids 5 and 9 give "5,9,". The positions in is_CheckList must
				// line up with shoplist, which the shop-query branch of the handler guarantees.
				StringBuffer ids = new StringBuffer();
				for (int i = 0; i < shoplist.size(); i++) {
					if (is_CheckList.get(i)) {
						int id = shoplist.get(i).getShopid();
						ids.append(id + ",");
					}
				}
				toastMsg(et_company.getText().toString() + "," + "id:" + ids.toString());
				sortpopupwindow.dismiss();
			}
		});
		popup_null_btn = (Button) view.findViewById(R.id.popup_null_btn);
		popup_null_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

	}

	/**
	 * Runs on loadDataThreah, not the UI thread. Every download overwrites the same file,
	 * test.pdf.
	 */
	public void showPDF(String urlpath) throws Exception {
		URL url = new URL(urlpath);
		String pdfname = "test.pdf";
		String path = createDir(pdfname);
		byte[] buf = new byte[1024 * 8];
		int size = 0;
		try {
			BufferedInputStream bis = new BufferedInputStream(url.openStream());
			BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(path));
			// read returns -1 at end of stream, so the loop copies the whole body in blocks of up
			// to 8 KB.
			while ((size = bis.read(buf)) > -1) {
				fos.write(buf, 0, size);
			}
			fos.flush();
			fos.close();

			// The viewer opens only while the progress dialog is still reported as showing.
			// Message 0 to handlers just stops the dialog.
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
			// Message 1 makes the handler stop the dialog and show the download-failed toast.
			handlers.sendEmptyMessage(1);
		}
	}

	/**
	 * 在SD卡上创建下载目录，并返回文件路径
	 */
	private String createDir(String filename) {
		File sdcardDir = Environment.getExternalStorageDirectory();
		// mkdirs is called only when the directory is missing; its result is not checked.
		String path = sdcardDir.getPath() + "/MyMobileDownlod";
		File path1 = new File(path);
		if (!path1.exists()) {
			path1.mkdirs();
		}

		return (path + "/" + filename);
	}

	/**
	 * Wraps showPDF so the network download stays off the main thread. Exceptions, such as a
	 * malformed URL, are only printed.
	 */
	class loadDataThreah extends Thread {
		public void run() {
			try {
				showPDF(urlpath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// *****************************load_pdf用的**************
	private String urlpath = "";
	private String document_no = "";
	public Get_sign_pathRequest get_sign_pathRequest;
	public Get_sign_pathResponse get_sign_pathResponse;
	/**
	 * Built on the main thread in case 3 before the thread starts, so showPDF's messages are
	 * handled on the UI thread.
	 */
	private Handler handlers;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				qtqresponse = (QianTiaoQueryMyResponse) msg.obj;
				// A null or empty result keeps the previous list and adapter and only shows a
				// toast.
				if (qtqresponse.getArrears_list() != null && qtqresponse.getArrears_list().size() > 0) {
					list = qtqresponse.getArrears_list();
					adapter = new QianTiaoAdapter(QianTiaoListActivity.this, list);
					send_num.setText(list.size() + "");
					lv_xieyi.setAdapter(adapter);
				} else {
					toastMsg("暂时没有凭证");
				}
				stopProgressDialog();
				break;
			case 2:
				qtqcresponse = (QianTiaoQueryCustomerResponse) msg.obj;
				if (qtqcresponse.getArrears_list() != null && qtqcresponse.getArrears_list().size() > 0) {
					list = qtqcresponse.getArrears_list();
					adapter = new QianTiaoAdapter(QianTiaoListActivity.this, list);
					lv_xieyi.setAdapter(adapter);
					send_num.setText(list.size() + "");
				} else {
					toastMsg("暂时没有凭证");
				}
				stopProgressDialog();
				break;
			case 3:
				if (msg.obj != null) {
					get_sign_pathResponse = (Get_sign_pathResponse) msg.obj;
					int code = get_sign_pathResponse.getCode();
					if (code == 0) {
						// The download URL is the base image URL joined directly to the returned
						// file path, so any separator must already be part of one of them.
						urlpath = SanShangUtil.imgUrl + get_sign_pathResponse.getFile_path();
						handlers = new Handler() {
							public void handleMessage(Message msg) {
								stopProgressDialog();
								if (msg.what == 1) {
									toastMsg("下载失败，请稍后重试！");
								}
							}
						};
						loadDataThreah l_data = new loadDataThreah();
						l_data.start();
					} else {
						stopProgressDialog();
						toastMsg("文件不存在");
					}
				}
				break;
			case 4:
				// A null response is ignored, which leaves the progress dialog showing.
				if (msg.obj != null) {
					shop_Query_Response = (Shop_Query_Response) msg.obj;
					shoplist = shop_Query_Response.getShoplist();
					// One unchecked flag per shop, in the same order as shoplist.
					is_CheckList = new ArrayList<Boolean>();
					for (Shop shop : shoplist) {
						is_CheckList.add(false);
					}
					popupScreenAdapter = new PopupShopAdapter(shoplist, QianTiaoListActivity.this, is_CheckList);
					popuplayout_shop.setAdapter(popupScreenAdapter);
					stopProgressDialog();
				}
				break;
			default:
				break;
			}
		}
	};
}
