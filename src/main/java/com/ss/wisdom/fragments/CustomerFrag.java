/*
 * Shows the company's customers as a paged, searchable list that can be filtered by group.
 * load_Data first asks for a permission check, and only then is the group query sent. Its reply
 * fills a top grid with an "all" entry, up to three groups and, when there are more, a "more"
 * entry that opens a popup listing the rest. A group pick, a keyword search or a pull-down refresh
 * each resets the page index and the collected list before asking for page one, while pull-up
 * fetches the next page and appends it. Replies come back on handler keyed by message code,
 * failures come back on mhandlers, and one shared loading dialog is shown before requests and
 * dismissed on replies.
 */
package com.ss.wisdom.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavio.api.entity.CustomerCompany;
import com.daltavio.api.entity.CustomerGroup;
import com.daltavio.api.request.CustomerPageRequest;
import com.daltavio.api.request.GroupQueryRequest;
import com.daltavio.api.response.CustomerPageResponse;
import com.daltavio.api.response.GroupQueryResponse;
import com.daltavio.api.response.Sys_User_PermissionResponse;
import com.ss.wisdom.UI.ClassifyPopupWindow;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.activity.CustomerInfoActivity;
import com.ss.wisdom.adapter.CustomerAdapter;
import com.ss.wisdom.adapter.CustomerPopAdapter;
import com.ss.wisdom.adapter.GroupTopAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CustomerFrag extends BasicFragment implements View.OnClickListener,TextWatcher,XListView.IXListViewListener{
	/**
	 * Message codes sent with each request so that handler can tell customer-page replies from
	 * group-query replies; KEHU_INFO (3) marks the permission reply.
	 */
	private static final int SHOW_COSTOMER_LIST = 0;
	private static final int QUERY_GROUP = 1;
	private GroupQueryResponse groupQueryResponse;
	private GroupQueryRequest groupQueryRequest;
	/**
	 * Holds the most recently created instance; onDestroy clears it only while it still points to
	 * that same instance.
	 */
	public static CustomerFrag customerFrag;
	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;

	private GridView gv_group_top;
	private XListView xlv_customer;
	private LinearLayout ll_customer;
	private LinearLayout ll_search;
	private LinearLayout ll_hide;
	private LinearLayout ll_top;

	private View view;
	private List<CustomerGroup> groupList;
	/**
	 * keyHeight is a third of the screen height; the layout listener treats any change in bottom
	 * larger than this as the soft keyboard showing or hiding.
	 */
	private int keyHeight = 0;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private InputMethodManager imm;
	private CustomerGroup customerGroup;
	private List<CustomerGroup> popList;
	private EditText et_keyword;
	private ImageView iv_del;
	private LinearLayout ll_p_group;
	private GroupTopAdapter topAdapter;
	/**
	 * Every customer collected so far across pages; it is replaced by a new list whenever the
	 * query changes, so pages from an older query are never mixed in.
	 */
	private List<CustomerCompany> allCList = new ArrayList<CustomerCompany>();
	/**
	 * Group filter of the current query, taken from the tapped top-grid entry or popup entry.
	 */
	private int groupid;
	/**
	 * 1-based page for the next request; every new query resets it to 1 and pull-up increments it.
	 */
	private int pageindex = 1;
	private List<CustomerCompany> cList;
	private CustomerAdapter cAdapter;
	private CustomerPageRequest pageRequest;
	private CustomerPageResponse pageResponse;
	/**
	 * Keyword of the current query; it is trimmed from the search box and cleared when a group is
	 * picked.
	 */
	private String searchInfo = "";
	private CustomerCompany company;
	private Intent intent;
	private CustomerPopAdapter popAdapter;
	private PopupWindow popupwindow;
	private XListView xlv_pop_group;
	private final int KEHU_INFO = 3;
	private Dialog progressDialog = null;
	private Sys_User_PermissionResponse sysResponse;
	private Button btn_search;
	private  List<CustomerGroup> topList = new ArrayList<CustomerGroup>();
	private List<CustomerGroup> threeList;
	private RelativeLayout rl_search;
	public boolean is_load = false;
	private View.OnLayoutChangeListener layoutChangeListener;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customerFrag = this;
		screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		// For example, a 1920-pixel-high screen gives keyHeight 640.
		keyHeight = screenHeight / 3;
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		mShowAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(2000);

		mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mHiddenAction.setDuration(2000);
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.customer_frag, container, false);
		// initView must run after the inflate, since it looks up every widget inside view.
		initView();
		
		return view;
	}
	
	private void initView() {
		gv_group_top = (GridView) view.findViewById(R.id.gv_group_top);
		xlv_customer = (XListView) view.findViewById(R.id.lv_customer);
		ll_customer = (LinearLayout) view.findViewById(R.id.ll_customer);
		// The list area stays hidden until the group query reply makes it visible.
		ll_customer.setVisibility(View.GONE);
		btn_search = (Button) view.findViewById(R.id.btn_search);
		rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
		ll_hide = (LinearLayout) view.findViewById(R.id.ll_hide);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
		ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
		et_keyword = (EditText) view.findViewById(R.id.et_keyword);
		iv_del = (ImageView) view.findViewById(R.id.iv_del);
		rl_search.setOnClickListener(this);
		iv_del.setOnClickListener(this);
		et_keyword.addTextChangedListener(this);
		xlv_customer.setPullLoadEnable(true);
		xlv_customer.setPullRefreshEnable(true);
		xlv_customer.setXListViewListener(this);
		btn_search.setOnClickListener(this);
	}
	
	/**
	 * Shows the loading dialog and asks for permission code 7010; the reply arrives on handler as
	 * KEHU_INFO, and only a positive reply loads the groups.
	 */
	public void load_Data(){
		
		showProgressDialog();
		isHave_Permission(7010, handler, KEHU_INFO);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		
		// 输入框失去焦点时恢复搜索栏
		et_keyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Reverses the rl_search click: once the box loses focus, the collapsed search bar
				// comes back and the input row is hidden.
				if (!et_keyword.hasFocus()) {
					ll_hide.setVisibility(View.VISIBLE);
					ll_search.setVisibility(View.GONE);
				}
			}

		});

		// 当键盘弹出隐藏的时候会 调用此方法。
		layoutChangeListener = new View.OnLayoutChangeListener() {

					@Override
					public void onLayoutChange(View v, int left, int top,
							int right, int bottom, int oldLeft, int oldTop,
							int oldRight, int oldBottom) {
						// With keyHeight 640, a bottom moving from 1000 to 1800 grows by 800 and
						// is taken as the keyboard closing, which drops focus and clears the
						// keyword; a shrink larger than keyHeight (keyboard opening) does nothing.
						if (oldBottom != 0 && bottom != 0
								&& (oldBottom - bottom > keyHeight)) {

						} else if (oldBottom != 0 && bottom != 0
								&& (bottom - oldBottom > keyHeight)) {

							et_keyword.clearFocus();
							clearText(et_keyword);

						}
					}
				};
		// A new listener is added on every resume, and onPause removes it, so listeners do not
		// pile up across pause and resume cycles.
		ll_customer.addOnLayoutChangeListener(layoutChangeListener);
		
	
		et_keyword
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// The keyboard's search key behaves like btn_search: it takes the trimmed
						// keyword, drops the collected list, restarts at page 1 and hides the
						// keyboard before the request.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							searchInfo = et_keyword.getText().toString().trim();
							allCList = new ArrayList<CustomerCompany>();
							pageindex = 1;
							imm.hideSoftInputFromWindow(getActivity()
									.getCurrentFocus().getWindowToken(), 2);
							getCustomerData();

							return true;
						}
						return false;
					}

				});
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (layoutChangeListener != null) {
			ll_customer.removeOnLayoutChangeListener(layoutChangeListener);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The guard keeps a newer instance registered in customerFrag from being cleared when an
		// older one is destroyed.
		if (customerFrag == this) {
			customerFrag = null;
		}
	}

	public void getGroupData(){
		
		showProgressDialog();
		groupQueryRequest = new GroupQueryRequest(SanShangUtil.companyid);
		// The reply arrives on handler as QUERY_GROUP; errors arrive on mhandlers.
		apiPostUtil.doPostParse(groupQueryRequest, handler, QUERY_GROUP,mhandlers);
	}
	
	
	//客户列表数据
	private void getCustomerData(){
		
     showProgressDialog();
	 // Every page request carries the current company, keyword, group and page, with the page size
	 // taken from SanShangUtil.pageNumb.
	 pageRequest = new CustomerPageRequest(SanShangUtil.companyid, searchInfo, groupid, pageindex, SanShangUtil.pageNumb);
	 apiPostUtil.doPostParse(pageRequest, handler, SHOW_COSTOMER_LIST,mhandlers);
	}
	
	//底部分组更多弹出框
	private void initMorePopupWindow() {
		View customView = getActivity().getLayoutInflater().inflate(
				R.layout.popup_group, null);
		ll_p_group = (LinearLayout) customView.findViewById(R.id.ll_p_group);
		xlv_pop_group = (XListView) customView.findViewById(R.id.xlv_c_group);
		// popList must already have been filled by the QUERY_GROUP reply, because the popup
		// adapter is bound to it here.
		popAdapter = new CustomerPopAdapter(popList, getActivity());
		xlv_pop_group.setAdapter(popAdapter);

		xlv_pop_group
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						allCList = new ArrayList<CustomerCompany>();
						pageindex = 1;
						searchInfo = "";
						// Positions are offset by one, so the popup entry at position 1 maps to
						// popList index 0.
						groupid = popList.get(position - 1).getGroupid();
						getCustomerData();
						popupwindow.dismiss();
					}

				});
		xlv_pop_group.setPullRefreshEnable(false);
		xlv_pop_group.setPullLoadEnable(false);
		popupwindow = new ClassifyPopupWindow(customView, screenWidth,
				screenHeight);
		// Taps released below the bottom of the group panel dismiss the popup; returning false
		// lets the touch continue to be handled normally.
		popupwindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = ll_p_group.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						popupwindow.dismiss();
					}
				}
				return false;
			}
		});

	}
	
	@Override
	public void onRefresh() {
		// Starts the query over at page 1 with an empty list. onLoad stops the refresh indicator
		// right away, and the reply calls onLoad again.
		pageindex = 1;
		allCList = new ArrayList<CustomerCompany>();
		getCustomerData();
		onLoad();
	}
	
	private void onLoad() {
		xlv_customer.stopRefresh();
		xlv_customer.stopLoadMore();
		xlv_customer.setRefreshTime("刚刚");
	}
	@Override
	public void onLoadMore() {
		// Requests the next page with the same keyword and group but no loading dialog; the reply
		// appends that page to allCList.
		pageindex ++;
		pageRequest = new CustomerPageRequest(SanShangUtil.companyid, searchInfo, groupid, pageindex, SanShangUtil.pageNumb);
		 apiPostUtil.doPostParse(pageRequest, handler, SHOW_COSTOMER_LIST,mhandlers);
	
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			searchInfo = et_keyword.getText().toString().trim();
			pageindex = 1;
			allCList = new ArrayList<CustomerCompany>();
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
					.getWindowToken(), 2);
			getCustomerData();
			break;
		case R.id.iv_del:
			clearText(et_keyword);
			break;
		// This case has no break and runs on into the empty default.
		case R.id.rl_search:
			ll_hide.setVisibility(View.GONE);
			ll_search.setVisibility(View.VISIBLE);
			et_keyword.requestFocus();
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		default:
			break;
		}

	}
	
	
	/**
	 * Uses the page number the server returned, not the local counter. For example, page 2 of 2
	 * turns pull-up off, while page 1 of 3 leaves it on.
	 */
	private    void LoadAdapterData(XListView mListview,int pageindex,int totalPage) {
	       //全部数据加载完成
	       if(pageindex>=totalPage){
	           mListview.setPullLoadEnable(false);

	       }else{
	            //还有数据，允许上拉加载
	            mListview.setPullLoadEnable(true);
	       }

	     }

	/**
	 * Shows the clear icon only while the box holds text; it is called after every edit.
	 */
	private void setDelVisibility(EditText et, ImageView iv_del) {
		if (et.length() > 0) {
			iv_del.setVisibility(View.VISIBLE);
		} else {
			iv_del.setVisibility(View.GONE);
		}
	}

	private void clearText(EditText et) {
		et.setText("");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		setDelVisibility(et_keyword, iv_del);
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 显示客户数据
			case SHOW_COSTOMER_LIST:
				// A page reply with no object is ignored, so the dialog stays up and the
				// indicators keep running.
				if (msg.obj != null) {
					stopProgressDialog();
					pageResponse = (CustomerPageResponse) msg.obj;
					int return_pageindex = pageResponse.getPageindex();
					int totalPage = pageResponse.getTotalpage();
					cList = pageResponse.getData();
					LoadAdapterData(xlv_customer, return_pageindex, totalPage);
					// Appends the new page after the pages already collected.
					allCList.addAll(allCList.size(), cList);
					// The adapter is created once; later replies point it at the current allCList,
					// which may be a new list after a reset, and refresh it.
					if (cAdapter == null) {
						cAdapter = new CustomerAdapter(allCList, getActivity());
						xlv_customer.setAdapter(cAdapter);
					} else {
						cAdapter.list = allCList;
						cAdapter.notifyDataSetChanged();
					}

					xlv_customer
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// List positions are offset by one; position 0 and positions
									// past the collected customers open nothing.
									if (position-1<0||position-1>=allCList.size()) {
										return;
									}
									
									company = allCList.get(position-1);
									intent = new Intent(getActivity(),
											CustomerInfoActivity.class);
									intent.putExtra("groupname", company.getGroup_name());
									intent.putExtra("companyid", company.getCompanyid());
									startActivity(intent);
								}

							});
					onLoad();
				}
				break;
			// 显示顶部分组

			case QUERY_GROUP:

				ll_customer.setVisibility(View.VISIBLE);

				groupQueryResponse = (GroupQueryResponse) msg.obj;
				// 全部的数据
				groupList = groupQueryResponse.getGrouplist();
				// 重新查询分组时不重复已有的分组和客户
				topList.clear();
				// A new group reply drops the old top entries and customers and restarts at page
				// 1, so nothing from an earlier query is repeated.
				allCList = new ArrayList<CustomerCompany>();
				pageindex = 1;
			    
			    popList = new ArrayList<CustomerGroup>();
				//显示前三个数据
				
				customerGroup = new CustomerGroup();
				customerGroup.setGroup_name("全部");
				topList.add(customerGroup);
				if (groupList.size() > 0) {
					 // For example, with five groups the top list becomes [all, g0, g1, g2, more]
					 // and the popup gets g3 and g4; with two groups it is [all, g0, g1] and the
					 // popup list stays empty.
					 threeList = groupList.subList(0, Math.min(3, groupList.size()));
					 topList.addAll(threeList);
							if (groupList.size() > 3) {
								//弹出框的数据
								popList = groupList.subList(3, groupList.size());
								customerGroup = new CustomerGroup();
								customerGroup.setGroup_name("更多");
								topList.add(customerGroup);
							}
				}
				
			
				//初始化头部4个分组
				topAdapter = new GroupTopAdapter(getActivity(), topList);
			    gv_group_top.setAdapter(topAdapter);
				// Loads page one for the current groupid, then builds the popup from the popList
				// filled above.
				getCustomerData();
				initMorePopupWindow();

				gv_group_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					     topAdapter.setSelectIndex(position);
					     topAdapter.notifyDataSetChanged();
					     // Position 4 is the "more" entry, which exists only when there are more
					     // than three groups; it opens the popup below ll_top instead of querying.
					     if(position!=4){
					     allCList = new ArrayList<CustomerCompany>();
					     groupid = topList.get(position).getGroupid();
					     searchInfo = "";
						 pageindex = 1;
						 getCustomerData();
					     }
					     if(position == 4){
						 popupwindow.showAsDropDown(ll_top,0, 0);
					     }

					}
				});
				
				stopProgressDialog();
				break;
			// Permission reply for load_Data: groups are requested only when is_continue is 1, and
			// the dialog is stopped in either case.
			case 3:
				sysResponse = (Sys_User_PermissionResponse) msg.obj;
				if(sysResponse.getIs_continue()==1){
					
					getGroupData();
					
				}
				stopProgressDialog();
				break;
			default:
				break;
			}
		}
	};
	@SuppressLint("HandlerLeak")
	Handler mhandlers = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Failure codes from the request helper: -1 system error, -2 server processing error,
			// -3 network error; each one shows a toast and closes the loading dialog.
			case -1:
				Toast.makeText(getActivity(), "系统错误", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
				break;
			case -2:
				Toast.makeText(getActivity(), "服务器处理错误", Toast.LENGTH_SHORT)
						.show();
				stopProgressDialog();
				break;
			case -3:
				Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
				stopProgressDialog();
				break;

			}
		}
	};
     private void showProgressDialog(){
 	try{
 		// The dialog is created lazily and reused until stopProgressDialog discards it; any
 		// exception while creating or showing it is swallowed, so no dialog appears.
 		if(progressDialog == null){
 			progressDialog = createLoadingDialog(getActivity(),"正在加载...");
 		}
 		progressDialog.show();
 	}catch(Exception e){
 		
 	}	
 	
 }


 private void stopProgressDialog(){
 	if(progressDialog != null){
 		progressDialog.dismiss();
 		// Clearing the field makes the next showProgressDialog build a new dialog.
 		progressDialog = null;
 	}
 	
 	
 }
 /**
  * Inflates the loading layout, writes msg into its text view, and wraps the dialog_view panel in
  * a Dialog styled as loading_dialog at its natural size.
  */
 private Dialog createLoadingDialog(Context context, String msg) {   
     
     LayoutInflater inflater = LayoutInflater.from(context);   
     View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view   
     LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局   

     TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字   
     
     // 提示文字   
     tipTextView.setText(msg);   
     // 创建自定义样式dialog   
     Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);  
     loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(   
             LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局   

     return loadingDialog;   
   
}  

}
