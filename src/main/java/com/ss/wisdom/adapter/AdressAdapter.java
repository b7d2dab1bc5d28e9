/*
 * Shows one name per row from a list of provinces, cities, districts or brands. The type given to
 * the constructor picks which entity class every item is cast to and which name getter is read.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavio.api.entity.Brand;
import com.daltavio.api.entity.City;
import com.daltavio.api.entity.District;
import com.daltavio.api.entity.Province;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

public class AdressAdapter extends BaseAdapter {
    /**
    * 存放数据的list
    */
    private List<Object> regionList = new ArrayList<Object>();
    private Context context;
    /**
     * Read in getView's switch, where it is auto-unboxed, so a null type throws
     * NullPointerException on bind.
     */
    private Integer type;

    public AdressAdapter(List<Object> regionList, Context context, Integer type) {
        // Replaces the empty list from the field initializer. The caller's list is held by
        // reference.
        this.regionList = regionList;
        this.context = context;
        this.type = type;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        
        return regionList.size();
    }

    /*
    * (non-Javadoc)
    *
    * @see android.widget.Adapter#getItem(int)
    */
    @Override
    public Object getItem(int position) {
        return regionList.get(position);
    }

    /*
    * (non-Javadoc)
    *
    * @see android.widget.Adapter#getItemId(int)
    */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
    * (non-Javadoc)
    *
    * @see android.widget.Adapter#getView(int, android.view.View,
    * android.view.ViewGroup)
    */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.item_adress, null);
            holder = new ViewHolder();
            
            holder.textView = (TextView) convertView
                    .findViewById(R.id.item_tv_adress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object obj = new Object();
        // type: 0 省, 1 市, 2 区, 3 品牌
        switch (type) {
		// Each case casts the item to its own class, so a list whose items don't match type throws
		// ClassCastException on bind.
		case 0:
			obj = regionList.get(position);
			Province proObj = (Province)obj;
			holder.textView.setText(proObj.getProvince_name());
			break;
		case 1:
			obj = regionList.get(position);
			City cityObj = (City)obj;
			holder.textView.setText(cityObj.getCity_name());
			break;
		case 2:
			obj = regionList.get(position);
			District disObj = (District)obj;
			holder.textView.setText(disObj.getDistrict_name());
			break;
		case 3:
			obj = regionList.get(position);
			Brand brandObj = (Brand)obj;
			holder.textView.setText(brandObj.getBrand_name());
			break;
		// Any other type leaves the text from whatever row this view showed before, or the
		// layout's default text.
		default:
			break;
		}
        
        return convertView;
    }

    /**
     * Holds the single name TextView.
     */
    class ViewHolder {
        TextView textView;
    }
}
