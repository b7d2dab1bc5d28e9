/*
 * Feeds a two-level expandable list in which each group row is a CustomerCompany and its children
 * are the Shop entries at the same index in childData. getGroupCount and getChildrenCount read
 * sizes straight from the two lists, so mGroup and childData must stay index-aligned: group i's
 * children are childData.get(i). Group rows and child rows inflate different layouts. Each row
 * caches its looked-up views in a ViewHolder stored as the row's tag, and that holder is reused
 * when the list recycles the row. The image loader is configured once in the constructor, before
 * any logo is displayed.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavio.api.entity.CustomerCompany;
import com.daltavio.api.entity.Shop;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.UI.CircleImageView;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

	private Context context;

	private List<CustomerCompany> mGroup;
	private List<List<Shop>> childData;
	/**
	 * Both selection indexes start at -1 in the constructor, meaning nothing is chosen; the
	 * setters store any index as given, with no range check.
	 */
	private int selectChild;
	private int selectGroup;
	/**
	 * Shared by getChildView and getGroupView and reassigned on every bind, so it only ever refers
	 * to the holder of the row built or rebound most recently.
	 */
	private ViewHolder holder;
	

	public ExpandableListViewAdapter(Context context,List<CustomerCompany> mGroup,List<List<Shop>> childData) {
		selectChild = -1;
		selectGroup = -1;
		this.context = context;
		this.mGroup = mGroup;
		this.childData = childData;
		// Configures the shared ImageLoader before getGroupView calls displayImage on it.
		SanShangUtil.configImageLoader(context);
	}

	public void seclectChild(int index) {
		selectChild = index;
	}

	public void seclectGroup(int index) {
		selectGroup = index;
	}

	/**
	 * Has the same effect as seclectGroup; both simply overwrite selectGroup.
	 */
	public void setSelectGroup(int select) {
		selectGroup = select;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A child id is its position within its group, so it is unique only inside that group.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		// A recycled child row already carries a ViewHolder in its tag; only a freshly inflated
		// row looks up the four TextViews.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.channel_itemlistview, null);
			holder.tv_com_name = (TextView) convertView
					.findViewById(R.id.channel_group_names);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.channel_group_adress);
			holder.tv_picTel = (TextView) convertView
					.findViewById(R.id.channel_group_phone);
			holder.tv_picName = (TextView) convertView.findViewById(R.id.tv_pic);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each text is read from childData at the same group and child index that getChildrenCount
		// used to size the group.
		holder.tv_com_name.setText(childData.get(groupPosition).get(childPosition).getShopname());
		holder.tv_address.setText(childData.get(groupPosition).get(childPosition).getAddress());
		holder.tv_picTel.setText(childData.get(groupPosition).get(childPosition).getCharge_mobile());
		holder.tv_picName.setText(childData.get(groupPosition).get(childPosition).getCharge_name());
	
		
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroup.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mGroup.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		 // Group rows use their own layout and fill holder fields that child rows leave empty,
		 // including the logo and the arrow.
		 if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,R.layout.channel_expandablelistview, null);
			holder.tv_com_name = (TextView) convertView.findViewById(R.id.tv_com_name);
			holder.tv_picName = (TextView) convertView.findViewById(R.id.tv_pic);
			holder.tv_picTel = (TextView) convertView.findViewById(R.id.tv_pic_phone);
			holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
			holder.tv_industry = (TextView) convertView.findViewById(R.id.tv_industry);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_com_adress);
			holder.tv_head = (TextView) convertView.findViewById(R.id.tv_head);
			holder.iv_jiantou = (ImageView) convertView.findViewById(R.id.channel_imageview_orientation);
			holder.iv_logo = (CircleImageView) convertView.findViewById(R.id.iv_logo);
			
		
			
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		CustomerCompany cc = mGroup.get(groupPosition);
		
		holder.tv_com_name.setText(cc.getCompany_name());
		holder.tv_picTel.setText(cc.getCharge_mobile());
		holder.tv_picName.setText(cc.getCharge_name());
		holder.tv_industry.setText("所属行业："+cc.getBrand_name());
		holder.tv_brand.setText("经营品牌："+cc.getCompany_brands());
		holder.tv_address.setText(cc.getProvince_name()+cc.getCity_name()+cc.getDistrict_name());
		// Only an empty logo string skips loading; otherwise the relative logo path is appended to
		// SanShangUtil.imgUrl. When loading is skipped, any pending load for this recycled
		// ImageView is cancelled before the view is cleared, so an image started for an earlier
		// row cannot land afterwards.
		if (!"".equals(cc.getLogo())) {
			ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl+cc.getLogo(), holder.iv_logo);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_logo);
			holder.iv_logo.setImageDrawable(null);
		}
	
		
		// The header view is hidden only above the first group; every later group shows it.
		if (groupPosition == 0 ) {
			holder.tv_head.setVisibility(View.GONE);
		} else {
			holder.tv_head.setVisibility(View.VISIBLE);
		}
		
		List<Shop> shoplist = childData.get(groupPosition);
		// The expand arrow is hidden for a company with no shops, since that group has no children
		// to reveal.
		if (shoplist.size() == 0) {
			holder.iv_jiantou.setVisibility(View.GONE);
		}else {
			holder.iv_jiantou.setVisibility(View.VISIBLE);
		}
		
		// The arrow follows the expanded state: the top icon while expanded, the bottom icon while
		// collapsed.
		if (isExpanded) {
			holder.iv_jiantou.setImageResource(R.drawable.expandablelistview_top_icon);
		} else {
			holder.iv_jiantou.setImageResource(R.drawable.expandablelistview_bottom_icon);
		}
		
		

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holds cached views for both kinds of row: group rows fill every field except cb_select_shop,
	 * and child rows fill only tv_com_name, tv_address, tv_picTel and tv_picName.
	 */
	static class ViewHolder {
		TextView tv_com_name, tv_picName, tv_picTel, tv_brand,tv_address, tv_industry,tv_head;
		
		
		
		
		CircleImageView iv_logo;
		ImageView iv_jiantou;
		CheckBox cb_select_shop;
	}

}
