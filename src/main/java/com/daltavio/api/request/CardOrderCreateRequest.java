/*
 * Gathers what action.cardaction.create_card_order needs to create a card order and maps the reply
 * to CardOrderCreateResponse. The inputs are the buying company, the operator, a payment-method
 * code and the card details as one String. They can be given all at once to the four-argument
 * constructor or set one by one after the empty constructor. check has no body, so pay_type is not
 * limited to the listed codes.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.CardOrderCreateResponse;

public class CardOrderCreateRequest extends HeimaRequest{
	
	@Override
	public String getApiMethodName() {
		return "action.cardaction.create_card_order";
	}

	@Override
	public Class getResponseClass() {
		return CardOrderCreateResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

	/**
	 * 购卡公司ID
	 */
	private int companyid;
	/**
	 * 操作人ID
	 */
	private int userid;
	/**
	 * 1微信公众号，2paypal，3线下支付，4支付宝,5神州行,6易联支付宝,7易联信用卡支付，8易联微信支付
	 */
	private int pay_type;
	/**
	 * 卡的信息
	 */
	private String pay_packets;
	
	

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public String getPay_packets() {
		return pay_packets;
	}

	public void setPay_packets(String pay_packets) {
		this.pay_packets = pay_packets;
	}

	public CardOrderCreateRequest(int companyid,int userid,int pay_type,String pay_packets){
		super();
		
		this.companyid = companyid;
		this.userid = userid;
		this.pay_type = pay_type;
		this.pay_packets = pay_packets;
	}
	
	/**
	 * Leaves the ints at 0 and pay_packets null. It has no explicit super() call, but Java inserts
	 * that call anyway.
	 */
	public CardOrderCreateRequest(){
		
	}

}
