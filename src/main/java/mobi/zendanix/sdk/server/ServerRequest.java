package mobi.zendanix.sdk.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A form POST to a URL; the subclass says how the reply body becomes the response object.
 */
public abstract class ServerRequest {
	private String url;
	/**
	 * LinkedHashMap keeps insertion order, so parameters are posted in the order they were put.
	 */
	private Map<String, String> params = new LinkedHashMap<String, String>();

	public ServerRequest(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public abstract Object parseResponse(String body) throws Exception;
}
