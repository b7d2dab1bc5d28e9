/*
 * Sends API requests to a gateway and turns the replies into response objects. execute optionally
 * validates the request and then calls doPost, which builds a URL from the system parameters, the
 * request parameters and an MD5 signature, posts it, and maps the JSON reply onto the request's
 * response class. All calls on one client share a single Api_Common_Param, into which doPost
 * writes the current method name. Failures while sending or parsing are not thrown; they come back
 * as responses with code -100.
 */
package com.daltavio.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltavio.api.internal.util.HeimaHashMap;
import com.daltavio.api.internal.util.HeimaLogger;
import com.daltavio.api.internal.util.HeimaUtils;
import com.daltavio.api.internal.util.StringUtils;
import com.daltavio.api.internal.util.WebUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

public class DefaultHeimaClient implements HeimaClient {

    /**
     * These values are passed unchanged to WebUtils.doPost; only the six-argument constructor
     * replaces the 15000 defaults.
     */
    private int    connectTimeout = 15000;
    private int    readTimeout    = 15000;
    private boolean needCheckRequest = true;
    private Api_Common_Param common_param = null;

    public DefaultHeimaClient(String serverUrl, String appKey, String appSecret) {

        common_param = new Api_Common_Param();    
        common_param.appkey = appKey; 
        common_param.secretKey = appSecret;
        common_param.gatewayUrl = serverUrl;
    }

    public DefaultHeimaClient(String serverUrl, String appKey, String appSecret, String format) {
         this(serverUrl, appKey, appSecret);
         common_param.format = format;
    }

    public DefaultHeimaClient(String serverUrl, String appKey, String appSecret, String format,
                           int connectTimeout, int readTimeout) {
        this(serverUrl, appKey, appSecret, format);
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    @SuppressWarnings("unchecked")
	public HeimaResponse execute(HeimaRequest request) throws ApiException {
        return execute(request, null);
    }

    /**
     * A rule violation from check() becomes an ApiException and nothing is sent; any error after
     * that point comes back inside the response rather than as an exception.
     */
    @SuppressWarnings("unchecked")
	public HeimaResponse execute(HeimaRequest request, String session) throws ApiException {
        // 检查请求参数合法性
        if (this.needCheckRequest) {
            try {
                request.check();
        	} catch (ApiRuleException e) {
                // 客户端检查非法
                throw new ApiException(e);
            }
        }
        HeimaResponse context = doPost(request, session);        
        return context;
    }

    /**
	 * 功能描述：生成签名
	 * 
	 * @param params
	 *            参数名称及参数值，空值不参与签名
	 * @return 生成签名
	 * @throws IOException
	 */
	 public String generateSign(Map<String, String> params ) throws IOException {
		 // Sorting the keys makes the signature independent of map order. For example, with secret
		 // S and params {b=2, a=1, sign=""}, the signed string is "Sa1b2S", because the empty sign
		 // value is skipped. Its MD5 digest is returned as 32 uppercase hex characters.
		 String[] keys = params.keySet().toArray(new String[0]);
		 Arrays.sort(keys);
		 // 把请求参数打包成为请求串
		 StringBuilder query =new StringBuilder();
		 query.append(common_param.secretKey);
		 for (String key : keys) {
			 String value = params.get(key);
			 if (StringUtils.areNotEmpty(key, value)) {
				 query.append(key).append(value);
			 }
		 }

		 query.append(common_param.secretKey);
		 byte[]  bytes = encryptMD5(query.toString());
		 return byte2hex(bytes);
	 }

    /**
     * Turns a stack trace into text for an IOException message, and returns an empty string if
     * UTF-8 decoding fails.
     */
    private static String getStringFromException(Throwable ex) {
		String result = "";
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(bos);
		ex.printStackTrace(ps);
		try {
			return bos.toString("UTF-8");
		} catch (IOException e) {
		}
		return result;
	}

	private static byte[] encryptMD5(String data) throws IOException {
		byte[] bytes = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			bytes = md.digest(data.getBytes("UTF-8"));
		} catch (GeneralSecurityException gse) {
			String msg = getStringFromException(gse);
			throw new IOException(msg);
		}
		return bytes;
	}

