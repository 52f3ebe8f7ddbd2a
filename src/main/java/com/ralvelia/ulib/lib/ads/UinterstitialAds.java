/*
 * Fetches ad ids through XiaoUApi at construction, then onSuccess builds an InterstitialAd for the
 * interstitial id and loads it at once. When the ad arrives, onReveivceAds is posted to the
 * listener; a failed id fetch and a failed ad load both end in onAdsCreateError. show needs
 * onSuccess to have run first, because mInterstitialAd is null until then.
 */
package com.ralvelia.ulib.lib.ads;

import android.app.Activity;
import android.os.Handler;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.ralvelia.ulib.api.ApiListener;
import com.ralvelia.ulib.api.FreeDebug;
import com.ralvelia.ulib.api.UinterstitialAdsListener;
import com.ralvelia.ulib.api.XiaoUApi;

/**
 * 插页广告
 *
 */
public class UinterstitialAds implements AdListener, ApiListener {
	
	private final String TAG = "UinterstitialAds";
	private GameInfo mGameInfo;
	private Activity mActivity;
	private InterstitialAd mInterstitialAd;
	private UinterstitialAdsListener mListener;
	
	public UinterstitialAds(Activity ac, String name, UinterstitialAdsListener l) {
		mActivity = ac;
		mListener = l;
		mGameInfo = new GameInfo(name, DeviceIdManager.getDeviceId(ac));
		FreeDebug.debug(TAG, "device id: " + mGameInfo.getDeviceId());
		init();
	}
	
	private void init() {
		XiaoUApi api = new XiaoUApi(this);
		api.getGoogleAdsId(mActivity, mGameInfo);
	}
	
	/**
	 * 显示插页广告
	 */
	public void show() {
		mInterstitialAd.show();
	}

	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		if(mListener != null) {
			mListener.onAdsCreateError(this);
		}
	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {
		// With a null interstitial id no report is sent, and the listener is not told either.
		if(mGameInfo.getInterAdsInd() != null) {
			XiaoUApi api = new XiaoUApi(null);
			api.reportAdsEvent(mActivity, mGameInfo.getGameId(), mGameInfo.getDeviceId(), mGameInfo.getInterAdsInd());
		}
	}

	@Override
	public void onReceiveAd(Ad ad) {
		if(mListener != null) {
			// The Handler is bound to the calling thread's Looper, so the listener runs on a later
			// pass of that loop, not inside the ad callback.
			new Handler().post(new Runnable() {
				
				@Override
				public void run() {
					mListener.onReveivceAds(UinterstitialAds.this);
				}
			});
		}
	}

	@Override
	public void onSuccess() {
		mInterstitialAd = new InterstitialAd(mActivity, mGameInfo.getInterAdsInd());
		mInterstitialAd.setAdListener(this);
		mInterstitialAd.loadAd(new AdRequest());
	}

	@Override
	public void onFaild() {
		if(mListener != null) {
			mListener.onAdsCreateError(this);
		}
	}

}
