/*
 * Lets the user type a name for a new customer group and save it for the current company. A click
 * on the right-hand button trims the name, rejects an empty one and otherwise posts a save
 * request. The reply comes back on handler under SAVE_GROUP. On code 0 the screen asks the
 * group-selection screen and the customer fragment, if their static instances exist, to reload
 * their groups, then closes. Any other code shows the server's message.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.daltavio.api.request.GroupSaveRequest;
import com.daltavio.api.response.GroupSaveResponse;
import com.ss.wisdom.fragments.CustomerFrag;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

public class AddCustomerGroupActivity extends MainActivity implements View.OnClickListener {

	private GroupSaveRequest groupSaveRequest;
	private GroupSaveResponse groupSaveResponse;
	private EditText et_add_group;
	private String group_name;
	/**
	 * Receives the parsed reply on the main thread; msg.obj is cast to GroupSaveResponse, so a
	 * SAVE_GROUP message must carry that type.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SAVE_GROUP:
				groupSaveResponse=(GroupSaveResponse)msg.obj;
				if (groupSaveResponse.getCode()==0) {
					toastMsg("添加成功");
					// Each static reference is checked for null before use, so a screen that is
					// not alive is simply skipped.
					if (SelectCustomerGroupActivity.selectCustomerGroupActivity != null) {
						SelectCustomerGroupActivity.selectCustomerGroupActivity.getData();
					}
					if (CustomerFrag.customerFrag != null) {
						CustomerFrag.customerFrag.getGroupData();
					}
					finish();
				} else {
					toastMsg(groupSaveResponse.getMessage());
				}
				break;
				
			default:
				break;
			}
		};
	};
	/**
	 * Code passed to doPostParse and matched in handleMessage; being static final, it is a
	 * constant usable as a case label.
	 */
	private static final int SAVE_GROUP = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_add_customer_group, this);
		setRightImgGONE(true);
		setTitleTextView("添加好友分组");
		setRightBtnGONE(false);
		btn_right.setText("保存");
		initView();
		
	}

	private void initView() {

		et_add_group=(EditText)findViewById(R.id.et_add_group);
		btn_right.setOnClickListener(this);
		ll_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_back:

			finish();
			break;

		case R.id.btn_right:

			// Trimming makes a name of only spaces count as empty for the check below.
			group_name=et_add_group.getText().toString().trim();
			if (TextUtils.isEmpty(group_name)) {
				toastMsg("请输入分组名称");
			} else {
				groupSaveRequest=new GroupSaveRequest(SanShangUtil.companyid,group_name);
				apiPostUtil.doPostParse(groupSaveRequest, handler, SAVE_GROUP, mhandlers);
			}
			break;

		default:
			break;
		}
	}

}
