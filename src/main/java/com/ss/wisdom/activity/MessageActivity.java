/*
 * Shows the current company's message groups as a list. onCreate builds the view, then
 * refreshListView posts a query whose response arrives in handler under code 1. That case fills
 * the list or shows the empty-state text. Tapping a row opens MsgInfoActivity with that row's
 * shopid. The static messageActivity field exposes the live instance so another screen can call
 * refreshListView, and onDestroy clears it only while it still points here.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavio.api.entity.MessageCompany;
import com.daltavio.api.request.MessageQueryRequest;
import com.daltavio.api.response.MessageQueryResponse;
import com.ss.wisdom.adapter.MessageAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.List;

//消息
public class MessageActivity extends MainActivity implements View.OnClickListener {
	private ListView lv_message;// 消息
	private TextView tv_mess;
	private MessageQueryRequest mqrequest;
	private MessageQueryResponse mqresponse;
	private MessageAdapter msgadapter;
	private List<MessageCompany> mclist;
	/**
	 * Set in onCreate and cleared in onDestroy; MsgInfoActivity uses it to refresh this list when
	 * the user backs out of a group.
	 */
	public static MessageActivity messageActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_message, MessageActivity.this);
		messageActivity = MessageActivity.this;
		setRightImgGONE(true);
		setTitleTextView("消息中心");
		initView();

		refreshListView();
	}

	/**
	 * Shows the progress dialog before posting; handler case 1 is what stops it, and 1 is the code
	 * passed to doPostParse here.
	 */
	public void refreshListView() {
		showProgressDialog();
		mqrequest = new MessageQueryRequest(SanShangUtil.companyid,
				SanShangUtil.userid);
		apiPostUtil.doPostParse(mqrequest, handler, 1, mhandlers);
	}

	public void initView() {
		lv_message = (ListView) findViewById(R.id.lv_message);
		tv_mess = (TextView) findViewById(R.id.tv_mess);
		ll_back.setOnClickListener(this);

	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				mqresponse = (MessageQueryResponse) msg.obj;
				// A null or empty company list leaves any earlier adapter in place and only
				// reveals tv_mess.
				if (!(mqresponse.getCompany_list() == null || mqresponse
						.getCompany_list().size() == 0)) {
					mclist = mqresponse.getCompany_list();
					msgadapter = new MessageAdapter(mclist, MessageActivity.this);
					lv_message.setAdapter(msgadapter);
					lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							Intent intent = new Intent(MessageActivity.this,
									MsgInfoActivity.class);
							// position indexes mclist directly because the adapter was built from
							// that same list.
							intent.putExtra("shopid", mclist.get(position).getShopid());
							startActivity(intent);
						}
					});
					tv_mess.setVisibility(View.GONE);
				} else {
					tv_mess.setVisibility(View.VISIBLE);
				}

				stopProgressDialog();
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		// Guard so that a newer instance which already replaced the static reference is not
		// cleared by an older one.
		if (messageActivity == this) {
			messageActivity = null;
		}
		// Drops queued responses so they are not delivered to the views of a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		}
	}

}
