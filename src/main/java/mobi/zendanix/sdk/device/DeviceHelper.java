/*
 * Reads device facts for the SDK: the SIM's IMSI, whether any network or Wi-Fi is connected, and
 * whether a package is installed. Both network checks go through getActiveNetworkInfo. It gives
 * null for a null context or a missing service, and the checks then answer false.
 */
package mobi.zendanix.sdk.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import mobi.zendanix.sdk.util.Logger;

public class DeviceHelper {
	public static DeviceInfo loadDeviceInfo(Context context) {
		String imsi = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getSubscriberId gives null without a SIM, and that null goes into DeviceInfo just
			// like a failed lookup.
			imsi = tm.getSubscriberId();
		} catch (Exception e) {
			// No context or phone service, or READ_PHONE_STATE refused (SecurityException): no IMSI.
			Logger.e(e);
		}
		return new DeviceInfo(imsi);
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// Only the active network counts: Wi-Fi that is up but not active gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isApkInstalled(Context context, String packageName) {
		try {
			// Flags 0 asks for no extra package details; only whether the lookup throws matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = context == null ? null
				: (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
