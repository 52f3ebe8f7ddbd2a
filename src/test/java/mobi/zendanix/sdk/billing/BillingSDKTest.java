/*
 * Drives BillingSDK from a host activity with a controllable subscriber id. It checks how init and
 * startPay choose a payment method from the SIM, assets and server reply, how results reach a
 * BillingSDKListener, and which broadcasts the host hooks send. Recorder keeps only the last
 * result, so each assertion reads the outcome of the most recent call. Server-supplied methods
 * arrive asynchronously, and a change in the customer service info marks that the reply was
 * applied. Results from SMS sent intents, activity results or BillingListenerHandler reach the
 * listener only after the main looper is idled.
 */
package mobi.zendanix.sdk.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.linktech.linksmspayment.utiltools.ResourceTool;
import com.ralvelia.ulib.UpayActivity;
import com.ralvelia.ulib.lib.UpayResourceMap;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

import testsupport.Hosts;

@RunWith(RobolectricTestRunner.class)
public class BillingSDKTest {
	/**
	 * Returned before the server reply is applied; a change away from it is the signal the tests
	 * wait for.
	 */
	private static final String DEFAULT_SERVICE_INFO = "客服电话：000-00000000 QQ：100000000";

	private Application app;
	private Activity host;
	private BillingSDK billing;
	private final Recorder listener = new Recorder();

	/** Keeps the last result and the thread it came on. */
	static class Recorder implements BillingSDKListener {
		String result;
		Thread thread;

		@Override
		public void onTransactionFinished(PaymentMethod method, String payCode, double amount) {
			// Both callbacks produce one string, e.g. MOKOUPAY 35000001 6.0 or -100 followed by
			// the detail, so successes and errors compare the same way.
			result = method + " " + payCode + " " + amount;
			// Recorded so the last test can check which thread delivered the callback.
			thread = Thread.currentThread();
		}

		@Override
		public void onTransactionError(int code, String detail) {
			result = code + " " + detail;
			thread = Thread.currentThread();
		}
	}

	@Before
	public void setUp() throws Exception {
		Hosts.freshSdk();
		Hosts.stub();
		app = RuntimeEnvironment.getApplication();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		billing = BillingSDK.getInstance(host);
	}

	private void simImsi(String imsi) {
		// Must be set before init, which uses the subscriber id when choosing among the methods.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
	}

