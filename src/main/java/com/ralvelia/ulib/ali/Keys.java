/*
 * Static holders for the partner and key strings, which XiaoUApi.parserAlipayInfo fills from a
 * successful server reply.
 */
package com.ralvelia.ulib.ali;

public final class Keys {

	//
	// 合作者身份
	//
	// Partner
	//
	public static String DEFAULT_PARTNER;

	// 支付宝账号
	public static String DEFAULT_SELLER = "seller@mail.example";

	//
	// 商家私钥
	//
	// private
	//
	public static String PRIVATE;

	//
	// 支付宝公钥
	//
	// public
	//
	public static String PUBLIC;

	/**
	 * Resets only the three fetched values to null; DEFAULT_SELLER keeps its value.
	 */
	public static void destory() {
		DEFAULT_PARTNER = null;
		PRIVATE = null;
		PUBLIC = null;
	}

}
