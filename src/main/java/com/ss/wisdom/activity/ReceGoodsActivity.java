/*
 * Shows the details of one incoming delivery document and lets the user accept it or refuse it.
 * initView reads the document id from the intent. initData posts a detail query, and the shared
 * handler fills the fields from the response (what 0), then calls setdata. The accept button posts
 * a receive request (what 1) and the refusal dialog posts a refuse request (what 2). Each
 * succeeding reply goes back to ReceGoodsListActivity and finishes this screen. The agreement link
 * copies a bundled PDF from assets to external storage if it is absent, then opens it in
 * MuPDFActivity.
 */
package com.ss.wisdom.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;
import com.daltavio.api.entity.Document;
import com.daltavio.api.entity.Document_Itme;
import com.daltavio.api.request.Document_info_selectRequest;
import com.daltavio.api.request.Document_receiveRequest;
import com.daltavio.api.request.Document_refuseRequest;
import com.daltavio.api.response.Document_info_selectResponse;
import com.daltavio.api.response.Document_receiveResponse;
import com.daltavio.api.response.Document_refuseResponse;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;

public class ReceGoodsActivity extends MainActivity implements OnClickListener{
	private TextView tv1_send_mycom,tv_myshop,tv2_send_com,
	tv2_send_shop,tv_startdate,send_receive_username,send_znumber,
	send_infonumber,send_xieyi_tv,send_money,send_danhao,send_logis,
	send_logis_danhao;
	private Button btn_send,btn_cancel;
	private SpannableString msp=null;
	private String deliver_company_name,deliver_shopname,receive_company_name,
			receive_shopname,consign_date,deliver_realname,totalprice,outstocks,
			express_name,express_no,remark,item_info;
	private Date date;
	private List<Document_Itme> list;
    private Document document;
    /**
     * item_number holds the sum of all item quantities in the loaded document. documentid comes
     * from the launching intent.
     */
    private int is_receive=0,is_refuse=0,item_number=0,documentid;
	private Document_receiveRequest document_receiveRequest;
	private Document_receiveResponse document_receiveResponse;
	private Document_info_selectRequest document_info_selectRequest;
	private Document_info_selectResponse document_info_selectResponse;
	private Document_refuseRequest document_refuseRequest;
	private Document_refuseResponse document_refuseResponse;
	/**
	 * Collects "name + quantity + unit," for each item. The trailing comma is cut off when
	 * item_info is built.
	 */
	private String info="";
	private Spinner spin_reason;
	private EditText et_reason;
	private String reason ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_recegoods,this);
		setRightImgGONE(true);
		setTitleTextView("收货详情");
		initView();
		initData();
	}

	private void initData() {
		showProgressDialog();
		// The query is keyed by the shared company id and this document's id. The reply reaches
		// handler with what 0, which fills the screen.
		document_info_selectRequest=new Document_info_selectRequest(SanShangUtil.companyid,documentid);
		apiPostUtil.doPostParse(document_info_selectRequest,handler,0,mhandlers);
		
	}

	private void initView() {
		// Falls back to 0 when the launching intent carries no "documentid" extra.
		documentid=getIntent().getIntExtra("documentid", 0);
		tv1_send_mycom=(TextView)findViewById(R.id.tv1_send_mycom);
		tv_myshop=(TextView)findViewById(R.id.tv_myshop);
		tv2_send_com=(TextView)findViewById(R.id.tv2_send_com);
		tv2_send_shop=(TextView)findViewById(R.id.tv2_send_shop);
		tv_startdate=(TextView)findViewById(R.id.tv_startdate);
		send_receive_username=(TextView)findViewById(R.id.send_receive_username);
		send_znumber=(TextView)findViewById(R.id.send_znumber);
		send_infonumber=(TextView)findViewById(R.id.send_infonumber);
		send_xieyi_tv=(TextView)findViewById(R.id.send_xieyi_tv);
		msp=new SpannableString("您操作收货数据，操作成功后，系统会自动生成协议，详情请 查看协议");
		// Colors the text from index 28 to the end in blue to mark the clickable part. The whole
		// TextView is given this activity as its click listener, which opens the PDF.
		msp.setSpan(new ForegroundColorSpan(Color.BLUE), 28, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		send_xieyi_tv.setText(msp);
	    send_money=(TextView)findViewById(R.id.send_money);
		send_danhao=(TextView)findViewById(R.id.send_danhao);
		send_logis=(TextView)findViewById(R.id.send_logis);
		send_logis_danhao=(TextView)findViewById(R.id.send_logis_danhao);
		btn_send=(Button)findViewById(R.id.btn_send);
		btn_cancel=(Button)findViewById(R.id.btn_cancel);
		btn_send.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		send_xieyi_tv.setOnClickListener(this);
	}

	private void setdata() {
		tv1_send_mycom.setText(deliver_company_name);
		tv_myshop.setText(deliver_shopname);
		tv2_send_com.setText(receive_company_name);
		tv2_send_shop.setText(receive_shopname);
		tv_startdate.setText(consign_date);
		send_receive_username.setText(deliver_realname);
		// Shows the total quantity summed in the query handler, followed by a unit suffix.
		send_znumber.setText(item_number+"件");
		send_infonumber.setText(item_info);
		send_money.setText(totalprice);
		send_danhao.setText(outstocks);
		send_logis.setText(express_name);
		send_logis_danhao.setText(express_no);
	}
	// 消息处理器
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			 switch (msg.what) {
			// 查询请求收货回应
	      case 0:
            // A null obj skips every step, including stopProgressDialog, so the dialog stays up.
            if (msg.obj != null) {
            	stopProgressDialog();
					document_info_selectResponse = (Document_info_selectResponse) msg.obj;
					document=document_info_selectResponse.getDocument();
					remark=document.getRemark();
	                list=document.getItmeList();
					deliver_company_name=document.getDeliver_company_name();
	                deliver_shopname=document.getDeliver_shopname();
	                receive_company_name=document.getReceive_company_name();
	                receive_shopname=document.getReceive_shopname();
	                date=document.getConsign_date();
	                consign_date=SanShangUtil.dateToStringAll(date);
	                deliver_realname=document.getDeliver_realname();
	                // For example, items X (2, box) and Y (3, box) give item_number 5 and info
	                // "X2box,Y3box,".
	                for(Document_Itme obj:list){
	                	item_number+=obj.getItem_number();
	                	info+=obj.getItem_name()+""+obj.getItem_number()+obj.getUnitname()+",";	
	                	}
	                // Drops the last comma, so "X2box,Y3box," becomes "X2box,Y3box". With an empty
	                // item list, item_info stays null.
	                if(!"".equals(info)&&info.length()>0){
	                	item_info=info.substring(0,info.length()-1);
	                	}
	                totalprice=document.getTotalprice();
	                outstocks=document.getOutstocks();
	                express_name=document.getExpress_name();
	                express_no=document.getExpress_no();
	                setdata(); 
            }
            break;
     // 收货回应
        case 1:
            if (msg.obj != null) {
            	stopProgressDialog();
            	document_receiveResponse = (Document_receiveResponse) msg.obj;
            	// This local shadows the field of the same name. A value of 1 is the only one
            	// treated as success.
            	int is_receive=document_receiveResponse.getIs_receive();
            	if(is_receive==1){
            		Toast.makeText(ReceGoodsActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    // 跳转页面
                	startActivity(new Intent(ReceGoodsActivity.this,ReceGoodsListActivity.class));
                	overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
			        finish();
            	}
            }
            break;
           //拒绝收货回应
		case 2:
            if (msg.obj != null) {
            	stopProgressDialog();
					document_refuseResponse = (Document_refuseResponse) msg.obj;
				    int is_refuse=document_refuseResponse.getIs_refuse();
				    // In the refuse reply, success is signalled by is_refuse equal to 0, unlike
				    // the receive reply, which uses 1.
				    if(is_refuse==0){
	            		Toast.makeText(ReceGoodsActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
	                    // 跳转页面
	                	startActivity(new Intent(ReceGoodsActivity.this,ReceGoodsListActivity.class));
	                	overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
				        finish();
	            	}
            }
		    break;
	      }
		  }
		  };
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_send:
			showProgressDialog();
			// Reads remark and is_first from the document set by the what-0 reply, so the detail
			// query must have finished first or document is null.
			document_receiveRequest=new Document_receiveRequest(SanShangUtil.companyid,SanShangUtil.userid,documentid,remark,document.getIs_first());
			apiPostUtil.doPostParse(document_receiveRequest,handler,1,mhandlers);
		break;
		case R.id.btn_cancel:
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			// The dialog is created before its buttons are wired so that both inner listeners can
			// close it through this final reference.
			final AlertDialog dialog_re = builder.create();
			View view_re = View.inflate(this, R.layout.dialog_info_refuse, null);
			spin_reason = (Spinner)view_re.findViewById(R.id.spin_reason);
			et_reason = (EditText)view_re.findViewById(R.id.et_reason);
			// 选中的理由填入输入框
			spin_reason.setOnItemSelectedListener(new OnItemSelectedListener() {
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
			//「取消」按钮
			view_re.findViewById(R.id.bt_cancel).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog_re.dismiss();
				}
			});
			//「确定」按钮
			view_re.findViewById(R.id.bt_ok).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The reason sent is whatever is in the edit field, trimmed. It may be empty.
					reason= et_reason.getText().toString().trim();
					Toast.makeText(getApplicationContext(), "拒绝理由:" +""+reason, Toast.LENGTH_SHORT).show();
					dialog_re.dismiss();
                    // 请求网络
					document_refuseRequest=new Document_refuseRequest(SanShangUtil.companyid,
							SanShangUtil.userid, documentid,reason);
					showProgressDialog();
					apiPostUtil.doPostParse(document_refuseRequest,handler,2,mhandlers);
				}
			});
			//将布局设置给Dialog
			dialog_re.setView(view_re, 0,0, 0, 0);
			//显示Dialog
			dialog_re.show();
			break;
			case R.id.ll_back:
				startActivity(new Intent(this, ReceGoodsListActivity.class));
				overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
				finish();
				break;
		//协议内容的跳转
		case R.id.send_xieyi_tv:
			// f and the path returned by createDir point to the same file. createDir runs first so
			// that the directory exists before any copy.
			final File f= new File(Environment.getExternalStorageDirectory().getPath() + "/MyMobileDownlod"
					+ "/" + "Sanshang.pdf");
			 String path=createDir("Sanshang.pdf");
			 // The PDF is copied only the first time. If the copy fails, a toast is shown and
			 // break leaves the viewer unopened.
			 if(!f.exists()){
					try {
						assetsDataToSD(Environment.getExternalStorageDirectory().getPath() + "/MyMobileDownlod"
								+ "/" + "Sanshang.pdf");
					} catch (IOException e) {
						toastMsg("打开失败");
						break;
					}
				}
			   // path is a plain file-system path with no scheme, handed to MuPDFActivity as the
			   // intent data.
			   Uri uri=Uri.parse(path);
				Intent intent=new Intent(this,MuPDFActivity.class);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
				startActivity(intent);
				break;
		}
		
	}
	// 将assets中的文件复制到sdcard中
		private void assetsDataToSD(String filename) throws IOException {
			// The output file is opened before the try block. If that open throws, nothing is
			// copied and the caller shows its failure toast.
			OutputStream myOutput = new FileOutputStream(filename);
			InputStream myInput = null;
			boolean done = false;
			try {
				myInput = this.getAssets().open("sanshang.pdf");
				byte[] buffer = new byte[1024];
				int length = myInput.read(buffer);
				// read returns -1 at end of stream, so the loop stops on any result that is not
				// positive. Data moves in chunks of at most 1024 bytes.
				while (length > 0) {
					myOutput.write(buffer, 0, length);
					length = myInput.read(buffer);
				}
				myOutput.flush();
				done = true;
			} finally {
				try {
					if (myInput != null) {
						myInput.close();
					}
				} finally {
					myOutput.close();
					// A partly written file is deleted when copying did not finish. That way the
					// exists() check in onClick triggers a fresh copy next time instead of opening
					// a truncated PDF.
					if (!done) {
						new File(filename).delete();
					}
				}
			}

		}

		// 在sd卡中创建目录，返回其中文件的路径
		private String createDir(String filename) {
			// Returns the file path even if mkdirs fails. The caller finds out only when the copy
			// throws.
			File sdcardDir = Environment.getExternalStorageDirectory();
			String path = sdcardDir.getPath() + "/MyMobileDownlod";
			File path1 = new File(path);
			if (!path1.exists()) {
				path1.mkdirs();
			}
			return path + "/" + filename;
		}
		/**
		 * Back opens the list screen explicitly and finishes, the same as the ll_back button.
		 */
		public void onBackPressed() {
		    startActivity(new Intent(this,ReceGoodsListActivity.class));
		    overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
		    finish();
		}

}
