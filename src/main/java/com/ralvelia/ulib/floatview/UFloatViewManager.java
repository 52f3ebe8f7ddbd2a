/*
 * Coordinates the small floating icon with the two big panels and acts as the listener for all
 * three. Icon and panel sizes are read from bitmap resources. A tap on the icon opens or closes
 * the panel on the side facing the screen centre. A CountDownTimer fades the icon after 5 seconds
 * without interaction. While a panel is shown, the timer is cancelled and the icon is locked in
 * place; closing a panel unlocks it and restarts the timer. The is...Show flags guard every add
 * and remove call.
 */
package com.ralvelia.ulib.floatview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.view.WindowManager;

import com.ralvelia.ulib.lib.UpayResourceMap;

public class UFloatViewManager implements SmallFloatViewListener,
		BigFloatViewListener {
	private final String TAG = UFloatViewManager.class.getSimpleName();

	private SmallFloatView mSmallFloatView;
	private BigFloatView mBigFloatView;
	private BigFloatViewRight mBigFloatViewRight;

	private CountDownTimer mTimer;

	private WindowManager mWindowManager;

	private Context mContext;

	/**
	 * The icon size in pixels, taken from the icon bitmap in init and passed to SmallFloatView for
	 * clamping.
	 */
	private float mSmallWidht = 0;
	private float mSmallHeight = 0;

	private float mBigWidht = 0;
	private float mBigHeight = 0;

	private boolean isSmallShow = false;
	private boolean isBigShow = false;
	private boolean isBigRightShow = false;

	private String mUsrId;
	private String mGameId;
	private String mPassword;

	private final int mFadeTime = 5000;

	public UFloatViewManager(Context context) {
		mContext = context;
		init();
	}

	public void setExtra(String gameId, String usrId, String password) {
		mGameId = gameId;
		mUsrId = usrId;
		mPassword = password;
	}

	private void init() {
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

		// The bitmaps are decoded only to measure them and are recycled right away.
		Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(),
				UpayResourceMap.getDrawable_smallIcon());
		mSmallWidht = bm.getWidth();
		mSmallHeight = bm.getHeight();
		bm.recycle();
		bm = BitmapFactory.decodeResource(mContext.getResources(),
				UpayResourceMap.getDrawable_bigFloatBg());
		mBigWidht = bm.getWidth();
		mBigHeight = bm.getHeight();
		bm.recycle();
		// The views are created before the timer is used, because the timer's onFinish needs
		// mSmallFloatView.
		initBigView();
		initBigRightView();
		initSmallView();
		initTimer();
	}

	private void initTimer() {
		// Counts down mFadeTime milliseconds. onTick is empty, and only onFinish acts by fading
		// the icon.
		mTimer = new CountDownTimer(mFadeTime, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				mSmallFloatView.setFade();
			}
		};
	}

	private void initSmallView() {
		mSmallFloatView = new SmallFloatView(mContext, this, mSmallWidht,
				mSmallHeight);
	}

	public void showSmallView() {
		if (!isSmallShow) {
			isSmallShow = true;
			// The fade countdown starts as soon as the icon is added.
			mTimer.start();
			mWindowManager.addView(mSmallFloatView.getView(),
					mSmallFloatView.getLayoutParams());
		}
	}

	public void dismissSmallView() {
		if (isSmallShow) {
			mTimer.cancel();
			mWindowManager.removeView(mSmallFloatView.getView());
			isSmallShow = false;
		}
	}

	private void initBigView() {
		mBigFloatView = new BigFloatView(mContext, this);
	}

	public void showBigView() {
		if (!isBigShow) {
			isBigShow = true;
			WindowManager.LayoutParams lps = mSmallFloatView.getLayoutParams();
			WindowManager.LayoutParams lpb = mBigFloatView.getLayoutParams();
			// Places the panel just right of the icon, centred vertically on it. Example: an icon
			// at (0,300) that is 60x60, with a panel 240 high, gives (60, 300-90), which is
			// (60,210).
			lpb.x = (int) (lps.x + mSmallWidht);
			lpb.y = (int) (lps.y - ((mBigHeight - mSmallHeight) / 2));
			mWindowManager.addView(mBigFloatView.getView(),
					mBigFloatView.getLayoutParams());
			mTimer.cancel();
			// Dragging is locked so the open panel stays aligned with the icon.
			mSmallFloatView.lockView(true);
		}
	}

	public void dismissBigView() {
		if (isBigShow) {
			mWindowManager.removeView(mBigFloatView.getView());
			isBigShow = false;
			mSmallFloatView.lockView(false);
			mTimer.cancel();
			// Calling cancel before start restarts the countdown from the full 5 seconds.
			mTimer.start();
		}
	}

	private void initBigRightView() {
		mBigFloatViewRight = new BigFloatViewRight(mContext, this);
	}

	public void showBigRightView() {
		if (!isBigRightShow) {
			isBigRightShow = true;
			WindowManager.LayoutParams lps = mSmallFloatView.getLayoutParams();
			WindowManager.LayoutParams lpb = mBigFloatViewRight
					.getLayoutParams();
			// The panel sits left of the icon, at icon x minus the panel width. y uses the same
			// centring, and both panels use the size of the one background bitmap.
			lpb.x = (int) (lps.x - mBigWidht);
			lpb.y = (int) (lps.y - ((mBigHeight - mSmallHeight) / 2));
			mWindowManager.addView(mBigFloatViewRight.getView(),
					mBigFloatViewRight.getLayoutParams());
			mTimer.cancel();
			mSmallFloatView.lockView(true);
		}
	}

	public void dismissBigRightView() {
		if (isBigRightShow) {
			mWindowManager
					.removeView(mBigFloatViewRight.getView());
			isBigRightShow = false;
			mSmallFloatView.lockView(false);
			mTimer.cancel();
			mTimer.start();
		}
	}

	public void switchBigView() {
		// The side is chosen by the icon's x. Example: on a display 1080 wide, an icon at x 500 is
		// below 540, so BigFloatView opens on the icon's right.
		if (mSmallFloatView.getLayoutParams().x < mWindowManager
				.getDefaultDisplay().getWidth() / 2) {
			if (isBigShow) {
				dismissBigView();
			} else {
				showBigView();
			}

		} else {
			if (isBigRightShow) {
				dismissBigRightView();
			} else {
				showBigRightView();
			}
		}
	}

	public void cleanView() {
		dismissBigView();
		dismissSmallView();
		dismissBigRightView();
	}

	@Override
	public void OnTouch() {
		switchBigView();
	}

	@Override
	public void onMove() {
		mWindowManager.updateViewLayout(mSmallFloatView.getView(),
				mSmallFloatView.getLayoutParams());
		// Dragging stops the fade countdown, and OnRelease restarts it when the finger lifts.
		mTimer.cancel();
	}

	@Override
	public void OnRelease() {
		mTimer.cancel();
		mTimer.start();
	}

	@Override
	public void onForum() {
		// Both dismiss calls are guarded, so only the panel actually shown is removed and the icon
		// stays.
		dismissBigRightView();
		dismissBigView();

		Intent intent = new Intent(mContext, ForumActivity.class);
		// NEW_TASK is required because mContext is not an activity; the service passes the
		// application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("usr_id", mUsrId);
		intent.putExtra("game_id", mGameId);
		intent.putExtra("password", mPassword);
		mContext.startActivity(intent);
	}

	@Override
	public void onHint() {
		// The hint button removes the icon and both panels, and it cancels the fade timer.
		cleanView();
	}

}
