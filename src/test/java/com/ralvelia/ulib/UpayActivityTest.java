/*
 * Checks the Upay screen's first state and its rules for leaving, under Robolectric. It covers the
 * product name and price shown, Alipay chosen with the second option disabled, and a non-back key
 * bringing no dialog. It also checks that back asks for confirmation instead of finishing, and
 * that the exit button followed by confirm ends the screen with the failed result.
 */
package com.ralvelia.ulib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvelia.ulib.lib.UpayResourceMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Hosts;

@RunWith(RobolectricTestRunner.class)
public class UpayActivityTest {

	@Test
	public void showsProductAndBackOrExitAsksBeforeFailingOtherKeysDoNot() {
		UpayActivity activity = Hosts.upay(null);
		assertEquals("金币礼包", ((TextView) activity.findViewById(UpayResourceMap.getId_textView_name())).getText().toString());
		assertEquals("6.0 元", ((TextView) activity.findViewById(UpayResourceMap.getId_textView_price())).getText().toString());
		RadioGroup group = activity.findViewById(UpayResourceMap.getId_raidoGroup());
		assertEquals(UpayResourceMap.getId_radioButton_aliPay(), group.getCheckedRadioButtonId());
		assertFalse(group.getChildAt(1).isEnabled());

		// Volume up stands for any key other than back: it must open no dialog.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertNull(ShadowDialog.getLatestDialog());
		// A full back press, down then up, must keep the activity running and raise a
		// ComfirmDialog instead.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ComfirmDialog);
		// This first dialog is dismissed without an answer, so the activity stays open for the
		// exit button below.
		ShadowDialog.getLatestDialog().dismiss();

		activity.findViewById(UpayResourceMap.getId_button_exit()).performClick();
		ComfirmDialog dialog = (ComfirmDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(UpayResourceMap.getId_button_confirmDialogEnter()).performClick();
		assertTrue(activity.isFinishing());
		// The result code is the ordinal of UPAY_RESULT_FAILD, so reordering UpayResult's
		// constants changes what a caller receives.
		assertEquals(UpayResult.UPAY_RESULT_FAILD.ordinal(), shadowOf(activity).getResultCode());
	}
}
