/*
 * A card order just created (CardOrderCreateRequest): its number and amount, and the WeChat prepay fields.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class CardOrderCreateResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 订单id
	 */
	private int orderid;
	/**
	 * 订单编号
	 */
	private String order_no;
	/**
	 * 总金额
	 */
	private double total_money;
	/**
	 * 微信appid
	 */
	private String appid;
	/**
	 * 微信商户号
	 */
	private String partnerid;
	/**
	 * 微信预支付id
	 */
	private String prepayid;
	/**
	 * 随机串
	 */
	private String noncestr;
	/**
	 * 时间戳
	 */
	private String timestamp;
	/**
	 * 签名
	 */
	private String sign;

	public int getOrderid() {
		return orderid;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public double getTotal_money() {
		return total_money;
	}

	public void setTotal_money(double total_money) {
		this.total_money = total_money;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	public String getResponseClassName() {
		return "create_card_order_response";
	}
}
