package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.view.UIAlertView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import apphost.AndroidHost;
import apphost.AppStart;
import portal.stub.PortalServer;

public class LoginActivityTest extends AppTestCase {

	/** 在文本框中输入 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String alert(Activity a) {
		return ((TextView) a.findViewById(R.id.alertView).findViewById(R.id.tvAlertTxt)).getText().toString();
	}

	/** 让主线程时钟前进（提示条的动画随之播放），直到条件成立 */
	static void settle(BooleanSupplier condition) throws InterruptedException {
		// 300 rounds advance the main clock by 15 s in all; the 20 ms sleeps let background
		// threads finish between rounds.
		for (int i = 0; i < 300; i++) {
			AndroidHost.advance(50);
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("等待超时");
	}

	/**
	 * Only the main looper is idled here; replies from background work can come later, so callers
	 * wait with settle.
	 */
	static LoginActivity login(String account, String pwd, LoginActivity a) {
		type(a, R.id.etPhoneNum, account);
		type(a, R.id.etUserPwd, pwd);
		a.findViewById(R.id.btnUserLogin).performClick();
		AndroidHost.idle();
		return a;
	}

	@Test
	public void loginFromSideMenuKeepsUserAndHandsResultBack() throws Exception {
		Activity home = AppStart.startApp();
		home.findViewById(R.id.ibtnUserHead).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LoginActivity.LOGIN_REQUESTCODE, asked.requestCode);
		LoginActivity a = (LoginActivity) AndroidHost.follow(asked.intent);

		// The spaces around the account are stripped; the stored user name is "reader".
		login(" reader ", "secret1", a);
		settle(a::isFinishing);
		assertEquals(str(R.string.login_success), alert(a));
		// The result code is set to the same value as the request code.
		assertEquals(LoginActivity.LOGIN_REQUESTCODE, shadowOf(a).getResultCode());
		assertEquals("success", shadowOf(a).getResultIntent().getStringExtra("login"));
		assertEquals("reader", UIApplication.getInstance().getUserModel().getUserName());
		assertEquals(1, SharedPreferencesDao.getUserId(a));
		assertEquals("reader", SharedPreferencesDao.getUserName(a));
		assertEquals("reader@example.com", SharedPreferencesDao.getUserEmail(a));
		assertEquals(1, SharedPreferencesDao.getUserLevel(a));
		// 侧边菜单进入设置：显示已登录的状态
		home.findViewById(R.id.llSettingLayout).performClick();
		Activity settings = AndroidHost.follow(nextStarted());
		assertEquals("修改密码", text(settings, R.id.tvUserName));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.ibtnExitUser).getVisibility());
	}

	@Test
	public void wrongPasswordAndInputChecks() throws Exception {
		LoginActivity a = launch(LoginActivity.class, null);
		int before = PortalServer.requests().size();
		login("", "secret1", a);
		assertEquals("请输入账号", toast());
		login("reader", "", a);
		assertEquals(str(R.string.input_pwd), text(a, R.id.tvAlertError));
		login("reader", "12345", a);
		assertEquals(str(R.string.pwd_len_error), text(a, R.id.tvAlertError));
		// Both 5 and 31 characters are refused, so the allowed length lies between them.
		login("reader", "1234567890123456789012345678901", a);
		assertEquals(str(R.string.pwd_len_error), text(a, R.id.tvAlertError));
		// The hyphen is refused; only letters, digits and underscores pass.
		login("reader", "secret-1", a);
		assertEquals("亲，密码由字母 数字或 下划线组成", toast());
		UIApplication.getInstance().setHasNetWork(false);
		login("reader", "secret1", a);
		assertEquals(str(R.string.network_error), toast());
		UIApplication.getInstance().setHasNetWork(true);
		// None of the rejected attempts reached the server.
		assertEquals(before, PortalServer.requests().size());

		login("reader", "secret9", a);
		settle(() -> str(R.string.login_error).equals(alert(a)));
		// 一秒内再试：新的提示停留满一秒，不被上一条提示的自动隐藏提前关掉
		AndroidHost.advance(300);
		login("reader", "secret9", a);
		awaitActions();
		long shown = SystemClock.uptimeMillis();
		UIAlertView alertView = (UIAlertView) a.findViewById(R.id.alertView);
		settle(() -> !alertView.isShow());
		// The new alert stays for at least 1000 ms.
		assertTrue(SystemClock.uptimeMillis() - shown >= 1000);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.tvAlertError).getVisibility());
		assertNull(UIApplication.getInstance().getUserModel());
		// An id of -1 means no user was saved.
		assertEquals(-1, SharedPreferencesDao.getUserId(a));
		// After a failure the login button becomes clickable again.
		settle(() -> a.findViewById(R.id.btnUserLogin).isClickable());
		assertFalse(a.isFinishing());
	}
}
