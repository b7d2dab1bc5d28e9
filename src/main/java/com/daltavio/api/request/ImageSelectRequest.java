/*
 * Holds one imgids string for the API method action.systemaction.get_document_img, replying as
 * ImageSelectResponse.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.ImageSelectResponse;

public class ImageSelectRequest extends HeimaRequest {

	private String imgids;

	public ImageSelectRequest() {
		super();
	}

	/**
	 * The string is stored as given, with no splitting or format check here. The no-argument
	 * constructor leaves it null.
	 */
	public ImageSelectRequest(String imgids) {
		super();
		this.imgids = imgids;
	}

	public String getImgids() {
		return imgids;
	}

	public void setImgids(String imgids) {
		this.imgids = imgids;
	}

	@Override
	public String getApiMethodName() {
		return "action.systemaction.get_document_img";
	}

	@Override
	public Class getResponseClass() {
		return ImageSelectResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
