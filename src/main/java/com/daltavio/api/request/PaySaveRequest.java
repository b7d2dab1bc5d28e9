/*
 * Carries the fields of a new payment document for the action
 * action.paydocumentaction.create_deliver_paydocument, and names PaySaveResponse as the class the
 * reply is read into. A caller fills it either through the fifteen-argument constructor or through
 * the no-argument constructor plus setters, and both paths reach the same fifteen fields. The two
 * amounts use different types: pay_money is text and begin_money is a double, so neither is parsed
 * or compared here. check has an empty body, so it throws for no combination of field values.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.PaySaveResponse;

import java.util.Date;

public class PaySaveRequest extends HeimaRequest {
	
	private int companyid;
	private int shopid;
	private int userid;
	/**
	 * Kept as a String, so any text, including null or a value that is not a number, is stored
	 * unchanged.
	 */
	private String pay_money;
	private String receive_account;
	private String pay_bankname;
	private String pay_serialnum;
	private int receive_companyid;
	private int receive_shopid;
	private String receive_username;
	/**
	 * One String for the image ids; it is not split or checked here.
	 */
	private String imgids;
	/**
	 * The setter stores the caller's Date reference and the getter returns that same object, so a
	 * later change to that Date shows through in this request.
	 */
	private Date pay_date;
	private String remark;
	//初次支付情况下上送 期初的发票金额
	private double begin_money;
	//是否是初次支付 
	private int is_first;
	
	
	/**
	 * begin_money is 0.0 until set, which cannot be told apart from an opening amount explicitly
	 * set to zero.
	 */
	public double getBegin_money() {
		return begin_money;
	}

	public void setBegin_money(double begin_money) {
		this.begin_money = begin_money;
	}

	/**
	 * is_first is an int rather than a boolean, and a request built with the no-argument
	 * constructor carries 0 until setIs_first runs.
	 */
	public int getIs_first() {
		return is_first;
	}

	public void setIs_first(int is_first) {
		this.is_first = is_first;
	}

	/**
	 * Leaves every int at 0, begin_money at 0.0, and every String and Date at null until the
	 * setters run.
	 */
	public PaySaveRequest() {
		super();
	}
	
	

	/**
	 * Assigns each argument to the field of the same name. Many of the parameters share a type,
	 * ints or Strings, so passing two of them in the wrong order still compiles.
	 */
	public PaySaveRequest(int companyid, int shopid, int userid,
			String pay_money, String receive_account, String pay_bankname,
			String pay_serialnum, int receive_companyid, int receive_shopid,
			String receive_username, String imgids, Date pay_date,
			String remark,double begin_money,int is_first) {
		super();
		this.companyid = companyid;
		this.shopid = shopid;
		this.userid = userid;
		this.pay_money = pay_money;
		this.receive_account = receive_account;
		this.pay_bankname = pay_bankname;
		this.pay_serialnum = pay_serialnum;
		this.receive_companyid = receive_companyid;
		this.receive_shopid = receive_shopid;
		this.receive_username = receive_username;
		this.imgids = imgids;
		this.pay_date = pay_date;
		this.remark = remark;
		this.begin_money = begin_money;
		this.is_first = is_first;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public int getShopid() {
		return shopid;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getPay_money() {
		return pay_money;
	}

	public void setPay_money(String pay_money) {
		this.pay_money = pay_money;
	}

	public String getReceive_account() {
		return receive_account;
	}

	public void setReceive_account(String receive_account) {
		this.receive_account = receive_account;
	}

	public String getPay_bankname() {
		return pay_bankname;
	}

	public void setPay_bankname(String pay_bankname) {
		this.pay_bankname = pay_bankname;
	}

	public String getPay_serialnum() {
		return pay_serialnum;
	}

	public void setPay_serialnum(String pay_serialnum) {
		this.pay_serialnum = pay_serialnum;
	}

	public int getReceive_companyid() {
		return receive_companyid;
	}

	public void setReceive_companyid(int receive_companyid) {
		this.receive_companyid = receive_companyid;
	}

	public int getReceive_shopid() {
		return receive_shopid;
	}

	public void setReceive_shopid(int receive_shopid) {
		this.receive_shopid = receive_shopid;
	}

	public String getReceive_username() {
		return receive_username;
	}

	public void setReceive_username(String receive_username) {
		this.receive_username = receive_username;
	}

	public String getImgids() {
		return imgids;
	}

	public void setImgids(String imgids) {
		this.imgids = imgids;
	}

	public Date getPay_date() {
		return pay_date;
	}

	public void setPay_date(Date pay_date) {
		this.pay_date = pay_date;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Returns a fixed action name, the same for every instance whatever its field values.
	 */
	@Override
	public String getApiMethodName() {
		return "action.paydocumentaction.create_deliver_paydocument";
	}

	/**
	 * Empty, so this request is never refused with ApiRuleException.
	 */
	@Override
	public void check() throws ApiRuleException {
		
	}

	/**
	 * Uses a raw Class return type, so nothing checks at compile time that the reply type matches
	 * PaySaveResponse.
	 */
	@Override
	public Class getResponseClass() {
		return PaySaveResponse.class;
	}

}
