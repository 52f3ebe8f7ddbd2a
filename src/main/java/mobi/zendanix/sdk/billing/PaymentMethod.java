package mobi.zendanix.sdk.billing;

public enum PaymentMethod {
	/**
	 * A constant with no case of its own in PaymentMethodFactory gets a MokoupayHandler.
	 */
	CHINA_MOBILE, CHINA_UNICOM, CHINA_UNICOM_WO_STORE, CHINA_TELECOM, CHINA_TELECOM_EWING, MOKOUPAY;

	/**
	 * The constant's name, so that valueOf gives the constant back (PaymentMessage relies on it).
	 */
	public String getValue() {
		return name();
	}
}
