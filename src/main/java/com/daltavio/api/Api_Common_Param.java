/*
 * Holds the system-level parameters sent with every request. Defaults come from the field
 * initializers, and the constructor stamps a timestamp once. toArray copies a fixed set of these
 * into a HeimaHashMap, which DefaultHeimaClient.doPost turns into the query string and merges into
 * the signed parameters.
 */
package com.daltavio.api;

import com.daltavio.api.internal.util.HeimaHashMap;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Api_Common_Param {

	public String appkey = "YOUR_APP_KEY";	
	public String gatewayUrl = "http://203.0.113.10/heimaapi/api.php";
	public String format = "json";
	public String access_token = "";
	public String method;
	public String secretKey;
	public String requestName = "";
	public boolean checkRequest = true;	
	public String timestamp;
	public String signMethod = "md5";
	public String apiVersion = "1.0";
	public String sdkVersion = "heima-sdk-php-20151120";
	public String session;
	public String connectTimeout;
	public String readTimeout;	
	
	public Api_Common_Param() {
		super();
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
		// The timestamp is captured only here, so every toArray call on this object reports the
		// same value, in "yyyy-MM-dd HH:mm:ss" form and the default time zone.
		timestamp = df.format(date);
	}
	
	public String toString() {
		return "";
	}
	
	public HeimaHashMap toArray(){
		HeimaHashMap system_param = new HeimaHashMap();
		system_param.put("app_key",appkey);
		system_param.put("format", format);
		system_param.put("method", method);
		system_param.put("timestamp", timestamp);
		system_param.put("v", apiVersion);
		// sign, partner_id, session and simplify are always empty here, and generateSign skips
		// empty values, so these keys add nothing to the signature.
		system_param.put("sign", "");		
		system_param.put("sign_method", signMethod);
		system_param.put("partner_id", "");
		system_param.put("session", "");
		system_param.put("simplify", "");
		system_param.put("requestName", requestName);
		return system_param;
	}
}
