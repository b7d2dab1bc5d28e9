/*
 * Lists the current company's cards in two lists split by card status, and links to buying cards
 * and to the purchase record. initView shows a progress dialog and posts a request for the company
 * id held in SanShangUtil. The reply arrives at the handler, which sorts each card by status,
 * gives every non-empty group its own adapter and list, and closes the dialog. The sign_status
 * read from the intent is passed to both adapters.
 */
package com.ss.wisdom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.daltavio.api.entity.CompanyCard;
import com.daltavio.api.request.CardCompanyRecordRequest;
import com.daltavio.api.response.CompanyCardListResponse;
import com.ss.wisdom.adapter.CompanyCardAdapterNew;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyCardListActivity extends MainActivity implements View.OnClickListener {

	private List<CompanyCard> cardlist = new ArrayList<CompanyCard>();
	private List<CompanyCard> cardlistno = new ArrayList<CompanyCard>();
	private Context mContext;
	private ListView slv_company_card_list;
	private CompanyCardAdapterNew companyCardAdapter;
	private Button btn_company_buy_card;
	LinearLayout ll_tishi;
	private Intent intentData;
	/**
	 * Read from the launching intent, 0 when absent, and handed to each adapter.
	 */
	private int sign_status;
	ListView slv_company_card_list_no;
	private CompanyCardAdapterNew companyCardAdapterno;
	public static CompanyCardListActivity companyCardListActivity;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		companyCardListActivity=this;
		SetMainContentView(R.layout.activity_company_card_select, this);
		setRightImgGONE(true);
		mContext = this;
		setTitleTextView("我的认证码");
		setRightBtnGONE(false);
		intentData = getIntent();
		if (intentData != null) {
			sign_status = intentData.getIntExtra("sign_status", 0);
		}

		// Runs after setRightBtnGONE(false), so the right button ends hidden although it gets a
		// label and a listener.
		btn_right.setVisibility(View.GONE);
		btn_right.setText("购买记录");
		initView();
	}

	private void initView() {
		ll_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		slv_company_card_list = (ListView) findViewById(R.id.slv_company_card_list);
		slv_company_card_list_no = (ListView) findViewById(R.id.slv_company_card_list_no);
		btn_company_buy_card = (Button) findViewById(R.id.btn_company_buy_card);
		ll_tishi = (LinearLayout) findViewById(R.id.ll_tishi);
		btn_company_buy_card.setOnClickListener(this);

		showProgressDialog();
		load_CompanyCard_list();
	}

	// 封装请求参数
	public void load_CompanyCard_list() {
		CardCompanyRecordRequest card_record_select = new CardCompanyRecordRequest(SanShangUtil.companyid);
		// The 1 passed here is the message code the handler reads in case 1.
		apiPostUtil.doPostParse(card_record_select,handlers,1,mhandlers);
	}

	Handler handlers = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					CompanyCardListResponse cardResponse = new CompanyCardListResponse();
					cardResponse = (CompanyCardListResponse) msg.obj;
					// Cards are appended without clearing the lists first, so a second response
					// adds to the cards from the first.
					if (cardResponse.getCardList() != null && cardResponse.getCardList().size() > 0) {
						for (int i = 0; i < cardResponse.getCardList().size(); i++) {
							// Status 0 goes to the first list and every other status to the
							// second; for statuses 0, 2, 0 the first list gets two cards and the
							// second gets one, and the hint layout is shown.
							if (cardResponse.getCardList().get(i).getCard_status() == 0) {
								cardlist.add(cardResponse.getCardList().get(i));
							} else {
								cardlistno.add(cardResponse.getCardList().get(i));
							}
						}

						if (cardlist.size() > 0) {
							companyCardAdapter = new CompanyCardAdapterNew(cardlist, CompanyCardListActivity.this,
									sign_status);
							slv_company_card_list.setAdapter(companyCardAdapter);
							setListViewHeight(slv_company_card_list);
						}
						if (cardlistno.size() > 0) {
							companyCardAdapterno = new CompanyCardAdapterNew(cardlistno, CompanyCardListActivity.this,
									sign_status);
							slv_company_card_list_no.setAdapter(companyCardAdapterno);
							setListViewHeight(slv_company_card_list_no);
							ll_tishi.setVisibility(View.VISIBLE);
						} else {
							// Hidden when no card has a nonzero status.
							ll_tishi.setVisibility(View.GONE);
						}

					} else {
						toastMsg("您暂时还没有认证码");
					}
				}
				// Reached also when the message carries no object, so the dialog from initView
				// closes either way.
				stopProgressDialog();
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_company_buy_card:
			Intent intent = new Intent(mContext, CardPacketListActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_right:
			Intent intent1 = new Intent(mContext, CardBuyListActivity.class); // buyRecord
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

}
