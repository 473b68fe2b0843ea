package net.dravator.temp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.activity.LoadActivity;
import net.dravator.temp.activity.NewsDetailActivity;
import net.dravator.temp.activity.StartPageActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.file.SharedPreferencesDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import apphost.AndroidHost;
import portal.stub.PortalServer;

/**
 * Tests of the push receiver, fed with broadcasts shaped like those of the Getui service; results
 * are read back from Robolectric shadows and from the portal server stub.
 */
public class GexinSdkMsgReceiverTest extends AppTestCase {


	/**
	 * Robolectric keeps every posted notification in this shadow, so size() counts what the app
	 * posted.
	 */
	private static ShadowNotificationManager notifications() {
		Context app = RuntimeEnvironment.getApplication();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** 个推服务转来的广播 */
	private static void broadcast(int action, String key, Object value) {
		Intent i = new Intent("com.igexin.sdk.action.GETUI_APPID").putExtra("action", action);
		// The value must be a String or a byte[]; any other type fails the cast here.
		if (value instanceof String) {
			i.putExtra(key, (String) value);
		} else {
			i.putExtra(key, (byte[]) value);
		}
		RuntimeEnvironment.getApplication().sendBroadcast(i);
		// Runs the receiver's main-thread work, so callers can check its effects right after this
		// returns.
		AndroidHost.idle();
	}

	private static void push(String payload) {
		// Sent as UTF-8 bytes, so the Chinese content must survive the receiver's decoding.
		broadcast(10001, "payload", payload.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void pushMessageNotifiesAndOpensTheNews() throws Exception {
		push("{\"id\":1001,\"content\":\"市政府召开年度工作会议\"}");
		await(() -> notifications().size() == 1);
		Notification n = notifications().getAllNotifications().get(0);
		assertEquals(str(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("市政府召开年度工作会议", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// 点击通知：LoadActivity 带推送参数 -> 新闻详情
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(LoadActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getBooleanExtra("push", false));
		assertEquals(1001, open.getIntExtra("id", 0));
		// The notification carried the id as the int 1001; after LoadActivity it must arrive as
		// the String "1001".
		Activity load = AndroidHost.follow(open);
		assertTrue(load.isFinishing());
		Intent next = nextStarted();
		assertEquals("1001", next.getStringExtra("id"));
		Activity detail = AndroidHost.follow(next);
		assertTrue(detail instanceof NewsDetailActivity);
		// The button text is filled only once the article has come back from the portal stub.
		await(() -> ((TextView) detail.findViewById(R.id.btnRight)).getText().length() > 0);
		assertEquals("1001", PortalServer.lastRequest().params.get("id"));
		// 应用未打开时返回到启动页
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The app was never opened in this test, so back leads to the start page.
		assertEquals(StartPageActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void pushOffOrBadPayloadPostsNothing() {
		new PushAcceptMsg().pushAccept(RuntimeEnvironment.getApplication(), false);
		// Pushes are switched off for this message, and the next one is not JSON; only the third
		// may give a notification.
		push("{\"id\":1001,\"content\":\"关闭时不提示\"}");
		new PushAcceptMsg().pushAccept(RuntimeEnvironment.getApplication(), true);
		push("不是JSON");
		push("{\"id\":1002,\"content\":\"第三条\"}");
		await(() -> notifications().size() > 0);
		assertEquals(1, notifications().size());
		assertEquals("第三条", notifications().getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void newsIdZeroOpensStartPageOnlyWhileAppIsClosed() {
		// Id 0 opens no article; where it leads depends only on whether the app counts as open.
		Intent open = intent(LoadActivity.class).putExtra("push", true).putExtra("id", 0).putExtra("content", "早安");
		launch(LoadActivity.class, open);
		assertEquals(StartPageActivity.class.getName(), nextStarted().getComponent().getClassName());
		UIApplication.getInstance().setHasOpenApp(true);
		launch(LoadActivity.class, open);
		// Once the app counts as open, the same intent starts nothing.
		assertNull(nextStarted());
	}

	@Test
	public void clientIdIsKeptInPreferences() {
		broadcast(10002, "clientid", "cid-4711");
		assertEquals("cid-4711", SharedPreferencesDao.getTokenId());
	}
}
