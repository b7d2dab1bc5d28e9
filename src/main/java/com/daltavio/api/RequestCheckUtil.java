package com.daltavio.api;

/**
 * 提交api check工具库。
 */
public class RequestCheckUtil {
	
}
