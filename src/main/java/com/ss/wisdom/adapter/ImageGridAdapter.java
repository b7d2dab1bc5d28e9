package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.entity.ImageItem;
import com.ss.wisdoms.R;

import java.util.List;

/**
 * 选图页（ImageChooseActivity）相册内图片的表格适配器：显示本地图片，选中的打勾
 */
public class ImageGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<ImageItem> mDataList;

	public ImageGridAdapter(Context context, List<ImageItem> dataList) {
		this.mContext = context;
		this.mDataList = dataList;
	}

	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_image_list, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.selected_tag = (ImageView) convertView.findViewById(R.id.selected_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageItem item = mDataList.get(position);
		ImageLoader.getInstance().displayImage("file://" + item.path, holder.image);
		if (item.isSelected) {
			holder.selected_tag.setVisibility(View.VISIBLE);
			holder.image.setAlpha(0.6f);
		} else {
			holder.selected_tag.setVisibility(View.GONE);
			holder.image.setAlpha(1.0f);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		ImageView selected_tag;
	}
}
