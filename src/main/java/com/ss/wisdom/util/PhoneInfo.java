/*
 * 手机信息：取本机的 IMSI（用户识别码），登录页的“演示”账号以它为用户名。
 */
package com.ss.wisdom.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PhoneInfo {

	private Context context;
	private TelephonyManager telephonyManager;

	public PhoneInfo(Context context) {
		this.context = context;
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 取 IMSI；没有 SIM 卡或无权读取时，用本机的 ANDROID_ID，再没有就用固定值，保证同一台手机每次相同。
	 */
	public String getIMSI() {
		String imsi = null;
		try {
			if (telephonyManager != null) {
				imsi = telephonyManager.getSubscriberId();
			}
		} catch (SecurityException e) {
			imsi = null;
		}
		if (TextUtils.isEmpty(imsi)) {
			imsi = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		if (TextUtils.isEmpty(imsi)) {
			imsi = "000000000000000";
		}
		return imsi;
	}
}
