/*
 * Stand-in for ShareSDK's OnekeyShare: keeps the content it is given; show() builds the share
 * params, passes them through the customize callback and keeps itself in `last`. No share GUI, no network.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {

	/** 没有平台选择界面：内容交给短信平台（setAddress 填的号码正是给它用的） */
	public static final String PLATFORM = "ShortMessage";

	/** 最近一次 show() 的实例 */
	public static OnekeyShare last;

	public String title;
	public String titleUrl;
	public String text;
	public String imageUrl;
	public String url;
	public String comment;
	public String site;
	public String siteUrl;
	public String address;
	public boolean silent;
	public boolean ssoDisabled;
	private ShareContentCustomizeCallback customizeCallback;
	/** show() 之后交出去的内容（已经过回调） */
	public Platform.ShareParams shared;

	public void disableSSOWhenAuthorize() {
		ssoDisabled = true;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public void show(Context context) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.title = title;
		params.titleUrl = titleUrl;
		params.text = text;
		params.imageUrl = imageUrl;
		params.url = url;
		params.comment = comment;
		params.site = site;
		params.siteUrl = siteUrl;
		params.address = address;
		if (customizeCallback != null) {
			customizeCallback.onShare(new Platform(PLATFORM), params);
		}
		shared = params;
		last = this;
	}
}
