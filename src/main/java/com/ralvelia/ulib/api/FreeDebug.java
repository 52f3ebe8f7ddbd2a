/*
 * Logging helper: while DEBUG is true, debug writes the text to logcat at debug level, wrapped in
 * marker strings.
 */
package com.ralvelia.ulib.api;

import android.util.Log;

public class FreeDebug {
	
	public static final boolean EMULATOR = false;
	
	public static final boolean DEBUG = true;
	
	/**
	 * print debug log.
	 */
	public static void debug(String tag, String text) {
		if (DEBUG) {
			Log.d(tag, "-++-++-++-++- "+text+" -++-++-++-++-");
		}
	}
	
}
