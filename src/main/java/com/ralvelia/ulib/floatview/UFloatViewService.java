/*
 * Creates a UFloatViewManager and shows the floating icon as soon as the service is created. It
 * passes the ids and password from each start intent to the manager. When the service is
 * destroyed, it removes all floating windows.
 */
package com.ralvelia.ulib.floatview;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class UFloatViewService extends Service {
	private final String TAG = UFloatViewService.class.getSimpleName();

	private UFloatViewManager mUFloatViewManager;

	private String mUsrId;
	private String mGameId;
	private String mPassword;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		init();
		mUFloatViewManager.showSmallView();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (intent == null) {
			return; // restarted by the system after its process was killed: no extras are given
		}
		mGameId = intent.getStringExtra("game_id");
		mUsrId = intent.getStringExtra("usr_id");
		mPassword = intent.getStringExtra("password");

		// Each start overwrites the values that the forum button will later send.
		mUFloatViewManager.setExtra(mGameId, mUsrId, mPassword);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mUFloatViewManager.cleanView();
	}

	private void init() {
		// The application context keeps the manager from holding any activity that started the
		// service.
		mUFloatViewManager = new UFloatViewManager(getApplicationContext());
	}

}
