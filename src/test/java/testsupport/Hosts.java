package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralvelia.ulib.UpayActivity;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.methods.PaymentMethodFactory;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** What the tests share: the stub server, waiting on the main looper, fresh SDK singletons. */
public final class Hosts {
	private static StubServer server;

	/** The stub server on the port that surefire made the JVM's HTTP proxy. */
	public static synchronized StubServer stub() throws Exception {
		if (server == null) {
			server = StubServer.start(Integer.getInteger("stub.port"));
		}
		return server;
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** The Upay screen for the 6.0 元 gold pack as the library starts it; a null currency is yuan. */
	public static UpayActivity upay(String currency) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), UpayActivity.class);
		in.putExtra("name", "金币礼包");
		in.putExtra("price", 6.0);
		in.putExtra("descript", "100金币");
		in.putExtra("game_id", "g1001");
		in.putExtra("usr_id", "10001");
		in.putExtra("serial_num", "35000001");
		in.putExtra("currency", currency);
		return Robolectric.buildActivity(UpayActivity.class, in).setup().get();
	}

	/** The SDK keeps process-wide singletons; each test starts as a new process would. */
	public static void freshSdk() throws Exception {
		clear(ZendaNixSDK.class, "instance");
		clear(BillingSDK.class, "instance");
		Field handlers = PaymentMethodFactory.class.getDeclaredField("handlers");
		handlers.setAccessible(true);
		((Map<?, ?>) handlers.get(null)).clear();
	}

	private static void clear(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}
}
