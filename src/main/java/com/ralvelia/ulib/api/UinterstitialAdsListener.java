/*
 * Callbacks that report either received interstitial ads or an error creating them.
 */
package com.ralvelia.ulib.api;

import com.ralvelia.ulib.lib.ads.UinterstitialAds;

public interface UinterstitialAdsListener {

	public void onReveivceAds(UinterstitialAds interstitialAds);
	
	public void onAdsCreateError(UinterstitialAds interstitialAds);
	
}
