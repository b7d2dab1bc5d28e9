package com.ss.wisdom.entity;

import java.util.List;

public class ImageBucket {
	
	public int count = 0;
	//上一级文件夹 相当于分类 名字
	public String bucketName;
	
	//下面的 图片 列表
	public List<ImageItem> imageList;
	
	public boolean selected = false;
	
	
}
