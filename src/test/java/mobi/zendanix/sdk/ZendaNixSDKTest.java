/*
 * Checks ZendaNixSDK's helpers after Hosts.freshSdk and Hosts.stub. These cover app info from
 * manifest meta-data, the IMSI from the telephony service, key-value storage, asset and package
 * lookups, permissions and toasts. They also cover server requests made both synchronously and
 * with a callback. initRequest builds a ServerRequest that parses the body into a BillingResponse
 * and sends ext_code as its parameter. The second test expects a not-OK response for an unknown
 * package code, and null for an unknown path or an unreachable host.
 */
package mobi.zendanix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mobi.zendanix.sdk.billing.server.response.BillingResponse;
import mobi.zendanix.sdk.server.ServerCallback;
import mobi.zendanix.sdk.server.ServerRequest;
import mobi.zendanix.sdk.server.ServerResponse;
import testsupport.Hosts;

@RunWith(RobolectricTestRunner.class)
public class ZendaNixSDKTest {
	private Application app;
	private ZendaNixSDK sdk;

	@Before
	public void setUp() throws Exception {
		Hosts.freshSdk();
		Hosts.stub();
		app = RuntimeEnvironment.getApplication();
		sdk = ZendaNixSDK.getInstance(app);
	}

	private static ServerRequest initRequest(String url, String extCode) {
		ServerRequest req = new ServerRequest(url) {
			@Override
			public Object parseResponse(String body) throws Exception {
				return new BillingResponse(new JSONObject(body));
			}
		};
		// ext_code is the package id followed by three pipe-separated fields, all empty here. 1001
		// matches the package id the manifest gives; 9999 is a code the server does not accept.
		req.getParams().put("ext_code", extCode);
		return req;
	}

	@Test
	public void answersFromManifestDeviceAssetsAndServer() throws Exception {
		// The subscriber id must be set before getDeviceInfo reads it.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		assertEquals("1001", sdk.getAppInfo().getPackageId());
		assertEquals("unity", sdk.getAppInfo().getChannelId());
		assertEquals("p1", sdk.getAppInfo().getChannelParam1());
		assertEquals("460001234567890", sdk.getDeviceInfo().getImsi());

		sdk.getStorage().putString("k", "v");
		assertEquals("v", sdk.getStorage().getString("k"));
		// A missing key reads as null, not as an empty string.
		assertNull(sdk.getStorage().getString("absent"));
		assertTrue(sdk.isAssetExists("china_mobile.json"));
		assertFalse(sdk.isAssetExists("absent.json"));
		assertTrue(sdk.isNetworkAvaliable());
		assertTrue(sdk.isApkInstalled(app.getPackageName()));
		assertFalse(sdk.isApkInstalled("com.example.absent"));
		// The answer follows the application's current grants, so granting SEND_SMS afterwards
		// turns it to true.
		assertFalse(sdk.hasPermission("android.permission.SEND_SMS"));
		shadowOf(app).grantPermissions("android.permission.SEND_SMS");
		assertTrue(sdk.hasPermission("android.permission.SEND_SMS"));
		sdk.makeToast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		// makeSyncRequest returns the parsed BillingResponse directly; the server lists the
		// allowed methods as one comma-separated string.
		BillingResponse sync = (BillingResponse) sdk.makeSyncRequest(initRequest("https://zendanix.mobi/billing/init", "1001|||"));
		assertTrue(ServerResponse.isOK(sync));
		assertEquals("CHINA_TELECOM,MOKOUPAY", sync.getPaymentMethods());

		final Object[] async = new Object[1];
		sdk.makeRequest(initRequest("https://zendanix.mobi/billing/init", "1001|||"), new ServerCallback() {
			@Override
			public void onResonse(Object response) {
				async[0] = response;
			}
		});
		// makeRequest delivers its result to onResonse later, so the test polls until the callback
		// has stored it.
		Hosts.waitFor(() -> async[0] != null);
		assertEquals("客服电话：400-000-0000", ((BillingResponse) async[0]).getCustomeServiceInfo());
	}

	@Test
	public void failedRequestsAreNotOK() {
		BillingResponse unknown = (BillingResponse) sdk.makeSyncRequest(initRequest("https://zendanix.mobi/billing/init", "9999|||"));
		assertFalse(ServerResponse.isOK(unknown));
		// An unknown path and an unreachable port both give null instead of a response object, and
		// isOK must answer false for null.
		assertNull(sdk.makeSyncRequest(initRequest("https://zendanix.mobi/billing/nothing", "1001|||")));
		assertNull(sdk.makeSyncRequest(initRequest("http://127.0.0.1:1/billing/init", "1001|||")));
		assertFalse(ServerResponse.isOK(null));
	}
}
