package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavio.api.entity.MessageCompanyChird;
import com.ss.wisdoms.R;

import java.util.List;

/**
 * 某店铺的消息列表适配器（MsgInfoActivity）：发送单位、内容、时间，未读的带红点
 */
public class MessageChirdAdapter extends BaseAdapter {
	private List<MessageCompanyChird> list;
	private Context context;

	public MessageChirdAdapter(List<MessageCompanyChird> list, Context context) {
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
			convertView = View.inflate(context, R.layout.item_messages_chird, null);
			holder = new ViewHolder();
			holder.xiaoyuandian = (TextView) convertView.findViewById(R.id.xiaoyuandian);
			holder.tv_message_title = (TextView) convertView.findViewById(R.id.tv_message_title);
			holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
			holder.tv_message_date = (TextView) convertView.findViewById(R.id.tv_message_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageCompanyChird mc = list.get(position);
		holder.tv_message_title.setText(mc.getFrom_companyname());
		holder.tv_message.setText(mc.getMessage_context());
		holder.tv_message_date.setText(mc.getCreate_date());
		// 0：未读
		if (mc.getMessage_status() == 0) {
			holder.xiaoyuandian.setVisibility(View.VISIBLE);
		} else {
			holder.xiaoyuandian.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView xiaoyuandian, tv_message_title, tv_message, tv_message_date;
	}
}
