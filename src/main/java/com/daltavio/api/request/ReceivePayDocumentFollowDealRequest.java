/*
 * Wraps a payment document id, a company id and a user id for the action
 * action.paydocumentaction.receive_pay_document_follow_deal, and names
 * ReceivePayDocumentFollowDealResponse as the reply type. Its only constructor takes all three
 * ids, and check accepts any values.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.ReceivePayDocumentFollowDealResponse;

public class ReceivePayDocumentFollowDealRequest extends HeimaRequest {
	
	private int paydocumentid;
	private int companyid;
	private int userid;
	
	/**
	 * The parameters are ints in the order paydocumentid, companyid, userid. With no no-argument
	 * constructor, every instance starts with all three set.
	 */
	public ReceivePayDocumentFollowDealRequest(int paydocumentid,
			int companyid, int userid) {
		super();
		this.paydocumentid = paydocumentid;
		this.companyid = companyid;
		this.userid = userid;
	}
	
	

	public int getPaydocumentid() {
		return paydocumentid;
	}



	public void setPaydocumentid(int paydocumentid) {
		this.paydocumentid = paydocumentid;
	}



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

	@Override
	public String getApiMethodName() {
		return "action.paydocumentaction.receive_pay_document_follow_deal";
	}

	@Override
	public void check() throws ApiRuleException {
		
	}

	@Override
	public Class getResponseClass() {
		return ReceivePayDocumentFollowDealResponse.class;
	}

}
