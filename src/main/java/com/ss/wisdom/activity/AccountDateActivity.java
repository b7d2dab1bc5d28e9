/*
 * Shows two choices on an account-status screen. Tapping either one stores which was chosen as the
 * int "report" (0 for ll_account, 1 for ll_finance) in the private "config" preferences, then
 * opens CompanyReportActivity. ll_back and the system back key close the screen.
 */
package com.ss.wisdom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ss.wisdoms.R;

public class AccountDateActivity extends MainActivity implements View.OnClickListener{

    private LinearLayout ll_account, ll_finance;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetMainContentView(R.layout.activity_account_date,this);
        setTitleTextView("账务状况");
        setRightImgGONE(true);
        initView();
    }

    @SuppressLint("CutPasteId")
    public void initView() {
        // Loaded once here and reused by onClick, which writes the report choice into it.
        sp = getSharedPreferences("config", MODE_PRIVATE);

        ll_account = (LinearLayout) findViewById(R.id.ll_account);
        ll_finance = (LinearLayout) findViewById(R.id.ll_finance);
        ll_account.setOnClickListener(this);
        ll_finance.setOnClickListener(this);
        // ll_back is inherited from MainActivity; routing it to onClick lets the same switch
        // handle closing the screen.
        ll_back.setOnClickListener(this);


    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_account:
                // commit() writes synchronously, so the value is stored before
                // CompanyReportActivity is started two lines below.
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("report", 0);
                editor.commit();
                startActivity(new Intent(this,CompanyReportActivity.class));
                break;
            case R.id.ll_finance:
                SharedPreferences.Editor editor1 = sp.edit();
                editor1.putInt("report", 1);
                editor1.commit();
                startActivity(new Intent(this,CompanyReportActivity.class));
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