	private static String byte2hex(byte[] bytes) {
		StringBuilder sign = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF maps signed bytes to 0–255, so byte -1 becomes "ff". Single digits
			// are zero-padded, so 10 becomes "0A", which keeps every byte at two characters.
			String hex = Integer.toHexString(bytes[i] & 0xFF);
			if (hex.length() == 1) {
				sign.append("0");
			}
			sign.append(hex.toUpperCase());
		}
		return sign.toString();
	}

	public HeimaResponse doPost(HeimaRequest request, String session)  throws ApiException {              
        // This writes into the shared common_param, so toArray reports the method of the most
        // recent call.
        HeimaHashMap sysArray;
        synchronized (common_param) {
            common_param.method = request.getApiMethodName();
            sysArray =  common_param.toArray();
        }
        StringBuffer reqUrl = new StringBuffer(common_param.gatewayUrl);
        String sysParams = "";
        String appParams = "";
        HeimaHashMap appArray = (HeimaHashMap) request.getTextParams();	    
        
        try {
			sysParams = WebUtils.buildQuery(sysArray, "UTF-8");
			appParams = WebUtils.buildQuery(appArray, "UTF-8");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	    if (reqUrl.indexOf("?") != -1) {
			reqUrl.append("&");
	    }else{
	    	reqUrl.append("?");
	    }

	    reqUrl.append(sysParams);
	    if (appParams != null && appParams.length() > 0) {
			reqUrl.append("&").append(appParams);
	    }
	    
	    //系统参数和请求参数合并
	    HeimaHashMap params = new HeimaHashMap();
	    params.putAll(sysArray);
	    params.putAll(appArray);
	    
	    String sign = "";
	    try {            
	    	sign = generateSign(params);               
	    } catch (IOException e) {
			e.printStackTrace();
	    }
	    reqUrl.append("&sign=").append(sign);
	    	    
        HeimaResponse  obj = null;
        try {
            String rsp = null;
            if (request instanceof HeimaUploadRequest) {
                HeimaUploadRequest uRequest = (HeimaUploadRequest)request;
                Map<String, FileItem> fileParams = HeimaUtils.cleanupMap(uRequest.getFileParams());
                rsp = WebUtils.doPost(reqUrl.toString(), appArray, fileParams, "UTF-8", this.connectTimeout, this.readTimeout);
            } else {
                rsp = WebUtils.doPost(reqUrl.toString(), appArray, "UTF-8", this.connectTimeout, this.readTimeout);
            }                            
            // The instance is created before parsing, so a failure later in the try block still
            // leaves an object to receive the error code.
            obj = (HeimaResponse) request.getResponseClass().newInstance();           
            Api_Result  result = JSON.parseObject(rsp,Api_Result.class);		
			// Code 0 means success: data must hold an object under the key returned by
			// getResponseClassName(), and that object is converted to the response class. Any
			// other code copies the code and message onto the empty instance.
			if(result.getCode()==0){
				JSONObject json = JSONObject.parseObject(result.getData().toString());
				JSONObject ja = json.getJSONObject(obj.getResponseClassName());
	            obj = (HeimaResponse) JSONObject.toJavaObject(ja,request.getResponseClass());
			}else{
				obj.setCode(result.getCode());
				obj.setMessage(result.getMessage());
			}
        } catch (Exception e) {   
        	// obj is non-null once newInstance has succeeded. In that case its code becomes -100,
        	// unless its toString contains "ReceivePayDocumentFollowDealResponse", in which case
        	// it is returned unchanged. If obj is still null, an anonymous response with code -100
        	// is returned instead.
        	if(obj!=null){
        		if(!obj.toString().contains("ReceivePayDocumentFollowDealResponse")){
        			obj.setCode(-100);
        			obj.setMessage("服务器数据错误");
        		}
        		return obj;
        	}else{
        		HeimaResponse interentObj = new HeimaResponse() {
        			@Override
        			public String getResponseClassName() {
        				return "";
        			}
        		};
        		interentObj.setCode(-100);
        		interentObj.setMessage("请求超时!");
        		obj = interentObj;
        	}        	
        }
        return obj;
    }

	public void setNeedCheckRequest(boolean needCheckRequest) {
		this.needCheckRequest = needCheckRequest;
	}
	
	public void setNeedEnableLogger(boolean needEnableLogger) {
		HeimaLogger.setNeedEnableLogger(needEnableLogger);
	}
	
	/**
	 * 设置是否需要略过SSL校验
	 * @param ignore 是否需要略过SSL校验
	 */
	public void setIgnoreSSLCheck(boolean ignore) {
		WebUtils.setIgnoreSSLCheck(ignore);
	}
	
	/**
	 * 设置此客户端最大连接数(keepalive)
	 * 
	 * @param amount 最大连接数
	 */
	public void setMaxKeepAliveConnections(int amount) {
		// http.maxConnections is a JVM system property read by the standard HTTP connection
		// handling, so this setting reaches every client in the process, not just this one.
		System.setProperty("http.maxConnections", String.valueOf(amount));
	}
}
