// Stands in for Baidu's push service PushManager. The stand-in device gets no pushes: starting work
// keeps the api key the app started it with in the app's preferences "pushservice" (key "api_key").
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginValue, String apiKey) {
		context.getSharedPreferences("pushservice", Context.MODE_PRIVATE).edit().putString("api_key", apiKey).commit();
	}
}
