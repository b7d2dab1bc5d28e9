/*
 * Shows the cities of one province and passes the chosen one on to the district screen. The
 * province id and name come from the launching intent, and the cities are parsed for that id and
 * shown through an adapter. A tap forwards the province id and name and the city id and name to
 * DistrictActivity.
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.daltavio.api.entity.City;
import com.ss.wisdom.adapter.AdressAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends MainActivity implements View.OnClickListener{

	private int provinceid=0;
	private int cityid=0;
	private String provinceName="";
	private String cityName="";
	private List<City> list=new ArrayList<City>(); 
	private ListView  activity_listview;
	/**
	 * Points at the most recently created instance, assigned in onCreate.
	 */
	public static CityActivity cityActivity;
	private AdressAdapter adapter;
	/**
	 * Backing list for the adapter; it receives the cities at index 0 and nothing else, so its
	 * positions match indexes into list.
	 */
	private List<Object> objlist = new ArrayList<Object>();
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cityActivity=this;
		
		SetMainContentView(R.layout.activity_adress,this);
 		setTitleTextView("我的地址");
 		setRightImgGONE(true);
 		setRightBtnGONE(true);
 		initView();
	}
    
	private void initView(){
		Intent intent=getIntent();
		// Defaults to 0 when the extra is absent.
		provinceid=intent.getIntExtra("provinceid", 0);
		provinceName=intent.getStringExtra("provinceName");
		list=SanShangUtil.parserCityXml(this,provinceid);
		objlist.addAll(0,list);
		adapter=new AdressAdapter(objlist, CityActivity.this,1);
		activity_listview=(ListView)findViewById(R.id.activity_listview);
		activity_listview.setAdapter(adapter);
	    
		ll_back.setOnClickListener(this);
		
		activity_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent=new Intent(CityActivity.this,DistrictActivity.class);
				// The clicked position indexes list directly, which holds because objlist mirrors
				// it in the same order.
				cityid=list.get(arg2).getCityid();
				cityName=list.get(arg2).getCity_name();
				intent.putExtra("provinceid", provinceid);
				intent.putExtra("provinceName", provinceName);
				intent.putExtra("cityid", cityid);
				intent.putExtra("cityName", cityName);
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
			default:
				break;
		}
	}

}
