/*
 * Shows a draggable floating icon window and tells a SmallFloatViewListener whether a touch was a
 * tap, a drag step, or the end of a drag. onTouch records the press point and marks the gesture as
 * moved once the finger travels more than 5 pixels. While unlocked, it shifts x and y in the
 * shared layout params, clamps them to the screen, and then calls onMove so the listener can apply
 * them. setFade switches to a faded background, which is restored on the next touch. lockView
 * stops dragging.
 */
package com.ralvelia.ulib.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ralvelia.ulib.lib.UpayResourceMap;

public class SmallFloatView implements View.OnTouchListener {
	private final String TAG = SmallFloatView.class.getSimpleName();

	private View mView;
	private WindowManager.LayoutParams mLayoutParams;

	private Context mContext;
	private WindowManager mWindowManager;
	/**
	 * The icon size in pixels, used to keep its right and bottom edges on screen.
	 */
	private float mHeight;
	private float mWidth;

	/**
	 * The ACTION_DOWN touch point in view coordinates, used as the reference for drag offsets.
	 */
	private float mStartX;
	private float mStartY;

	/**
	 * Set once a gesture passes the 5-pixel threshold. It is cleared on ACTION_UP so the next
	 * press starts as a possible tap.
	 */
	private boolean mIsMoved = false;

	private boolean isFade = false;

	private SmallFloatViewListener mListener;

	private boolean isLocked = false;

	public SmallFloatView(Context context, SmallFloatViewListener listener,
			float width, float height) {
		mContext = context;
		mListener = listener;
		mWidth = width;
		mHeight = height;
		init();
	}

	private void init() {
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		mLayoutParams = new WindowManager.LayoutParams();
		mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		mLayoutParams.format = PixelFormat.RGBA_8888;
		mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		mLayoutParams.x = 0;
		mLayoutParams.y = mWindowManager.getDefaultDisplay().getHeight() / 2;
		mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		mView = LayoutInflater.from(mContext).inflate(
				UpayResourceMap.getLayout_smallFloatView(), null);
		mView.setOnTouchListener(this);
	}

	public void setFade() {
		mView.setBackgroundResource(UpayResourceMap
				.getDrawable_smallIconFade());
		isFade = true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch, including the start of a drag, restores the normal icon.
		if (isFade) {
			isFade = false;
			mView.setBackgroundResource(UpayResourceMap.getDrawable_smallIcon());
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartX = event.getX();
			mStartY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// A gesture that never moved counts as a tap and calls OnTouch. A moved gesture calls
			// OnRelease instead.
			if (!mIsMoved && mListener != null) {
				mListener.OnTouch();
			} else if (mListener != null) {
				mListener.OnRelease();
			}
			mIsMoved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mListener != null) {
				if (!mIsMoved) {
					// Example: a press at (10,10) followed by a move to (14,17) gives dy 7, which
					// is more than 5, so the gesture becomes a drag.
					if ((Math.abs(event.getX() - mStartX) > 5)
							|| (Math.abs(event.getY() - mStartY) > 5)) {
						mIsMoved = true;
						if (!isLocked) {
							// getX is relative to the view, which moves with the window, so the
							// offset from the press point is the step to apply. Example: x 100,
							// mStartX 20 and event x 50 give a new x of 130.
							mLayoutParams.x = (int) (mLayoutParams.x + ((int) event.getX() - mStartX));
							mLayoutParams.y = (int) (mLayoutParams.y + ((int) event.getY() - mStartY));
							// x is clamped to the range from 0 to display width minus mWidth. y is
							// clamped only at the bottom.
							if (mLayoutParams.x < 0) {
								mLayoutParams.x = 0;
							} else if (mLayoutParams.x > mWindowManager
									.getDefaultDisplay().getWidth() - mWidth) {
								mLayoutParams.x = (int) (mWindowManager
										.getDefaultDisplay().getWidth() - mWidth);
							}
							if (mLayoutParams.y > mWindowManager
									.getDefaultDisplay().getHeight() - mHeight) {
								mLayoutParams.y = (int) (mWindowManager
										.getDefaultDisplay().getHeight() - mHeight);
							}
							mListener.onMove();
						}
					}
				} else {
					// Once dragging has begun, every later move shifts the window without the
					// threshold test, using the same clamping.
					mIsMoved = true;
					if (!isLocked) {
						mLayoutParams.x = (int) (mLayoutParams.x + ((int) event.getX() - mStartX));
						mLayoutParams.y = (int) (mLayoutParams.y + ((int) event.getY() - mStartY));
						if (mLayoutParams.x < 0) {
							mLayoutParams.x = 0;
						} else if (mLayoutParams.x > mWindowManager
								.getDefaultDisplay().getWidth() - mWidth) {
							mLayoutParams.x = (int) (mWindowManager
									.getDefaultDisplay().getWidth() - mWidth);
						}
						if (mLayoutParams.y > mWindowManager
								.getDefaultDisplay().getHeight() - mHeight) {
							mLayoutParams.y = (int) (mWindowManager
									.getDefaultDisplay().getHeight() - mHeight);
						}
						mListener.onMove();
					}
				}
			}
			break;
		default:
			break;
		}

		return false;
	}

	public View getView() {
		return mView;
	}

	public WindowManager.LayoutParams getLayoutParams() {
		return mLayoutParams;
	}

	public void lockView(boolean locked) {
		// While locked, moves still mark the gesture as moved, so lifting the finger calls
		// OnRelease rather than OnTouch.
		isLocked = locked;
	}

}
