/*
 * Wraps a BillingSDKListener so that its callbacks run on the thread whose Looper this Handler was
 * bound to when it was built. Each callback is packed into a Message and unpacked in
 * handleMessage. A finished payment uses what 100 with a PaymentMessage in obj. An error uses what
 * 200 with the code in arg1 and the detail in obj.
 */
package mobi.zendanix.sdk.billing;

import android.os.Handler;
import android.os.Message;

public class BillingListenerHandler extends Handler implements BillingSDKListener {
	private BillingSDKListener listener;

	public BillingListenerHandler(BillingSDKListener listener) {
		this.listener = listener;
	}

	@Override
	public void onTransactionFinished(PaymentMethod method, String payCode, double amount) {
		PaymentMessage message = new PaymentMessage(method, payCode, amount);
		Message msg = Message.obtain(this, 100, message);

		sendMessage(msg);
	}

	@Override
	public void onTransactionError(int code, String detail) {
		Message msg = Message.obtain(this, 200, code, 0, detail);
		sendMessage(msg);
	}

	@Override
	public void handleMessage(Message msg) {
		// With a null listener, both kinds of message are dropped.
		if (listener != null) {
			switch (msg.what) {
				case 100: {
					PaymentMessage paymentMessage = (PaymentMessage) msg.obj;
					if (paymentMessage != null) {
						listener.onTransactionFinished(paymentMessage.getMethod(), paymentMessage.getPayCode(), paymentMessage.getAmount());
					}
					break;
				}
				case 200: {
					int code = msg.arg1;
					String detail = (String) msg.obj;
					listener.onTransactionError(code, detail);
					break;
				}
			}
		}
	}
}
