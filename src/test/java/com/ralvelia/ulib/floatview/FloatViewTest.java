/*
 * Starts UFloatViewService through Robolectric and inspects the views added to the window manager.
 * Starting it shows one small view, and a tap on that view adds a second view, the panel. The
 * panel's forum button must start ForumActivity with the game_id, usr_id and password extras the
 * service received. The second test hands onStartCommand a null intent and still expects the icon.
 */
package com.ralvelia.ulib.floatview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.ralvelia.ulib.lib.UpayResourceMap;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {

	@Test
	public void tapOpensPanelAndForumStartsForumActivity() {
		Application app = RuntimeEnvironment.getApplication();
		Intent in = new Intent(app, UFloatViewService.class);
		in.putExtra("game_id", "g1001");
		in.putExtra("usr_id", "u42");
		in.putExtra("password", "secret");
		Robolectric.buildService(UFloatViewService.class, in).create().startCommand(0, 1);
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		List<View> views = wm.getViews();
		// Only the small icon is added at start; the panel is absent until a tap.
		assertEquals(1, views.size());

		View small = views.get(0);
		small.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// A down and an up at the same coordinates with no move between them count as a tap, so a
		// second view must now be attached.
		small.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(2, wm.getViews().size());

		// The panel is the second attached view; its forum button is found by the resource id from
		// UpayResourceMap.
		wm.getViews().get(1).findViewById(UpayResourceMap.getId_imgBtn_bigFloatViewForum()).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ForumActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("g1001", started.getStringExtra("game_id"));
		assertEquals("u42", started.getStringExtra("usr_id"));
		assertEquals("secret", started.getStringExtra("password"));
		// the forum page opens (its WebView posts the extras; the post itself is not shadowed)
		Robolectric.buildActivity(ForumActivity.class, started).setup();
	}

	@Test
	public void restartedByTheSystemWithoutIntentShowsTheIcon() {
		Application app = RuntimeEnvironment.getApplication();
		// Calling onStartCommand directly allows a null intent, so showing the icon must not
		// depend on the intent or its extras.
		Robolectric.buildService(UFloatViewService.class).create().get().onStartCommand(null, 0, 1);
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		assertEquals(1, wm.getViews().size());
	}
}
