/*
 * 支付宝支付结果：解析 "resultStatus={9000};memo={...};result={...}" 形式的结果串，
 * 9000 = 支付成功，8000 = 结果确认中，其他 = 失败。
 */
package com.ss.wisdom.alipayutil;

import android.text.TextUtils;

public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			}
			if (resultParam.startsWith("result=")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	// 取 key={value} 中的 value
	private String getValue(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		int end = content.lastIndexOf("}");
		if (start < 0 || end < start + prefix.length()) {
			return "";
		}
		return content.substring(start + prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
