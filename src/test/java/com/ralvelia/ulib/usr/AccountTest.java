/*
 * Drives the login and registration dialogs that UserManager.login shows, filling them through ids
 * from UpayResourceMap. Replies are asynchronous, so the tests wait for toasts, for dialog
 * changes, or for the login listener to fire. Each test instance uses its own random account name,
 * so one test's registration cannot make another's name taken. registered() creates the account
 * through XiaoUAccountApi rather than through the dialogs. This leaves the login dialog from setUp
 * as the latest one, ready to be filled.
 */
package com.ralvelia.ulib.usr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralvelia.ulib.floatview.UFloatViewService;
import com.ralvelia.ulib.lib.UpayResourceMap;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Hosts;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Four letters plus eight UUID characters, e.g. user1a2b3c4d, which is long enough to pass the
	 * length check that abc fails.
	 */
	private final String name = "user" + UUID.randomUUID().toString().substring(0, 8);
	/**
	 * Set by the listener given to UserManager in setUp; tests poll it to know that login has
	 * finished.
	 */
	private String loggedIn;
	private Activity activity;

	@Before
	public void login() throws Exception {
		Hosts.stub();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// destroy runs before getInstance so this test's listener is the one in use. The third
		// test depends on this, because its later getInstance with a null listener still reaches
		// it.
		UserManager.destroy();
		UserManager.getInstance("g1001", new ULoginListener() {
			public void onLogin(String id) {
				loggedIn = id;
			}

			public void onCancel() {
			}
		}).login(activity);
	}

	private static Dialog fill(int account, int password, String a, String p, int button) {
		// Acts on whichever dialog was shown last, so the caller must have opened the intended
		// dialog before calling.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(account)).setText(a);
		((EditText) d.findViewById(password)).setText(p);
		d.findViewById(button).performClick();
		return d;
	}

	private void register(String a, String p) {
		// The login dialog must be the latest dialog here, because its register button opens the
		// registration dialog.
		ShadowDialog.getLatestDialog().findViewById(UpayResourceMap.getId_button_accountRegist()).performClick();
		fill(UpayResourceMap.getId_editText_registAccount(), UpayResourceMap.getId_editText_registPassword(), a, p,
				UpayResourceMap.getId_button_registDialogRegist());
	}

	private String registered() throws Exception {
		String[] id = new String[1];
		// Registers through the API directly and returns the id passed to onRegist, polling until
		// that callback has run.
		new XiaoUAccountApi(new AccountListener() {
			public void onLogin(String token) {
			}

			public void onRegist(String token) {
				id[0] = token;
			}

			public void onError(UAccountError error) {
			}
		}).regist(activity, name, "secret1");
		Hosts.waitFor(() -> id[0] != null);
		return id[0];
	}

	private static void assertShowsPassword(Dialog d, int password, int show) {
		((CheckBox) d.findViewById(show)).performClick();
		// After the show box is ticked, the field's input type must be exactly these
		// visible-password text flags.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
				((EditText) d.findViewById(password)).getInputType());
	}

	private void toast(int text) throws Exception {
		// Polls until the latest toast text equals the string resource, since the message only
		// appears after an asynchronous reply.
		Hosts.waitFor(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void registerRefusesShortAccountFillsLoginAndRefusesTakenName() throws Exception {
		// A three-character name must be refused with the account-length toast.
		register("abc", "secret1");
		toast(UpayResourceMap.getString_accountLen());
		assertShowsPassword(ShadowDialog.getLatestDialog(), UpayResourceMap.getId_editText_registPassword(),
				UpayResourceMap.getId_checkbox_showPassoword());
		fill(UpayResourceMap.getId_editText_registAccount(), UpayResourceMap.getId_editText_registPassword(), name, "secret1",
				UpayResourceMap.getId_button_registDialogRegist());
		// A successful registration must return to a showing LoginDialog with the new account and
		// password already filled in.
		Hosts.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog login = ShadowDialog.getLatestDialog();
		assertEquals(name, ((EditText) login.findViewById(UpayResourceMap.getId_editText_account())).getText().toString());
		assertEquals("secret1", ((EditText) login.findViewById(UpayResourceMap.getId_editText_password())).getText().toString());

		// The same name again, even with another password, must be refused as existing.
		register(name, "other12");
		toast(UpayResourceMap.getString_accountExist());
	}

	@Test
	public void loginStartsFloatViewAndWrongPasswordToasts() throws Exception {
		// The account exists before any attempt, so the wrong password gets the account-error
		// toast instead of failing because the account is missing.
		String[] id = { registered() };
		fill(UpayResourceMap.getId_editText_account(), UpayResourceMap.getId_editText_password(), name, "wrong12",
				UpayResourceMap.getId_button_accountLogin());
		toast(UpayResourceMap.getString_accountError());
		fill(UpayResourceMap.getId_editText_account(), UpayResourceMap.getId_editText_password(), name, "secret1",
				UpayResourceMap.getId_button_accountLogin());
		Hosts.waitFor(() -> loggedIn != null);
		assertEquals(id[0], loggedIn);
		// A successful login must start UFloatViewService with the game id, the user id from
		// registration and the typed password.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UFloatViewService.class.getName(), service.getComponent().getClassName());
		assertEquals("g1001", service.getStringExtra("game_id"));
		assertEquals(id[0], service.getStringExtra("usr_id"));
		assertEquals("secret1", service.getStringExtra("password"));
	}

	@Test
	public void rememberedPasswordIsForgottenOnceUncheckedAndShownAsText() throws Exception {
		registered();
		Dialog d = ShadowDialog.getLatestDialog();
		assertShowsPassword(d, UpayResourceMap.getId_editText_password(), UpayResourceMap.getId_checkbox_showLoginPassword());
		((CheckBox) d.findViewById(UpayResourceMap.getId_checkbox_holdLoginPassword())).setChecked(true);
		fill(UpayResourceMap.getId_editText_account(), UpayResourceMap.getId_editText_password(), name, "secret1",
				UpayResourceMap.getId_button_accountLogin());
		Hosts.waitFor(() -> loggedIn != null);
		SharedPreferences prefs = activity.getSharedPreferences("xiaouUser", Context.MODE_PRIVATE);
		assertEquals("secret1", prefs.getString("password", null));

		loggedIn = null;
		// loggedIn is set again despite the null listener, so getInstance must keep the listener
		// registered in setUp.
		UserManager.getInstance("g1001", null).login(activity);
		d = ShadowDialog.getLatestDialog();
		assertEquals("secret1", ((EditText) d.findViewById(UpayResourceMap.getId_editText_password())).getText().toString());
		((CheckBox) d.findViewById(UpayResourceMap.getId_checkbox_holdLoginPassword())).setChecked(false);
		// The fields are still filled from the stored values; logging in with remember unchecked
		// must remove the stored password.
		d.findViewById(UpayResourceMap.getId_button_accountLogin()).performClick();
		Hosts.waitFor(() -> loggedIn != null);
		assertNull(prefs.getString("password", null));
	}
}
