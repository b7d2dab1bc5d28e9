/*
 * Shows customers as a contact list grouped under sort-key titles, with a status button on each
 * row, and drives a PinnedHeaderListView through the PinnedHeaderAdapter callbacks and scroll
 * events. Rows whose customer carries the head flag show the group title, and the pinned header is
 * filled from the sort key of the position passed in. The status button sends an SMS invitation
 * for status 0, opens AddCustomerInfoActivity with the customer's company id for status 1, and
 * does nothing for status 2. statusList backs the lookups by mobile number and is set only by the
 * three-argument constructor.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavio.api.entity.ContactStatus;
import com.ss.wisdom.UI.PinnedHeaderListView;
import com.ss.wisdom.activity.AddCustomerInfoActivity;
import com.ss.wisdom.entity.Customer;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.List;

public class ContactListAdapter extends BaseAdapter implements
		PinnedHeaderListView.PinnedHeaderAdapter, OnScrollListener {
	public List<Customer> cusList;
	public List<ContactStatus> statusList;
	/**
	 * Holds the company id of the most recently bound row; during the same bind it is copied into
	 * the button tag, and that tag is what the click handler reads.
	 */
	private int companyid;

	private Context mContext;
	/**
	 * Starts at -1 and is only ever set to -1, so getPinnedHeaderState depends only on the
	 * position and the row's head flag.
	 */
	private int mLocationPosition = -1;
	private LayoutInflater mInflater;

	public ContactListAdapter(List<Customer> mList, Context mContext) {
		this.cusList = mList;
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
	}

	public ContactListAdapter(List<Customer> mList,
			List<ContactStatus> contactList, Context mContext) {
		this.cusList = mList;
		this.mContext = mContext;
		this.statusList = contactList;
		mInflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		return cusList == null ? 0 : cusList.size();
	}

	@Override
	public Object getItem(int position) {
		return cusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.select_contact_item, null);
			holder = new ViewHolder();
			holder.group_title = (TextView) convertView
					.findViewById(R.id.group_title);

			holder.contact_name = (TextView) convertView
					.findViewById(R.id.contact_name);
			holder.contact_tel = (TextView) convertView
					.findViewById(R.id.contact_tel);
			holder.btn_status = (TextView) convertView.findViewById(R.id.btn_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Customer cus = cusList.get(position);
		// Customers flagged as head show their sort key as a title above the row; the others hide
		// it, which also clears a title left on a recycled view.
		if (cus.isIs_Head()) {
			holder.group_title.setVisibility(View.VISIBLE);
			holder.group_title.setText(cus.getSortKey());
		} else {
			holder.group_title.setVisibility(View.GONE);
		}
		holder.contact_name.setText(cus.getUsername());
		holder.contact_tel.setText(cus.getMobile());
		companyid = cus.getCustomer_companyid();
		if (cus.getStatus() == 0) {
			holder.btn_status.setText("邀请");
			holder.btn_status.setTextColor(Color.WHITE);
			holder.btn_status.setBackgroundResource(R.drawable.reg_btn_selector);
		} else if (cus.getStatus() == 1) {

			holder.btn_status.setText("添加");
			// The tag carries the company id to the click handler, which unboxes it as an Integer;
			// it is set only for status 1, the only case that reads it.
			holder.btn_status.setTag(companyid);
			holder.btn_status.setTextColor(mContext.getResources().getColor(
					R.color.add_color));
			holder.btn_status.setBackgroundResource(R.drawable.shape_add2_btn);
		}
		if (cus.getStatus() == 2) {
			holder.btn_status.setText("已添加");
			holder.btn_status.setTextColor(mContext.getResources().getColor(
					R.color.dark_gray));
			holder.btn_status.setBackgroundResource(R.color.transparent);
		}
		// The handler checks cus.getStatus() when tapped rather than the value seen at bind time,
		// so a status changed on the same object after binding decides the action.
		holder.btn_status.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cus.getStatus() == 1) {
					int cus_companyid = (Integer) v.getTag();
					Intent in = new Intent(mContext,
							AddCustomerInfoActivity.class);
					// Needed because mContext may not be an Activity, and starting an activity
					// from another kind of context requires a new task.
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					in.putExtra("companyid", cus_companyid);
					mContext.startActivity(in);
				} else {
					if (cus.getStatus() == 0) {
						// The smsto URI carries the customer's mobile as the recipient; the body
						// joins the current username, the fixed invitation text and the shared
						// download URL.
						Uri smsToUri = Uri.parse("smsto:" + cus.getMobile());
						Intent intent = new Intent(Intent.ACTION_SENDTO,
								smsToUri);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("sms_body", SanShangUtil.username
								+ "邀请您使用三商助手移动互联网对账软件,"
								+ SanShangUtil.Share_DownUrl);
						mContext.startActivity(intent);
					}
				}
			}
		});

		return convertView;
	}

	/**
	 * 通过mobile获取好友状态--0：邀请、1：添加、2：已添加
	 */

	public int getMobile_Status(String mobile) {
		// Returns -1 when no entry matches the mobile, and the first match wins if a mobile
		// repeats; it needs statusList from the three-argument constructor.
		int status = -1;
		for (ContactStatus statusObj : statusList) {
			if (statusObj.getMobile().equals(mobile)) {
				status = statusObj.getStatus();
				break;
			}
		}
		return status;
	}

	/**
	 * 通过mobile获取customer_companyid
	 */

	public int getCompany_Id(String mobile) {
		// Uses the same scan as getMobile_Status but returns the matching entry's
		// customer_companyid, or -1 when none matches.
		int companyid = -1;
		for (ContactStatus statusObj : statusList) {
			if (statusObj.getMobile().equals(mobile)) {
				companyid = statusObj.getCustomer_companyid();
				break;
			}
		}
		return companyid;
	}

	// ****************以下是PinnedHeaderListView控件必须要覆写的几个方法******************//

	@Override
	public int getPinnedHeaderState(int position) {
		// 组首项返回2，其他项返回1，无效位置返回0
		if (position >= 0
				&& (mLocationPosition == -1 || mLocationPosition != position)) {
			// Example: position 3 with a head customer gives 2, with a non-head customer gives 1,
			// and any negative position gives 0.
			mLocationPosition = -1;
			boolean isSticked = cusList.get(position).isIs_Head();
			return isSticked ? 2 : 1;
		}
		return 0;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {

		// The header text comes from the sort key of the given position.
		String title = cusList.get(position).getSortKey();

		((TextView) header.findViewById(R.id.group_title)).setText(title);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Each scroll passes the first visible index to the list, so it can reposition and refresh
		// its pinned header.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	static class ViewHolder {
		TextView group_title;
		TextView contact_name;
		TextView contact_tel;
		TextView btn_status;
	}

}
