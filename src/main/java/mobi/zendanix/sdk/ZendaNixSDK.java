/*
 * Facade that keeps the application context and passes it to the app, device, storage, permission,
 * asset and network helpers and to the server request senders. getInstance creates one instance
 * and keeps it in a static field. AppInfo and DeviceInfo are loaded on first request and cached
 * for the life of that instance, while the other helpers are called fresh on every request.
 */
package mobi.zendanix.sdk;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import mobi.zendanix.sdk.app.AppInfo;
import mobi.zendanix.sdk.app.AppInfoProvider;
import mobi.zendanix.sdk.app.PermissionChecker;
import mobi.zendanix.sdk.device.DeviceInfo;
import mobi.zendanix.sdk.device.DeviceHelper;
import mobi.zendanix.sdk.server.ServerCallback;
import mobi.zendanix.sdk.server.ServerRequest;
import mobi.zendanix.sdk.server.ServerRequestSender;
import mobi.zendanix.sdk.server.SyncRequestSender;
import mobi.zendanix.sdk.util.LocalStorage;
import mobi.zendanix.sdk.util.Logger;

public class ZendaNixSDK {
	public static boolean ENABLE_SSL = true;
	private static ZendaNixSDK instance;
	private Context appContext;

	private AppInfo appInfo;
	private DeviceInfo deviceInfo;

	/**
	 * Keeps the application context instead of the passed one, so the static instance does not
	 * hold an Activity. With a null context appContext stays null, and makeToast checks for that.
	 */
	private ZendaNixSDK(Context context) {
		if (context != null) {
			this.appContext = context.getApplicationContext();
		}
	}

	/**
	 * The first call builds the instance and enables logging with its context. Later calls return
	 * that same instance and ignore their argument.
	 */
	public static ZendaNixSDK getInstance(Context c) {
		if (instance == null) {
			instance = new ZendaNixSDK(c);
			Logger.enable(c);
		}

		return instance;
	}

	/**
	 * Loaded once, on the first call. Later calls return the cached object.
	 */
	public AppInfo getAppInfo() {
		if (this.appInfo == null) {
			this.appInfo = AppInfoProvider.loadAppInfo(this.appContext);
		}
		return this.appInfo;
	}

	public DeviceInfo getDeviceInfo() {
		if (this.deviceInfo == null) {
			this.deviceInfo = DeviceHelper.loadDeviceInfo(this.appContext);
		}
		return this.deviceInfo;
	}

	public LocalStorage getStorage() {
		return LocalStorage.getInstance(this.appContext);
	}

	public boolean hasPermission(String permission) {
		return PermissionChecker.hasPermission(this.appContext, permission);
	}

	public InputStream getAsset(String name) throws IOException {
		return this.appContext.getAssets().open(name);
	}

	/**
	 * Opens the asset only to test for it and closes it at once. Any IOException, such as a
	 * missing file, yields false.
	 */
	public boolean isAssetExists(String name) {
		boolean exists;
		try {
			InputStream is = getAsset(name);
			if (is == null) {
				exists = false;
			} else {
				exists = true;
			}
			is.close();
		} catch (IOException e) {
			exists = false;
		}
		return exists;
	}

	public boolean isNetworkAvaliable() {
		return DeviceHelper.isNetworkAvailable(this.appContext);
	}

	public boolean isWifiAvaliable() {
		return DeviceHelper.isWifiAvailable(this.appContext);
	}

	public boolean isApkInstalled(String packageName) {
		return DeviceHelper.isApkInstalled(this.appContext, packageName);
	}

	public void makeRequest(ServerRequest req) {
		ServerRequestSender.makeRequest(req);
	}

	public void makeRequest(ServerRequest req, ServerCallback callback) {
		ServerRequestSender.makeRequest(req, callback);
	}

	public Object makeSyncRequest(ServerRequest req) {
		return SyncRequestSender.makeSyncRequest(req);
	}

	/**
	 * Does nothing when the instance was built without a context.
	 */
	public void makeToast(String msg) {
		if (this.appContext != null) {
			Toast.makeText(this.appContext, msg, Toast.LENGTH_LONG).show();
		}
	}
}
