package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavio.api.entity.CustomerCompany;
import com.daltavio.api.request.AddCustomerPageRequest;
import com.daltavio.api.response.AddCustomerPageResponse;
import com.ss.wisdom.UI.XListView;
import com.ss.wisdom.adapter.CustomerAdapter;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加客户
 *
 */
public class AddCustomerActivity extends MainActivity implements
		View.OnClickListener, TextWatcher, XListView.IXListViewListener {
	private static final int SHOW_COMPANY_LIST = 0;// 公司列表
	private List<CustomerCompany> allCList = new ArrayList<CustomerCompany>();
	private List<CustomerCompany> cList;// 客户列表
	private EditText et_keyword; // 搜索关键字
	private Button btn_search; // 搜索按钮
	private XListView xlv_company; // 公司
	private CustomerCompany company;
	private AddCustomerPageRequest addCustomerPageRequest;
	private AddCustomerPageResponse addCustomerPageResponse;
	private CustomerAdapter adapter;
	private String searchInfo = "";
	private ImageView iv_del;
	private int pageindex = 1;
	private InputMethodManager imm;
	public static AddCustomerActivity addCustomerActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_add_customer, this);
		addCustomerActivity = this;
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		setTitleTextView("添加客户");
		initView();
		getData();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_COMPANY_LIST:
				stopProgressDialog();
				addCustomerPageResponse = (AddCustomerPageResponse) msg.obj;
				if (addCustomerPageResponse.getCode() == 0) {
					int return_pageindex = addCustomerPageResponse
							.getPageindex();
					pageindex = return_pageindex;
					int totalPage = addCustomerPageResponse.getTotalpage();
					cList = addCustomerPageResponse.getData();
					LoadAdapterData(xlv_company, return_pageindex, totalPage);
					allCList.addAll(allCList.size(), cList);
					adapter.list = allCList; // 搜索时allCList换了新的，列表要显示它
					adapter.notifyDataSetChanged();
					onLoad();
				} else {
					toastMsg(addCustomerPageResponse.getMessage());
				}
				break;
			}
		}

	};

	private void initView() {
		xlv_company = (XListView) findViewById(R.id.lv_customer);
		iv_del = (ImageView) findViewById(R.id.iv_del);
		et_keyword = (EditText) findViewById(R.id.et_keyword);
		btn_search = (Button) findViewById(R.id.btn_search);

		ll_back.setOnClickListener(this);
		iv_del.setOnClickListener(this);
		et_keyword.addTextChangedListener(this);
		btn_search.setOnClickListener(this);
		adapter = new CustomerAdapter(allCList, this);
		xlv_company.setPullLoadEnable(true);
		xlv_company.setPullRefreshEnable(true);
		xlv_company.setXListViewListener(this);
		xlv_company.setAdapter(adapter);
		xlv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position - 1 < 0 || position - 1 >= allCList.size()) {
					return;
				}
				company = allCList.get(position - 1);
				Intent intent = new Intent(AddCustomerActivity.this,
						AddCustomerInfoActivity.class);
				intent.putExtra("companyid", company.getCompanyid());
				startActivity(intent);
			}
		});
		et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					allCList = new ArrayList<CustomerCompany>();
					searchInfo = et_keyword.getText().toString().trim();
					if (TextUtils.isEmpty(searchInfo)) {
						toastMsg("请输入公司名称");
					} else {
						pageindex = 1;
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
						getData();
					}
					flag = true;
				}
				return flag;
			}
		});
	}

	private void getData() {
		addCustomerPageRequest = new AddCustomerPageRequest(searchInfo,
				pageindex, SanShangUtil.pageNumb, SanShangUtil.companyid);
		showProgressDialog();
		apiPostUtil.doPostParse(addCustomerPageRequest, handler,
				SHOW_COMPANY_LIST, mhandlers);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_del:
			clearText(et_keyword);
			break;
		case R.id.btn_search:
			searchInfo = et_keyword.getText().toString().trim();
			if (TextUtils.isEmpty(searchInfo)) {
				toastMsg("请输入关键字");
			} else {
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				pageindex = 1;
				allCList = new ArrayList<CustomerCompany>();
				getData();
			}
			break;
		case R.id.ll_back:
			finish();
			break;
		}
	}

	@Override
	public void onRefresh() {
		pageindex = 1;
		allCList = new ArrayList<CustomerCompany>();
		getData();
		onLoad();

	}

	private void onLoad() {
		xlv_company.stopRefresh();
		xlv_company.stopLoadMore();
		xlv_company.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		addCustomerPageRequest = new AddCustomerPageRequest(searchInfo,
				pageindex + 1, SanShangUtil.pageNumb, SanShangUtil.companyid);
		apiPostUtil.doPostParse(addCustomerPageRequest, handler,
				SHOW_COMPANY_LIST, mhandlers);
	}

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
		if (et_keyword.length() == 0) {
			allCList = new ArrayList<CustomerCompany>();
			searchInfo = "";
			pageindex = 1;
			getData();
		}
	}
}
