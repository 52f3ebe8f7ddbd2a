package mobi.zendanix.tkwttgedou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Hosts;

@RunWith(RobolectricTestRunner.class)
public class MobilePayUtilsTest {

	@Test
	public void unityGetsTheResultOfEachPayment() throws Exception {
		Hosts.freshSdk();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		UnityPlayer.currentActivity = activity;
		ByteArrayOutputStream unity = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(unity, true, "UTF-8"));
		try {
			MobilePayUtils.Initialize();
			MobilePayUtils.SetGameName("天空王国");
			MobilePayUtils.SetServicePhone("4000000000");
			MobilePayUtils.SetTargetGameObject("Shop");
			MobilePayUtils.CallPayMethod("30000001");
			ShadowLooper.idleMainLooper();
			shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);
			ShadowLooper.idleMainLooper();
			MobilePayUtils.CallPayMethod("99999999");
			ShadowLooper.idleMainLooper();
		} finally {
			System.setOut(out);
		}
		String said = unity.toString("UTF-8");
		assertTrue(said, said.contains("UnitySendMessage(Shop, OnPaySuccess, 30000001)"));
		assertTrue(said, said.contains("UnitySendMessage(Shop, OnPayFailed, 无法加载计费代码)"));
	}
}
