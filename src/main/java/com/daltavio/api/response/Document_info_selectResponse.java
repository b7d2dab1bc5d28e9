/*
 * 单据详情查询返回：一张完整的单据（含货物明细）。
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.Document;

public class Document_info_selectResponse extends HeimaResponse {

	private Document document;

	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	@Override
	public String getResponseClassName() {
		return "document_info_select_response";
	}

}
