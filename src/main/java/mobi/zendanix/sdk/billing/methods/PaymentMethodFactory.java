/*
 * Hands out one handler per payment method. Each is made on its first request and kept in a static
 * EnumMap for the life of the process. The five carrier methods share SmsBillingHandler, each with
 * its own asset file, and MOKOUPAY falls to the default branch.
 */
package mobi.zendanix.sdk.billing.methods;

import java.util.EnumMap;
import java.util.Map;

import mobi.zendanix.sdk.billing.PaymentMethod;

public class PaymentMethodFactory {
	private static final Map<PaymentMethod, PaymentMethodHandler> handlers = new EnumMap<PaymentMethod, PaymentMethodHandler>(
			PaymentMethod.class);

	/**
	 * The method's handler, made once and kept, so that what init loaded is there at pay. Null for
	 * a null method.
	 */
	public static synchronized PaymentMethodHandler getHandler(PaymentMethod method) {
		if (method == null) {
			return null;
		}
		PaymentMethodHandler handler = handlers.get(method);
		// Because getHandler is synchronized, two threads can't make two handlers for one method,
		// each loading its own config.
		if (handler == null) {
			handler = createHandler(method);
			handlers.put(method, handler);
		}
		return handler;
	}

	private static PaymentMethodHandler createHandler(PaymentMethod method) {
		switch (method) {
			case CHINA_MOBILE:
				return new SmsBillingHandler(method, "china_mobile.json");
			case CHINA_UNICOM:
				return new SmsBillingHandler(method, "china_unicom.json");
			case CHINA_UNICOM_WO_STORE:
				return new SmsBillingHandler(method, "china_unicom_wostore.json");
			case CHINA_TELECOM:
				return new SmsBillingHandler(method, "china_telecom.json");
			case CHINA_TELECOM_EWING:
				return new SmsBillingHandler(method, "china_telecom_ewing.json");
			// Among the current constants only MOKOUPAY reaches this branch. A new enum constant
			// would also land here unless it gets its own case.
			default:
				return new MokoupayHandler();
		}
	}
}
