/*
 * Lists the provinces that SanShangUtil.parserProvinceXml reads, shown through an AdressAdapter.
 * Tapping a row opens CityActivity with that province's id and name. onCreate also stores the
 * instance in the static field provinceActivity.
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.daltavio.api.entity.Province;
import com.ss.wisdom.adapter.AdressAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的地址
 * 
 * 
 */
public class ProvinceActivity extends MainActivity implements View.OnClickListener {

	private ListView activity_listview;
	/**
	 * Stays 0 until a row is tapped; it is then overwritten with the tapped province's id.
	 */
	private int provinceid = 0;// 选中的省份id
	private String provinceName = "";
	private List<Province> list = new ArrayList<Province>();
	private AdressAdapter adapter;
	private List<Object> objlist = new ArrayList<Object>();
	/**
	 * Assigned in onCreate, so it refers to the most recently created instance and is never
	 * cleared in this class.
	 */
	public static ProvinceActivity provinceActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		provinceActivity = this;
		SetMainContentView(R.layout.activity_adress, this);
		setTitleTextView("我的地址");
		setRightImgGONE(true);
		setRightBtnGONE(true);
		initView();
	}

	private void initView() {
		list = SanShangUtil.parserProvinceXml(this);
		// The adapter takes a List<Object>, so the parsed provinces are copied into objlist in the
		// same order.
		objlist.addAll(0, list);
		adapter = new AdressAdapter(objlist, this, 0);
		activity_listview = (ListView) findViewById(R.id.activity_listview);
		activity_listview.setAdapter(adapter);

		ll_back.setOnClickListener(this);
		activity_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row position arg2 indexes list directly, which holds because objlist
				// contains the same provinces in the same order; for example, row 2 is
				// list.get(2).
				provinceid = list.get(arg2).getProvinceid();
				provinceName = list.get(arg2).getProvince_name();
				// 跳转到选择城市
				Intent intent = new Intent(ProvinceActivity.this,
						CityActivity.class);
				// CityActivity receives the id under "provinceid" and the name under
				// "provinceName".
				intent.putExtra("provinceid", provinceid);
				intent.putExtra("provinceName", provinceName);
				startActivity(intent);
			}
		});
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
