/*
 * 图片大图浏览：显示传入的image_list，从current_img_position开始左右翻看。从编辑中的单据打开时
 * 可删除当前图片——删的是该页面的静态图片列表（按photoback / SanShangUtil.delete_photo_type / flag判断），
 * 附件、认证资料等只看不删。
 */
package com.ss.wisdom.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.entity.ImageItem;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

public class ImageZoomActivity extends MainActivity implements View.OnClickListener {

	private ViewPager viewpager;
	private Button photo_bt_exit;
	private Button photo_bt_del;
	/** 第几张/共几张 */
	private TextView tv_num;
	private ZoomPagerAdapter adapter;

	/** 正在浏览的图片 */
	private List<ImageItem> imageList;
	private int currentPosition;
	/** 发货/退货页面的单号照片：1 出库单号，2 物流单号；其他为0 */
	private int flag;
	/** 打开本页的页面，见各页面写入的photoback */
	private String photoback;
	/** payActivity / payEditActivity：看的是付款流水号照片 */
	private String deleteType;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_zoom);
		SanShangUtil.configImageLoader(this);

		imageList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
		if (imageList == null) {
			imageList = new ArrayList<ImageItem>();
		}
		currentPosition = getIntent().getIntExtra("current_img_position", 0);
		flag = getIntent().getIntExtra("flag", 0);
		photoback = sp.getString("photoback", "");
		// 只对这一次打开有效，用过即清，免得之后从图片宫格打开时被当成流水号照片
		deleteType = SanShangUtil.delete_photo_type;
		SanShangUtil.delete_photo_type = "";

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		photo_bt_exit = (Button) findViewById(R.id.photo_bt_exit);
		photo_bt_del = (Button) findViewById(R.id.photo_bt_del);
		tv_num = (TextView) findViewById(R.id.tv_num);
		photo_bt_exit.setOnClickListener(this);
		photo_bt_del.setOnClickListener(this);
		photo_bt_del.setVisibility(getSourceList() != null ? View.VISIBLE : View.GONE);

		adapter = new ZoomPagerAdapter();
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				showIndex();
			}
		});
		if (currentPosition < 0 || currentPosition >= imageList.size()) {
			currentPosition = 0;
		}
		viewpager.setCurrentItem(currentPosition);
		showIndex();
	}

	private void showIndex() {
		if (imageList.isEmpty()) {
			tv_num.setText("");
		} else {
			tv_num.setText((currentPosition + 1) + "/" + imageList.size());
		}
	}

	/**
	 * 删除要作用的静态图片列表；null表示只看不删
	 */
	private List<ImageItem> getSourceList() {
		if ("payActivity".equals(deleteType)) {
			return PayActivity.mDataList;
		} else if ("payEditActivity".equals(deleteType)) {
			return PayEditActivity.mDataList;
		} else if ("send".equals(photoback)) {
			return SendActivity.mDataList;
		} else if ("return".equals(photoback)) {
			return ReturnActivity.mDataList;
		} else if ("sendupdate".equals(photoback)) {
			return SendUpdateActivity.mDataList;
		} else if ("returnupdate".equals(photoback)) {
			return ReturnUpdateActivity.mDataList;
		} else if ("pay".equals(photoback)) {
			return PayActivity.mDataList;
		} else if ("payedit".equals(photoback)) {
			return PayEditActivity.mDataList;
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_bt_exit:
			finish();
			break;
		case R.id.photo_bt_del:
			if (imageList.isEmpty()) {
				return;
			}
			new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要删除这张图片吗？")
					.setNegativeButton("取消", null)
					.setPositiveButton("删除", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							deleteCurrent();
						}
					}).show();
			break;
		default:
			break;
		}
	}

	private void deleteCurrent() {
		List<ImageItem> source = getSourceList();
		if (source != null) {
			// 单号照片预览传的是自己的单项列表，按id在源列表中找；找不到再按位置删
			int index = currentPosition;
			String id = imageList.get(currentPosition).id;
			for (int k = 0; k < source.size(); k++) {
				if (id != null && id.equals(source.get(k).id)) {
					index = k;
					break;
				}
			}
			if (index < source.size()) {
				source.remove(index);
			}
		}
		clearNumberPhoto();
		imageList.remove(currentPosition);
		if (imageList.isEmpty()) {
			finish();
			return;
		}
		if (currentPosition >= imageList.size()) {
			currentPosition = imageList.size() - 1;
		}
		adapter.notifyDataSetChanged();
		viewpager.setCurrentItem(currentPosition);
		showIndex();
	}

	/**
	 * 删的是单号/流水号照片时，让对应的输入框重新可填
	 */
	private void clearNumberPhoto() {
		if ("payActivity".equals(deleteType)) {
			if (PayActivity.payActivity != null) {
				showNumberField(PayActivity.payActivity.et_payserialnum,
						PayActivity.payActivity.tv_payrunphoto);
			}
		} else if ("payEditActivity".equals(deleteType)) {
			if (PayEditActivity.payEditActivity != null) {
				showNumberField(PayEditActivity.payEditActivity.et_payserialnum,
						PayEditActivity.payEditActivity.tv_edit_serialnumphoto);
			}
		} else if (flag == 1 || flag == 2) {
			if ("send".equals(photoback)) {
				showNumberField(flag == 1 ? SendActivity.send_danhao : SendActivity.send_logis_danhao,
						flag == 1 ? SendActivity.tv_danhaophoto : SendActivity.tv_wuliuphoto);
			} else if ("return".equals(photoback)) {
				showNumberField(flag == 1 ? ReturnActivity.send_danhao : ReturnActivity.send_logis_danhao,
						flag == 1 ? ReturnActivity.tv_danhaophoto : ReturnActivity.tv_wuliuphoto);
			} else if ("sendupdate".equals(photoback)) {
				showNumberField(flag == 1 ? SendUpdateActivity.send_danhao : SendUpdateActivity.send_logis_danhao,
						flag == 1 ? SendUpdateActivity.tv_danhaophoto : SendUpdateActivity.tv_wuliuphoto);
			} else if ("returnupdate".equals(photoback)) {
				showNumberField(flag == 1 ? ReturnUpdateActivity.send_danhao : ReturnUpdateActivity.send_logis_danhao,
						flag == 1 ? ReturnUpdateActivity.tv_danhaophoto : ReturnUpdateActivity.tv_wuliuphoto);
			}
		}
	}

	private void showNumberField(EditText field, TextView photoLabel) {
		if (field != null) {
			field.setText("");
			field.setTag(null);
			field.setVisibility(View.VISIBLE);
		}
		if (photoLabel != null) {
			photoLabel.setVisibility(View.GONE);
		}
	}

	/**
	 * 服务器上的相对路径前加图片地址，本机文件加file://
	 */
	private String toUri(String path) {
		if (path == null) {
			return "";
		}
		if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://")) {
			return path;
		}
		if (path.startsWith("/")) {
			return "file://" + path;
		}
		return SanShangUtil.imgUrl + path;
	}

	class ZoomPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(ImageZoomActivity.this);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			ImageLoader.getInstance().displayImage(toUri(imageList.get(position).path), image);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// 删除后全部重建
			return POSITION_NONE;
		}
	}
}
