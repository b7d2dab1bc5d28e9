package com.ss.wisdom.entity;

import java.io.Serializable;

/**
 * 一张图片：本地相册里的(id为媒体库id，path为文件路径)或已上传的(id为imgid，path为地址)；
 * 经Intent序列化传递，也用fastjson存取
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String path;
	/** 选图页是否选中 */
	public boolean isSelected = false;
	/** 单号照片的位置：1 出库单号，2 物流单号 */
	public int flag;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
