/*
 * Stand-in for the JPush SDK's JPushInterface: the broadcast actions and extra keys the app's
 * receiver reads, a registration id kept for the process, and alias/tags that are taken as set;
 * no push service here, so no notification ever arrives.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

	/** 收到通知时发出的广播 */
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	/** 用户点开通知时发出的广播 */
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	/** 通知附带的 JSON 字符串 */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	/** 通知 ID (int) */
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	/** 连接状态变化 (boolean) */
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	private static boolean debugMode;
	private static String registrationId;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		getRegistrationID(context);
	}

	/** 本进程内不变：由应用包名得出 */
	public static synchronized String getRegistrationID(Context context) {
		if (registrationId == null) {
			String pkg = context.getPackageName();
			registrationId = Integer.toHexString(pkg.hashCode() & 0x7fffffff);
		}
		return registrationId;
	}

	/** 没有推送服务可问：别名/标签都当作设置成功，在主线程回调 code 0 */
	public static void setAliasAndTags(Context context, final String alias,
			final Set<String> tags, final TagAliasCallback callback) {
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}
}