	private static ShadowSmsManager.TextSmsParams lastSms() {
		// Reads the last message handed to the default SmsManager shadow; no SMS leaves the test.
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void initChoosesMethodsFromSimAssetsAndServer() throws Exception {
		simImsi("460011234567890");
		assertEquals(DEFAULT_SERVICE_INFO, billing.getCustomeServiceInfo());
		// The ext code joins the manifest package id, channel id and channel param with a fourth
		// field, giving 1001|unity|p1|mm_unity here.
		billing.init();
		assertEquals("1001|unity|p1|mm_unity", billing.getExtCode());

		// Without an explicit method, startPay picks one itself; with this subscriber id it sends
		// an SMS to the address asserted next.
		billing.startPay(host, "32000001", listener);
		assertEquals("10655888", lastSms().getDestinationAddress());
		billing.startPay(host, PaymentMethod.MOKOUPAY, "35000001", listener);
		assertEquals(UpayActivity.class.getName(),
				shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// A method that is not available fails with -100, and the listener already has the error
		// without any looper idle.
		billing.startPay(host, PaymentMethod.CHINA_MOBILE, "30000001", listener);
		assertEquals("-100 无可用的支付方式", listener.result);

		// Only after the server reply does the explicitly chosen method work; it sends ZNX#
		// followed by the pay code.
		Hosts.waitFor(() -> !DEFAULT_SERVICE_INFO.equals(billing.getCustomeServiceInfo()));
		assertEquals("客服电话：400-000-0000", billing.getCustomeServiceInfo());
		billing.startPay(host, PaymentMethod.CHINA_TELECOM, "33000001", listener);
		assertEquals("ZNX#33000001", lastSms().getText());
	}

	@Test
	public void serverMethodsUnknownToTheSdkAreSkipped() throws Exception {
		// Changing the installed package's meta-data switches the package id to 1002. The server
		// methods the SDK does not know must be skipped, while the known method still sends its
		// SMS.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("package_id", "1002");
		billing.init();
		Hosts.waitFor(() -> !DEFAULT_SERVICE_INFO.equals(billing.getCustomeServiceInfo()));
		billing.startPay(host, PaymentMethod.CHINA_TELECOM, "33000002", listener);
		assertEquals("ZNX#33000002", lastSms().getText());
	}

	@Test
	public void withoutSimChinaMobilePaysAndReportsFailures() throws Exception {
		// No subscriber id is set, so the default choice sends to the other address asserted
		// below.
		billing.init();
		billing.startPay(host, "30000002", listener);
		assertEquals("10658424", lastSms().getDestinationAddress());
		// Sending the SMS sent intent with a failure code reports that failure; the listener sees
		// the code and detail after the looper runs.
		lastSms().getSentIntent().send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		ShadowLooper.idleMainLooper();
		assertEquals(SmsManager.RESULT_ERROR_GENERIC_FAILURE + " 短信发送失败", listener.result);

		// An unknown pay code must fail with -1 and the load error text.
		billing.startPay(host, "99999999", listener);
		ShadowLooper.idleMainLooper();
		assertEquals("-1 " + SmsBillingActions.PAY_CODE_LOAD_ERROR_TEXT, listener.result);
	}

	@Test
	public void mokoupayEndsWithTheUpayScreensResult() throws Exception {
		billing.init();
		billing.startPay(host, PaymentMethod.MOKOUPAY, "35000001", listener);
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		// The Upay screen is started for a result with PAY_REQUEST_CODE_1, and that same code must
		// be passed back to onActivityResult.
		assertEquals(SmsBillingActions.PAY_REQUEST_CODE_1, started.requestCode);
		UpayActivity upay = Robolectric.buildActivity(UpayActivity.class, started.intent).setup().get();
		// Exiting and confirming the dialog finishes the screen with a result that the SDK reports
		// as 0 and a failure detail.
		upay.findViewById(UpayResourceMap.getId_button_exit()).performClick();
		ShadowDialog.getLatestDialog().findViewById(UpayResourceMap.getId_button_confirmDialogEnter()).performClick();
		billing.onActivityResult(host, started.requestCode, shadowOf(upay).getResultCode(), shadowOf(upay).getResultIntent());
		ShadowLooper.idleMainLooper();
		assertEquals("0 支付失败", listener.result);

		billing.startPay(host, PaymentMethod.MOKOUPAY, "35000001", listener);
		// The success ordinal completes the transaction even with a null intent, using amount 6.0
		// for this pay code.
		billing.onActivityResult(host, started.requestCode, BillingSDK.UpayResult.UPAY_RESULT_SUCCESS.ordinal(), null);
		ShadowLooper.idleMainLooper();
		assertEquals("MOKOUPAY 35000001 6.0", listener.result);
	}

	@Test
	public void hostHooksBroadcastToTheOwnPackage() {
		billing.onResume(host);
		// Each hook turns into one broadcast, four in order. They are resume, a result carrying
		// resultCode 3 that is mapped to a cancel message, an SDK_DATA_REQ result whose errorstr
		// becomes the message with success 0, and an Upay success on request 1 with success 1.
		billing.onActivityResult(host, 0, Activity.RESULT_OK, new Intent().putExtra("resultCode", 3));
		billing.onActivityResult(host, ResourceTool.SDK_DATA_REQ, Activity.RESULT_OK,
				new Intent().putExtra("result", 1).putExtra("errorstr", "余额不足"));
		billing.onActivityResult(host, 1, BillingSDK.UpayResult.UPAY_RESULT_SUCCESS.ordinal(), null);

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(4, sent.size());
		assertEquals(SmsBillingActions.ACTION_ACTIVITY_RESUMED, sent.get(0).getAction());
		assertEquals(SmsBillingActions.ACTION_CHINATELECOMEWING_BILLING_COMPLETE, sent.get(1).getAction());
		assertEquals("用户主动取消支付", sent.get(1).getStringExtra("message"));
		assertEquals(SmsBillingActions.ACTION_CHINAUNICOM_BILLING_COMPLETE, sent.get(2).getAction());
		assertEquals("余额不足", sent.get(2).getStringExtra("message"));
		assertEquals(0, sent.get(2).getIntExtra("success", -1));
		assertEquals(SmsBillingActions.ACTION_MOKAUPAY_BILLING_COMPLETE, sent.get(3).getAction());
		assertEquals(1, sent.get(3).getIntExtra("success", -1));
		for (Intent intent : sent) {
			// Every broadcast is restricted to the app's own package.
			assertEquals(app.getPackageName(), intent.getPackage());
		}
	}

	@Test
	public void callbacksArriveOnTheHandlersThread() throws Exception {
		// Created on the test thread, which is the thread the callbacks are expected to run on.
		final BillingListenerHandler handler = new BillingListenerHandler(listener);
		Thread other = new Thread(() -> handler.onTransactionFinished(PaymentMethod.CHINA_UNICOM, "31000001", 2.0));
		other.start();
		other.join();
		// The call from the other thread is only queued; idling the main looper delivers it on
		// this thread.
		ShadowLooper.idleMainLooper();
		assertEquals("CHINA_UNICOM 31000001 2.0", listener.result);
		assertSame(Thread.currentThread(), listener.thread);

		// A PaymentMessage written to a Parcel and read back must keep its method, pay code and
		// amount, compared through toString.
		Parcel parcel = Parcel.obtain();
		new PaymentMessage(PaymentMethod.CHINA_TELECOM_EWING, "34000001", 2.0).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		PaymentMessage back = PaymentMessage.CREATOR.createFromParcel(parcel);
		assertEquals("PaymentMessage{method=CHINA_TELECOM_EWING, payCode='34000001', amount=2.0}", back.toString());
		assertNotSame(other, listener.thread);
	}
}
