package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavio.api.entity.ContactStatus;
import com.daltavio.api.request.IsAddRequest;
import com.daltavio.api.response.IsAddResponse;
import com.ss.wisdom.UI.BladeView;
import com.ss.wisdom.UI.PinnedHeaderListView;
import com.ss.wisdom.adapter.ContactListAdapter;
import com.ss.wisdom.entity.Customer;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 通讯录
 *
 */
public class AddContactActivity extends MainActivity implements View.OnClickListener,TextWatcher {
	private Button btn_search,btn_register,btn_invitation;  //搜索按钮
	private EditText et_keyword;  //搜索关键字
	private InputMethodManager imm;  	//输入法管理者
	private ImageView iv_del;
	private IsAddRequest isAddRequest;
	private IsAddResponse isAddResponse;
	private String mobile;
	private int pageindex = 1;
	private int pageSize = 20;
	private Customer cusObj;
	private ContactListAdapter mAdapter;
	public static AddContactActivity addContactActivity;
	public static String APP_DIR =Environment.getExternalStorageDirectory().getAbsolutePath()+"/test/";
	private PinnedHeaderListView mListView;
	protected static final String TAG = null;
	private List<Customer> cusList = new ArrayList<Customer>();
	private List<Customer> fillList = new ArrayList<Customer>();
	private List<Customer> registerList = new ArrayList<Customer>();
	private List<Customer> invitationList = new ArrayList<Customer>();
	private List<Customer> allList = new ArrayList<Customer>();
	private List<ContactStatus> statusList = new ArrayList<ContactStatus>();
	private int startIndex,endIndex;
	private static final String ALL_CHARACTER = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private int[] counts;//统计每个分组的个数
	private String[] sections = {"#","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	private static final String[] PHONES_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,Phone.CONTACT_ID };
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;
	private static final int PHONES_NUMBER_INDEX = 1;
	private static final int PHONES_PHOTO_ID_INDEX = 2;
	private static final int PHONES_CONTACT_ID_INDEX = 3;
	private static final int QUERY_IS_ADD = 9;
	//查询联系人完成
	private static final int QUERY_CONTACT_FINISH = 16;
	private ArrayList<String> mContactsName = new ArrayList<String>();
	private ArrayList<String> mContactsNumber = new ArrayList<String>();
	private ArrayList<Bitmap> mContactsPhonto = new ArrayList<Bitmap>();
	
	private BladeView mLetterListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_contact, this);
		setTitleTextView("通讯录");
		addContactActivity = this;
		findView();
		getPhoneContacts();
	}
	
	private void findView() {
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_invitation = (Button) findViewById(R.id.btn_invitation);
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        iv_del = (ImageView) findViewById(R.id.iv_del);
        mListView = (PinnedHeaderListView) findViewById(R.id.mListView);
        mLetterListView = (BladeView) findViewById(R.id.mLetterListView);
        
        mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                if(s!=null){
                int position = -1;//根据字符串获取其在cusList的位置
                for(int i=0;i<cusList.size();i++){
                	if(cusList.get(i).isIs_Head()){
                		if(cusList.get(i).getSortKey().equals(s)){
                			position = i;
                		}
                	}
                }
                if(position !=-1){
                	mListView.setSelection(position);
                
                }
			  }
			}
        });
       
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String searchInfo = et_keyword.getText().toString().trim();
					if(TextUtils.isEmpty(searchInfo)){
						toastMsg("请输入姓名/手机号");
						return true;
					}else{
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						allList = new ArrayList<Customer>();
						for(Customer cus:cusList){
							if(cus.getUsername().contains(searchInfo) || cus.getMobile().contains(searchInfo)){
								allList.add(cus);
							}
						}
						startIndex = 0;
						endIndex =0;
						pageindex = 1;
						fillList = new ArrayList<Customer>();
						statusList = new ArrayList<ContactStatus>();
						fillData();
						return true;
					}
				}
				return false;
			}
		});
        btn_register.setOnClickListener(this);
        btn_invitation.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        et_keyword.addTextChangedListener(this);
        iv_del.setOnClickListener(this);
        ll_back.setOnClickListener(this);
	}
	
	
	/** 得到手机通讯录联系人信息 **/
	private void getPhoneContacts() {
		showProgressDialog();
		new Thread(){
			public void run(){
				try{
					 Message msg = Message.obtain();
					ContentResolver resolver = getContentResolver();

					// 获取手机联系人
					Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,PHONES_PROJECTION, null, null, null);
					if (phoneCursor != null) {
						while (phoneCursor.moveToNext()) {
							//得到手机号码
							String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
							//当手机号码为空的或者为空字段 跳过当前循环
							if (TextUtils.isEmpty(phoneNumber))
								continue;
							cusObj = new Customer();
							//得到联系人名称
							String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
							if (TextUtils.isEmpty(contactName))
								continue;
							//得到联系人ID
							Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);
							//得到联系人头像ID
							Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);
							//得到联系人头像Bitamp
							Bitmap contactPhoto = null;
							//photoid 大于0 表示联系人有头像
							if(photoid > 0 ) {
								Uri uri =ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,contactid);
								InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
								contactPhoto = BitmapFactory.decodeStream(input);
							}
							cusObj.setUsername(contactName);
							cusObj.setMobile(phoneNumber.replaceAll(" ", ""));
							cusObj.setImg_url("");
							cusList.add(cusObj);
						}

						phoneCursor.close();
						//这是排序的方法
						Collections.sort(cusList,new MyComparator());
						counts= new int[sections.length];
						counts[0]=cusList.size();
						
				        for (Customer obj : cusList) {
				        	String firstCharacter = obj.getSortKey();	            
				            int curIndex = ALL_CHARACTER.indexOf(firstCharacter);
				            if(curIndex!=-1){
				                if(counts[curIndex]==0)
					            	obj.setIs_Head(true);
				                counts[curIndex]++;
				            }
				        }
				        msg.what = QUERY_CONTACT_FINISH;
				        msg.obj = cusList;
				        handler.sendMessage(msg);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	 @SuppressLint("HandlerLeak")
	 Handler handler = new Handler() {
			@Override
	    	public void handleMessage(Message msg) {
	    		switch (msg.what) {
	    		case QUERY_IS_ADD:
	    			isAddResponse = (IsAddResponse)msg.obj;
	    			if (isAddResponse.getCode() == 0) {
	    				List<ContactStatus> result_List = isAddResponse.getMobileList();
	    				statusList.clear();
	    				statusList.addAll(result_List);
	    				registerList.clear();
	    				invitationList.clear();
	    				for(int i=0;i<fillList.size();i++){
	    					Customer customer = fillList.get(i);
	    					if(customer.getStatus() == -1)
	    						customer.setStatus(getMobile_Status(customer.getMobile()));
	    					if(customer.getCustomer_companyid() == -1)
	    						customer.setCustomer_companyid(getCompany_Id(customer.getMobile()));
	    					
	    					switch(customer.getStatus()){
	    					case 0:
	    						 invitationList.add(customer);
	    						 break;
	    					case 1:
	    					case 2:
	    						registerList.add(customer);
	    						break;
	    					}
	    				}
	    				mAdapter = new ContactListAdapter(registerList, AddContactActivity.this);
	    				mListView.setAdapter(mAdapter);
	    			} else {
	    				toastMsg(isAddResponse.getMessage());
	    			}
	    			stopProgressDialog();
	    			break;
	    		case QUERY_CONTACT_FINISH:
	    			allList = cusList;
           		    fillData();
           		    break;
	    		}
		   }
	    };
	  
	    private void fillData() {
	    	fillList = allList;
    		mobile = "";
    		for (Customer customer : allList) {
    			mobile +=  (customer.getMobile()+",");
    		}
    		if(!TextUtils.isEmpty(mobile))
    			mobile = mobile.substring(0,mobile.length()-1);
    		showProgressDialog();
    		isAddRequest = new IsAddRequest(SanShangUtil.companyid,mobile);
    		apiPostUtil.doPostParse(isAddRequest, handler, QUERY_IS_ADD,mhandlers);
    	}

    @SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			String searchInfo = et_keyword.getText().toString().trim();
			if(TextUtils.isEmpty(searchInfo)){
				toastMsg("请输入关键字");
			}else{
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				allList = new ArrayList<Customer>();
				for(Customer cus:cusList){
					if(cus.getUsername().contains(searchInfo) || cus.getMobile().contains(searchInfo)){
						allList.add(cus);
					}
				}
				startIndex = 0; 
				endIndex =0;
				pageindex = 1;
				fillList = new ArrayList<Customer>();
				statusList = new ArrayList<ContactStatus>();
				fillData();
			}
			break;
		case R.id.iv_del:
			clearText(et_keyword);
	        break;
		case R.id.btn_register:
			 btn_register.setBackgroundResource(R.drawable.addcontact_top);
		     btn_register.setTextColor(Color.parseColor("#4C8EFC"));
			 btn_invitation.setTextColor(Color.BLACK);
			 btn_invitation.setBackgroundResource(R.drawable.add_contact_white);
			 if(mAdapter !=null){
				 mAdapter.cusList = registerList;
				 mAdapter.notifyDataSetChanged();
			 }
			 break;
		case R.id.btn_invitation:
			btn_invitation.setBackgroundResource(R.drawable.addcontact_top);
	        btn_invitation.setTextColor(Color.parseColor("#4C8EFC"));
			btn_register.setTextColor(Color.BLACK);
			btn_register.setBackgroundResource(R.drawable.add_contact_white);
			if(mAdapter !=null){
				 mAdapter.cusList = invitationList;
				 mAdapter.notifyDataSetChanged();
			}
			 break;
		case R.id.ll_back:
			finish();
			break;
		}
	}
	public int getMobile_Status(String mobile){
		int status =-1;
		for(ContactStatus statusObj:statusList){
			if(statusObj.getMobile().equals(mobile)){
				 status = statusObj.getStatus();
				break;
			}
		}
		return status;
	}
	
	public int getCompany_Id(String mobile){
		int companyid =-1;
		for(ContactStatus statusObj:statusList){
			if(statusObj.getMobile().equals(mobile)){
				companyid = statusObj.getCustomer_companyid();
				break;
			}
		}
		return companyid;
	}
	private void clearText(EditText et) {
		et.setText("");
	}

	private void setDelVisibility(EditText et, ImageView iv_del) {
		if (et.length() > 0) {
			iv_del.setVisibility(View.VISIBLE);
		} else {
			iv_del.setVisibility(View.GONE);
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		
		setDelVisibility(et_keyword, iv_del);
		if(et_keyword.length() == 0){
			allList = cusList;
			
			startIndex = 0; 
			endIndex =0;
			pageindex = 1;
			fillList = new ArrayList<Customer>();
			statusList = new ArrayList<ContactStatus>();
			fillData();
			
		}
			
	}
	
	//排序用的比较规则
	public class MyComparator implements Comparator<Customer>{
		@Override
		public int compare(Customer c1, Customer c2) {
			return c1.getSortKey().compareTo(c2.getSortKey());
		}
	}
}
