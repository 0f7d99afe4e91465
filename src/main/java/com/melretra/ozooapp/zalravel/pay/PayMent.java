package com.melretra.ozooapp.zalravel.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝客户端支付
 */
public class PayMent {

	private Activity context;
	private Handler handler;

	public PayMent(Activity context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * The pay call blocks, so it runs on its own thread. The raw result reaches the handler as
	 * what 1.
	 */
	public void zhifubaoClient(final String sign) {
		new Thread() {
			public void run() {
				String result = new PayTask(context).pay(sign);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			};
		}.start();
	}
}
