package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import apphost.AndroidHost;

public class AboutActivityTest extends AppTestCase {

	/** 关于我们：两个电话按钮先确认，确认后拨号，取消则不拨 */
	@Test
	public void callButtonsAskBeforeDialing() throws Exception {
		AboutActivity about = launch(AboutActivity.class, null);
		assertTrue(AndroidHost.visibleTexts(about.getWindow().getDecorView()).contains("联系我们"));
		about.findViewById(R.id.btnTel).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs queued main-thread work so a start from the dialog would be recorded before
		// checking.
		AndroidHost.idle();
		// Cancel must not start any activity.
		assertNull(nextStarted());

		about.findViewById(R.id.btnLX).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(AndroidHost.visibleTexts(dialog.getWindow().getDecorView()).contains("确定拨打电话吗?"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AndroidHost.idle();
		Intent call = nextStarted();
		// ACTION_CALL dials at once, so the confirm dialog is the only guard.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Built from the string resource, not a fixed number.
		assertEquals("tel:" + str(R.string.about_ui_dianhua_detail), call.getDataString());
	}
}
