/*
 * Shows the current company's roles as a paged list loaded from the server. onCreate sets up the
 * views and then requests page 1. Each request is posted through apiPostUtil with message code 0,
 * so its response reaches handler, which appends that page to newlist and either creates the
 * adapter or refreshes it. Pull-to-refresh sets Pageindex back to 1 and starts a new empty list.
 * Load-more increments Pageindex and requests the next page. Tapping a row opens RoleInfoActivity
 * with that role's id, permission ids, name and system flag.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavio.api.entity.Role;
import com.daltavio.api.request.Role_page_Request;
import com.daltavio.api.response.Role_page_Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.UI.CircleImageView;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.adapter.RoleLisetAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 角色列表页面
 */
public class RoleListActivity extends MainActivity implements View.OnClickListener,XListView.IXListViewListener {

	/**
	 * Static reference assigned to the running instance in onCreate, so other code can reach this
	 * screen.
	 */
	public static RoleListActivity roleListActivity;
	private CircleImageView iv_head;
	private TextView tv_myCompany;
	private LinearLayout ll_company;//公司
	private XListView activity_xlv_role;
	List<Role> Rolelist;//角色集合
	/**
	 * Holds every page loaded so far. The adapter is given this same list.
	 */
	List<Role> newlist=new ArrayList<Role>();
	private RoleLisetAdapter adapter;
	private Role_page_Request role_page_Request;
	private Role_page_Response role_page_Response;
	/**
	 * Page number reported by the server's response, unlike Pageindex, which is the page this
	 * screen asks for next.
	 */
	private int pageindex;
	private int code;
	private int Pageindex=1;//页码-累加
	private int roleid=0;//角色id
	private String permissionids="";//权限id
	private String permissionname="";//角色名称
	private int is_systeml=0;//是否系统角色0否1是
	private final static int ROLE_LIST=0;//获取角色列表接口

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_rolelist, RoleListActivity.this);
		roleListActivity=this;
		setTitleTextView("角色列表");
		setRightImgGONE(false);
		setRightImg(R.drawable.customer_add);//设置更多的图标
		setRightBtnGONE(true);
		initView();
		getdata();
	}
	
	public void initView() {
		iv_head=(CircleImageView)findViewById(R.id.iv_head);
		ll_company=(LinearLayout)findViewById(R.id.ll_company);
		tv_myCompany=(TextView)findViewById(R.id.tv_myCompany);
		tv_myCompany.setText(SanShangUtil.companyName);
		// The head image is loaded only when head_url is non-empty. Its address is imgUrl followed
		// by head_url.
		if(!"".equals(SanShangUtil.head_url)){
		ImageLoader.getInstance().displayImage(SanShangUtil.imgUrl+SanShangUtil.head_url,iv_head);
		}
		ll_company.setOnClickListener(this);
		activity_xlv_role=(XListView)findViewById(R.id.activity_xlv_role);
		activity_xlv_role.setPullRefreshEnable(true);
		activity_xlv_role.setPullLoadEnable(true);
		activity_xlv_role.setXListViewListener(this);		
		activity_xlv_role.setHeaderDividersEnabled(false);
		activity_xlv_role.setXListViewListener(this);
		ll_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		img_right.setOnClickListener(this);
		activity_xlv_role.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				//解决角色权限回显
				if (arg2-1<0||arg2-1>=newlist.size()) {
					return;
				}
				// List positions are offset by one because position 0 is the XListView header. For
				// example, tapping the first role gives arg2=1, which is index 0. The guard above
				// drops taps that fall outside newlist.
				roleid=newlist.get(arg2-1).getRoleid();
				permissionids=newlist.get(arg2-1).getPermissionids();
				permissionname=newlist.get(arg2-1).getRole_name();
				is_systeml=newlist.get(arg2-1).getIs_system();//系统角色0否1是
					Intent intent=new Intent(RoleListActivity.this, RoleInfoActivity.class);
					intent.putExtra("roleid", roleid);
					intent.putExtra("permissionids", permissionids);
					intent.putExtra("permissionname", permissionname);
					intent.putExtra("is_systeml", is_systeml);
					
					startActivity(intent);
			}
		});
	}
	
	
	public void getdata() {
		role_page_Request=new Role_page_Request();
		role_page_Request.setCompanyid(SanShangUtil.companyid);//公司id
		role_page_Request.setSearchinfo("");//搜索条件
		role_page_Request.setPageindex(Pageindex);//页码
		role_page_Request.setPagesize(SanShangUtil.pageNumb);//数量
		// The 0 here matches ROLE_LIST, so the response is handled by that case.
		apiPostUtil.doPostParse(role_page_Request, handler, 0, mhandlers);
		// Only this path shows the progress dialog. It is stopped when a non-null response
		// arrives.
		showProgressDialog();
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ROLE_LIST:
				if (msg.obj!=null) {
					stopProgressDialog();
					role_page_Response=(Role_page_Response)msg.obj;
					code=role_page_Response.getCode();
					if (code==0) {
						pageindex = role_page_Response.getPageindex();
						int totalPage=role_page_Response.getTotalpage();// 总页数
						Rolelist=new ArrayList<Role>();
						Rolelist = role_page_Response.getData();
						// Called with the server's page number and total page count before the new
						// page is appended.
						LoadAdapterData(activity_xlv_role, pageindex, totalPage);		
						// Appends the page at the end of the list. For example, with 10 roles per
						// page, newlist holds 20 roles once page 2 has arrived.
						newlist.addAll(newlist.size(), Rolelist);
						// The adapter is created once. Later pages reassign its list, because
						// onRefresh replaces newlist with a new object, and then notify it of the
						// change.
						if (adapter==null) {
							adapter=new RoleLisetAdapter(newlist, RoleListActivity.this);
							activity_xlv_role.setAdapter(adapter);
						}else{
							adapter.newlist=newlist;
							adapter.notifyDataSetChanged();
						}	
					}else{
						toastMsg(role_page_Response.getMessage());
					}
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_company://头像公司
			startActivity(new Intent(RoleListActivity.this, MyComActivity.class));//去公司
			break;
		case R.id.ll_back://返回
			finish();
			break;
		// The add icon and the right-hand button both open AddRoleActivity.
		case R.id.img_right://新增
		case R.id.btn_right://新增
			startActivity(new Intent(RoleListActivity.this, AddRoleActivity.class));
			break;

		default:
			break;
		}
	}
	
	/**
	 * Ends the header and footer loading animations and labels the refresh time.
	 */
	private void onLoad() {
		activity_xlv_role.stopRefresh();
		activity_xlv_role.stopLoadMore();
		activity_xlv_role.setRefreshTime("刚刚");
	}

	/**
	 * 刷新
	 */
	public void onRefresh() {
		Pageindex=1;
		newlist=new ArrayList<Role>();
		getdata();
		// Runs right after the request is sent, not when the response arrives.
		onLoad();
	}

	// 加载更多
	public void onLoadMore() {
		role_page_Request=new Role_page_Request();
		role_page_Request.setCompanyid(SanShangUtil.companyid);//公司id
		role_page_Request.setSearchinfo("");//搜索条件
		// Each load-more asks for the page after the last one requested. After a refresh, for
		// example, Pageindex goes from 1 to 2.
		Pageindex++;
		role_page_Request.setPageindex(Pageindex);//页码
		role_page_Request.setPagesize(SanShangUtil.pageNumb);//数量
		// No progress dialog is shown here. The response goes to the same handler, which appends
		// the new page.
		apiPostUtil.doPostParse(role_page_Request, handler, 0, mhandlers);
	}
}
