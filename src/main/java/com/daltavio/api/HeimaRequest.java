/*
 * Base for API requests. Subclasses supply the method name, the response class and the validation,
 * while getTextParams reads the subclass's own fields through their public getters into the map
 * that the client signs and sends.
 */
package com.daltavio.api;

import com.daltavio.api.internal.util.HeimaHashMap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class HeimaRequest {

	//定义文本类型参数集合
	private HeimaHashMap headerMap = new HeimaHashMap();
	
	/**
	 * 时间戳
	 */
	protected Long timestamp = System.currentTimeMillis();

	/**
	 * 接口名称
	 */
	public abstract String getApiMethodName();

	/**
	 * 响应参数类型
	 */
	public abstract Class getResponseClass();

    /**
     * 检查自定义的输入项的合法性，不合法时抛出ApiRuleException。
     * @throws ApiRuleException
     * @see ApiRuleException
     */
	public abstract void check() throws ApiRuleException;
	
	/**
	 * 获取所有文本类型参数
	 */
	public Map<String, String> getTextParams() {

		// Only fields declared on the concrete subclass are read, and each needs a public getter
		// named "get" plus the capitalised field name. A field without one, such as a constant, is
		// left out and the later fields are still read. headerMap keeps earlier entries, so
		// repeated calls overwrite values under the same keys.
		Class reuqestClass = this.getClass();
		for (Field f : reuqestClass.getDeclaredFields()) {
			try{
				String filename = f.getName();
				String methodName = getMethodName(filename);
				Method m = reuqestClass.getMethod("get" + methodName);
				if (includeFieldName(filename)&&m!=null) {
					Object val = m.invoke(this);
					headerMap.put(filename, val);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return headerMap;
	}

	//判断字段是否属于存在的属性
	private boolean includeFieldName(String FieldName){
		boolean r = false;
		Field[] fieldsArray = this.getClass().getDeclaredFields();		
		for (Field f : fieldsArray) {
			if (f.getName().equals(FieldName)) {
				r = true;
				break;
			}
		}
		return r;
	}

	//根据字段名组装get方法名
	public String getMethodName(String fildeName) throws Exception {
	    // Only the first byte changes: a lowercase ASCII letter is shifted to uppercase, so
	    // "shop_name" becomes "Shop_name". An empty name throws.
	    byte[] items = fildeName.getBytes();
	    items[0] = (byte) ((char) items[0] - 'a' + 'A');
	    return new String(items);
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * 增加其它附加文本请求参
	 */
	public void putOtherTextParam(String key, String value) {
		headerMap.put(key, value);
	}
}
