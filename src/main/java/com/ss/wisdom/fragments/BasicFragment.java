/*
 * Base fragment that creates the API helper and opens the "config" preferences in onCreate. While
 * SanShangUtil.push_registid is empty, it also registers the device with JPush in a chain of
 * steps. First it sets a tag of userid_registid. If that succeeds, it sets an alias of
 * companyid_userid_registid. If that succeeds, it sends a server request that links the user to
 * the device. Any failed step clears push_registid, so the next fragment to be created tries
 * again. Subclasses also get a permission query, a company-info check and a dialog that leads to
 * company registration.
 */
package com.ss.wisdom.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.daltavio.api.request.Heima_message_user_Ms_CreateRequest;
import com.daltavio.api.request.Sys_User_PermissionRequest;
import com.ss.wisdom.activity.RegCompanyActivity;
import com.ss.wisdom.engine.HttpApiPostUtil;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.LinkedHashSet;
import java.util.Set;

public class BasicFragment extends Fragment {

	protected HttpApiPostUtil apiPostUtil = null;
	private AlertDialog.Builder builder;
	// 用户登陆sharedPerences
	protected SharedPreferences sp;
	protected Sys_User_PermissionRequest sysResult = null;
	private String registid;
	// 极光推送
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				setAlias(SanShangUtil.companyid + "_" + SanShangUtil.userid
						+ "_" + registid);
				break;
			default:
				SanShangUtil.push_registid = "";
				break;
			}
		}
	};

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				// 建立关系
				create_user_jpush_info();
				break;
			default:
				SanShangUtil.push_registid = "";
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apiPostUtil = new HttpApiPostUtil(getActivity());
		sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		// push_registid is set here, before the chain finishes, so fragments created in the
		// meantime skip registration.
		if ("".equals(SanShangUtil.push_registid)) {
			registid = JPushInterface.getRegistrationID(getActivity()
					.getApplicationContext());
			SanShangUtil.push_registid = registid;
			setTag(SanShangUtil.userid + "_" + registid);
		}
	}

	private void setTag(String tags) {
		// The string is split on commas, so the single "userid_registid" value gives one tag.
		// LinkedHashSet drops duplicates and keeps the order.
		String[] sArray = tags.split(",");
		Set<String> tagSet = new LinkedHashSet<String>();
		for (String sTagItme : sArray) {
			tagSet.add(sTagItme);
		}
		JPushInterface.setAliasAndTags(getActivity().getApplicationContext(),
				null, tagSet, mTagsCallback);
	}

	private void setAlias(String alias) {
		JPushInterface.setAliasAndTags(getActivity().getApplicationContext(),
				alias, null, mAliasCallback);
	}

	private void create_user_jpush_info() {
		Heima_message_user_Ms_CreateRequest user_Ms = new Heima_message_user_Ms_CreateRequest(
				SanShangUtil.companyid, SanShangUtil.userid, registid,
				SanShangUtil.userid + "_" + registid, SanShangUtil.companyid
						+ "_" + SanShangUtil.userid + "_" + registid, "andorid");
		// The same handler gets both the result and the errors. A what of 3 confirms
		// push_registid, while -100, -1 or -3 clear it.
		apiPostUtil.doPostParse(user_Ms, handler, 3, handler);
	}

	protected void isHave_Permission(int modelid, Handler handler, int key) {
		sysResult = new Sys_User_PermissionRequest(SanShangUtil.userid,
				modelid);
		// Both the success message (what=key) and the failures (-100, -1, -3) reach the subclass's
		// handler, so key must not be one of those codes.
		apiPostUtil.doPostParse(sysResult, handler, key, handler);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 3:
				SanShangUtil.push_registid = registid;
				break;
			default:
				SanShangUtil.push_registid = "";
				break;
			}
		}
	};

	protected Boolean isFinishCompanyInfo() {
		if (SanShangUtil.companyName.equals("未完善")) {
			return false;
		} else {
			return true;
		}
	}

	// 提示完善公司信息的对话框
	protected void showFinishDialog() {
		builder = new AlertDialog.Builder(getActivity());
		// The dialog is created before its custom view, so both click listeners can capture it and
		// dismiss it.
		final AlertDialog dialog_re = builder.create();
		View view_dialog = View.inflate(getActivity(),
				R.layout.dialog_finish_companyinfo, null);
		view_dialog.findViewById(R.id.bt_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog_re.dismiss();
					}
				});
		view_dialog.findViewById(R.id.bt_ok).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(),
								RegCompanyActivity.class));
						dialog_re.dismiss();
					}
				});
		// Zero spacing lets the inflated layout fill the dialog without the default padding.
		dialog_re.setView(view_dialog, 0, 0, 0, 0);
		dialog_re.show();
	}
}
