package mobi.zendanix.sdk.billing;

/**
 * Result of one payment: exactly one of the two callbacks is called.
 */
public interface BillingSDKListener {
	/**
	 * amount is the price that was charged. For config-based methods this can differ from the
	 * amount asked for.
	 */
	void onTransactionFinished(PaymentMethod method, String payCode, double amount);

	void onTransactionError(int code, String detail);
}
