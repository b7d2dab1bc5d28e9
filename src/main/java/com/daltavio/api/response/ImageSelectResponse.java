/*
 * Holds a list of ImageItem entries and reports a constant response name through
 * getResponseClassName.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.ss.wisdom.entity.ImageItem;

import java.util.List;

public class ImageSelectResponse extends HeimaResponse{
	/**
	 * Null until setImgList runs, and the getter and setter pass the same list reference without
	 * copying it.
	 */
	private List<ImageItem> imgList;

	public List<ImageItem> getImgList() {
		return imgList;
	}

	public void setImgList(List<ImageItem> imgList) {
		this.imgList = imgList;
	}

	@Override
	public String getResponseClassName() {
		return "document_img_select_response";
	}
}
