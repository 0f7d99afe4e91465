// Stands in for Umeng's UMWXHandler. The stand-in device has no WeChat, so the app id, secret and
// moments switch are taken and nothing is set up.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
	}

	public void addToSocialSDK() {
	}
}
