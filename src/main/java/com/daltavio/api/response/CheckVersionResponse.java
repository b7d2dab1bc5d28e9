/*
 * Holds one int value, is_download, that reads 0 when never set, under the fixed name
 * version_isDownload_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class CheckVersionResponse extends HeimaResponse {
	private int is_download;

	public int getIs_download() {
		return is_download;
	}

	public void setIs_download(int is_download) {
		this.is_download = is_download;
	}

	@Override
	public String getResponseClassName() {
		return "version_isDownload_response";
	}
	
	
}
