/*
 * Mutable static holder for the PayPal client id used in configuration.
 */
package com.ralvelia.ulib.paypal;

/**
 * Paypal: 客户端类
 */
public class Client {
	public static String CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";
}
