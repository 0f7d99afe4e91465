// Stands in for Umeng's SmsShareContent: what is shared by SMS.
package com.umeng.socialize.media;

public class SmsShareContent extends BaseShareContent {

	public void setShareImage(UMImage image) {
		setShareMedia(image);
	}
}
