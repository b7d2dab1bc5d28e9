/*
 * Holds three ints, companyid, recordid and give_companyid, for the API method
 * action.cardaction.company_card_turn, and names ExamplesOfTheContactActivityResponse as the reply
 * class. The only constructor needs all three values, so there is no empty instance. The setters
 * can still change each value later, and check accepts any values.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.ExamplesOfTheContactActivityResponse;

public class ExamplesOfTheContactActivityRequest extends HeimaRequest {

	private int companyid;

	private int recordid;

	private int give_companyid;

	/**
	 * Arguments are stored in the order given. Because companyid and give_companyid are both ints,
	 * swapping them still compiles without error.
	 */
	public ExamplesOfTheContactActivityRequest(int companyid, int recordid,
			int give_companyid) {
		super();
		this.companyid = companyid;
		this.recordid = recordid;
		this.give_companyid = give_companyid;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public int getRecordid() {
		return recordid;
	}

	public void setRecordid(int recordid) {
		this.recordid = recordid;
	}

	public int getGive_companyid() {
		return give_companyid;
	}

	public void setGive_companyid(int give_companyid) {
		this.give_companyid = give_companyid;
	}

	@Override
	public String getApiMethodName() {
		return "action.cardaction.company_card_turn";
	}

	@Override
	public Class getResponseClass() {
		return ExamplesOfTheContactActivityResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
