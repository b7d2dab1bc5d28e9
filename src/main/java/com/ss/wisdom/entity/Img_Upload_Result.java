package com.ss.wisdom.entity;

/**
 * 图片上传接口的返回（fastjson解析）：图片id和服务器上的相对路径
 */
public class Img_Upload_Result {
	private String imgid;
	private String img_path;

	public String getImgid() {
		return imgid;
	}

	public void setImgid(String imgid) {
		this.imgid = imgid;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}
}
