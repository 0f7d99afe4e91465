// Stands in for Umeng's UMSocialService: keeps what is to be shared and posts it to a platform.
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {

	private final SocializeEntity entity;
	private String shareContent;
	private UMediaObject shareMedia;
	private final Map<SHARE_MEDIA, UMediaObject> platformMedia = new EnumMap<SHARE_MEDIA, UMediaObject>(SHARE_MEDIA.class);

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	/**
	 * A platform's own content is kept for that platform; anything else is shared everywhere.
	 */
	public void setShareMedia(UMediaObject media) {
		if (media instanceof SmsShareContent) {
			platformMedia.put(SHARE_MEDIA.SMS, media);
		} else if (media instanceof WeiXinShareContent) {
			platformMedia.put(SHARE_MEDIA.WEIXIN, media);
		} else if (media instanceof CircleShareContent) {
			platformMedia.put(SHARE_MEDIA.WEIXIN_CIRCLE, media);
		} else {
			shareMedia = media;
		}
	}

	/**
	 * SMS hands the SMS content's text (else the common text) to the phone's SMS app. The stand-in
	 * device has no WeChat, so a WeChat share only runs the callbacks.
	 */
	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		if (platform == SHARE_MEDIA.SMS) {
			SmsShareContent sms = (SmsShareContent) platformMedia.get(SHARE_MEDIA.SMS);
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"));
			intent.putExtra("sms_body", sms != null ? sms.getShareContent() : shareContent);
			context.startActivity(intent);
		}
		listener.onComplete(platform, 200, entity);
	}
}
