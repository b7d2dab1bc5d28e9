/*
 * What the app shares: title, text, picture and download address (Heima_get_app_share_infoReuqest).
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class Heima_get_app_share_infoResponse extends HeimaResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 分享标题
	 */
	private String title;
	/**
	 * 分享内容
	 */
	private String content;
	/**
	 * 分享图片路径
	 */
	private String img_path;
	/**
	 * 下载地址
	 */
	private String down_url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public String getDown_url() {
		return down_url;
	}

	public void setDown_url(String down_url) {
		this.down_url = down_url;
	}

	@Override
	public String getResponseClassName() {
		return "app_share_info_response";
	}
}
