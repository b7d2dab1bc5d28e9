/*
 * Lists the individual messages for one shop, passed in as the shopid extra, and lets the user
 * read or delete them. load_message_list posts a query answered as code 1. A long press offers
 * delete (code 2), and tapping an unread item posts a mark-read update (code 3); both of these ask
 * HomepageActivity to recount unread messages and then reload the list. The shared handler splits
 * each query result into unread and read items and rebuilds message_list, which the click
 * listeners index by position. Tapping also opens the screen that matches the message type through
 * load_jump_message.
 */
package com.ss.wisdom.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavio.api.entity.MessageCompanyChird;
import com.daltavio.api.request.MessageDeleteChirdRequest;
import com.daltavio.api.request.MessageQueryChirdRequest;
import com.daltavio.api.request.MessageUpdateChirdRequest;
import com.daltavio.api.response.MessageDeleteChirdResponse;
import com.daltavio.api.response.MessageQueryChirdResponse;
import com.daltavio.api.response.MessageUpdateChirdResponse;
import com.ss.wisdom.adapter.MessageChirdAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgInfoActivity extends MainActivity implements View.OnClickListener {

	private Context context;
	TextView tv_mess;
	MessageQueryChirdRequest queryRequest;
	MessageQueryChirdResponse queryResponse;
	MessageDeleteChirdRequest deleteRequest;
	MessageDeleteChirdResponse deleteResponse;
	MessageUpdateChirdRequest updateRequest;
	MessageUpdateChirdResponse updateResponse;
	/**
	 * The same list object the adapter displays, so positions from the list view index it
	 * directly; replaced on each non-empty load.
	 */
	List<MessageCompanyChird> message_list = new ArrayList<MessageCompanyChird>();
	List<MessageCompanyChird> unread_list = new ArrayList<MessageCompanyChird>();
	List<MessageCompanyChird> read_list = new ArrayList<MessageCompanyChird>();
	ListView lv_msgchird;
	MessageChirdAdapter msgadapter;
	/**
	 * -1 when the shopid extra is absent; it is still sent in the query unchanged.
	 */
	int shopId;
	public static MsgInfoActivity msginfoActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_msginfo, MsgInfoActivity.this);
		setRightImgGONE(true);
		setTitleTextView("消息详情");
		setRightBtnGONE(true);
		initView();
		msginfoActivity = MsgInfoActivity.this;
		context = MsgInfoActivity.this;

		load_message_list();
	}

	private void initView() {
		shopId = getIntent().getIntExtra("shopid", -1);
		lv_msgchird = (ListView) findViewById(R.id.lv_msgchird);
		tv_mess = (TextView) findViewById(R.id.tv_mess);

		ll_back.setOnClickListener(this);
		lv_msgchird.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MsgInfoActivity.this);
				// Captured before the dialog opens, so the delete targets the row that was pressed
				// even if message_list is replaced by a reload meanwhile.
				final MessageCompanyChird mc = message_list.get(position);
				builder.setItems(R.array.msg_delete,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Only index 0 of the msg_delete array triggers a delete; any
								// other choice just dismisses the dialog.
								switch (which) {
								case 0:
									showProgressDialog();
									deleteRequest = new MessageDeleteChirdRequest(
											mc.getMessageid(),
											SanShangUtil.userid);
									apiPostUtil.doPostParse(deleteRequest,
											handler, 2, mhandlers);
									break;
								}
							}
						});
				builder.show();
				// Returning true consumes the long press so the normal item click does not also
				// fire.
				return true;
			}
		});

		lv_msgchird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				MessageCompanyChird mc = message_list.get(position);
				// Status 0 marks an unread item; read items skip the update and only navigate.
				if (mc.getMessage_status() == 0) {
					showProgressDialog();
					updateRequest = new MessageUpdateChirdRequest(
							mc.getMessageid(), SanShangUtil.userid);
					apiPostUtil.doPostParse(updateRequest, handler, 3,
							mhandlers);
				}
				// Navigation starts at once, without waiting for the code-3 response that reloads
				// the list.
				load_jump_message(mc.getMessage_type(), mc.getDocumentid());

			}
		});
	}

	public void load_message_list() {
		showProgressDialog();
		queryRequest = new MessageQueryChirdRequest(SanShangUtil.companyid,
				SanShangUtil.userid, shopId);
		apiPostUtil.doPostParse(queryRequest, handler, 1, mhandlers);

	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				queryResponse = (MessageQueryChirdResponse) msg.obj;
				// Sorting example: server order u1, r1, u2, r2 (u unread, r read) splits into [u1,
				// u2] and [r1, r2], and each is reversed. That gives u2, u1, r2, r1, so unread
				// items come first and within each group the server's last item is shown first.
				if (queryResponse.getMessage_list() != null
						&& queryResponse.getMessage_list().size() != 0) {
					// New lists on each load so that items from an earlier load are not added a
					// second time.
					message_list = new ArrayList<MessageCompanyChird>();
					unread_list = new ArrayList<MessageCompanyChird>();
					read_list = new ArrayList<MessageCompanyChird>();
					for (MessageCompanyChird obj : queryResponse
							.getMessage_list()) {
						if (obj.getMessage_status() == 0) {
							unread_list.add(obj);
						} else {
							read_list.add(obj);
						}
					}
					// 未读消息显示在前面
					Collections.reverse(unread_list);
					// 已读消息显示在靠后
					Collections.reverse(read_list);
					for (MessageCompanyChird obj : unread_list) {
						message_list.add(obj);
					}
					for (MessageCompanyChird obj : read_list) {
						message_list.add(obj);
					}
					msgadapter = new MessageChirdAdapter(message_list,
							MsgInfoActivity.this);
					lv_msgchird.setAdapter(msgadapter);
					tv_mess.setVisibility(View.GONE);
				} else {
					// 当列表为空时 清空列表内容
					if (msgadapter != null) {
						// Clearing the shared list and notifying empties the current adapter; on a
						// first load with no adapter this branch is skipped and tv_mess keeps its
						// layout visibility.
						message_list.clear();
						msgadapter.notifyDataSetChanged();
						tv_mess.setVisibility(View.VISIBLE);
					}
				}
				stopProgressDialog();

				break;
			case 2:
				deleteResponse = (MessageDeleteChirdResponse) msg.obj;
				// The delete response is stored but not inspected. The homepage unread count is
				// refreshed and the list is re-queried, which reopens the progress dialog that
				// code 1 later stops.
				HomepageActivity.homepageActivity.get_unread_messageCount();
				// 删除以后 更新列表
				load_message_list();
				break;
			case 3:
				// 更新单条消息状态为已读
				updateResponse = (MessageUpdateChirdResponse) msg.obj;
				// Same refresh sequence as a delete, so once the server reports the item as read
				// it moves from the unread group into the read group.
				HomepageActivity.homepageActivity.get_unread_messageCount();
				// 更新以后 更新列表
				load_message_list();
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			// Refreshes the parent message-group list before closing, if that screen is still
			// alive, so it reflects reads and deletes made here.
			if (MessageActivity.messageActivity != null) {
				MessageActivity.messageActivity.refreshListView();
			}
			finish();
			break;
		}
	}

	/**
	 * Maps message_type to a target screen and passes docId as documentid, pay_documentid or
	 * companyid. For some types it first writes a mode flag into sp under sdan or listinfo.
	 * Example: receive_back_document_mess stores sdan=return and opens SendInfoActivity with
	 * documentid=docId. Unrecognised types open a web download page instead. Every branch builds
	 * an intent, and each one gets the LookMessage extra.
	 */
	public void load_jump_message(String message_type, int docId) {
		Intent in = null;
		if (message_type.equals("document_mess")) {
			in = new Intent(context, SendInfoActivity.class);
			in.putExtra("documentid", docId);
			// commit writes synchronously, so the flag is stored before the target screen starts.
			sp.edit().putString("sdan", "rece").commit();
		} else if (message_type.equals("pay_document_mess")) {
			in = new Intent(context, PayDocumentActivity.class);
			in.putExtra("pay_documentid", docId);
			sp.edit().putString("listinfo", "receive").commit();
		} else if (message_type.equals("contact_mess")) {
			// 邀请建档 跳到客户资料详情
			in = new Intent(context, CustomerInfoActivity.class);
			in.putExtra("companyid", docId);
		} else if (message_type.equals("receive_document_mess")) {
			sp.edit().putString("sdan", "send").commit();
			in = new Intent(context, SendInfoActivity.class);
			in.putExtra("documentid", docId);
		} else if (message_type.equals("receive_back_document_mess")) {
			sp.edit().putString("sdan", "return").commit();
			in = new Intent(context, SendInfoActivity.class);
			in.putExtra("documentid", docId);
		} else if (message_type.equals("receive_pay_document_mess")) {
			sp.edit().putString("listinfo", "pay").commit();
			in = new Intent(context, PayDocumentActivity.class);
			in.putExtra("pay_documentid", docId);
		} else {
			// 其他消息类型打开下载页
			Uri uri = Uri
					.parse("http://download.app.example/app_download/apk_download.html");
			in = new Intent(Intent.ACTION_VIEW, uri);
		}
		if (in != null) {
			in.putExtra("LookMessage", "LookMessage");
			startActivity(in);
		}
	}

}
