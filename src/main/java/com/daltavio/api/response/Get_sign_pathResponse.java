/*
 * 签收文件路径查询返回：单据签收PDF在图片服务器上的相对路径。
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class Get_sign_pathResponse extends HeimaResponse {

	/**
	 * 文件路径
	 */
	private String file_path;

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	@Override
	public String getResponseClassName() {
		return "document_sign_path_response";
	}

}
