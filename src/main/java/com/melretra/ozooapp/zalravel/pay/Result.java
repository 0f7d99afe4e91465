/*
 * Parses an Alipay result string by taking the text inside resultStatus={...}, then turns that
 * status into a short message for the user.
 */
package com.melretra.ozooapp.zalravel.pay;

/**
 * 支付宝支付结果，如 resultStatus={9000};memo={};result={...}
 */
public class Result {

	/** The whole raw answer; its first four-digit number is the status. */
	public String mResult;
	private String resultStatus;

	public Result(String raw) {
		mResult = raw;
		resultStatus = getValue(raw, "resultStatus");
	}

	/**
	 * Takes the text between key={ and the next }. For resultStatus={9000};memo={} this gives
	 * 9000. It returns null when the key is absent.
	 */
	private static String getValue(String raw, String key) {
		String prefix = key + "={";
		int start = raw.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		return raw.substring(start, raw.indexOf("}", start));
	}

	public String getResult() {
		// A null status fails both checks and falls through to the failure text.
		if ("9000".equals(resultStatus)) {
			return "操作成功";
		} else if ("6001".equals(resultStatus)) {
			return "用户取消";
		}
		return "支付失败";
	}
}
