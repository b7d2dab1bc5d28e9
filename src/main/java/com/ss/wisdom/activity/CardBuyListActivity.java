/*
 * Fetches the current company's card-voucher purchase orders and lists them. initView shows a
 * progress dialog and posts a request built from SanShangUtil.companyid with code 1, so the reply
 * reaches handler as what == 1. The handler then either binds the order list to a
 * KaJuanBuyListAdapter or shows a no-records toast.
 */
package com.ss.wisdom.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.daltavio.api.entity.KaJuan;
import com.daltavio.api.request.CardCompanyOrderListCreateRequest;
import com.daltavio.api.response.CardCompanyOrderListCreateResponse;
import com.ss.wisdom.adapter.KaJuanBuyListAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡卷购买记录
 *
 */
public class CardBuyListActivity extends MainActivity implements View.OnClickListener{
	ListView lv_list;

	public List<KaJuan> list=new ArrayList<KaJuan>();
	KaJuanBuyListAdapter adapter;
	
	CardCompanyOrderListCreateRequest CardCompanyOrderListCreateRequest;

	CardCompanyOrderListCreateResponse CardCompanyOrderListCreateResponse;

	/**
	 * Created during construction on the UI thread, so its messages run there and may touch views
	 * directly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1://购买记录
					if (msg.obj != null) {
						CardCompanyOrderListCreateResponse = (CardCompanyOrderListCreateResponse) msg.obj;
	
						// A null list and an empty list both lead to the toast. The list view then
						// keeps whatever adapter it had, which is none on the first load.
						if (CardCompanyOrderListCreateResponse.getOrderlist()!=null&&CardCompanyOrderListCreateResponse.getOrderlist().size()>0) {
							adapter=new KaJuanBuyListAdapter(CardCompanyOrderListCreateResponse.getOrderlist(),CardBuyListActivity.this);
							lv_list.setAdapter(adapter);
						} else {
							toastMsg("暂时还没有购买记录哦");
						}
						// The dialog is dismissed only inside the branch where a reply object
						// arrived.
						stopProgressDialog();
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
		SetMainContentView(R.layout.activity_kajuan, this);
		setRightImgGONE(true);
		setTitleTextView("购买记录");
		setRightBtnGONE(true);
		initView();
	}

	private void initView() {

		ll_back.setOnClickListener(this);
		lv_list = (ListView) findViewById(R.id.lv_list);

		showProgressDialog();

		CardCompanyOrderListCreateRequest=new CardCompanyOrderListCreateRequest(SanShangUtil.companyid);
		apiPostUtil.doPostParse(CardCompanyOrderListCreateRequest, handler, 1, mhandlers);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.ll_back:
				this.finish();
				break;
			default:
				break;
		}
	}

}
