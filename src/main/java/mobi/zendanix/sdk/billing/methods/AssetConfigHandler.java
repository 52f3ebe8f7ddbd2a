package mobi.zendanix.sdk.billing.methods;

import android.app.Activity;

import org.json.JSONObject;

import mobi.zendanix.sdk.billing.BillingListenerHandler;
import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.SmsBillingActions;
import mobi.zendanix.sdk.util.Logger;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * Common part of the handlers whose pay codes come from a JSON asset with a "pay_codes" object.
 * The config is loaded by init, enable or the first pay, and kept.
 */
abstract class AssetConfigHandler implements PaymentMethodHandler {
	private String assetName;
	private JSONObject config;

	AssetConfigHandler(String assetName) {
		this.assetName = assetName;
	}

	@Override
	public void init(BillingSDK sdk) {
		getConfig(sdk);
	}

	@Override
	public void enable(BillingSDK sdk) {
		getConfig(sdk);
	}

	/**
	 * Null while the asset can't be read or parsed; the next call tries again.
	 */
	protected synchronized JSONObject getConfig(BillingSDK sdk) {
		// Synchronized, so init and pay on different threads parse the asset only once. Only a
		// successful parse is stored.
		if (config == null) {
			try {
				config = new JSONObject(StringUtil.read(sdk.getCore().getAsset(assetName)));
			} catch (Exception e) {
				Logger.e(e);
			}
		}
		return config;
	}

	/**
	 * Without a config or for an unknown pay code the listener gets PAY_CODE_LOAD_ERROR_TEXT; else
	 * the pay code is paid at the config's price.
	 */
	@Override
	public void pay(Activity activity, String payCode, double amount, BillingSDKListener listener) {
		BillingListenerHandler handler = new BillingListenerHandler(listener);
		JSONObject config = getConfig(BillingSDK.getInstance(activity));
		JSONObject payCodes = config == null ? null : config.optJSONObject("pay_codes");
		// A missing config, a config without "pay_codes", a null payCode and an unknown payCode
		// all lead to the same error below.
		JSONObject code = payCodes == null || payCode == null ? null : payCodes.optJSONObject(payCode);
		if (code == null) {
			// -1 is the error code for every one of these cases.
			handler.onTransactionError(-1, SmsBillingActions.PAY_CODE_LOAD_ERROR_TEXT);
			return;
		}
		// The config's price wins over the caller's amount. amount is used only when the entry has
		// no usable "price". For example, amount 1.0 with "price":6.0 pays and reports 6.0.
		pay(activity, config, payCode, code, code.optDouble("price", amount), handler);
	}

	/**
	 * Pays a known pay code; code is its entry in config. The result goes to the handler.
	 */
	protected abstract void pay(Activity activity, JSONObject config, String payCode, JSONObject code,
			double price, BillingListenerHandler handler);
}
