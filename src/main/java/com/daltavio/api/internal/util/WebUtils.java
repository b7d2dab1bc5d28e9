/*
 * HTTP for the client: builds a query string and posts a form, or a multipart form with files,
 * and returns the reply's text.
 */
package com.daltavio.api.internal.util;

import com.daltavio.api.FileItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class WebUtils {

	private static boolean ignoreSSLCheck = false;

	public static void setIgnoreSSLCheck(boolean ignore) {
		ignoreSSLCheck = ignore;
	}

	public static String buildQuery(Map<String, String> params, String charset) throws IOException {
		if (params == null || params.isEmpty()) {
			return null;
		}
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (StringUtils.areNotEmpty(entry.getKey(), entry.getValue())) {
				if (query.length() > 0) {
					query.append("&");
				}
				query.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), charset));
			}
		}
		return query.toString();
	}

	public static String doPost(String url, Map<String, String> params, String charset,
			int connectTimeout, int readTimeout) throws IOException {
		String query = buildQuery(params, charset);
		byte[] content = query == null ? new byte[0] : query.getBytes(charset);
		return post(url, "application/x-www-form-urlencoded;charset=" + charset, content, connectTimeout, readTimeout, charset);
	}

	public static String doPost(String url, Map<String, String> params, Map<String, FileItem> fileParams,
			String charset, int connectTimeout, int readTimeout) throws IOException {
		if (fileParams == null || fileParams.isEmpty()) {
			return doPost(url, params, charset, connectTimeout, readTimeout);
		}
		String boundary = "----heima" + System.currentTimeMillis();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				String part = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\nContent-Type: text/plain;charset=" + charset + "\r\n\r\n" + entry.getValue() + "\r\n";
				body.write(part.getBytes(charset));
			}
		}
		for (Map.Entry<String, FileItem> entry : fileParams.entrySet()) {
			FileItem item = entry.getValue();
			String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"; filename=\"" + item.getFileName() + "\"\r\nContent-Type: " + item.getMimeType() + "\r\n\r\n";
			body.write(head.getBytes(charset));
			body.write(item.getContent());
			body.write("\r\n".getBytes(charset));
		}
		body.write(("--" + boundary + "--\r\n").getBytes(charset));
		return post(url, "multipart/form-data;charset=" + charset + ";boundary=" + boundary, body.toByteArray(),
				connectTimeout, readTimeout, charset);
	}

	private static String post(String url, String contentType, byte[] content, int connectTimeout,
			int readTimeout, String charset) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (ignoreSSLCheck && conn instanceof HttpsURLConnection) {
			trustAll((HttpsURLConnection) conn);
		}
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream out = conn.getOutputStream();
			out.write(content);
			out.close();
			if (conn.getResponseCode() >= 400) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				reply.write(buf, 0, n);
			}
			in.close();
			return reply.toString(charset);
		} finally {
			conn.disconnect();
		}
	}

	private static void trustAll(HttpsURLConnection conn) throws IOException {
		try {
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(null, new TrustManager[] { new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] chain, String authType) {
				}

				public void checkServerTrusted(X509Certificate[] chain, String authType) {
				}

				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
			} }, new SecureRandom());
			conn.setSSLSocketFactory(ctx.getSocketFactory());
			conn.setHostnameVerifier((host, session) -> true);
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
}
