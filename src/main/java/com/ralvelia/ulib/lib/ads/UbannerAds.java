/*
 * Wraps a banner AdView whose ad unit id is fetched asynchronously. The constructor builds a
 * GameInfo from the game name and device id, then asks XiaoUApi for the ids, with itself as the
 * ApiListener. onSuccess creates the AdView from the banner id and reports onCreateAd; onFaild
 * reports NET_ERROR. getView and load use mAdView, which is null until onSuccess, so callers
 * should wait for onCreateAd. Ad callbacks are forwarded to the listener.
 */
package com.ralvelia.ulib.lib.ads;

import android.app.Activity;
import android.view.View;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ralvelia.ulib.api.ApiListener;
import com.ralvelia.ulib.api.FreeDebug;
import com.ralvelia.ulib.api.UbannerAdsListener;
import com.ralvelia.ulib.api.XiaoUApi;

/**
 * 横幅广告
 *
 */
public class UbannerAds implements AdListener, ApiListener{

	private final String TAG = "UbannerAds";
	private GameInfo mGameInfo;
	private Activity mActivity;
	private AdView mAdView;
	private UbannerAdsListener mListener;
	
	public UbannerAds(Activity ac, String name, UbannerAdsListener l) {
		mActivity = ac;
		mGameInfo = new GameInfo(name, DeviceIdManager.getDeviceId(ac));
		FreeDebug.debug(TAG, "device id: " + mGameInfo.getDeviceId());
		mListener = l;
		init();
	}
	
	private void init() {
		XiaoUApi api = new XiaoUApi(this);
		api.getGoogleAdsId(mActivity, mGameInfo);
	}
	
	/**
	 * 获取广告view
	 */
	public View getView() {
		return mAdView;
	}
	
	public void load() {
		FreeDebug.debug(TAG, "load");
		mAdView.loadAd(new AdRequest());
	}
	
	public void destroy() {
		if(mAdView != null) {
			mAdView.destroy();
		}
	}

	@Override
	public void onDismissScreen(Ad ad) {	
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		if(mListener != null) {
			mListener.onFailedToReceiveAd(this);
		}
	}

	@Override
	public void onLeaveApplication(Ad ad) {	
	}

	@Override
	public void onPresentScreen(Ad ad) {
		// The server report is skipped when no banner id is known, but the listener is still
		// notified.
		if(mGameInfo.getBannerAdsId() != null) {
			XiaoUApi api = new XiaoUApi(null);
			api.reportAdsEvent(mActivity, mGameInfo.getGameId(), mGameInfo.getDeviceId(), mGameInfo.getBannerAdsId());
		}
		if(mListener != null) {
			mListener.onPresentScreen(this);
		}
	}

	@Override
	public void onReceiveAd(Ad ad) {
		if(mListener != null) {
			mListener.onReceiveAd(this);
		}
	}

	@Override
	public void onSuccess() {
		FreeDebug.debug(TAG, "onSuccess");
		FreeDebug.debug(TAG, "BannerAdsId: " + mGameInfo.getBannerAdsId());
		mAdView = new AdView(mActivity, AdSize.BANNER, mGameInfo.getBannerAdsId());
		mAdView.setAdListener(this);
		if(mListener != null) {
			mListener.onCreateAd(this);
		}	
	}

	@Override
	public void onFaild() {
		if(mListener != null) {
			mListener.onFailedToCreateAds(this, UadsErrorCode.NET_ERROR);
		}
	}
}
