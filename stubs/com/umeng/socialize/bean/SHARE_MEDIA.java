// Stands in for Umeng's SHARE_MEDIA: the platforms a share can go to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SMS, WEIXIN, WEIXIN_CIRCLE
}
