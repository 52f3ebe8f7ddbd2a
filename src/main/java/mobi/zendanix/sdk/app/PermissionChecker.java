package mobi.zendanix.sdk.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class PermissionChecker {
	/**
	 * True when the permission is granted to this app's own process.
	 */
	public static boolean hasPermission(Context context, String permission) {
		// A null context gives false instead of throwing.
		return context != null && context.checkPermission(permission, Process.myPid(),
				Process.myUid()) == PackageManager.PERMISSION_GRANTED;
	}
}
