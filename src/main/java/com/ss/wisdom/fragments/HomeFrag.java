/*
 * 首页（HomepageActivity的第一个标签）：公司名与未读消息数，下面是主要功能的宫格——
 * 发货、收货、退货、付款、收款、结算、凭证，各格带该类单据的未读消息数。
 */
package com.ss.wisdom.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavio.api.request.heima_message_user_totalnumRequest;
import com.daltavio.api.response.Message_user_totalnumResponse;
import com.ss.wisdom.activity.AccountSettlementActivity;
import com.ss.wisdom.activity.MessageActivity;
import com.ss.wisdom.activity.PayListActivity;
import com.ss.wisdom.activity.QianTiaoActivity;
import com.ss.wisdom.activity.ReceGoodsListActivity;
import com.ss.wisdom.activity.ReceMoneyListActivity;
import com.ss.wisdom.activity.ReturnListActivity;
import com.ss.wisdom.activity.SendListActivity;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

public class HomeFrag extends BasicFragment implements View.OnClickListener {

	public static HomeFrag homeFrag;

	private static final int UNREAD_COUNT = 9;

	/** 宫格：名称、图标、进入的页面 */
	private static final String[] NAMES = { "发货", "收货", "退货", "付款", "收款", "结算", "凭证" };
	private static final int[] ICONS = { R.drawable.home_send3, R.drawable.home_rece3,
			R.drawable.home_return3, R.drawable.home_pay3, R.drawable.home_money3,
			R.drawable.home_account3, R.drawable.home_xieyi3 };
	private static final Class<?>[] TARGETS = { SendListActivity.class,
			ReceGoodsListActivity.class, ReturnListActivity.class, PayListActivity.class,
			ReceMoneyListActivity.class, AccountSettlementActivity.class, QianTiaoActivity.class };

	/** 各格的未读数，与NAMES同序（结算、凭证没有） */
	private int[] counts = new int[NAMES.length];

	private View view;
	private LinearLayout ll_top;
	private TextView tv_comName;
	private TextView tv_message;
	private GridView gridview_home;
	private HomeGridAdapter adapter;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UNREAD_COUNT:
				Message_user_totalnumResponse response = (Message_user_totalnumResponse) msg.obj;
				if (response.getCode() == 0) {
					showUnread(response);
				}
				break;
			default:
				// 网络或服务器错误：未读数保持原样
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_frag, container, false);
		homeFrag = this;
		ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
		View header = inflater.inflate(R.layout.layout_home_header, ll_top, false);
		ll_top.addView(header);
		tv_comName = (TextView) header.findViewById(R.id.tv_comName);
		tv_message = (TextView) header.findViewById(R.id.tv_message);
		gridview_home = (GridView) view.findViewById(R.id.gridview_home);
		adapter = new HomeGridAdapter();
		gridview_home.setAdapter(adapter);
		gridview_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (!isFinishCompanyInfo()) {
					showFinishDialog();
					return;
				}
				startActivity(new Intent(getActivity(), TARGETS[position]));
			}
		});
		tv_message.setOnClickListener(this);
		tv_comName.setText(SanShangUtil.companyName);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (tv_comName != null) {
			tv_comName.setText(SanShangUtil.companyName);
			get_unread_messageCount();
		}
	}

	/**
	 * 查询未读消息数（收到推送时由MyReceiver调用）
	 */
	public void get_unread_messageCount() {
		heima_message_user_totalnumRequest request = new heima_message_user_totalnumRequest(
				SanShangUtil.companyid, SanShangUtil.userid);
		apiPostUtil.doPostParse(request, handler, UNREAD_COUNT, handler);
	}

	private void showUnread(Message_user_totalnumResponse response) {
		// 发货：对方收货/拒绝；收货：对方发来的货单；付款：对方确认/拒绝；收款：对方的付款
		counts[0] = response.getReceive_num();
		counts[1] = response.getSend_num();
		counts[2] = response.getBack_num();
		counts[3] = response.getReceive_pay_num();
		counts[4] = response.getPay_num();
		if (response.getTotal_num() > 0) {
			tv_message.setText("您有" + response.getTotal_num() + "条未读消息");
		} else {
			tv_message.setText("暂无未读消息");
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_message:
			startActivity(new Intent(getActivity(), MessageActivity.class));
			break;
		default:
			break;
		}
	}

	class HomeGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return NAMES.length;
		}

		@Override
		public Object getItem(int position) {
			return NAMES[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.item_home_grid, null);
				holder = new ViewHolder();
				holder.iv_homeitem_icon = (ImageView) convertView.findViewById(R.id.iv_homeitem_icon);
				holder.tv_homeitem_name = (TextView) convertView.findViewById(R.id.tv_homeitem_name);
				holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.iv_homeitem_icon.setImageResource(ICONS[position]);
			holder.tv_homeitem_name.setText(NAMES[position]);
			if (counts[position] > 0) {
				holder.tv_num.setVisibility(View.VISIBLE);
				holder.tv_num.setText(counts[position] > 99 ? "99+" : String.valueOf(counts[position]));
			} else {
				holder.tv_num.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	class ViewHolder {
		ImageView iv_homeitem_icon;
		TextView tv_homeitem_name;
		TextView tv_num;
	}
}
