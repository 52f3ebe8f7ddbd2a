package mobi.zendanix.sdk.server;

import android.os.Handler;
import android.os.Looper;

/**
 * Sends requests on a background thread of their own.
 */
public class ServerRequestSender {
	public static void makeRequest(ServerRequest req) {
		// Without a callback the response is dropped.
		makeRequest(req, null);
	}

	/**
	 * The callback, when given, gets the response (null on failure) on the main thread.
	 */
	public static void makeRequest(final ServerRequest req, final ServerCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on a new thread, because makeSyncRequest blocks.
				final Object response = SyncRequestSender.makeSyncRequest(req);
				if (callback != null) {
					// Posting to the main looper delivers the callback on the main thread,
					// including a null response.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							callback.onResonse(response);
						}
					});
				}
			}
		}, "ZendaNixRequest").start();
	}
}
