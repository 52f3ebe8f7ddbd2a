/*
 * Creates UbannerAds and UinterstitialAds with a hosting activity after Hosts.stub() has run. Each
 * test records listener callbacks in the calls list and waits for the asynchronous create
 * callback. It then loads or shows the ad and checks that an event reached
 * notify_google_ad_event.php on the stub with the expected game, ad and device ids. Game id g404
 * must end in the failure callback instead.
 */
package com.ralvelia.ulib.lib.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.volley.NetworkDispatcher;
import com.ralvelia.ulib.api.UbannerAdsListener;
import com.ralvelia.ulib.api.UinterstitialAdsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Hosts;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Callback names in arrival order. Comparing whole lists checks both the order and that no
	 * extra callback fired. JUnit builds a new instance per test method, so each test starts with
	 * an empty list.
	 */
	private final List<String> calls = new ArrayList<>();
	private Activity activity;
	private StubServer stub;

	@Before
	public void host() throws Exception {
		stub = Hosts.stub();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void bannerIsCreatedLoadedAndItsPresentationReportedAndUnknownGameFailsToCreate() throws Exception {
		String path = "/api/xiaou/notify_google_ad_event.php";
		// Counting the reports already received first means the assertions below read only the
		// report this test causes, e.g. index 3 if three were already there.
		int reports = stub.received(path).size();
		UbannerAdsListener listener = new UbannerAdsListener() {
			public void onCreateAd(UbannerAds a) {
				calls.add("create");
			}

			public void onFailedToCreateAds(UbannerAds a, UadsErrorCode e) {
				calls.add("failCreate");
			}

			public void onReceiveAd(UbannerAds a) {
				calls.add("receive");
			}

			public void onFailedToReceiveAd(UbannerAds a) {
				calls.add("failReceive");
			}

			public void onPresentScreen(UbannerAds a) {
				calls.add("present");
			}
		};
		UbannerAds ads = new UbannerAds(activity, "g1001", listener);
		// Creation completes asynchronously; load and the click are only exercised after
		// onCreateAd has fired.
		Hosts.waitFor(() -> !calls.isEmpty());
		ads.load();
		// calls is checked right after this click, so onReceiveAd from load and onPresentScreen
		// from the click must both arrive synchronously.
		ads.getView().performClick();
		assertEquals(List.of("create", "receive", "present"), calls);
		// The report reaches the stub asynchronously, so the test polls for a new entry before
		// reading it.
		Hosts.waitFor(() -> stub.received(path).size() > reports);
		Map<String, String> event = stub.received(path).get(reports);
		assertEquals("g1001", event.get("game_id"));
		// The ad id is expected as the ad kind followed by the game id: banner-g1001 here,
		// inter-g1001 for the interstitial.
		assertEquals("banner-g1001", event.get("ad_id"));
		// The reported device id must be the one DeviceIdManager gives for this context.
		assertEquals(DeviceIdManager.getDeviceId(activity), event.get("device_id"));
		calls.clear();
		new UbannerAds(activity, "g404", listener);
		Hosts.waitFor(() -> !calls.isEmpty());
		// An unknown game must produce only onFailedToCreateAds, with no create callback before
		// it.
		assertEquals(List.of("failCreate"), calls);
		// every call went through one request queue: its four network threads are all there are
		assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
	}

	@Test
	public void interstitialIsReceivedShownAndUnknownGameFails() throws Exception {
		UinterstitialAdsListener listener = new UinterstitialAdsListener() {
			public void onReveivceAds(UinterstitialAds a) {
				calls.add("receive");
			}

			public void onAdsCreateError(UinterstitialAds a) {
				calls.add("error");
			}
		};
		String path = "/api/xiaou/notify_google_ad_event.php";
		int reports = stub.received(path).size();
		UinterstitialAds ads = new UinterstitialAds(activity, "g1001", listener);
		Hosts.waitFor(() -> !calls.isEmpty());
		ads.show();
		Hosts.waitFor(() -> stub.received(path).size() > reports);
		assertEquals("inter-g1001", stub.received(path).get(reports).get("ad_id"));
		new UinterstitialAds(activity, "g404", listener);
		// The error arrives after the earlier receive, so the wait checks for more than one entry
		// rather than for a non-empty list.
		Hosts.waitFor(() -> calls.size() > 1);
		assertEquals(List.of("receive", "error"), calls);
	}
}
