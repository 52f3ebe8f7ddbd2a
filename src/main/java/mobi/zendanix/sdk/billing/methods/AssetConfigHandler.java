package mobi.zendanix.sdk.billing.methods;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.util.Logger;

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
		if (config == null) {
			try {
				InputStream in = sdk.getCore().getAsset(assetName);
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
					config = new JSONObject(out.toString("UTF-8"));
				} finally {
					in.close();
				}
			} catch (Exception e) {
				Logger.e(e);
			}
		}
		return config;
	}

	/**
	 * The pay code's entry, or null without a config or for an unknown code.
	 */
	protected static JSONObject getPayCode(JSONObject config, String payCode) {
		JSONObject payCodes = config == null ? null : config.optJSONObject("pay_codes");
		return payCodes == null || payCode == null ? null : payCodes.optJSONObject(payCode);
	}
}
