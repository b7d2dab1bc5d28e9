/*
 * Sends two company ids and two shop ids to the action
 * action.companyaction.judge_Company_isfirstAndStatus and names QueryCompanyFirstStatusResponse as
 * the reply type. Its only constructor takes all four ids, so every instance starts with them set.
 * Setters can still replace each id later, and check accepts any values.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.QueryCompanyFirstStatusResponse;

public class QueryCompanyFirstStatusRequest extends HeimaRequest {
	 private int companyid;
	 private int receive_companyid;
	 private int company_shopid;
	 private int receive_shopid;
	/**
	 * Parameter order is companyid, receive_companyid, company_shopid, receive_shopid. All four
	 * are ints, so passing them in another order compiles without error.
	 */
	public QueryCompanyFirstStatusRequest(int companyid,
			int receive_companyid, int company_shopid,
			int receive_shopid) {
		super();
		this.companyid = companyid;
		this.receive_companyid = receive_companyid;
		this.company_shopid = company_shopid;
		this.receive_shopid = receive_shopid;
	}
	public int getCompany_shopid() {
		return company_shopid;
	}
	public void setCompany_shopid(int company_shopid) {
		this.company_shopid = company_shopid;
	}
	public int getReceive_shopid() {
		return receive_shopid;
	}
	public void setReceive_shopid(int receive_shopid) {
		this.receive_shopid = receive_shopid;
	}
	@Override
	public String getApiMethodName() {
		return "action.companyaction.judge_Company_isfirstAndStatus";
	}
	public int getCompanyid() {
		return companyid;
	}
	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}
	public int getReceive_companyid() {
		return receive_companyid;
	}
	public void setReceive_companyid(int receive_companyid) {
		this.receive_companyid = receive_companyid;
	}
	
	@Override
	public Class getResponseClass() {
		return QueryCompanyFirstStatusResponse.class;
	}
	@Override
	public void check() throws ApiRuleException {
		
	}
}
