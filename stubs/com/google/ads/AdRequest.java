// Stand-in for the Google AdMob SDK's AdRequest: an empty request and the failure codes.
package com.google.ads;

public class AdRequest {

	public enum ErrorCode { INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR }

	public AdRequest() {
	}
}
