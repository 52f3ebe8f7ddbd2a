package mobi.zendanix.sdk.billing.server.response;

import org.json.JSONObject;

import mobi.zendanix.sdk.server.ServerResponse;

/**
 * The billing server's init reply: {"code":0,"customer_service_info":"...","payment_methods":"..."}.
 * A missing code counts as failure; a missing text is null.
 */
public class BillingResponse extends ServerResponse {
	private String customeServiceInfo;
	private String paymentMethods;

	public BillingResponse(JSONObject json) {
		// A missing or non-numeric code gives -1, which ServerResponse.isOK treats as failure.
		super(json.optInt("code", -1));
		this.customeServiceInfo = optString(json, "customer_service_info");
		this.paymentMethods = optString(json, "payment_methods");
	}

	public String getCustomeServiceInfo() {
		return customeServiceInfo;
	}

	/**
	 * PaymentMethod names separated by commas.
	 */
	public String getPaymentMethods() {
		return paymentMethods;
	}

	private static String optString(JSONObject json, String key) {
		// isNull is true for a missing key and for JSON null. Both give null here rather than the
		// text "null".
		return json.isNull(key) ? null : json.optString(key);
	}
}
