// Stand-in for the Google AdMob SDK's InterstitialAd: loadAd answers onReceiveAd for a non-empty ad
// unit id, else onFailedToReceiveAd(INVALID_REQUEST); show() answers onPresentScreen once loaded.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {

	private final String mAdUnitId;
	private AdListener mListener;
	private boolean mLoaded;

	public InterstitialAd(Activity activity, String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		mLoaded = mAdUnitId != null && mAdUnitId.length() > 0;
		if (mListener == null) {
			return;
		}
		if (mLoaded) {
			mListener.onReceiveAd(this);
		} else {
			mListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.INVALID_REQUEST);
		}
	}

	public void show() {
		if (mLoaded && mListener != null) {
			mListener.onPresentScreen(this);
		}
	}
}
