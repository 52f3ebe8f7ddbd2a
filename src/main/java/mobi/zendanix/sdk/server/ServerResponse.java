package mobi.zendanix.sdk.server;

public class ServerResponse {
	private int code;

	public ServerResponse(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * A reply came and its status code is 0.
	 */
	public static boolean isOK(ServerResponse response) {
		// A null response, meaning the request failed, is not OK.
		return response != null && response.code == 0;
	}
}
