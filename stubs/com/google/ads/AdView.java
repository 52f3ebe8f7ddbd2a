// Stand-in for the Google AdMob SDK's AdView: a banner shown as a plain coloured bar with the word
// "广告" on it, sized from its AdSize in dp. loadAd answers onReceiveAd for a non-empty ad unit id,
// else onFailedToReceiveAd(INVALID_REQUEST); a click answers onPresentScreen.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView implements Ad {

	private final String mAdUnitId;
	private AdListener mListener;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		mAdUnitId = adUnitId;
		float density = activity.getResources().getDisplayMetrics().density;
		int width = Math.round(adSize.getWidth() * density);
		int height = Math.round(adSize.getHeight() * density);
		setLayoutParams(new ViewGroup.LayoutParams(width, height));
		setMinimumWidth(width);
		setMinimumHeight(height);
		setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setText("广告");
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onPresentScreen(AdView.this);
				}
			}
		});
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		if (mListener == null) {
			return;
		}
		if (mAdUnitId != null && mAdUnitId.length() > 0) {
			mListener.onReceiveAd(this);
		} else {
			mListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.INVALID_REQUEST);
		}
	}

	public void destroy() {
		mListener = null;
	}
}
