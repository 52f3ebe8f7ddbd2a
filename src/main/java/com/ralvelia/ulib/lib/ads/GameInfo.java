/*
 * Mutable holder for a game id and a device id given at construction, plus banner and interstitial
 * ad unit ids that stay null until set; toString joins all four for logging.
 */
package com.ralvelia.ulib.lib.ads;

public class GameInfo {
	private String mGameId;
	private String mDeviceId;
	private String mBannerAdsId;
	private String mInterAdsId;
	
	public GameInfo(String gId, String dId) {
		mGameId = gId;
		mDeviceId = dId;
	}
	
	public void setBannerAdsId(String id) {
		mBannerAdsId = id;
	}
	
	public void setInterAdsId(String id) {
		mInterAdsId = id;
	}
	
	public void setGameId(String id) {
		mGameId = id;
	}
	
	public void setDeviceId(String id) {
		mDeviceId = id;
	}
	
	public String getBannerAdsId() {
		return mBannerAdsId;
	}
	
	/**
	 * Returns the value stored by setInterAdsId.
	 */
	public String getInterAdsInd() {
		return mInterAdsId;
	}
	
	public String getDeviceId() {
		return mDeviceId;
	}
	
	public String getGameId() {
		return mGameId;
	}
	
	@Override
	public String toString() {
		return "GameId: " + mGameId + " DeviceId: " + mDeviceId + " BannerAdsId: " + mBannerAdsId + " InterAdsId: " + mInterAdsId;
	}
	
}
