// Stands in for Umeng's base of per-platform share contents: text, title, link and picture.
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {

	private String title;
	private String shareContent;
	private String targetUrl;
	private UMImage image;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareMedia(UMImage image) {
		this.image = image;
	}
}
