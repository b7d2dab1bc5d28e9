/*
 * 相册列表：按文件夹列出手机里的图片，点开一个相册进入ImageChooseActivity选图；
 * 选图上传完成后由ImageChooseActivity关闭本页（bucketChooseActivity）。
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.entity.ImageBucket;
import com.ss.wisdom.entity.ImageItem;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageBucketChooseActivity extends MainActivity {

	public static ImageBucketChooseActivity bucketChooseActivity;

	private ListView listview;
	/** 没有图片时的提示 */
	private TextView tv_mess;
	private List<ImageBucket> bucketList = new ArrayList<ImageBucket>();
	private BucketAdapter adapter;
	/** 还能选几张，原样交给ImageChooseActivity */
	private int availableSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.act_image_bucket_choose, this);
		bucketChooseActivity = this;
		setTitleTextView("相册");
		setRightBtnGONE(true);
		setRightImgGONE(true);
		SanShangUtil.configImageLoader(this);
		availableSize = getIntent().getIntExtra("can_add_image_size", 1);

		listview = (ListView) findViewById(R.id.listview);
		tv_mess = (TextView) findViewById(R.id.tv_mess);
		adapter = new BucketAdapter();
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageBucket bucket = bucketList.get(position);
				Intent intent = new Intent(ImageBucketChooseActivity.this, ImageChooseActivity.class);
				intent.putExtra("image_list", (Serializable) bucket.imageList);
				intent.putExtra("buck_name", bucket.bucketName);
				intent.putExtra("can_add_image_size", availableSize);
				startActivity(intent);
			}
		});
		loadBuckets();
	}

	/**
	 * 从媒体库读出全部图片，按所在文件夹分组（新图在前）
	 */
	private void loadBuckets() {
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(1);
				if (path == null) {
					continue;
				}
				String name = cursor.getString(2);
				if (name == null) {
					name = "其他";
				}
				ImageBucket bucket = buckets.get(name);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = name;
					bucket.imageList = new ArrayList<ImageItem>();
					buckets.put(name, bucket);
				}
				ImageItem item = new ImageItem();
				item.id = cursor.getString(0);
				item.path = path;
				bucket.imageList.add(item);
				bucket.count++;
			}
		} catch (SecurityException e) {
			toastMsg("无法读取相册，请允许访问存储");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		bucketList.clear();
		bucketList.addAll(buckets.values());
		adapter.notifyDataSetChanged();
		tv_mess.setVisibility(bucketList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	class BucketAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return bucketList.size();
		}

		@Override
		public Object getItem(int position) {
			return bucketList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(ImageBucketChooseActivity.this, R.layout.item_bucket_list, null);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.count = (TextView) convertView.findViewById(R.id.count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageBucket bucket = bucketList.get(position);
			holder.tv_name.setText(bucket.bucketName);
			holder.count.setText(bucket.count + "张");
			holder.image.setImageDrawable(null);
			if (!bucket.imageList.isEmpty()) {
				ImageLoader.getInstance().displayImage("file://" + bucket.imageList.get(0).path,
						holder.image);
			}
			return convertView;
		}
	}

	class ViewHolder {
		ImageView image;
		TextView tv_name;
		TextView count;
	}
}
