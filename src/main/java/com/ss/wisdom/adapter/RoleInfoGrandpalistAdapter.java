/*
 * Shows one row per shop in shoplist, labelled "name(address)", and places a nested MyListView
 * under each row that lists that shop's permissions through RoleInfoFaListAdapter. The constructor
 * only stores the full permission list for all shops. Each getView call filters that list for the
 * row's shop: entries with parentid 0 become the top-level list, and every entry of the shop
 * becomes the child pool handed to the nested adapter.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daltavio.api.entity.Permission;
import com.daltavio.api.entity.Shop;
import com.ss.wisdom.UI.MyListView;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

public class RoleInfoGrandpalistAdapter extends BaseAdapter{
	
	private Context context;
	private List<Shop> shoplist;
	private List<Permission> falist=new ArrayList<Permission>();
	private RoleInfoFaListAdapter AddRoleFaListAdapter;
	private List<Permission> shopperlist;
	private List<Permission> childlist=new ArrayList<Permission>();
	/**
	 * list holds permissions for every shop and is not filtered here; getView filters it again for
	 * each row it draws.
	 */
	public RoleInfoGrandpalistAdapter(List<Shop> shoplist, Context context,List<Permission> list) {
		super();
		this.shoplist = shoplist;
		this.context = context;
		this.shopperlist=list;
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
	class ViewHolder{
		CheckBox cb_manager;
		TextView textView;
		MyListView mylistview;

	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder hodler;
		if(convertView==null){
			convertView = View.inflate(context,R.layout.item_role_grandpa_list,null);
			hodler = new ViewHolder();
			hodler.textView=(TextView) convertView.findViewById(R.id.tv_manager);
			hodler.mylistview=(MyListView) convertView.findViewById(R.id.add_fa_permission_listview);
			hodler.cb_manager=(CheckBox) convertView.findViewById(R.id.cb_manager);
			convertView.setTag(hodler);
		}else{
			hodler=(ViewHolder) convertView.getTag();
		}
		
		// The row checkbox is hidden for every row, including recycled rows.
		hodler.cb_manager.setVisibility(View.GONE);
		hodler.textView.setText(shoplist.get(position).getShopname()+"("+shoplist.get(position).getAddress()+")");
		
		// New lists are allocated rather than cleared because the nested adapter built for the
		// previously drawn row still references the old ones; clearing them would empty that row's
		// nested list too.
		falist=new ArrayList<Permission>();
		childlist=new ArrayList<Permission>();
		for(Permission obj:shopperlist){
			// A permission with parentid 0 lands in both lists. For example, shop 5 with A (parent
			// 0) and B (parent A) gives falist [A] and childlist [A, B].
			if(obj.getShopid()==shoplist.get(position).getShopid()&&obj.getParentid()==0){
				falist.add(obj);
			}
			if(obj.getShopid()==shoplist.get(position).getShopid()){
				childlist.add(obj);
			}
		}
		
		// A new nested adapter is built for every row drawn; this field only keeps the latest one.
		AddRoleFaListAdapter=new RoleInfoFaListAdapter(falist,context,childlist);

		hodler.mylistview.setAdapter(AddRoleFaListAdapter);
		
		
		return convertView;
	}

}
