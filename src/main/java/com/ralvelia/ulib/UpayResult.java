/*
 * Outcome returned by the payment activity, whose ordinal is the result code: 0 for success and 1
 * for failure.
 */
package com.ralvelia.ulib;

public enum UpayResult {
	UPAY_RESULT_SUCCESS,
	UPAY_RESULT_FAILD,
}
