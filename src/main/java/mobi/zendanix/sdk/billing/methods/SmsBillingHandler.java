/*
 * Sends the pay code's SMS and reports the result once the platform says whether the message left
 * the phone. pay registers a receiver for the sent action, builds an immutable one-shot
 * PendingIntent for that action aimed at this app's package, and hands it to SmsManager. The
 * result code on that broadcast decides between success and failure. The receiver is removed on
 * its first broadcast, or at once if sending throws.
 */
package mobi.zendanix.sdk.billing.methods;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import org.json.JSONObject;

import mobi.zendanix.sdk.billing.BillingListenerHandler;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.SmsBillingActions;
import mobi.zendanix.sdk.util.Logger;

/**
 * Carrier SMS billing: the pay code's SMS text goes to the carrier's number from the method's
 * asset ({"sms_number":"...","pay_codes":{"<code>":{"sms":"...","price":2.0}}}); the payment is
 * done once the SMS is sent.
 */
public class SmsBillingHandler extends AssetConfigHandler {
	/**
	 * Error text the listener gets both for a refused send and for an exception while sending.
	 */
	public static final String SMS_SEND_FAILED_TEXT = "短信发送失败";

	/**
	 * Reported as the method of a finished transaction, so each carrier's handler names its own
	 * carrier.
	 */
	private PaymentMethod method;

	public SmsBillingHandler(PaymentMethod method, String assetName) {
		super(assetName);
		this.method = method;
	}

	@Override
	protected void pay(Activity activity, JSONObject config, final String payCode, JSONObject code,
			final double price, final BillingListenerHandler handler) {
		final Context context = activity.getApplicationContext();
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				context.unregisterReceiver(this);
				// getResultCode holds the status the SMS service set when firing the
				// PendingIntent. RESULT_OK means sent; any other value, such as a generic failure
				// or radio-off code, becomes the error code.
				int result = getResultCode();
				if (result == Activity.RESULT_OK) {
					handler.onTransactionFinished(method, payCode, price);
				} else {
					handler.onTransactionError(result, SMS_SEND_FAILED_TEXT);
				}
			}
		};
		context.registerReceiver(receiver, new IntentFilter(SmsBillingActions.ACTION_SMS_SENT));

		// setPackage makes the broadcast explicit to this app, where the receiver registered above
		// picks it up.
		Intent sent = new Intent(SmsBillingActions.ACTION_SMS_SENT).setPackage(context.getPackageName());
		PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, sent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);
		try {
			SmsManager.getDefault().sendTextMessage(config.optString("sms_number"), null,
					code.optString("sms"), sentIntent, null);
		} catch (Exception e) {
			Logger.e(e);
			// The receiver is removed here too; otherwise it would stay registered after the error
			// was already reported.
			context.unregisterReceiver(receiver);
			handler.onTransactionError(-1, SMS_SEND_FAILED_TEXT);
		}
	}
}
