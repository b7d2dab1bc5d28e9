/*
 * Stand-in for ShareSDK's Platform: a share target known by its name, and the ShareParams
 * handed to it; nothing is sent anywhere.
 */
package cn.sharesdk.framework;

public class Platform {

	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** 交给平台的分享内容 */
	public static class ShareParams {
		public String title;
		public String titleUrl;
		public String text;
		public String imageUrl;
		public String url;
		public String comment;
		public String site;
		public String siteUrl;
		public String address;

		public void setText(String text) {
			this.text = text;
		}
	}
}
