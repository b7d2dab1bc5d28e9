/*
 * Supplies the cells of an image grid from a list of ImageItem paths, in one of two modes chosen
 * by the "photoback" value in the "config" preferences. When that value is "fujian", every cell is
 * a stored image loaded from SanShangUtil.imgUrl plus its path. In the other mode, cells show
 * images from their paths as given, followed by an add-photo cell. getCount, getItem and
 * isShowAddItem together decide where that extra cell sits.
 */
package com.ss.wisdom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.entity.ImageItem;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePublishAdapter extends BaseAdapter {
    private Context mContext;
    public  List<ImageItem> mDataList=new ArrayList<ImageItem>();
    private SharedPreferences sp;
    public ImagePublishAdapter(Context context, List<ImageItem> dataList){
        mContext = context;
        this.mDataList = dataList;
        sp = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        SanShangUtil.configImageLoader(mContext);
    }

    @Override
    public int getCount() {
    	int count;
    	
    	// Outside "fujian" mode, 3 items give 4 cells, the last being the add cell. Zero items or
    	// a null list give 1 cell, which is the add cell. Exactly 1 item gives 1 cell showing that
    	// image, with no add cell.
    	if(sp.getString("photoback","").equals("fujian")){
			count =  mDataList.size();
		}else{
			if(mDataList == null || mDataList.size() == 1){
	    		count = 1;
	    	}else{
	    		count =  mDataList.size() + 1;
	    	}
		}
        return count;
    	
    }

    @Override
    public Object getItem(int position) {
    	Object obj;
        // The add cell sits one past the end of the list, so that position yields null.
        if (mDataList != null && mDataList.size() == 1)	obj = mDataList.get(position);
        else if(mDataList != null && position >= 0 && position < mDataList.size()) obj = mDataList.get(position);
        else obj = null;
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
 
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored.
        View view = View.inflate(mContext,R.layout.item_publish,null);
        ImageView item_grid_image = (ImageView) view.findViewById(R.id.item_grid_image);
        if(sp.getString("photoback","").equals("fujian")){
			ImageItem item = mDataList.get(position);
			ImageLoader.getInstance().displayImage( SanShangUtil.imgUrl+item.path,item_grid_image);
		}else{
			if (isShowAddItem(position)){
				item_grid_image.setImageResource(R.drawable.btn_add_photo);
	            item_grid_image.setBackgroundResource(R.color.bg_gray);
	        }else{
				ImageItem item = mDataList.get(position);
	            ImageLoader.getInstance().displayImage( item.path,item_grid_image);
	        }
		}      
        return view;
    }
 
    /**
     * 是否显示加号图标
     */
    private boolean isShowAddItem(int position){
        // The add cell is the position equal to the item count, one past the last image.
        int size = mDataList == null ? 0 : mDataList.size();
        return position == size;
    }
}
