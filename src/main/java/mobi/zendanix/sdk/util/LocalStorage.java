package mobi.zendanix.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value store of the SDK, kept in the app's SharedPreferences.
 */
public class LocalStorage {
	private static final String PREFS_NAME = "zendanix_sdk";
	private SharedPreferences prefs;

	private LocalStorage(Context context) {
		// MODE_PRIVATE keeps the store readable by this app only.
		this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Not cached: the context already keeps its SharedPreferences, so a new wrapper is cheap and
	 * always reads the given context's store.
	 */
	public static LocalStorage getInstance(Context context) {
		return new LocalStorage(context);
	}

	public void putString(String key, String value) {
		// apply writes to disk in the background. A getString right after already sees the new
		// value.
		prefs.edit().putString(key, value).apply();
	}

	/**
	 * Null when the key was never stored.
	 */
	public String getString(String key) {
		return prefs.getString(key, null);
	}
}
