/*
 * Builds a floating panel window with two image buttons and forwards their clicks to a
 * BigFloatViewListener. The constructor fills the layout params and inflates the layout once. A
 * caller such as UFloatViewManager then takes getView() and getLayoutParams() to add the panel to
 * the WindowManager. Because getLayoutParams() returns the same object each time, the caller can
 * set x and y on it before adding the view.
 */
package com.ralvelia.ulib.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.ralvelia.ulib.lib.UpayResourceMap;

public class BigFloatView implements View.OnClickListener {
	private final String TAG = BigFloatView.class.getSimpleName();

	private View mView;
	private WindowManager.LayoutParams mLayoutParams;

	private Context mContext;
	private WindowManager mWindowManager;

	private ImageButton mImgBtnForum;
	private ImageButton mImgBtnHint;

	private BigFloatViewListener mListener;

	public BigFloatView(Context context, BigFloatViewListener listener) {
		mContext = context;
		mListener = listener;
		init();
	}

	private void init() {
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		mLayoutParams = new WindowManager.LayoutParams();
		// TYPE_SYSTEM_ALERT puts the panel in an overlay window above other apps. NOT_TOUCH_MODAL
		// lets touches outside it reach the windows beneath, and NOT_FOCUSABLE leaves key input
		// with the window underneath.
		mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		mLayoutParams.format = PixelFormat.RGBA_8888;
		mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		mLayoutParams.x = 0;
		// With LEFT|TOP gravity, x and y are offsets from the top-left corner, so the panel starts
		// at half the display height. UFloatViewManager overwrites both before showing it.
		mLayoutParams.y = mWindowManager.getDefaultDisplay().getHeight() / 2;
		mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// The parent is null because the view is attached to the window manager, not to a layout.
		mView = LayoutInflater.from(mContext).inflate(
				UpayResourceMap.getLayout_bigFloatView(), null);

		mImgBtnForum = (ImageButton) mView
				.findViewById(UpayResourceMap.getId_imgBtn_bigFloatViewForum());
		mImgBtnHint = (ImageButton) mView
				.findViewById(UpayResourceMap.getId_imgBtn_bigFloatViewHint());

		mImgBtnForum.setOnClickListener(this);
		mImgBtnHint.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			// Any click that is not on the forum button counts as the hint button, since only
			// these two buttons use this listener.
			if (v == mImgBtnForum) {
				mListener.onForum();
			} else {
				mListener.onHint();
			}
		}
	}

	public View getView() {
		return mView;
	}

	public WindowManager.LayoutParams getLayoutParams() {
		return mLayoutParams;
	}

}
