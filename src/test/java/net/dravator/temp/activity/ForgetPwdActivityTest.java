package net.dravator.temp.activity;

import static net.dravator.temp.activity.LoginActivityTest.alert;
import static net.dravator.temp.activity.LoginActivityTest.settle;
import static net.dravator.temp.activity.LoginActivityTest.text;
import static net.dravator.temp.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;

import org.junit.Test;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class ForgetPwdActivityTest extends AppTestCase {

	static void reset(Activity a, String email) {
		type(a, R.id.etPhoneNum, email);
		a.findViewById(R.id.btnRegister).performClick();
		AndroidHost.idle();
	}

	@Test
	public void resetFromLoginShowsMaskedAddress() throws Exception {
		LoginActivity login = launch(LoginActivity.class, null);
		login.findViewById(R.id.ibtnForgetPwd).performClick();
		Activity a = AndroidHost.follow(nextStarted());
		reset(a, "reader@example.com");
		Intent[] next = new Intent[1];
		// A one-element array lets the lambda keep the started intent; settle runs until some
		// activity is started.
		settle(() -> (next[0] = nextStarted()) != null);
		assertEquals("发送成功", alert(a));
		assertTrue(a.isFinishing());
		Activity done = AndroidHost.follow(next[0]);
		// The local part "reader" is shown as "re...r": its first two letters, "...", then its
		// last letter.
		assertEquals("re...r@example.com", text(done, R.id.tvEmail));
		// 服务器寄出的新密码可以登录
		assertEquals(1, PortalServer.sentMails().size());
		// The new password from the single mail the server sent must log in.
		login("reader", PortalServer.passwordOf("reader"));
		done.findViewById(R.id.btnUpdate).performClick();
		assertTrue(done.isFinishing());
	}

	@Test
	public void unknownEmptyAndMalformedAddress() throws Exception {
		ForgetPwdActivity a = launch(ForgetPwdActivity.class, null);
		reset(a, "");
		assertEquals(str(R.string.input_email_null), text(a, R.id.tvAlertError));
		reset(a, "reader.example.com");
		assertEquals(str(R.string.input_emial_error), text(a, R.id.tvAlertError));
		// The empty and malformed addresses are rejected locally, before any request.
		assertTrue(PortalServer.requests().isEmpty());
		reset(a, "nobody@example.com");
		settle(() -> "该邮箱未注册".equals(alert(a)));
		assertFalse(a.isFinishing());
		// An unknown address leaves the existing password unchanged.
		assertEquals("secret1", PortalServer.passwordOf("reader"));
	}
}
