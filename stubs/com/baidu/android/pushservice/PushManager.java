// Stands in for Baidu's push service PushManager. The stand-in device gets no pushes, so starting
// work with an api key does nothing and the app goes on.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginValue, String apiKey) {
	}
}
