/*
 * Reasons passed to banner listeners when an ad cannot be created.
 */
package com.ralvelia.ulib.lib.ads;

public enum UadsErrorCode {
	NET_ERROR
}
