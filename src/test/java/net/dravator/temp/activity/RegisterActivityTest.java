package net.dravator.temp.activity;

import static net.dravator.temp.activity.LoginActivityTest.alert;
import static net.dravator.temp.activity.LoginActivityTest.settle;
import static net.dravator.temp.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.application.UIApplication;

import org.junit.Test;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class RegisterActivityTest extends AppTestCase {

	static void register(Activity a, String name, String pwd, String email) {
		type(a, R.id.userName, name);
		type(a, R.id.password, pwd);
		type(a, R.id.email, email);
		a.findViewById(R.id.btnRegister).performClick();
		AndroidHost.idle();
	}

	@Test
	public void registerFromLoginThenLogInWithTheNewAccount() throws Exception {
		LoginActivity login = launch(LoginActivity.class, null);
		login.findViewById(R.id.btnRegister).performClick();
		Activity a = AndroidHost.follow(nextStarted());
		register(a, "new_reader", "pass_123", "new@example.com");
		// Registration ends by finishing the screen and showing the success alert.
		settle(a::isFinishing);
		assertEquals(str(R.string.register_success), alert(a));
		// The server keeps the password exactly as typed.
		assertEquals("pass_123", PortalServer.passwordOf("new_reader"));
		// 注册不自动登录；之后用新账号登录
		assertNull(UIApplication.getInstance().getUserModel());
		login("new_reader", "pass_123");
		assertEquals("new@example.com", UIApplication.getInstance().getUserModel().getEmail());
	}

	@Test
	public void takenNameShowsServerMessageAndInputChecks() throws Exception {
		RegisterActivity a = launch(RegisterActivity.class, null);
		int before = PortalServer.requests().size();
		register(a, "", "pass_123", "new@example.com");
		assertEquals("用户名长度,1至20个字符之间", toast());
		// This name is 21 characters, one over the limit of 20.
		register(a, "abcdefghij_abcdefghij", "pass_123", "new@example.com");
		assertEquals("用户名长度,1至20个字符之间", toast());
		// A name in Chinese characters passes the length check but fails the character rule.
		register(a, "新用户", "pass_123", "new@example.com");
		assertEquals(str(R.string.userNameError), toast());
		register(a, "new_reader", "12345", "new@example.com");
		assertEquals(str(R.string.pwd_len_error), toast());
		register(a, "new_reader", "pass-123", "new@example.com");
		assertEquals("亲，密码由字母 数字或 下划线组成", toast());
		register(a, "new_reader", "pass_123", "a@b.c");
		assertEquals("注册邮箱长度,6至30个字符之间", toast());
		register(a, "new_reader", "pass_123", "new.example.com");
		assertEquals(str(R.string.input_emial_error), toast());
		// Every input error is caught in the app, so none of these attempts reaches the server.
		assertEquals(before, PortalServer.requests().size());

		register(a, "reader", "pass_123", "new@example.com");
		settle(() -> "用户名已存在".equals(alert(a)));
		// After the server's refusal, the button must become clickable again so the user can
		// retry.
		settle(() -> a.findViewById(R.id.btnRegister).isClickable());
		assertFalse(a.isFinishing());
	}
}
