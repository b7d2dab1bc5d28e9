/*
 * Shows a zoomable image decoded from a drawable resource passed in the intent, and closes when
 * the image or the back row is tapped.
 */
package com.ss.wisdom.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ss.wisdoms.R;

public class ShowImgActivity extends MainActivity implements View.OnClickListener{

	int resid;

	ZoomImgView iv_img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_show_img, this);
		setRightImgGONE(true);
		setRightBtnGONE(true);
		// The caller must set this as the "resid" extra; it is decoded once in initView.
		resid = this.getIntent().getIntExtra("resid", 0);
		initView();
	}

	private void initView() {
		iv_img = (ZoomImgView) findViewById(R.id.iv_img);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resid);
		iv_img.setImage(bitmap);
		
		iv_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.w("acition", "ShowImgActivity触发点击事件");
				finish();
			}
		});
		ll_back.setOnClickListener(this);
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
