/*
 * Shows a paged list of goods from the server, where the user ticks items and types quantities,
 * then returns them to the caller as result strings. The incoming "datails" string holds
 * ";"-separated "id,name,number,unit" entries; it pre-ticks matching rows each time a page
 * arrives. "totlenum" prefills the package count. Pages load through GoogsPageRequest on start, on
 * pull-to-refresh and on load-more. Every reply goes to one handler keyed by 0 (page), 1
 * (permission check before opening AddGoodsActivity) and 2 (delete). newlist, isCheckList and
 * numlist are parallel by index and are shared with SelectGoodsAdapter.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.daltavio.api.entity.Goods;
import com.daltavio.api.request.GoodsDeleteRequest;
import com.daltavio.api.request.GoodsUpdateRequest;
import com.daltavio.api.request.GoogsPageRequest;
import com.daltavio.api.request.Sys_User_PermissionRequest;
import com.daltavio.api.response.GoodsDeleteResponse;
import com.daltavio.api.response.GoodsUpdateResponse;
import com.daltavio.api.response.GoogsPageResponse;
import com.daltavio.api.response.Sys_User_PermissionResponse;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.adapter.SelectGoodsAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

public class SelectGoodsActivity extends MainActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	/**
	 * Static reference to the running instance, set in onCreate.
	 */
	public static SelectGoodsActivity selectGoodsActivity;
	private Button btn_add;
	private XListView select_goods_listview;
	private SelectGoodsAdapter Adapter;
	private GoogsPageResponse googsPageResponse;
	private GoogsPageRequest googsPageRequest;
	/**
	 * Current page, overwritten by the page index in each reply; load-more asks for this value
	 * plus one.
	 */
	private int pageindex = 1;
	/**
	 * Holds only the most recently received page.
	 */
	private List<Goods> list;
	/** 集合中存放刷新加载或第一次加载的数据 */
	private List<Goods> newlist = new ArrayList<Goods>();
	/**
	 * Tick state for each row of newlist, at the same index.
	 */
	private List<Boolean> isCheckList = new ArrayList<Boolean>();
	/** 删除商品后返回*/
	private GoodsDeleteResponse goodsDeleteResponse;
	private GoodsDeleteRequest goodsDeleteRequest;
	/** 修改商品返回*/
	private GoodsUpdateResponse goodsUpdateResponse;
	private GoodsUpdateRequest goodsUpdateRequest;
	
	private Sys_User_PermissionResponse sys_User_PermissionResponse;
	/** 商品列表数量集合*/
	public List<String> numlist = new ArrayList<String>();
	private Sys_User_PermissionRequest sys_User_PermissionRequest = null;

	/** 传过来的商品信息*/
	public String datails="";
	/** 传过来的商品件数总数*/
	public String totlenum="";
	
	/**
	 * Package-count input, prefilled from totlenum and read again on confirm.
	 */
	private TextView send_good_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_select_goods, this);
		selectGoodsActivity = this;
		setRightImgGONE(true);
		setTitleTextView("选择货物");
		setRightBtnGONE(false);
		btn_right.setText("添加+");
		initView();
		getdata();
	}

	private void initView() {
		//当前货物初值
		Intent intent =this.getIntent();
		// datails is parsed in the page handler to re-tick rows.
		datails = intent.getStringExtra("datails");
		totlenum = intent.getStringExtra("totlenum");
		
		send_good_num = (TextView) findViewById(R.id.send_good_num);
		btn_add = (Button) findViewById(R.id.btn_add);
		select_goods_listview = (XListView) findViewById(R.id.select_goods_listview);
		// The adapter is built on the shared lists and is replaced by a new one after each page
		// reply.
		Adapter = new SelectGoodsAdapter(newlist, this,isCheckList,numlist);
		//向件数赋初值
		if(!TextUtils.isEmpty(totlenum)){
			send_good_num.setText(totlenum);
		}
		select_goods_listview.setAdapter(Adapter);
		//长按
		select_goods_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {
				// arg2-1 turns the list position into a newlist index; positions outside the list,
				// such as 0, are consumed with no dialog.
				if (arg2-1<0||arg2-1>=newlist.size()) {
					return true;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(SelectGoodsActivity.this);
				// Item 0 opens the goods editor with the row's id, name and unit; item 1 deletes
				// the row.
				builder.setItems(R.array.msg_main,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									// 修改
									Intent intent = new Intent(SelectGoodsActivity.this,AddGoodsActivity.class);
									intent.putExtra("goods_id",newlist.get(arg2-1).getId());
									intent.putExtra("detail_name",newlist.get(arg2-1).getDetail_name());
									intent.putExtra("unit_name",newlist.get(arg2-1).getUnit_name());
									startActivity(intent);
									break;
								case 1:
									// 删除
									goodsDeleteRequest = new GoodsDeleteRequest(SanShangUtil.companyid,newlist.get(arg2-1).getId());
									// The delete reply arrives as message 2.
									apiPostUtil.doPostParse(goodsDeleteRequest, handler, 2, mhandlers);
									break;
								}
							}
						});
				builder.show();
				// Returning false leaves the long press unconsumed, so the list may also treat it
				// as a normal click.
				return false;
			}
		});
		select_goods_listview.setXListViewListener(this);
		// 设置刷新和加载更多
		select_goods_listview.setPullRefreshEnable(true);
		select_goods_listview.setPullLoadEnable(true);
		btn_add.setOnClickListener(this);
		
		btn_right.setOnClickListener(this);
		ll_back.setOnClickListener(this);			
	}

	private void getdata() {
		showProgressDialog();
		// Requests page pageindex with SanShangUtil.pageNumb rows per page and an empty string as
		// the second argument.
		googsPageRequest = new GoogsPageRequest(SanShangUtil.companyid, "",
				pageindex, SanShangUtil.pageNumb);
		apiPostUtil.doPostParse(googsPageRequest, handler, 0, mhandlers);
	}
	//判断是否有添加货物的权限
	protected void isHave_ContactPermission() {
		// Asks whether the user holds permission 2020; the reply comes back as message 1.
		sys_User_PermissionRequest = new Sys_User_PermissionRequest(SanShangUtil.userid, 2020);
		apiPostUtil.doPostParse(sys_User_PermissionRequest, handler, 1, mhandlers);
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_right:
			isHave_ContactPermission();
			break;
		case R.id.btn_add:
			// Takes the adapter's lists so that ticks and quantities typed into the rows are the
			// ones read.
			numlist = new ArrayList<String>();
			numlist = Adapter.numlist;
			isCheckList = new ArrayList<Boolean>();
			isCheckList =Adapter.isCheckList;
			String details = "";
			String Jtails = "";
			String bao_name = "";
			String bao_number = "";
			// Each ticked row adds to four strings; for example, id 7, name "A", quantity "3" and
			// unit "箱" give details "7,A,3,箱;", Jtails "A3箱;", bao_name "A;" and bao_number "3;".
			for(int i=0;i<isCheckList.size();i++){
				if(isCheckList.get(i)){
					int id = newlist.get(i).getId();
					String detail_name = newlist.get(i).getDetail_name();
					String unit_name = newlist.get(i).getUnit_name();
					// A ticked row with no quantity aborts the whole confirmation with a toast.
					if (!"".equals(numlist.get(i)) && numlist.get(i).length()>0){
						String number = numlist.get(i);
						// A quantity of 0 also aborts, and nothing is returned.
						if(Integer.parseInt(number)==0){
							toastMsg("货物数量不能为0");
							return;
						}
						details +=id+","+detail_name+","+number+","+unit_name+";";
						Jtails += detail_name+number+unit_name + ";";
						bao_name+=detail_name + ";";
						bao_number+=Integer.parseInt(number)+";";
					}else{
						toastMsg("请选择正确格式");
							return;
					}
				}
			}
			totlenum = send_good_num.getText().toString().trim();
			
			 Intent intent = new Intent();
			 intent.putExtra("totlenum", totlenum);
			 intent.putExtra("infonumber", Jtails);
			 intent.putExtra("bao_name", bao_name);
			 intent.putExtra("bao_number", bao_number);
			 if(details!= null && details.length() > 0){
				 // Only details loses its trailing ";"; the other strings keep it.
				 details = details.substring(0, details.length()-1);
			 }	
			 
			 // An empty or zero package count keeps the screen open without setting a result.
			 if(TextUtils.isEmpty(totlenum)){
				toastMsg("请输入包裹件数");
				break;
			}		 
			 	else if(Integer.parseInt(totlenum)==0){
						toastMsg("包裹件数不能为0");
						break;
					}
				 
			
			// details uses the same "id,name,number,unit" format parsed from the "datails" extra,
			// so passing it back in re-ticks these rows.
			intent.putExtra("datails",details);
			 setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 货物列表
				// 停止ProgressDialog
				if (msg.obj != null) {
					stopProgressDialog();
					googsPageResponse = (GoogsPageResponse) msg.obj;
					int Pageindex = googsPageResponse.getPageindex();
					pageindex = Pageindex;
					int totalPage = googsPageResponse.getTotalpage();
					list = googsPageResponse.getData();
					LoadAdapterData(select_goods_listview,Pageindex,totalPage);
					// The new page is appended after the rows already loaded.
					newlist.addAll(newlist.size(), list);
					for (Goods goods : newlist) {
						isCheckList.add(false);
						numlist.add("");
					}
					// Each entry is split on ","; field 0 is matched against goods ids and field 2
					// becomes that row's quantity, so "7,A,3,箱" ticks goods 7 with "3".
					if(!datails.equals("")&&!TextUtils.isEmpty(datails)){
						String [] datainfo = datails.split(";");
						for(int i=0; i<datainfo.length;i++){
							String [] detailStr = datainfo[i].split(",");
							for(int y=0;y<newlist.size();y++){
								Goods goodsObj = newlist.get(y);
								if (goodsObj.getId()==Integer.parseInt(detailStr[0])){
									isCheckList.set(y, true);
									numlist.set(y, detailStr[2]);
								}
							}
						}
					}
					// A new adapter is created on the same lists after each page, so pre-ticked
					// rows show.
					Adapter = new SelectGoodsAdapter(newlist, SelectGoodsActivity.this,isCheckList,numlist);
					select_goods_listview.setAdapter(Adapter);
					// Ends the refresh and load-more indicators.
					onLoad();
				}
				break;
			case 1://判断有无添加货物权限
				if (msg.obj != null) {
					sys_User_PermissionResponse = (Sys_User_PermissionResponse) msg.obj;
					if (sys_User_PermissionResponse.getIs_continue() == 1) {
						// Opens the goods editor without a goods_id, unlike the edit path in the
						// long-press menu.
						startActivity(new Intent(SelectGoodsActivity.this, AddGoodsActivity.class));
					} else {
						toastMsg("您没有此权限！");
					}
				}
				break;
			case 2:// 删除货物
				if (msg.obj != null) {
					goodsDeleteResponse = (GoodsDeleteResponse) msg.obj;
					// A positive is_delete counts as success; the list then reloads from page 1.
					if (goodsDeleteResponse.getIs_delete()>0) {
						onRefresh();
						toastMsg("操作成功");
					}else{
						toastMsg(goodsDeleteResponse.getMessage());
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		// Finishes without setting a result, so the caller receives RESULT_CANCELED.
		finish();
	}

	/**
	 * 停止刷新
	 */
	private void onLoad() {
		select_goods_listview.stopRefresh();
		select_goods_listview.stopLoadMore();
		// Shows "刚刚" as the last refresh time.
		select_goods_listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {// 下拉刷新
		// Resets to page 1 with fresh lists, so ticks made on screen are lost; rows are re-ticked
		// only from datails.
		pageindex = 1;
		newlist = new ArrayList<Goods>();
		isCheckList = new ArrayList<Boolean>();
		numlist = new ArrayList<String>();
		googsPageRequest = new GoogsPageRequest(SanShangUtil.companyid, "",
				pageindex, SanShangUtil.pageNumb);
		apiPostUtil.doPostParse(googsPageRequest, handler, 0, mhandlers);
	}

	@Override
	public void onLoadMore() {// 上拉加载更多
		// Requests the next page without changing pageindex; the reply's page index updates it.
		googsPageRequest = new GoogsPageRequest(SanShangUtil.companyid, "",
				pageindex + 1, SanShangUtil.pageNumb);
		apiPostUtil.doPostParse(googsPageRequest, handler, 0, mhandlers);

	}
}
