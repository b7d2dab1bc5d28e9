/*
 * Stand-in for ShareSDK's ShareSDK entry class: there are no share platforms or network here,
 * so initSDK has nothing to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
