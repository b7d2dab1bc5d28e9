/*
 * Contract for sending a HeimaRequest and getting back its HeimaResponse; in DefaultHeimaClient
 * the one-argument form passes a null session.
 */
package com.daltavio.api;

public interface HeimaClient {

    /**
     * 执行Heima API请求。
     * 
     * @param request Heima API请求实例
     * @return 响应对象
     * @throws ApiException
     */
	public HeimaResponse execute(HeimaRequest request) throws ApiException;

    /**
     * 执行Heima API请求（带session）。
     * 
     * @param request Heima API请求实例
     * @param session 会话标识
     * @return 响应对象
     * @throws ApiException
     */
    public HeimaResponse execute(HeimaRequest request, String session) throws ApiException;
}
