package mobi.zendanix.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class Logger {
	private static final String TAG = "ZendaNixSDK";
	/**
	 * Off until enable is called with a context, so errors logged before that are dropped.
	 */
	private static boolean enabled;

	/**
	 * Logging is on for a debuggable app only; a null context leaves the setting as it is.
	 */
	public static void enable(Context context) {
		if (context != null) {
			enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		}
	}

	public static void e(Throwable t) {
		if (enabled) {
			// valueOf turns a null message into "null", so a throwable without a message still
			// logs.
			Log.e(TAG, String.valueOf(t.getMessage()), t);
		}
	}
}
