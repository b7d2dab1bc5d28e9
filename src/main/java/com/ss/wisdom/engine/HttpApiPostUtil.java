/*
 * Sends a HeimaRequest on a background thread, but only when the device reports an active,
 * connected network, and returns the outcome as Android Messages. On success the handler gets
 * what=code with the response as obj. Any failure goes to basicHandler with text as obj: a
 * response code of -100 (what -100), an ApiException (what -1) or no network (what -3). The static
 * SanShangUtil fields supply the endpoint and keys, and an empty session key selects the overload
 * without a session.
 */
package com.ss.wisdom.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.daltavio.api.ApiException;
import com.daltavio.api.DefaultHeimaClient;
import com.daltavio.api.HeimaClient;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.HeimaResponse;
import com.ss.wisdom.util.SanShangUtil;

public class HttpApiPostUtil {

	public Context mContext;

	public HttpApiPostUtil(Context context) {
		this.mContext = context;
	}

	public void doPostParse(final HeimaRequest request, final Handler handler,
			final int code, final Handler basicHandler) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// This check runs on the calling thread, so a missing network is reported at once and no
		// worker thread is started.
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			// Each call starts its own thread. The handlers deliver the messages on their own
			// loopers, so callers can update the UI from handleMessage.
			new Thread() {
				public void run() {
					Message message = Message.obtain();
					try {
						HeimaResponse resultResponse;
						if ("".equals(SanShangUtil.sessionKey)) {
							resultResponse = doPost(request,
									SanShangUtil.serviceUrl,
									SanShangUtil.appkey,
									SanShangUtil.secretKey);
						} else {
							resultResponse = doPost(request,
									SanShangUtil.sessionKey,
									SanShangUtil.serviceUrl,
									SanShangUtil.appkey,
									SanShangUtil.secretKey);
						}
						// A -100 response goes to basicHandler with only its message text, so the
						// result handler never sees that response.
						if (resultResponse.getCode() == -100) {
							message.obj = resultResponse.getMessage();
							message.what = -100;
							basicHandler.sendMessage(message);
						} else {
							message.obj = resultResponse;
							message.what = code;
							handler.sendMessage(message);
						}
					} catch (ApiException apiExp) {
						message.obj = apiExp.toString();
						message.what = -1;
						basicHandler.sendMessage(message);
					}
				};
			}.start();
		} else {
			Message message = Message.obtain();
			message.obj = "当前网络不可用";
			message.what = -3;
			basicHandler.sendMessage(message);
		}
	}

	public HeimaResponse doPost(HeimaRequest request, String serviceUrl,
			String appkey, String secretKey) throws ApiException {
		HeimaClient client = new DefaultHeimaClient(serviceUrl, appkey,
				secretKey);
		// A new client is built on every call. An ApiException thrown here becomes a what -1
		// message in doPostParse.
		return client.execute(request);
	}

	public HeimaResponse doPost(HeimaRequest request, String sessionKey,
			String serviceUrl, String appkey, String secretKey)
			throws ApiException {
		HeimaClient client = new DefaultHeimaClient(serviceUrl, appkey,
				secretKey);
		return client.execute(request, sessionKey);
	}
}
