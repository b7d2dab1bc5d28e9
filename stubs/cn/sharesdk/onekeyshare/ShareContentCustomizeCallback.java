/*
 * Stand-in for ShareSDK's ShareContentCustomizeCallback: lets the caller change the content
 * for one platform just before it is handed on.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
