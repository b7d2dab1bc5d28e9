/*
 * Loads the brand list from the server and shows it in a grid; tapping an entry copies its brand
 * name into a form on another screen and closes this one. getBrandData posts the query, and the
 * handler receives the parsed reply under QUERY_BRAND, builds the adapter and only then attaches
 * the item click listener. Which form is filled depends on the "industryjump" string read from sp
 * at tap time.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.daltavio.api.entity.Brand;
import com.daltavio.api.request.BrandQueryRequest;
import com.daltavio.api.response.BrandQueryResponse;
import com.ss.wisdom.adapter.IndustryAdapter;
import com.ss.wisdoms.R;

import java.util.List;

public class IndustryActivity extends MainActivity implements View.OnClickListener {

	/**
	 * Tag that routes the reply to the brand query to its case in handler.
	 */
	private static final int QUERY_BRAND = 0;
	private String industryName;
	private GridView grid;
	private BrandQueryRequest brandQueryRequest;
	private BrandQueryResponse brandQueryResponse;
	private IndustryAdapter adapter;
	private List<Brand> brandList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_gridview, IndustryActivity.this);
		setTitleTextView("选择行业");
		setRightImgGONE(true);
		setRightBtnGONE(true);
		initView();
		getBrandData();
	}

	private void initView() {
		grid = (GridView) findViewById(R.id.grid);
		ll_back.setOnClickListener(this);

	}

	private void getBrandData() {
		brandQueryRequest = new BrandQueryRequest();
		// The reply arrives later on handler as msg.obj; until then the grid has no adapter and
		// taps do nothing.
		apiPostUtil.doPostParse(brandQueryRequest, handler, QUERY_BRAND,
				mhandlers);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case QUERY_BRAND:
				brandQueryResponse = (BrandQueryResponse) msg.obj;
				// A non-zero code shows the server message and leaves the grid empty.
				if (brandQueryResponse.getCode() == 0) {
					brandList = brandQueryResponse.getBrandList();
					adapter = new IndustryAdapter(brandList,
							IndustryActivity.this, 3);
					grid.setAdapter(adapter);
					grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// brandList is the same list the adapter was built from, so position
							// indexes it directly.
							industryName = brandList.get(position).getBrand_name();
							// "editcom" fills the company edit form and "regcom" the registration
							// form; any other value, or none, fills nothing but still closes the
							// screen.
							if(sp.getString("industryjump", "")
									.equals("editcom")){
								// Writes only while the static editing instance is set.
								if (MyComEditActivity.myComEditActivity != null) {
									MyComEditActivity.myComEditActivity.et_barnd_name.setText(industryName);
								}
							}else if(sp.getString("industryjump", "")
									.equals("regcom")){
								RegCompanyActivity.regCompanyActivity.tv_industry.setText(industryName);
							}
							finish();
						}
					});
				} else {
					toastMsg(brandQueryResponse.getMessage());
				}
				break;

			}
		};
	};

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
