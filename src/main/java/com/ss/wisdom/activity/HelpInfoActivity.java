/*
 * Shows the entries of one help topic. The "id" extra picks the title, and the "list" extra
 * supplies the Help_Item rows. Tapping a row opens ShowImgActivity with that row's image value
 * passed as "resid".
 */
package com.ss.wisdom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.ss.wisdom.adapter.Item_help_infoAdapter;
import com.ss.wisdom.entity.Help_Item;
import com.ss.wisdoms.R;

import java.util.List;

/**
 * 帮助中心底层界面列表信息界面
 */
public class HelpInfoActivity extends MainActivity implements OnClickListener {
	private Item_help_infoAdapter adapter;
	private List<Help_Item> list;
	private ListView list_send_info;
	private int id = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_help_info, this);
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		// A missing extra defaults to 0, which shows the first title, and ids outside 0 to 10
		// leave the title unset.
		id = intent.getIntExtra("id", 0);
		if (id == 0) {
			setTitleTextView("发货");
		} else if (id == 1) {
			setTitleTextView("收货");
		} else if (id == 2) {
			setTitleTextView("退货");
		} else if (id == 3) {
			setTitleTextView("付款");
		} else if (id == 4) {
			setTitleTextView("收款");
		} else if (id == 5) {
			setTitleTextView("对账");
		} else if (id == 6) {
			setTitleTextView("账务状况");
		} else if (id == 7) {
			setTitleTextView("联系人");
		} else if (id == 8) {
			setTitleTextView("下属单位");
		} else if (id == 9) {
			setTitleTextView("员工信息");
		} else if (id == 10) {
			setTitleTextView("角色信息");
		}
		// This is an unchecked cast from the serialized extra, and the click listener indexes this
		// same field by the clicked position.
		list = (List<Help_Item>) intent.getSerializableExtra("list");
		list_send_info = (ListView) findViewById(R.id.list_send_info);
		adapter = new Item_help_infoAdapter(list, this);
		list_send_info.setAdapter(adapter);
		list_send_info.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(HelpInfoActivity.this,
						ShowImgActivity.class);
				// The item's getImg value is forwarded unchanged for the image screen to display.
				intent.putExtra("resid", list.get(position).getImg());
				startActivity(intent);
			}
		});
		ll_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back view has this activity as its listener, so only that case acts.
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		default:
			break;
		}

	}

}
