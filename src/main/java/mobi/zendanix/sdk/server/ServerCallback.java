package mobi.zendanix.sdk.server;

/**
 * The method is spelled onResonse as it stands; implementations must use that name.
 */
public interface ServerCallback {
	/**
	 * Called on the main thread with the parsed reply, or null when the request failed.
	 */
	void onResonse(Object response);
}
