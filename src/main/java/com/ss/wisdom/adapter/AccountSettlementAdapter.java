/*
 * Binds account-settlement records to list rows. Each row shows two company names, a settlement
 * period, a closing amount and two status images. getView inflates a new row or reuses a recycled
 * one, then styles it by the record's status. It orders the company names against the static
 * SanShangUtil.companyid and builds the period text from the start and end date strings.
 */
package com.ss.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavio.api.entity.AccountSettlementInfo;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.List;

public class AccountSettlementAdapter extends BaseAdapter {

	
	/**
	 * Used only to inflate row layouts in getView.
	 */
	Context con;
   /**
    * Public and held by reference, so changes the caller makes to this list show up after
    * notifyDataSetChanged; getCount and getView index straight into it.
    */
   public List<AccountSettlementInfo> list;
    
	public AccountSettlementAdapter(Context con,List<AccountSettlementInfo> list) {
		this.con=con;
		this.list=list;
		
		
		
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new holder is built only for a freshly inflated row; a recycled row brings its holder
		// back through its tag.
		ViewHolder holder=null;
		
		if(convertView==null){
			holder=new ViewHolder();
			
			convertView=View.inflate(con, R.layout.item_account_settlement, null);
			holder.tv_my_company=(TextView) convertView.findViewById(R.id.tv_my_company);
			holder.tv_other_company=(TextView) convertView.findViewById(R.id.tv_other_company);
			holder.tv_settlement_time=(TextView) convertView.findViewById(R.id.tv_settlement_time);
			holder.tv_money=(TextView) convertView.findViewById(R.id.tv_money);
			holder.img_status=(ImageView) convertView.findViewById(R.id.img_and);
			holder.img_show=(ImageView) convertView.findViewById(R.id.img_show);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		AccountSettlementInfo info = list.get(position);
		// Status 0 gets the normal backgrounds and the pending image, and status 1 gets the gray
		// set. Any other value leaves whatever drawables a recycled row last showed.
		if(info.getStatus()==0){
			holder.tv_my_company.setBackgroundResource(R.drawable.item_account_settlement_company);
			holder.tv_other_company.setBackgroundResource(R.drawable.item_account_settlement_company);
			holder.img_status.setImageResource(R.drawable.item_settlement_and);
			holder.img_show.setImageResource(R.drawable.item_settlement_confirm_zhong);
		}else if(info.getStatus()==1){
			holder.tv_my_company.setBackgroundResource(R.drawable.item_account_settlement_company_gray);
			holder.tv_other_company.setBackgroundResource(R.drawable.item_account_settlement_company_gray);
			holder.img_status.setImageResource(R.drawable.item_settlement_and_gray);
			holder.img_show.setImageResource(R.drawable.item_settlement_confirm);
		}
		// When the logged-in company id equals the record's companyid, the record's company name
		// goes in the left field. Otherwise the two names swap and the checking company's name
		// goes on the left.
		if(SanShangUtil.companyid==info.getCompanyid()){
			holder.tv_my_company.setText(info.getCompany_name());
			holder.tv_other_company.setText(info.getCheck_company_name());
		}else{
			holder.tv_my_company.setText(info.getCheck_company_name());
			holder.tv_other_company.setText(info.getCompany_name());
		}
	
		
	
		// Each date string is cut at its first space, keeping only the part before it, and the two
		// parts are joined by the separator character. A date string with no space makes indexOf
		// return -1, and substring then throws.
		String date=info.getStart_date().substring(0, info.getStart_date().indexOf(" ")) +"至"+ info.getEnd_date().substring(0, info.getEnd_date().indexOf(" "));
		holder.tv_settlement_time.setText(date);
		// Appending the empty string turns the amount into text, so setText shows it as characters
		// instead of treating it as a resource id.
		holder.tv_money.setText(info.getEnd_money()+"");
		
		
		
		
		return convertView;
		
	}
	/**
	 * Caches the six child views that are looked up once per inflated row.
	 */
	class ViewHolder{
		TextView tv_my_company;
		TextView tv_other_company;
		TextView tv_settlement_time;
		TextView tv_money;
		ImageView img_status;
		ImageView img_show;
	}

}
