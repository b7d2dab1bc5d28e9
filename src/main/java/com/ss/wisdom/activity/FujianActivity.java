/*
 * Shows the attachment images for the id passed in the "imgids" int extra, laid out in a grid and
 * fetched with ImageSelectRequest. Only a response with code 0 fills the grid and attaches the
 * click handler. Tapping an image opens ImageZoomActivity at that position with the whole list,
 * then writes "photoback" = "fujian" to sp.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.daltavio.api.request.ImageSelectRequest;
import com.daltavio.api.response.ImageSelectResponse;
import com.ss.wisdom.UI.MyGridView;
import com.ss.wisdom.adapter.ImagePublishAdapter;
import com.ss.wisdom.entity.ImageItem;
import com.ss.wisdoms.R;

import java.io.Serializable;
import java.util.List;

public class FujianActivity extends MainActivity implements View.OnClickListener {
	private static final int IMAGE_QUERY = 0;
	private MyGridView mGridView;
	/**
	 * Public and static, so other classes can reach it; it is replaced on each successful
	 * response.
	 */
	public static List<ImageItem> imageList;
	private ImagePublishAdapter mAdapter;

	private String imgids;
	private ImageSelectRequest imageSelectRequest;
	private ImageSelectResponse imageSelectResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_fujian, this);
		setTitleTextView("附件");

		// getInt gives 0 when the key is absent, so imgids is then "0" rather than empty.
		imgids = String.valueOf(getIntent().getExtras().getInt("imgids"));

		initView();
		getImgData();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		// 用于显示附件图片的gridview
		mGridView = (MyGridView) findViewById(R.id.gridview);

		ll_back.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case IMAGE_QUERY:
				// Closes the progress dialog opened in getImgData.
				stopProgressDialog();
				imageSelectResponse = (ImageSelectResponse) msg.obj;
				// A non-zero code leaves the grid empty and shows no message.
				if (imageSelectResponse.getCode() == 0) {
					imageList = imageSelectResponse.getImgList();
					mAdapter = new ImagePublishAdapter(FujianActivity.this,
							imageList);
					mGridView.setAdapter(mAdapter);
					mGridView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {

									Intent intent = new Intent(
											FujianActivity.this,
											ImageZoomActivity.class);
									// The full list goes along with the position, so the zoom
									// screen can start at the tapped image.
									intent.putExtra("image_list",
											(Serializable) imageList);
									intent.putExtra("current_img_position",
											position);

									startActivity(intent);

									// The marker is written after the zoom screen is started;
									// commit saves it at once.
									SharedPreferences.Editor editor =  sp.edit();
									editor.putString("photoback", "fujian");
									editor.commit();// 提交修改
									
								}
							});
				}

				break;

			default:
				break;
			}
		}

	};

	private void getImgData() {
		showProgressDialog();
		// With no id, the screen shows a toast and closes without sending a request.
		if (!TextUtils.isEmpty(imgids.trim())) {
			imageSelectRequest = new ImageSelectRequest(imgids);
			apiPostUtil.doPostParse(imageSelectRequest, handler, IMAGE_QUERY,
					mhandlers);
		} else {
			toastMsg("没有附件！");
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		default:
			break;
		}

	}
}
