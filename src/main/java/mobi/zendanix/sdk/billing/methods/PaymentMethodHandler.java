package mobi.zendanix.sdk.billing.methods;

import android.app.Activity;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.BillingSDKListener;

/**
 * One payment method. init is called for the methods chosen locally, enable for those the server
 * adds; pay reports to the listener on the calling thread.
 */
public interface PaymentMethodHandler {
	void init(BillingSDK sdk);

	void enable(BillingSDK sdk);

	/**
	 * For config-based handlers, amount is only a fallback; the price in the config is charged
	 * instead.
	 */
	void pay(Activity activity, String payCode, double amount, BillingSDKListener listener);
}
