package mobi.zendanix.sdk.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import mobi.zendanix.sdk.util.Logger;

/**
 * Reads the app info from the application's manifest meta-data.
 */
public class AppInfoProvider {
	/**
	 * A null context or absent meta-data gives an AppInfo whose three fields are null. The AppInfo
	 * itself is never null.
	 */
	public static AppInfo loadAppInfo(Context context) {
		Bundle metaData = getMetaData(context);
		return new AppInfo(getString(metaData, "package_id"), getString(metaData, "channel_id"),
				getString(metaData, "channel_param1"));
	}

	/**
	 * The application's meta-data, or null when there is none or it can't be read.
	 */
	public static Bundle getMetaData(Context context) {
		if (context == null) {
			return null;
		}
		try {
			// metaData is null when the application declares no meta-data, and getString then
			// gives null for every key.
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.e(e);
			return null;
		}
	}

	/**
	 * aapt stores a numeric-looking value as a number, so the value is read as it is and turned
	 * into text; an absent key gives null.
	 */
	public static String getString(Bundle metaData, String key) {
		Object value = metaData == null ? null : metaData.get(key);
		// For example, a meta-data value of 123 is stored as a number and comes back as "123".
		return value == null ? null : String.valueOf(value);
	}
}
