/*
 * Posts form parameters, URL-encoded as UTF-8, to a URL using a fresh DefaultHttpClient, and wraps
 * the outcome in a resultObj. On HTTP 200 the result is the open response content stream, which
 * the caller reads. Any exception sets code "400" and a text message as the result.
 */
package com.ss.wisdom.engine;

import com.ss.wisdom.entity.resultObj;

import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientPostUtil {

	public static resultObj post(List<NameValuePair> params, String url) {
		resultObj ro = new resultObj();
		HttpClient httpClient = new DefaultHttpClient();
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
					"utf-8");
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream is = response.getEntity().getContent();
				ro.setResult(is);
			} else {
				// Any status other than 200 returns the resultObj without setting its code or
				// result.
				httpClient.getConnectionManager().shutdown();
			}
		}catch(Exception e){
			httpClient.getConnectionManager().shutdown();
			ro.setCode("400");
			ro.setResult("服务器连接失败！");
		}
		return ro;
	}
}
