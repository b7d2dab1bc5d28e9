/*
 * Requests the card records of one company through action.cardaction.company_card_record_select,
 * with CompanyCardListResponse as the result type. The only field, companyid, is set either by the
 * one-argument constructor or by setCompanyid after the no-argument one. check adds no rule.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.CompanyCardListResponse;

public class CardCompanyRecordRequest extends HeimaRequest{
	
	@Override
	public String getApiMethodName() {
		return "action.cardaction.company_card_record_select";
	}

	@Override
	public Class getResponseClass() {
		return CompanyCardListResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

	/**
	 * 公司ID
	 */
	private int companyid;
	
	

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}
	
	public CardCompanyRecordRequest(){
		super();
	}
	
	public CardCompanyRecordRequest(int companyid){
		super();
		
		this.companyid = companyid;
	}

}
