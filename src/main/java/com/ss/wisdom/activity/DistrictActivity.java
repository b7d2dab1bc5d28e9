/*
 * Third step of a province, city, district picker: it lists the districts of the city passed in
 * the intent and, on a tap, writes the chosen region into whichever screen the "regionjump"
 * preference names. The province and city screens stay open beneath it and are closed through
 * their static instances once a district is chosen.
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.daltavio.api.entity.District;
import com.ss.wisdom.adapter.AdressAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

public class DistrictActivity extends MainActivity implements View.OnClickListener {
	private ListView activity_listview;
	private AdressAdapter adapter;
	/**
	 * ids and names from the earlier steps, combined with the tapped district to build the result.
	 */
	private int provinceid = 0, cityid = 0, districtid = 0;
	private String provinceName = "", cityName = "", district_name = "",
			info = "", address = "";
	private List<District> list = new ArrayList<District>();
	private List<Object> objlist = new ArrayList<Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_adress, this);
		setTitleTextView("我的地址");
		setRightImgGONE(true);
		setRightBtnGONE(true);
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		provinceid = intent.getIntExtra("provinceid", 0);
		provinceName = intent.getStringExtra("provinceName");
		cityid = intent.getIntExtra("cityid", 0);
		cityName = intent.getStringExtra("cityName");
		// Names the screen that receives the result: "reg", "comedit", "addshop", "shopedit" or
		// "cert"; an empty default matches none of them.
		info = sp.getString("regionjump", "");
		list = SanShangUtil.parserDistrictXml(this, cityid);
		// The typed list is kept for click lookups and copied into the Object list the adapter
		// needs; because objlist starts empty and the copy is inserted at index 0, positions in
		// both lists match.
		objlist.addAll(0, list);
		// 2 selects the district list mode of the adapter
		adapter = new AdressAdapter(objlist, DistrictActivity.this,
				2);
		activity_listview = (ListView) findViewById(R.id.activity_listview);
		activity_listview.setAdapter(adapter);
		ll_back.setOnClickListener(this);
		activity_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped row's position, used directly as an index into the typed
				// district list.
				districtid = list.get(arg2).getDistrictid();
				district_name = list.get(arg2).getDistrict_name();
				// Parts are joined with single spaces, e.g. "P C D".
				address = provinceName + " " + cityName + " " + district_name;
				if (info.equals("reg")) {
					RegCompanyActivity.regCompanyActivity.tv_region
							.setText(address);
					RegCompanyActivity.regCompanyActivity.provinceid = provinceid;
					RegCompanyActivity.regCompanyActivity.cityid = cityid;
					RegCompanyActivity.regCompanyActivity.districtid = districtid;
				} else if (info.equals("comedit")) {
					if (MyComEditActivity.myComEditActivity != null) {
						MyComEditActivity.myComEditActivity.tv_address
								.setText(address);
						MyComEditActivity.myComEditActivity.provinceName = provinceName;
						MyComEditActivity.myComEditActivity.cityName = cityName;
						MyComEditActivity.myComEditActivity.countryName = district_name;
					}
					// Only the "comedit" branch stores the ids in SanShangUtil globals; the other
					// branches write them into fields of the target screen.
					SanShangUtil.provinceid = provinceid;
					SanShangUtil.cityid = cityid;
					SanShangUtil.districtid = districtid;
				} else if (info.equals("addshop")) {
					AddShopActivity.addShopActivity.tv_region.setText(address);
					AddShopActivity.addShopActivity.provinceid = provinceid;
					AddShopActivity.addShopActivity.cityid = cityid;
					AddShopActivity.addShopActivity.districtid = districtid;
					AddShopActivity.addShopActivity.provinceName = provinceName;
					AddShopActivity.addShopActivity.cityName = cityName;
					AddShopActivity.addShopActivity.district_name = district_name;
				} else if (info.equals("shopedit")) {
					ShopEditActivity.shopEditActivity.tv_region
							.setText(address);
					ShopEditActivity.shopEditActivity.provinceid = provinceid;
					ShopEditActivity.shopEditActivity.cityid = cityid;
					ShopEditActivity.shopEditActivity.districtid = districtid;
					ShopEditActivity.shopEditActivity.provinceName = provinceName;
					ShopEditActivity.shopEditActivity.cityName = cityName;
					ShopEditActivity.shopEditActivity.district_name = district_name;
				} else if (info.equals("cert")) {

				}
				// Closes the earlier picker screens so that the user returns straight to the
				// screen that asked for the region.
				ProvinceActivity.provinceActivity.finish();
				CityActivity.cityActivity.finish();
				finish();
			}
		});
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
