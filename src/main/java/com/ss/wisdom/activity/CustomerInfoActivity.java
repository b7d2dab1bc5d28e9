/*
 * Shows one customer company's details and lets the user delete it, or, when opened with the
 * "examples" extra, transfer it to another record. getData reads the intent and posts a query; the
 * handler fills the views from the reply and keeps the returned company, which the delete and
 * edit-group actions then use. Replies are told apart by the what code passed with each request
 * (DEL_CUSTOMER, QUERY_CUSTOMER, EXAMPLES). The static customerInfoActivity field and the public
 * tv_group and company fields are set so other classes can reach this screen directly.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavio.api.entity.CustomerCompany;
import com.daltavio.api.request.CustomerInfoRequest;
import com.daltavio.api.request.DelCustomerRequest;
import com.daltavio.api.request.ExamplesOfTheContactActivityRequest;
import com.daltavio.api.response.CustomerInfoResponse;
import com.daltavio.api.response.DelCustomerResponse;
import com.daltavio.api.response.ExamplesOfTheContactActivityResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.wisdom.UI.CircleImageView;
import com.ss.wisdom.fragments.CustomerFrag;
import com.ss.wisdom.util.SanShangUtil;
import com.ss.wisdoms.R;

public class CustomerInfoActivity extends MainActivity implements
        View.OnClickListener {
    /**
     * Display fields filled only in the QUERY_CUSTOMER branch of the handler; their text stays as
     * the layout sets it until that reply arrives.
     */
    private TextView tv_compName, tv_pic, tv_com_address, tv_receg_name,
            tv_receg_tel, tv_recem_name, tv_recem_tel, tv_address, tv_email,
            tv_brand, tv_industry, tv_info;
    public TextView tv_group;
    private Button btn_delete;
    private CircleImageView iv_head;
    private DelCustomerRequest delCustomerRequest;
    private DelCustomerResponse delCustomerResponse;
    private LinearLayout ll_edit_group;
    private static final int DEL_CUSTOMER = 0;
    private static final int QUERY_CUSTOMER = 1;
    private static final int EXAMPLES = 2;
    private CustomerInfoRequest customerinfoRequest;
    private CustomerInfoResponse customerinfoResponse;
    /**
     * Set in onCreate to the newest instance; it is not cleared here when the activity finishes.
     */
    public static CustomerInfoActivity customerInfoActivity;
    /**
     * Customer returned by the query; null until the QUERY_CUSTOMER reply has been handled, yet
     * both delete and edit-group read it.
     */
    public CustomerCompany company;
    private int code;
    private Intent intent;
    private int companyid;
    /**
     * Equals "examples" when the screen is in transfer mode rather than delete mode; onClick
     * checks it again to choose between the two.
     */
    String examples;
    /**
     * Stays -1 when the intent carries no "Message_status" extra; any other value makes the
     * transfer post directly instead of opening the authentication screen.
     */
    private int Message_status = -1;
    private ExamplesOfTheContactActivityRequest examples_request;
    private ExamplesOfTheContactActivityResponse examples_response;
    /**
     * Read from the intent only in transfer mode, so in delete mode it keeps its default of 0.
     */
    private int recordid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetMainContentView(R.layout.activity_customer_info, this);
        // Published before the views are bound, so other code can reach this instance while the
        // query is still running.
        customerInfoActivity = this;
        SanShangUtil.configImageLoader(this);
        setRightImgGONE(true);
        setTitleTextView("客户详情");
        initView();
        getData();
    }

    private void initView() {
        btn_delete = (Button) findViewById(R.id.btn_delete);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        tv_compName = (TextView) findViewById(R.id.tv_compName);
        tv_pic = (TextView) findViewById(R.id.tv_pic);
        tv_com_address = (TextView) findViewById(R.id.tv_com_address);
        tv_receg_name = (TextView) findViewById(R.id.tv_receg_name);
        tv_receg_tel = (TextView) findViewById(R.id.tv_receg_tel);
        tv_recem_name = (TextView) findViewById(R.id.tv_recem_name);
        tv_recem_tel = (TextView) findViewById(R.id.tv_recem_tel);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_industry = (TextView) findViewById(R.id.tv_industry);
        tv_group = (TextView) findViewById(R.id.tv_group);
        tv_info = (TextView) findViewById(R.id.tv_info);
        ll_edit_group = (LinearLayout) findViewById(R.id.ll_edit_group);
        btn_delete.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        ll_edit_group.setOnClickListener(this);
    }

    /**
     * Reads the launch extras, switches to transfer mode if asked, then starts the customer query
     * with a progress dialog that the handler closes.
     */
    private void getData() {
        intent = getIntent();
        // Defaults to 0 when the extra is missing; the request is then sent with "0" as the
        // customer id.
        companyid = intent.getIntExtra("companyid", 0);
        examples = intent.getStringExtra("examples");
        Message_status = intent.getIntExtra("Message_status", -1);
        if (examples != null && examples.equals("examples")) {
            // In transfer mode the delete button is relabelled and reused, so onClick must test
            // the same condition to pick its action.
            btn_delete.setText("转赠");
            recordid = intent.getIntExtra("recordid", -1);
        }
        LookMessage = intent.getStringExtra("LookMessage");
        // Pairs the global SanShangUtil.companyid with this customer's id as a string, e.g.
        // companyid 15 becomes "15".
        customerinfoRequest = new CustomerInfoRequest(SanShangUtil.companyid,
                companyid + "");
        showProgressDialog();
        apiPostUtil.doPostParse(customerinfoRequest, handler, QUERY_CUSTOMER,
                mhandlers);

    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Every branch except default works on msg.obj, cast to the response type that matches the
        // what code given with the request.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DEL_CUSTOMER:
                    CustomerInfoActivity.this.stopProgressDialog();
                    delCustomerResponse = (DelCustomerResponse) msg.obj;
                    code = delCustomerResponse.getCode();
                    // Code 0 counts as success: the customer list fragment, if alive, is refreshed
                    // before this screen closes, so the deleted entry disappears.
                    if (code == 0) {
                        if (CustomerFrag.customerFrag != null) {
                            CustomerFrag.customerFrag.onRefresh();
                        }
                        CustomerInfoActivity.this.finish();
                    } else {
                        CustomerInfoActivity.this.toastMsg(delCustomerResponse
                                .getMessage());
                    }
                    break;
                case QUERY_CUSTOMER:
                    CustomerInfoActivity.this.stopProgressDialog();
                    customerinfoResponse = (CustomerInfoResponse) msg.obj;
                    // Kept in the field so that later taps on delete and edit-group use this
                    // reply's company.
                    company = customerinfoResponse.getCustomer_info();
                    ImageLoader.getInstance().displayImage(
                            SanShangUtil.imgUrl + company.getLogo(), iv_head);
                    tv_compName.setText(company.getCompany_name());
                    tv_pic.setText(company.getCharge_name() + " | "
                            + company.getCharge_mobile());
                    // Province, city and district are joined with no separator, e.g. "A" + "B" +
                    // "C" shows as "ABC".
                    tv_com_address.setText(company.getProvince_name()
                            + company.getCity_name()
                            + company.getDistrict_name());
                    tv_receg_name.setText(company.getReceive_name());
                    tv_receg_tel.setText(company.getReceive_mobile());
                    tv_recem_name.setText(company.getPayee_name());
                    tv_recem_tel.setText(company.getPayee_mobile());
                    tv_address.setText(company.getReceive_address());
                    tv_email.setText(company.getEmail());
                    tv_brand.setText(company.getCompany_brands());
                    tv_industry.setText(company.getBrand_name());
                    tv_group.setText(company.getGroup_name());
                    tv_info.setText(company.getCompany_info());
                    break;
                case EXAMPLES:
                    examples_response = (ExamplesOfTheContactActivityResponse) msg.obj;
                    // Any value above 0 counts as a successful transfer; then the company card
                    // list is reloaded through its static instance and opened.
                    if (examples_response.getIs_update() > 0) {
                        toastMsg("转赠成功");
                        CompanyCardListActivity.companyCardListActivity
                                .load_CompanyCard_list();
                        Intent intent = new Intent(CustomerInfoActivity.this,
                                CompanyCardListActivity.class);
                        CustomerInfoActivity.this.startActivity(intent);
                    } else {
                        toastMsg(examples_response.getMessage());
                    }
                    // Here the dialog is closed after the result is handled, whereas the other
                    // branches close it first.
                    stopProgressDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                if (examples != null && examples.equals("examples")) {
                    // A status from the intent lets the transfer post at once; without one the
                    // user is sent to ExamplesMessageAuthenticationActivity with the same customer
                    // and record ids.
                    if (Message_status != -1) {
                        showProgressDialog();
                        examples_request = new ExamplesOfTheContactActivityRequest(SanShangUtil.companyid, recordid, companyid);
                        apiPostUtil.doPostParse(examples_request, handler, EXAMPLES, mhandlers);
                    } else {
                        Intent intent = new Intent(this, ExamplesMessageAuthenticationActivity.class);
                        intent.putExtra("companyid", companyid);
                        intent.putExtra("recordid", recordid);
                        startActivity(intent);
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("客户删除");
                    builder.setMessage("您确定要删除此客户吗？");
                    // The button slots are swapped: the positive slot carries the cancel label and
                    // does nothing, while the negative slot carries the confirm label and sends
                    // the delete.
                    builder.setPositiveButton("取消", null);
                    builder.setNegativeButton("确定",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    showProgressDialog();
                                    // Uses the id of the company from the query reply rather than
                                    // the id from the intent.
                                    delCustomerRequest = new DelCustomerRequest(
                                            SanShangUtil.companyid, company
                                            .getCompanyid() + "");
                                    apiPostUtil.doPostParse(delCustomerRequest,
                                            handler, DEL_CUSTOMER, mhandlers);
                                }
                            });
                    builder.create().show();
                }
                break;
            case R.id.ll_edit_group:
                // The "group_return" preference set to "info" is written before the group picker
                // opens.
                sp.edit().putString("group_return", "info").commit();
                intent = new Intent(this, SelectCustomerGroupActivity.class);
                intent.putExtra("company", company);
                startActivity(intent);
                break;
            case R.id.ll_back:
                // Only when the screen was opened with a non-empty "LookMessage" extra is the
                // message screen rebuilt, and only if its static instance still exists.
                if ((LookMessage != null) && (!"".equals(LookMessage))
                        && MessageActivity.messageActivity != null) {
                    MessageActivity.messageActivity.initView();
                }
                finish();
                break;
            default:
                break;
        }
    }
}
