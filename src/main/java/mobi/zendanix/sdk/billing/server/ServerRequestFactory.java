/*
 * Builds the billing init request: a form POST to the billing init path, over https when
 * ZendaNixSDK.ENABLE_SSL is set, carrying ext code, IMSI and game name. The reply is parsed as a
 * BillingResponse.
 */
package mobi.zendanix.sdk.billing.server;

import org.json.JSONObject;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.server.response.BillingResponse;
import mobi.zendanix.sdk.server.ServerRequest;

public class ServerRequestFactory {
	/**
	 * The billing server's init call; its response is a BillingResponse.
	 */
	public static ServerRequest createInitRequest(BillingSDK sdk) {
		ServerRequest req = new ServerRequest("http" + (ZendaNixSDK.ENABLE_SSL ? "s" : "")
				+ "://zendanix.mobi/billing/init") {
			@Override
			public Object parseResponse(String body) throws Exception {
				return new BillingResponse(new JSONObject(body));
			}
		};
		String imsi = sdk.getCore().getDeviceInfo().getImsi();
		String gameName = sdk.getGameName();
		req.getParams().put("ext_code", sdk.getExtCode());
		// A missing IMSI or game name is sent as an empty value. ext_code goes as it is, and
		// SyncRequestSender.encode also sends a null value as empty.
		req.getParams().put("imsi", imsi == null ? "" : imsi);
		req.getParams().put("game_name", gameName == null ? "" : gameName);
		return req;
	}
}
