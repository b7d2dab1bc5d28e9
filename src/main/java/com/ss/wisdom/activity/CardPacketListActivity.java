/*
 * Loads the selectable card packages, shows them in a pull-to-refresh list, and passes the ticked
 * ones to WXPayEntryActivity. load_packetData_list posts the request with code 1. On each reply,
 * handlers rebuilds the adapter with a fresh all-false check list, and then onLoad ends the
 * refresh animation. Pull refresh and onLoadMore both reload the whole list rather than appending
 * to it.
 */
package com.ss.wisdom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.daltavio.api.entity.Card_Packet;
import com.daltavio.api.request.CardPacketSelectRequest;
import com.daltavio.api.response.CardPacketSelectResponse;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.adapter.CardPacketAdapter;
import com.ss.wisdoms.R;
import com.ss.wisdoms.wxapi.WXPayEntryActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardPacketListActivity extends MainActivity implements View.OnClickListener,XListView.IXListViewListener{

	private CardPacketAdapter card_packetAdapter;
	private XListView slv_card_packet_list;
	private Button btn_packet_pay;
	private Context mContext;
	private List<Card_Packet> packetList;
	/**
	 * Holds one flag per package, in list order. The same list is reused across loads and refilled
	 * by the handler.
	 */
	private List<Boolean> ischeckList = new ArrayList<Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_card_packet_select, this);
		setRightImgGONE(true);
		mContext = this;
		setTitleTextView("选择套餐");
		setRightBtnGONE(true);
		initView();
	}
	
	private void initView(){
		ll_back.setOnClickListener(this);
		slv_card_packet_list = (XListView) findViewById(R.id.slv_card_packet_list);
		slv_card_packet_list.setXListViewListener(this);
		slv_card_packet_list.setPullRefreshEnable(true);
		slv_card_packet_list.setPullLoadEnable(false);
		btn_packet_pay = (Button) findViewById(R.id.btn_packet_pay);
		btn_packet_pay.setOnClickListener(this);
		 
		load_packetData_list();
	}

	private void load_packetData_list(){
		showProgressDialog();
		CardPacketSelectRequest card_select = new CardPacketSelectRequest();
		apiPostUtil.doPostParse(card_select, handlers, 1, mhandlers);
	}
	Handler handlers = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1://卡包
					stopProgressDialog();
					if (msg.obj != null) {
						CardPacketSelectResponse packet_response = new CardPacketSelectResponse();
						packet_response = (CardPacketSelectResponse) msg.obj;
						packetList = packet_response.getPacket_list();	
						
						// Cleared first so that a refresh keeps no flags from the previous list;
						// for example, a reply with 3 packages gives [false, false, false].
						ischeckList.clear();
						for(int i =0;i<packetList.size();i++){
							ischeckList.add(false);
						}
						card_packetAdapter = new CardPacketAdapter(packetList,mContext,ischeckList);
						slv_card_packet_list.setAdapter(card_packetAdapter);
					}
					
					// Called whether or not a reply object arrived, so the list's refresh and
					// load-more indicators always stop.
					onLoad();
					break;
				default:
					break;
			}
		}
	
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_packet_pay:
				List<Card_Packet> selectPacketList = new ArrayList<Card_Packet>();
				if(card_packetAdapter != null){
					// The selection is read from each package's is_check field in the adapter's
					// list, where 1 marks a chosen package. With no adapter yet, nothing is
					// selected and the toast is shown.
					for(Card_Packet obj:card_packetAdapter.packetList){
						if(obj.getIs_check() == 1){
							selectPacketList.add(obj);
						}
					}
				}
				if(selectPacketList.size()>0){
					Intent intent = new Intent(mContext,WXPayEntryActivity.class);
					// ArrayList is Serializable, so the whole selection travels as one extra under
					// the key select_pack.
					intent.putExtra("select_pack", (Serializable)selectPacketList);
					startActivity(intent);
					// This screen closes once payment opens, so going back from payment does not
					// return to the package list.
					finish();
				}else{
					toastMsg("请选择套餐");
				}
			
				break;
			case R.id.ll_back:
				this.finish();
				break;
		}
	}

	@Override
	public void onRefresh() {
		load_packetData_list();
	}

	@Override
	public void onLoadMore() {
		load_packetData_list();
	}
	
	private void onLoad() {
		slv_card_packet_list.stopRefresh();
		slv_card_packet_list.stopLoadMore();
		// The refresh label is set to fixed text meaning "just now" rather than to a timestamp.
		slv_card_packet_list.setRefreshTime("刚刚");
	}
}
