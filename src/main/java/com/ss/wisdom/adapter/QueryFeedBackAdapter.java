package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavio.api.entity.FeedBack;
import com.ss.wisdoms.R;

import java.util.List;

/**
 * 意见反馈页"我的反馈"列表适配器：反馈内容、联系电话、反馈时间
 */
public class QueryFeedBackAdapter extends BaseAdapter {
	private Context context;
	private List<FeedBack> list;

	public QueryFeedBackAdapter(Context context, List<FeedBack> list) {
		super();
		this.context = context;
		this.list = list;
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
			convertView = View.inflate(context, R.layout.item_feedback, null);
			holder = new ViewHolder();
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FeedBack feedBack = list.get(position);
		holder.tv_content.setText(feedBack.getContent());
		holder.tv_phone.setText(feedBack.getMobile());
		holder.tv_time.setText(feedBack.getCreate_date());
		return convertView;
	}

	class ViewHolder {
		TextView tv_content, tv_phone, tv_time;
	}
}
