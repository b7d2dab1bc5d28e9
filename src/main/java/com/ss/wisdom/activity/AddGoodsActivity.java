/*
 * Adds a new goods entry or edits an existing one for the current company, from a name field and a
 * unit field. onCreate picks the mode: a goods_id extra other than -1 means edit, and both fields
 * are prefilled from the detail_name and unit_name extras. Save requires both fields to be
 * non-empty. It then posts either an update request with reply code 1 or a save request with reply
 * code 0. handler reports the result, and on success tells SelectGoodsActivity to refresh and
 * closes the screen.
 */
package com.ss.wisdom.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daltavio.api.request.Doods_saveRequesr;
import com.daltavio.api.request.GoodsUpdateRequest;
import com.daltavio.api.response.Doods_saveResponse;
import com.daltavio.api.response.GoodsUpdateResponse;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

public class AddGoodsActivity extends MainActivity implements View.OnClickListener{

	private Doods_saveResponse doods_saveResponse;
	private Doods_saveRequesr doods_saveRequesr;
	private EditText et_goods_unit;
	private EditText et_goods;
	/**
	 * Id returned by a save reply; it stays 0 until a reply arrives, and a 0 in a reply counts as
	 * failure.
	 */
	private int goodsid=0;
	private int goods_id;
	private GoodsUpdateRequest goodsUpdateRequest;
	private GoodsUpdateResponse goodsUpdateResponse;
	private String detail_name;
	private String unit_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_add_goods, this);
		setRightImgGONE(true);
		initView();
		// -1 is the default when no goods_id was passed, which selects add mode here and in
		// onClick.
		goods_id=getIntent().getIntExtra("goods_id", -1);
		if (goods_id!=-1) {
			setTitleTextView("修改包裹");
			detail_name=getIntent().getStringExtra("detail_name");
			unit_name = getIntent().getStringExtra("unit_name");
			et_goods.setText(detail_name);
			et_goods_unit.setText(unit_name);
		}else {
			setTitleTextView("添加包裹");
		}
		setRightBtnGONE(false);
		btn_right.setText("保存");
		
	}

	private void initView() {
		
		et_goods=(EditText)findViewById(R.id.et_goods);
		et_goods_unit=(EditText)findViewById(R.id.et_goods_unit);
		btn_right.setOnClickListener(this);
		ll_back.setOnClickListener(this);
	}	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ll_back:
			
			finish();
			break;
		case R.id.btn_right:
			// Lengths are checked without trimming, so a field holding only spaces passes.
			if (et_goods.getText().toString().length()>0&&et_goods_unit.getText().toString().length()>0) {
				showProgressDialog();
				if (goods_id!=-1) {//修改包裹
					// An edit with both values unchanged sends nothing and closes the progress
					// dialog at once.
					if (detail_name.equals(et_goods.getText().toString())&&et_goods_unit.getText().toString().equals(unit_name)) {
						toastMsg("内容一致，请填写要修改的货物名称");
						stopProgressDialog();
					} else {
						goodsUpdateRequest=new GoodsUpdateRequest(goods_id,SanShangUtil.companyid,et_goods.getText().toString(),et_goods_unit.getText().toString());
						// Code 1 routes the reply to the update branch of handler.
						apiPostUtil.doPostParse(goodsUpdateRequest, handler, 1, mhandlers);
					}
				}else {//添加包裹
					doods_saveRequesr=new Doods_saveRequesr(SanShangUtil.companyid,et_goods.getText().toString(),et_goods_unit.getText().toString());
					// Code 0 routes the reply to the save branch of handler.
					apiPostUtil.doPostParse(doods_saveRequesr, handler, 0, mhandlers);
				}
			}else {
				Toast.makeText(this, "请正确填写..", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj!=null) {
					stopProgressDialog();
					doods_saveResponse =(Doods_saveResponse) msg.obj;
					goodsid=doods_saveResponse.getGoodsid();//返回的新增值id
					int code=doods_saveResponse.getCode();
					// Success needs both code 0 and a nonzero goodsid; code 0 with goodsid 0 still
					// reports failure.
					if (code == 0&&goodsid!=0) {

						Toast.makeText(AddGoodsActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						SelectGoodsActivity.selectGoodsActivity.onRefresh();
						finish();
					}else {
						Toast.makeText(AddGoodsActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 1:
				if (msg.obj!=null) {
					goodsUpdateResponse=(GoodsUpdateResponse)msg.obj;
					// Success here means is_update is above 0; the dialog is closed in both
					// outcomes, after the toast.
					if (goodsUpdateResponse.getIs_update()>0) {
						toastMsg("操作成功");
						SelectGoodsActivity.selectGoodsActivity.onRefresh();
						finish();
					} else {
						toastMsg(goodsUpdateResponse.getMessage());
					}
					stopProgressDialog();
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Back closes the screen directly, the same as the title bar's back control.
	 */
	@Override
	public void onBackPressed() {

		finish();
	}

}
