/*
 * 结算记录列表：确认结算（AccountJieSuanInfoActivity）之后打开，列出本公司的结算记录及其状态；
 * 点一条打开其结算通知（AccountSettlementNoticeActivity），回来时重新查询。
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavio.api.entity.AccountSettlementInfo;
import com.daltavio.api.request.AccountSettlementListRequest;
import com.daltavio.api.response.AccountSettlementListResponse;
import com.ss.wisdom.adapter.AccountSettlementAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

public class AccountSettlementActivity extends MainActivity {

	private static final int QUERY_LIST = 0;

	private ListView lv_settlement;
	/** 无记录提示 */
	private TextView tv_mess;
	private AccountSettlementAdapter adapter;
	private List<AccountSettlementInfo> list = new ArrayList<AccountSettlementInfo>();
	private AccountSettlementListRequest request;
	private AccountSettlementListResponse response;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case QUERY_LIST:
				stopProgressDialog();
				response = (AccountSettlementListResponse) msg.obj;
				if (response.getCode() == 0) {
					list.clear();
					if (response.getBalance_list() != null) {
						list.addAll(response.getBalance_list());
					}
					adapter.notifyDataSetChanged();
					tv_mess.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
				} else {
					toastMsg(response.getMessage());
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
		SetMainContentView(R.layout.activity_account_settlement_list, this);
		setTitleTextView("结算记录");
		setRightBtnGONE(true);
		setRightImgGONE(true);
		lv_settlement = (ListView) findViewById(R.id.lv_settlement);
		tv_mess = (TextView) findViewById(R.id.tv_mess);
		adapter = new AccountSettlementAdapter(this, list);
		lv_settlement.setAdapter(adapter);
		lv_settlement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AccountSettlementActivity.this, AccountSettlementNoticeActivity.class);
				intent.putExtra("id", list.get(position).getId());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	private void getData() {
		showProgressDialog();
		request = new AccountSettlementListRequest(SanShangUtil.companyid);
		apiPostUtil.doPostParse(request, handler, QUERY_LIST, mhandlers);
	}
}
