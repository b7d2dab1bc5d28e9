/*
 * 关于我们：侧栏“关于”打开的静态说明页，另显示当前版本号。
 */
package com.ss.wisdom.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ss.wisdoms.R;

public class AboutActivity extends MainActivity {

	private TextView about_version_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetMainContentView(R.layout.activity_aboutinfo, this);
		setTitleTextView("关于我们");
		setRightBtnGONE(true);
		setRightImgGONE(true);
		about_version_code = (TextView) findViewById(R.id.about_version_code);
		about_version_code.setText("版本号：" + getVersionName());
	}

	private String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
