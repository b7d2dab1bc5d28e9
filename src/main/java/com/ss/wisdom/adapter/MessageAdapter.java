package com.ss.wisdom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavio.api.entity.MessageCompany;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.List;

/**
 * 消息中心列表适配器：每行一个发消息的店铺，显示头像、店名、最新一条消息、时间和未读数
 */
public class MessageAdapter extends BaseAdapter {
	private List<MessageCompany> list;
	private Context context;

	public MessageAdapter(List<MessageCompany> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_messages, null);
			holder = new ViewHolder();
			holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
			holder.tv_message_date = (TextView) convertView.findViewById(R.id.tv_message_date);
			holder.tv_msg_number = (TextView) convertView.findViewById(R.id.tv_msg_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageCompany mc = list.get(position);
		holder.tv_name.setText(mc.getShop_name());
		holder.tv_message.setText(mc.getMessage_context());
		holder.tv_message_date.setText(mc.getCreate_date());
		// 未读条数，没有时不显示
		String num = mc.getMess_num();
		if (TextUtils.isEmpty(num) || "0".equals(num)) {
			holder.tv_msg_number.setVisibility(View.GONE);
		} else {
			holder.tv_msg_number.setVisibility(View.VISIBLE);
			holder.tv_msg_number.setText(num);
		}
		if (!TextUtils.isEmpty(mc.getHead_imgUrl())) {
			ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl + mc.getHead_imgUrl(), holder.iv_head);
		} else {
			holder.iv_head.setImageDrawable(null);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv_head;
		TextView tv_name, tv_message, tv_message_date, tv_msg_number;
	}
}
