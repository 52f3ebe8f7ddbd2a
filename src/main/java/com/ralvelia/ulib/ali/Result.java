/*
 * Splits an Alipay result string into its three fields when constructed, using getValue for each
 * key, and toString writes them back out in the same shape.
 */
package com.ralvelia.ulib.ali;

/**
 * 支付宝返回结果: resultStatus={...};memo={...};result={...}
 */
public class Result {

	private String mResultStatus;
	private String mMemo;
	private String mResult;

	public Result(String rawResult) {
		mResultStatus = getValue(rawResult, "resultStatus");
		mMemo = getValue(rawResult, "memo");
		mResult = getValue(rawResult, "result");
	}

	/**
	 * Takes the text from after key={ up to the next "};". The last field has no "};" after it, so
	 * its end falls back to the last '}'. Example: for "a={x};b={yz}" and key b, start becomes 9
	 * and end 11, which gives "yz". A null content, a missing key or an end before the start gives
	 * "", never null.
	 */
	private static String getValue(String content, String key) {
		if (content == null) {
			return "";
		}
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		if (start < 0) {
			return "";
		}
		start += prefix.length();
		int end = content.indexOf("};", start);
		if (end < 0) {
			end = content.lastIndexOf('}');
		}
		if (end < start) {
			return "";
		}
		return content.substring(start, end);
	}

	public String getResultStatus() {
		return mResultStatus;
	}

	public String getResult() {
		return mResult;
	}

	@Override
	public String toString() {
		return "resultStatus={" + mResultStatus + "};memo={" + mMemo + "};result={" + mResult + "}";
	}
}
