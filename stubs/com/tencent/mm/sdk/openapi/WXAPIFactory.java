/*
 * Stand-in for the WeChat SDK's WXAPIFactory: there is no WeChat app here, so every request is
 * answered as cancelled (errCode -2) to the handler that handleIntent last registered; nothing
 * is ever paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new NoWeChatApi();
	}

	private static class NoWeChatApi implements IWXAPI {

		private IWXAPIEventHandler handler;

		@Override
		public boolean registerApp(String appId) {
			return false; // 没有微信可注册
		}

		/** 这里的 Intent 不会带微信的回应：只记下回调对象 */
		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			this.handler = handler;
			return false;
		}

		/** 没有发给微信：在主线程回一个"用户取消" */
		@Override
		public boolean sendReq(BaseReq req) {
			final IWXAPIEventHandler h = handler;
			if (h != null) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						h.onResp(new BaseResp(BaseResp.ERR_USER_CANCEL, "WeChat is not installed"));
					}
				});
			}
			return false;
		}
	}
}
