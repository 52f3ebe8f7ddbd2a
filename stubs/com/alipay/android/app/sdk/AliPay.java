// Stand-in for the Alipay SDK's AliPay (billing): pay() answers unpaid (6001, cancelled by the user)
// in the reply format that ali.Result reads. Only a test's own call to answerPaidForTest(true) makes
// it answer paid (9000); nothing else sets that.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	private static volatile boolean sAnswerPaid = false;

	public AliPay(Activity activity, Handler handler) {
	}

	/** For tests only: whether pay() answers paid (true) or unpaid (false, the default). */
	public static void answerPaidForTest(boolean paid) {
		sAnswerPaid = paid;
	}

	public String pay(String orderInfo) {
		if (sAnswerPaid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
