/*
 * Wraps a document id, a company id and a user id for the action
 * action.documentaction.receive_document_follow_Deal, and names ReceiveDocumentFollowDealResponse
 * as the reply type. Its only constructor takes all three values, and check accepts any of them.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.ReceiveDocumentFollowDealResponse;

public class ReceiveDocumentFollowDealRequest extends HeimaRequest {

	private int documentid;
	private int companyid;
	private int userid;
	
	

	/**
	 * All three parameters are ints, so the compiler cannot catch them being given in any order
	 * other than documentid, companyid, userid.
	 */
	public ReceiveDocumentFollowDealRequest(int documentid,
			int companyid, int userid) {
		super();
		this.documentid = documentid;
		this.companyid = companyid;
		this.userid = userid;
	}

	

	public int getDocumentid() {
		return documentid;
	}



	public void setDocumentid(int documentid) {
		this.documentid = documentid;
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
		return "action.documentaction.receive_document_follow_Deal";
	}

	@Override
	public void check() throws ApiRuleException {
		
	}

	@Override
	public Class getResponseClass() {
		return ReceiveDocumentFollowDealResponse.class;
	}

}
