package net.dravator.temp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.widget.ListView;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.activity.NewsDetailActivity;
import net.dravator.temp.application.UIApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowPowerManager;

import apphost.AndroidHost;

public class PushContentActivityTest extends AppTestCase {

	private static PushEntity entity(String id, String content, String time) {
		PushEntity e = new PushEntity();
		e.setId(id);
		e.setContent(content);
		e.setSendTime(time);
		return e;
	}

	@Test
	public void popupShownAgainThenClosedLetsScreenDimAndLock() {
		UIApplication.getInstance().getPushCache().addPush(entity("1001", "市政府召开年度工作会议", "09:30"));
		// open() is used instead of launch() so the test can drive the lifecycle itself.
		ActivityController<PushContentActivity> c = AndroidHost.open(PushContentActivity.class, null);
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		assertTrue(first.isHeld());
		// 浮框被盖住后又回到前台（onStart 再次执行），然后关闭
		c.pause().stop().restart().resume();
		c.get().exitPush();
		c.pause().stop().destroy();
		// Both the first lock and the latest one must be released, and the keyguard enabled again,
		// or the screen stays on after the popup closes.
		assertFalse(first.isHeld());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		KeyguardManager km = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
		assertTrue(((ShadowKeyguardManager.ShadowKeyguardLock) Shadow.extract(km.newKeyguardLock("t"))).isEnabled());
	}

	@Test
	public void receivedMessagesListedAndTapOpensArticle() {
		PushCache cache = UIApplication.getInstance().getPushCache();
		cache.addPush(entity("1001", "市政府召开年度工作会议", "09:30"));
		cache.addPush(entity("1002", "地铁三号线开通运营", "10:15"));
		PushContentActivity a = launch(PushContentActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.pushListView);
		// The ListView makes no rows until it is measured and laid out, so getChildCount would be
		// 0.
		AndroidHost.layout(a);
		// 新到的在前
		assertEquals(2, list.getChildCount());
		// Newest first: the message added second is row 0.
		assertEquals("地铁三号线开通运营", ((TextView) list.getChildAt(0).findViewById(R.id.tvcontent)).getText().toString());
		assertEquals("09:30", ((TextView) list.getChildAt(1).findViewById(R.id.tvPushTime)).getText().toString());
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent next = nextStarted();
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1001", next.getStringExtra("id"));
		assertTrue(a.isFinishing());
		// Opening a message finishes the list and empties the push cache.
		assertEquals(0, cache.getAlPushEntity().size());
	}
}
