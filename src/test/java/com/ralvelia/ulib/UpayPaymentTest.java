/*
 * Drives both payment routes of the Upay screen against a stub server. Alipay goes through a
 * switch that makes the test AliPay answer paid or not; PayPal goes by feeding results into the
 * screen's onActivityResult. Each path waits for the success WarningDialog or the failure
 * ComfirmDialog, checks its text, confirms it, and then checks the activity's result code, which
 * is an UpayResult ordinal. The Alipay test also verifies the logged order's signature with the
 * public key. The PayPal tests check what the payment carried and what was reported to the server.
 */
package com.ralvelia.ulib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;
import com.ralvelia.ulib.ali.Keys;
import com.ralvelia.ulib.lib.UpayResourceMap;

import java.lang.reflect.Constructor;
import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;
import testsupport.Hosts;

@RunWith(RobolectricTestRunner.class)
public class UpayPaymentTest {

	@After
	public void unpaid() {
		// Resets AliPay to unpaid after each test so a paid answer can't carry into the next one.
		AliPay.answerPaidForTest(false);
	}

	@Before
	public void server() throws Exception {
		// Sets up the stub before each test so the screen's network calls, such as fetching keys
		// and the PayPal client id, reach it.
		Hosts.stub();
	}

	/** Once a dialog of that type shows, checks its text and clicks its enter button. */
	private static void enter(Class<? extends Dialog> type, int text) throws Exception {
		// The dialog shows only after the payment's background work, so the test polls until the
		// latest dialog has the wanted type.
		Hosts.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()));
		Dialog d = ShadowDialog.getLatestDialog();
		// WarningDialog and ComfirmDialog keep their text and enter button under different ids, so
		// the dialog's type picks which pair to use.
		boolean ok = d instanceof WarningDialog;
		TextView view = d.findViewById(ok ? UpayResourceMap.getId_textView_warningDialogText() : UpayResourceMap.getId_textView_comfirmDialogText());
		assertEquals(d.getContext().getString(text), view.getText().toString());
		d.findViewById(ok ? UpayResourceMap.getId_button_warningDialogEnter() : UpayResourceMap.getId_button_confirmDialogEnter()).performClick();
	}

	private static String payAli(UpayActivity activity, boolean paid) throws Exception {
		AliPay.answerPaidForTest(paid);
		// Logs are cleared so the order line found below comes from this click only.
		ShadowLog.clear();
		activity.findViewById(UpayResourceMap.getId_button_alipay()).performClick();
		if (paid) {
			enter(WarningDialog.class, UpayResourceMap.getString_paySuccess());
		} else {
			enter(ComfirmDialog.class, UpayResourceMap.getString_payFaild());
		}
		assertTrue(activity.isFinishing());
		// Takes the first Alipay log line starting with "info = " and drops those 7 characters,
		// which leaves the logged order text.
		return ShadowLog.getLogsForTag("Alipay").stream().filter(l -> l.msg.startsWith("info = ")).findFirst().get().msg.substring(7);
	}

	@Test
	public void alipaySignsOrderWithFetchedKeysAndEndsAsAliPayAnswers() throws Exception {
		Keys.destory();
		UpayActivity activity = Hosts.upay(null);
		String order = payAli(activity, false);
		assertEquals(UpayResult.UPAY_RESULT_FAILD.ordinal(), shadowOf(activity).getResultCode());

		// The order is the signed text followed by &sign="...". The signature covers everything
		// before that marker, and at + 7 skips the 7 characters of &sign=" to reach the
		// URL-encoded Base64 signature, which ends at the next quote.
		int at = order.indexOf("&sign=\"");
		assertTrue(order.startsWith("partner=\"2088000000000000\""));
		assertTrue(order.contains("&total_fee=\"6.0\""));
		Signature rsa = Signature.getInstance("SHA1WithRSA");
		// The verify passes only if the signature was made with the private key matching
		// Keys.PUBLIC over exactly the bytes before &sign.
		rsa.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(Keys.PUBLIC))));
		rsa.update(order.substring(0, at).getBytes("UTF-8"));
		String sign = order.substring(at + 7, order.indexOf('"', at + 7));
		assertTrue("order signed", rsa.verify(Base64.getDecoder().decode(URLDecoder.decode(sign, "UTF-8"))));

		// A new screen is made because the first payment finished the previous activity.
		activity = Hosts.upay(null);
		payAli(activity, true);
		assertEquals(UpayResult.UPAY_RESULT_SUCCESS.ordinal(), shadowOf(activity).getResultCode());
	}

	/** Clicks the PayPal button; once the client id came, PayPal's PaymentActivity is started. */
	private static Intent payPal(UpayActivity activity) throws Exception {
		activity.findViewById(UpayResourceMap.getId_button_paypal()).performClick();
		// peek leaves the started intent queued; get below then takes it off.
		Hosts.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	@Test
	public void paypalStartsPaymentForProductAndCancelFails() throws Exception {
		UpayActivity activity = Hosts.upay("USD");
		Intent pay = payPal(activity);
		// Before paying, the screen starts PayPalService with a configuration carrying the stub's
		// client id.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PayPalService.class.getName(), service.getComponent().getClassName());
		assertTrue(service.getParcelableExtra("com.paypal.android.sdk.paypalConfiguration").toString().contains("client_id:stub-paypal-client"));
		// The payment must carry price 6.0, the currency passed to Hosts.upay, and the product
		// name as its description.
		JSONObject payment = ((PayPalPayment) pay.getParcelableExtra("com.paypal.android.sdk.payment")).toJSONObject();
		assertEquals("6.0", payment.getString("amount"));
		assertEquals("USD", payment.getString("currency_code"));
		assertEquals("金币礼包", payment.getString("short_description"));

		// A cancel with no data must end in the failure dialog and the failed result code.
		shadowOf(activity).receiveResult(pay, Activity.RESULT_CANCELED, null);
		enter(ComfirmDialog.class, UpayResourceMap.getString_payFaild());
		assertEquals(UpayResult.UPAY_RESULT_FAILD.ordinal(), shadowOf(activity).getResultCode());
	}

	@Test
	public void paypalConfirmationIsReportedAndSucceeds() throws Exception {
		UpayActivity activity = Hosts.upay("USD");
		Intent pay = payPal(activity);
		// PayPal's PaymentActivity answers OK with its confirmation of the payment it was given
		Constructor<ProofOfPayment> proof = ProofOfPayment.class.getDeclaredConstructor(String.class, String.class,
				String.class, String.class, String.class);
		// The constructors aren't public, hence setAccessible. The confirmation wraps the very
		// payment the screen sent, along with a proof marked approved.
		proof.setAccessible(true);
		Constructor<PaymentConfirmation> confirmation = PaymentConfirmation.class
				.getDeclaredConstructor(String.class, PayPalPayment.class, ProofOfPayment.class);
		confirmation.setAccessible(true);
		Intent data = new Intent().putExtra("com.paypal.android.sdk.paymentConfirmation",
				confirmation.newInstance("live", pay.getParcelableExtra("com.paypal.android.sdk.payment"),
						proof.newInstance("approved", "PAY-1", "2026-12-12T00:00:00Z", "sale", "TX-1")));
		StubServer stub = Hosts.stub();
		// The count taken before the result lets the wait below spot a new report, since the stub
		// keeps what it received earlier.
		int reports = stub.received("/api/xiaou/notify_paypal.php").size();
		shadowOf(activity).receiveResult(pay, Activity.RESULT_OK, data);
		enter(WarningDialog.class, UpayResourceMap.getString_paySuccess());
		assertEquals(UpayResult.UPAY_RESULT_SUCCESS.ordinal(), shadowOf(activity).getResultCode());

		Hosts.waitFor(() -> stub.received("/api/xiaou/notify_paypal.php").size() > reports);
		List<Map<String, String>> now = stub.received("/api/xiaou/notify_paypal.php");
		Map<String, String> report = now.get(now.size() - 1);
		// The latest report must carry user_id 10001, the payment's currency and 6.0 as total_fee.
		assertEquals("10001", report.get("user_id"));
		assertEquals("USD", report.get("currency"));
		assertEquals("6.0", report.get("total_fee"));
	}
}
