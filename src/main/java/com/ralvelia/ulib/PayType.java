/*
 * Payment method that UpayActivity currently shows; it stays NONE until the first fragment is
 * chosen.
 */
package com.ralvelia.ulib;

public enum PayType {
	NONE,
	ALIPAY,
	PAYPAL,
}
