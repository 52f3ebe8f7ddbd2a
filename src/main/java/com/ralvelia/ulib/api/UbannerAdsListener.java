package com.ralvelia.ulib.api;

import com.ralvelia.ulib.lib.ads.UadsErrorCode;
import com.ralvelia.ulib.lib.ads.UbannerAds;

/**
 * Every callback gets the UbannerAds it concerns, so one listener can serve several.
 */
public interface UbannerAdsListener {

	/** Called when  Urequest is created. */
	void onCreateAd(UbannerAds bannerAds);

	/**
	 * Called when data fail to create.
	 * 
	 * @param errorCode
	 *            the error code
	 */
	void onFailedToCreateAds(UbannerAds bannerAds,
			UadsErrorCode errorCode);

	/** Called when an ad is received and loaded. */
	void onReceiveAd(UbannerAds bannerAds);

	/** Called when an ad request failed. */
	void onFailedToReceiveAd(UbannerAds bannerAds);

	/** Called when an ad is shown. */
	void onPresentScreen(UbannerAds bannerAds);

}
