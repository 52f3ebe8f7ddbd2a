/*
 * Opens UpayActivity for one pay code and turns its completion broadcast into a listener result.
 * pay registers a receiver on the application context first and only then starts the activity, so
 * a broadcast sent as soon as the screen ends is not missed. Name, description and price come from
 * the pay code's entry in the config. The game id comes from the top of the config, and the pay
 * code itself goes as serial_num.
 */
package mobi.zendanix.sdk.billing.methods;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralvelia.ulib.UpayActivity;

import org.json.JSONObject;

import mobi.zendanix.sdk.billing.BillingListenerHandler;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.SmsBillingActions;

/**
 * Pays through the Upay screen, configured by mokoupay.json
 * ({"game_id":"...","pay_codes":{"<code>":{"name":"...","price":6.0,"descript":"..."}}}). The
 * result comes back as the completion broadcast that BillingSDK.onActivityResult sends, so the
 * host activity must hand its onActivityResult to BillingSDK.
 */
public class MokoupayHandler extends AssetConfigHandler {
	public MokoupayHandler() {
		super("mokoupay.json");
	}

	@Override
	protected void pay(Activity activity, JSONObject config, final String payCode, JSONObject code,
			final double price, final BillingListenerHandler handler) {
		final Context context = activity.getApplicationContext();
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				// The receiver removes itself on its first broadcast, so each pay call reports
				// once.
				context.unregisterReceiver(this);
				// success 1 means paid. Any other value, including the 0 used when the extra is
				// absent, is passed on as the error code together with the message extra.
				int success = intent.getIntExtra("success", 0);
				if (success == 1) {
					handler.onTransactionFinished(PaymentMethod.MOKOUPAY, payCode, price);
				} else {
					handler.onTransactionError(success, intent.getStringExtra("message"));
				}
			}
		}, new IntentFilter(SmsBillingActions.ACTION_MOKAUPAY_BILLING_COMPLETE));

		Intent intent = new Intent(activity, UpayActivity.class);
		intent.putExtra("name", code.optString("name"));
		intent.putExtra("price", price);
		intent.putExtra("descript", code.optString("descript"));
		intent.putExtra("game_id", config.optString("game_id"));
		intent.putExtra("serial_num", payCode);
		// The result goes to the host activity's onActivityResult under PAY_REQUEST_CODE_1, not to
		// this handler. The receiver above is how it gets back here.
		activity.startActivityForResult(intent, SmsBillingActions.PAY_REQUEST_CODE_1);
	}
}
