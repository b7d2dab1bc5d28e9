/*
 * Shows an analysis screen with a date range, a store selector and a table of per-store figures.
 * onCreate sets the layout and title, wires the views, sizes the two date boxes, then attaches a
 * date-picker listener to each box. The spinner is filled from the stores string array. The table
 * is a list whose first entry is a column-header row followed by fixed sample rows built in
 * initData. Each date box opens a picker starting at today's date and writes the chosen day into
 * its own text view.
 */
package com.ss.wisdom.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ss.wisdom.UI.MyListView;
import com.ss.wisdom.adapter.SpinnerArrayAdapter;
import com.ss.wisdom.entity.AnalyseListItem;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分析
 *
 */
public class AnalyseActivity extends MainActivity {

	private RelativeLayout ranalyse;
	private TextView analyse_date1;
	private TextView analyse_date2;
	private Spinner anal_spinner;
	/**
	 * Supplies today's year, zero-based month and day, captured once in initData as the picker's
	 * starting date.
	 */
	private Time time;
	private int year;
	private int month;
	private int date;
	private Myshowtime beforeTime;
	private Myshowtime afterTime;
	private String[]  mStringArray; 
	private ArrayAdapter<String> mAdapter ;
	private RelativeLayout ranalyse1;
	private MyListView analyse_okinfo;
	/**
	 * Rows for the table; index 0 is the header row, drawn with the same row layout as the data
	 * rows.
	 */
	List<AnalyseListItem> list;
	private AnalyseListItem analyselist;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_analyse, this);

		setRightImgGONE(true);
		setTitleTextView("分析");
		
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AnalyseActivity.this.finish();
			}
		});
		initView();
		MyLayoutParams();
		showtime();
	}
	public void initView(){
		ranalyse=(RelativeLayout) findViewById(R.id.Rlayout_analyse);
		ranalyse1=(RelativeLayout) findViewById(R.id.Rlayout_analyse1);
		analyse_date1=(TextView) findViewById(R.id.analyse_date1);
		analyse_date2=(TextView) findViewById(R.id.analyse_date2);
		anal_spinner=(Spinner) findViewById(R.id.anal_spinner);
		analyse_okinfo=(MyListView) findViewById(R.id.analyse_oklist);
	    mStringArray = getResources().getStringArray(R.array.stores);  
		mAdapter = new SpinnerArrayAdapter(this,mStringArray);  
		mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		anal_spinner.setAdapter(mAdapter);  
		// initData must run before the adapter is set, since getCount reads list and the pickers
		// need today's date.
		initData();
		analyse_okinfo.setAdapter(new MyBaseAdapter());
	}
	
	
	
	public void initData(){
		beforeTime=new Myshowtime(analyse_date1);
		afterTime=new Myshowtime(analyse_date2);
		time=new Time();
		time.setToNow();
		year=time.year;
		month=time.month;
		date=time.monthDay;
		list=new ArrayList<AnalyseListItem>();
		// The first item carries column titles rather than figures.
		analyselist=new AnalyseListItem();
		analyselist.setName("店铺");
		analyselist.setDate("期初");
		analyselist.setDomoney("货物金额");
		analyselist.setMoney("收付款");
		analyselist.setOvermoney("结余");
		list.add(analyselist);
		analyselist=new AnalyseListItem();
		analyselist.setName("示例店铺");
		analyselist.setDate("1000");
		analyselist.setDomoney("2000");
		analyselist.setMoney("100");
		analyselist.setOvermoney("1000");
		list.add(analyselist);
		analyselist=new AnalyseListItem();
		analyselist.setName("交城店铺");
		analyselist.setDate("-1000");
		analyselist.setDomoney("3000");
		analyselist.setMoney("0");
		analyselist.setOvermoney("-1000");
		list.add(analyselist);
		analyselist=new AnalyseListItem();
		analyselist.setName("我的店铺");
		analyselist.setDate("500");
		analyselist.setDomoney("3500");
		analyselist.setMoney("500");
		analyselist.setOvermoney("0");
		list.add(analyselist);
		
	}
	
	
	public void showtime(){
		ranalyse.setOnClickListener(beforeTime);
		ranalyse1.setOnClickListener(afterTime);
	}
	
	public void MyLayoutParams(){
		// Each date box gets a third of the screen width using integer division: a 1080-pixel-wide
		// display gives 360 pixels each.
		DisplayMetrics metric = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(metric); 
        int width = metric.widthPixels;  
        ViewGroup.LayoutParams param1=ranalyse.getLayoutParams();
        ViewGroup.LayoutParams param2=ranalyse1.getLayoutParams();
        param1.width=width/3*1;
        param2.width=width/3*1;
        
	}
	
	
	
	
	/**
	 * Click listener bound to one text view, so a single class serves both the start and end date
	 * boxes.
	 */
	class Myshowtime implements View.OnClickListener{
		private TextView tv;
		public Myshowtime(TextView tv){
			this.tv=tv;
		}
		@Override
		public void onClick(View v) {
			DatePickerDialog datePicke =new DatePickerDialog(AnalyseActivity.this,
					new DatePickerDialog.OnDateSetListener(){

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// monthOfYear is zero-based, so one is added; parts are not
							// zero-padded, so month index 2 and day 5 display as year-3-5.
							tv.setText(new StringBuilder().append(year).append("-").append(monthOfYear+1).append("-").append(dayOfMonth));
						}
				
			},year,month,date);
			datePicke.show();
		}
		
		
	}
	
	
	class MyBaseAdapter extends BaseAdapter{

		ViewHolder holder;
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the row object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row view is inflated only when none is recycled; its holder is stored as the tag
			// so recycled rows skip the view lookups and width setup.
			if (convertView==null) {
				convertView=View.inflate(AnalyseActivity.this, R.layout.item_analyse_list, null);
				holder=new ViewHolder();
				holder.name=(TextView) convertView.findViewById(R.id.account_name);
				holder.date=(TextView) convertView.findViewById(R.id.account_date);
				holder.domoney=(TextView) convertView.findViewById(R.id.account_domoney);
				holder.money=(TextView) convertView.findViewById(R.id.account_money);
				holder.overmoney=(TextView) convertView.findViewById(R.id.account_overmoney);
				
				DisplayMetrics metric = new DisplayMetrics();  
		        getWindowManager().getDefaultDisplay().getMetrics(metric); 
		        int width = metric.widthPixels; 
		        ViewGroup.LayoutParams account_name=holder.name.getLayoutParams();
		        ViewGroup.LayoutParams account_date=holder.date.getLayoutParams();
		        ViewGroup.LayoutParams account_domoney=holder.domoney.getLayoutParams();
		        ViewGroup.LayoutParams account_money=holder.money.getLayoutParams();
		        ViewGroup.LayoutParams account_overmoney=holder.overmoney.getLayoutParams();
		        // Column widths use integer division of the screen width: at 1080 pixels the name
		        // and goods-amount columns get 1080/7*2 = 308 and the other three get 1080/6 =
		        // 180.
		        account_name.width=width/7*2;
		        account_date.width=width/6;
		        account_domoney.width=width/7*2;
		        account_money.width=width/6;
		        account_overmoney.width=width/6;
		        
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder) convertView.getTag();
			}
			// Text is set on every call, for new and recycled rows alike, from the item at this
			// position.
			holder.name.setText(list.get(position).getName());
			holder.date.setText(list.get(position).getDate());
			holder.domoney.setText(list.get(position).getDomoney());
			holder.money.setText(list.get(position).getMoney());
			holder.overmoney.setText(list.get(position).getOvermoney());
			
			return convertView;
		}
		
	}
	
	/**
	 * Caches one row's five text views so getView can refill a recycled row without searching its
	 * layout again.
	 */
	class ViewHolder{
		TextView name;
		TextView date;
		TextView domoney;
		TextView money;
		TextView overmoney;
	}
}
