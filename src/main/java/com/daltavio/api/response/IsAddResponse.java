/*
 * Holds a list of ContactStatus entries and reports a constant response name through
 * getResponseClassName.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.ContactStatus;

import java.util.List;

public class IsAddResponse extends HeimaResponse{
	/**
	 * Null until set, and the setter keeps the caller's list reference rather than a copy.
	 */
	private List<ContactStatus> mobileList;

	public List<ContactStatus> getMobileList() {
		return mobileList;
	}

	public void setMobileList(List<ContactStatus> mobileList) {
		this.mobileList = mobileList;
	}

	@Override
	public String getResponseClassName() {
		return "mobile_book_response";
	}

}
