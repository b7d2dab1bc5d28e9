/*
 * Offers two finance entries, account reconciliation and financial status. A tap first checks that
 * the company details are complete, then asks for a permission, and the reply on handler opens the
 * matching screen or shows a "no permission" toast.
 */
package com.ss.wisdom.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daltavio.api.response.Sys_User_PermissionResponse;
import com.ss.wisdom.activity.AccountActivity;
import com.ss.wisdom.activity.AccountDateActivity;
import com.ss.wisdoms.R;

public class FinanceFrag extends BasicFragment implements View.OnClickListener {
	private View view;
	private LinearLayout ll_account;
	private LinearLayout ll_finance;
	/**
	 * Message codes that tell handler which entry the permission reply belongs to.
	 */
	private final int DUIZHANG  = 5;
	private final int CAIWUZHUANGKUANG = 6;
	private Sys_User_PermissionResponse sysResponse;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_frag, container, false);
		ll_account = (LinearLayout) view.findViewById(R.id.ll_account);
		ll_finance = (LinearLayout) view.findViewById(R.id.ll_finance);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		ll_account.setOnClickListener(this);
		ll_finance.setOnClickListener(this);
	}

	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DUIZHANG:
				
				sysResponse = (Sys_User_PermissionResponse) msg.obj;
				
				if(sysResponse.getIs_continue()==1){
			    // Saves "jump" = "account" in the preferences sp before opening AccountActivity.
			    SharedPreferences.Editor editor = sp.edit();
			    editor.putString("jump", "account");
				editor.commit();
				startActivity(new Intent(getActivity(),AccountActivity.class));
				}else{
					
					Toast.makeText(getActivity(), "该用户没有此权限！", Toast.LENGTH_SHORT).show();
				}
				
				break;
				
			case CAIWUZHUANGKUANG:
				sysResponse = (Sys_User_PermissionResponse) msg.obj;
				if(sysResponse.getIs_continue()==1){
				startActivity(new Intent(getActivity(),AccountDateActivity.class));
				}else{
					
					Toast.makeText(getActivity(), "该用户没有此权限！", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_account:
			// Incomplete company details show the finish dialog instead; otherwise permission 5010
			// is checked, with the reply arriving as DUIZHANG.
			if(!isFinishCompanyInfo()){
				showFinishDialog();
			}else{
				isHave_Permission(5010, handler, DUIZHANG);
			}
			break;
		case R.id.ll_finance:
			if(!isFinishCompanyInfo()){
				showFinishDialog();
			}else{
				isHave_Permission(6010, handler, CAIWUZHUANGKUANG);
				
			}
			break;
		default:
			break;
		}
	}
	
	

	
}
