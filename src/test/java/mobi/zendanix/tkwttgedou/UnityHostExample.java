package mobi.zendanix.tkwttgedou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Hosts;

/**
 * The example (not part of the test run): plays Unity's part and the phone's, as README says.
 * Run it with `mvn test -Dtest=UnityHostExample`; Unity's stand-in prints what Unity would get.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void payOnAChinaMobilePhone() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		UnityPlayer.currentActivity = game;

		MobilePayUtils.Initialize();
		MobilePayUtils.SetGameName("天空王国");
		MobilePayUtils.CallPayMethod("30000001");
		ShadowLooper.idleMainLooper();

		// The phone reports the SMS as sent.
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);
		ShadowLooper.idleMainLooper();

		// The billing server's answer to init() comes on the main looper.
		Hosts.waitFor(() -> MobilePayUtils.billingSDK.getCore().getStorage().getString("customer_service_info") != null);
		System.out.println(MobilePayUtils.billingSDK.getCustomeServiceInfo());
	}
}
