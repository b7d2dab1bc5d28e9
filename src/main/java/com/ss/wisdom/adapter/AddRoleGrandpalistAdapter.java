/*
 * Lists showrooms. Each row shows the shop name with its address, a select-all checkbox and a
 * nested list of that shop's permission groups. The constructor builds one AddRoleFaListAdapter
 * per shop, aligned by index with shoplist. Ticking a shop's checkbox pushes the same checked
 * state down through that adapter's groups and their child items, then refreshes them.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.daltavio.api.entity.Shop;
import com.ss.wisdom.UI.MyListView;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 展厅列表适配器
 */
public class AddRoleGrandpalistAdapter extends BaseAdapter{
	private List<Shop> shoplist;
	private Context context;
	/**
	 * Public, and index-aligned with shoplist.
	 */
	public List<AddRoleFaListAdapter> roleAdapterFaList = new ArrayList<AddRoleFaListAdapter>();
	public AddRoleGrandpalistAdapter(List<Shop> shoplist,Context context) {
		this.shoplist = shoplist;
		for (Shop shop : shoplist) {
			AddRoleFaListAdapter adapter = new AddRoleFaListAdapter(shop.getShopChildPermission(),context);
			roleAdapterFaList.add(adapter);
		}
		this.context = context;
	}

	@Override
	public int getCount() {
		return shoplist.size();
	}

	@Override
	public Object getItem(int position) {
		return shoplist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder hodler = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_role_grandpa_list, null);
			hodler = new ViewHolder();
			hodler.textView = (TextView) convertView.findViewById(R.id.tv_manager);
			hodler.cb_manager = (CheckBox) convertView.findViewById(R.id.cb_manager);
			hodler.mylistview = (MyListView) convertView.findViewById(R.id.add_fa_permission_listview);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHolder) convertView.getTag();
		}
		// The row title is the shop name followed by its address in parentheses.
		hodler.textView.setText(shoplist.get(position).getShopname()+"("+shoplist.get(position).getAddress()+")");
		hodler.mylistview.setAdapter(roleAdapterFaList.get(position));
		// A fresh listener replaces the one from any earlier bind, and it captures the final
		// position so it acts only on this shop's adapter.
		hodler.cb_manager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				AddRoleFaListAdapter roleAdapter = roleAdapterFaList.get(position);
				List<AddRoleChildsListAdapter> AdapterList = roleAdapter.AdapterList;
				// Relies on AdapterList and falist having the same order and length, which the
				// AddRoleFaListAdapter constructor sets up. Index i names both a group's child
				// adapter and the group itself.
				for (int i = 0; i < AdapterList.size(); i++) {
					for (int y = 0; y < AdapterList.get(i).list.size(); y++) {
						AdapterList.get(i).list.get(y).setCheck(isChecked);
					}
					
					roleAdapter.falist.get(i).setCheck(isChecked);
					
					// Each child adapter is refreshed after its items change. The group adapter is
					// refreshed last so the group rows redraw as well.
					AdapterList.get(i).notifyDataSetChanged();
				}
				roleAdapter.notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	
	
	
	class ViewHolder {
		TextView textView;
		MyListView mylistview;
		CheckBox cb_manager;
		
	}

}
