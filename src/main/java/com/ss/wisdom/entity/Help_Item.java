package com.ss.wisdom.entity;

import java.io.Serializable;

/**
 * 帮助中心的一条说明：标题和说明图片（资源id），经Intent序列化传给HelpInfoActivity
 */
public class Help_Item implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;// 标题
	private int img;// 说明图片资源id

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}
}
