package net.dravator.temp.activity;

import static net.dravator.temp.activity.LoginActivityTest.alert;
import static net.dravator.temp.activity.LoginActivityTest.settle;
import static net.dravator.temp.activity.LoginActivityTest.text;
import static net.dravator.temp.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.request.HttpRequestHelper;

import org.junit.Test;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class UpdatePasswordActivityTest extends AppTestCase {

	/**
	 * Ids as the layout names them: etNickName takes the old password, etUserPwd the new one, and
	 * btnRegister submits.
	 */
	static void change(Activity a, String oldPwd, String newPwd) {
		type(a, R.id.etNickName, oldPwd);
		type(a, R.id.etUserPwd, newPwd);
		a.findViewById(R.id.btnRegister).performClick();
		AndroidHost.idle();
	}

	/** 用服务器替身检查账号密码能否登录 */
	static boolean canLogin(String name, String pwd) {
		// Only status 2002 counts as a successful login.
		return "2002".equals(HttpRequestHelper.login(name, pwd).getStatus());
	}

	/** 服务器重启后的第一个请求不走已被关闭的旧连接 */
	@Test
	public void firstRequestAfterServerRestartSucceeds() {
		assertTrue(canLogin("reader", "secret1"));
		// The stub is restarted between two logins. The second login must not reuse a connection
		// the restart closed.
		PortalServer.stop();
		PortalServer.start();
		assertTrue(canLogin("reader", "secret1"));
	}

	@Test
	public void changeFromSettingsThenOnlyNewPasswordLogsIn() throws Exception {
		login("reader", "secret1");
		SettingActivity settings = launch(SettingActivity.class, null);
		settings.findViewById(R.id.itbnLogin).performClick();
		Activity a = AndroidHost.follow(nextStarted());
		assertTrue(a instanceof UpdatePasswordActivity);
		change(a, "secret1", "new_pwd7");
		settle(a::isFinishing);
		assertEquals(str(R.string.update_success), alert(a));
		assertEquals("new_pwd7", PortalServer.passwordOf("reader"));
		assertFalse(canLogin("reader", "secret1"));
		assertTrue(canLogin("reader", "new_pwd7"));
	}

	@Test
	public void wrongOldPasswordAndInputChecks() throws Exception {
		login("reader", "secret1");
		UpdatePasswordActivity a = launch(UpdatePasswordActivity.class, null);
		// The four invalid inputs below must be rejected on the device, so the request count must
		// not change.
		int before = PortalServer.requests().size();
		change(a, "", "new_pwd7");
		assertEquals(str(R.string.input_oldPwd), text(a, R.id.tvAlertError));
		change(a, "secret1", "");
		assertEquals(str(R.string.input_newPwd), text(a, R.id.tvAlertError));
		// Five characters is rejected for length before any character check.
		change(a, "secret1", "12345");
		assertEquals(str(R.string.pwd_len_error), text(a, R.id.tvAlertError));
		// Passes the length check yet is rejected with passwordError.
		change(a, "secret1", "new-pwd7");
		assertEquals(str(R.string.passwordError), text(a, R.id.tvAlertError));
		assertEquals(before, PortalServer.requests().size());

		// The server rejects a wrong old password. The button becomes clickable again, the screen
		// stays open and the stored password is kept.
		change(a, "secret9", "new_pwd7");
		settle(() -> "原密码错误".equals(alert(a)));
		settle(() -> a.findViewById(R.id.btnRegister).isClickable());
		assertFalse(a.isFinishing());
		assertEquals("secret1", PortalServer.passwordOf("reader"));
	}
}
