/*
 * Stand-in for the Alipay SDK payment call: there is no Alipay client here, so the order is
 * never paid; the handler gets message `what` with the result string "resultStatus={6001}..." (用户取消).
 */
package com.ss.wisdom.util;

import android.content.Context;
import android.os.Handler;

public class AliPay_Service {

	/** 支付宝"用户中途取消" */
	private static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

	/**
	 * @param subject 商品名称
	 * @param body 商品详情
	 * @param total_money 总金额
	 * @param order_no 商户订单号
	 * @param what 结果消息的 what
	 * @param notify_url 服务器异步通知地址
	 */
	public AliPay_Service(Context context, Handler handler, String subject,
			String body, double total_money, String order_no, int what,
			String notify_url) {
		handler.obtainMessage(what, UNPAID).sendToTarget();
	}
}
