/*
 * Base for request parameter holders: parse keeps a reference to the given map and always returns
 * true, and check_param accepts any input.
 */
package com.daltavio.api;

import java.util.HashMap;

/**
 * request参数基类。
 */
public class Api_Request_Param{

	/**
	 * param  解析后的结果。
	 */	
	public HashMap paramsArray;

	/**
	 * parse   解析。
	 * 
	 * @param array 请求参数
	 * 
	 * @return boolean result
	 * 		   
	 */	
	public boolean parse(HashMap array){
		this.paramsArray = array;
		return true;
	}

	/**
	 * check_param    统一校验
	 * 
	 * @param array  待校验的请求参数
	 * 
	 * @return boolean result
	 * 		   
	 */	
	public boolean check_param(HashMap array){
		return true;
	}
	
}
