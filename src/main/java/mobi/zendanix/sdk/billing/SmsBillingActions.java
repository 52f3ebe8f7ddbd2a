/*
 * Constants shared across the billing flow. They are intent action strings, several of which
 * BillingSDK broadcasts scoped to the app's package, plus request codes for activity results and
 * fixed user-facing texts.
 */
package mobi.zendanix.sdk.billing;

public class SmsBillingActions {
	public static final String ACTION_SMS_SENT = "mobi.zendanix.intents.SMS_SENT";
	public static final String ACTION_SMS_DELIVERED = "mobi.zendanix.intents.SMS_DELIVERD";
	public static final String ACTION_SMS_TIMEOUT = "mobi.zendanix.intents.SMS_TIMEOUT";
	/**
	 * This is the platform's own incoming-SMS action, not one defined by the SDK.
	 */
	public static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	public static final String ACTION_ACTIVITY_RESUMED = "mobi.zendanix.intents.ACTIVITY_RESUMED";
	public static final String ACTION_CHINAUNICOM_BILLING = "mobi.zendanix.intents.CHINAUNICOM_BILLING";
	public static final String ACTION_CHINAUNICOM_BILLING_COMPLETE = "mobi.zendanix.intents.CHINAUNICOM_BILLING_COMPLETE";
	public static final String ACTION_CHINATELECOMEWING_BILLING_COMPLETE = "mobi.zendanix.intents.CHINATELECOMEWING_BILLING_COMPLETE";
	public static final String ACTION_MOKAUPAY_BILLING_COMPLETE = "mobi.zendanix.intents.MOKAUPAY_BILLING_COMPLETE";
	/**
	 * BillingSDK.onActivityResult maps this request code to the MOKOUPAY completion broadcast.
	 */
	public static final int PAY_REQUEST_CODE_1 = 1;
	public static final int PAY_REQUEST_CODE_2 = 2;
	public static final String PAY_CODE_LOAD_ERROR_TEXT = "无法加载计费代码";
	public static final String PAY_CANCELLED_TEXT = "用户取消支付";
}
