// Stands in for the Alipay payment SDK: no billing service here, so by default every payment is cancelled (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** Answers a signed order with the raw "resultStatus={…};memo={…};result={…}" string. */
	public interface Biller {
		String pay(String orderInfo);
	}

	/** Replaceable by test code; the default refuses every order. */
	public static Biller biller = new Biller() {
		@Override
		public String pay(String orderInfo) {
			return "resultStatus={6001};memo={用户取消};result={}";
		}
	};

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return biller.pay(orderInfo);
	}
}
