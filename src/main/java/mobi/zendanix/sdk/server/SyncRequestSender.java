/*
 * Performs one blocking HTTP exchange for a ServerRequest. The parameters are URL-encoded into a
 * UTF-8 form body and POSTed with 15-second connect and read timeouts. A 200 reply is read whole
 * and passed to the request's parseResponse. Every failure, including another status or a parse
 * error, is logged and becomes null, and the connection is disconnected in every case.
 */
package mobi.zendanix.sdk.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import mobi.zendanix.sdk.util.Logger;
import mobi.zendanix.sdk.util.StringUtil;

public class SyncRequestSender {
	private static final int TIMEOUT_MS = 15000;

	/**
	 * POSTs the request's form parameters and parses an HTTP 200 reply; any failure gives null.
	 * Blocks, so it must not run on the main thread.
	 */
	public static Object makeSyncRequest(ServerRequest req) {
		HttpURLConnection conn = null;
		try {
			byte[] body = encode(req.getParams()).getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(req.getUrl()).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setDoOutput(true);
			// Fixed-length streaming sends Content-Length up front, so the length given must match
			// the bytes written below.
			conn.setFixedLengthStreamingMode(body.length);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}

			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				// Throwing sends a non-200 reply through the same catch as a network error, so
				// callers get null either way.
				throw new IOException("HTTP " + status + " from " + req.getUrl());
			}
			return req.parseResponse(StringUtil.read(conn.getInputStream()));
		} catch (Exception e) {
			Logger.e(e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String encode(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		// Pairs are joined in the map's iteration order, which is insertion order for
		// ServerRequest's LinkedHashMap, and a null value is sent as empty. Example: ext_code=A
		// then imsi=null gives "ext_code=A&imsi=".
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			String value = param.getValue() == null ? "" : param.getValue();
			sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		}
		return sb.toString();
	}
}
