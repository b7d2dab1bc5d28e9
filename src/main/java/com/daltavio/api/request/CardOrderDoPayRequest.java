/*
 * Tells that a card order has been paid, so that its cards are given to the company.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.CardOrderDoPayResponse;

public class CardOrderDoPayRequest extends HeimaRequest {
	/**
	 * 订单id
	 */
	private int orderid;
	/**
	 * 订单编号
	 */
	private String order_no;
	/**
	 * 支付方式 1支付宝 2微信
	 */
	private int pay_type;
	/**
	 * 公司id
	 */
	private int companyid;

	public CardOrderDoPayRequest(int orderid, String order_no, int pay_type,
			int companyid) {
		super();
		this.orderid = orderid;
		this.order_no = order_no;
		this.pay_type = pay_type;
		this.companyid = companyid;
	}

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

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	@Override
	public String getApiMethodName() {
		return "action.cardaction.card_order_do_pay";
	}

	@Override
	public Class getResponseClass() {
		return CardOrderDoPayResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}
}
