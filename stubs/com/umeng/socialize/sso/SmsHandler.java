// Stands in for Umeng's SmsHandler. SMS sharing goes through the phone's SMS app and needs no
// set-up, so adding it to the SDK does nothing.
package com.umeng.socialize.sso;

public class SmsHandler {

	public void addToSocialSDK() {
	}
}
