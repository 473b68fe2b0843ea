package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;

import org.junit.Test;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class SuggessActivityTest extends AppTestCase {

	private static String alert(Activity a) {
		return ((TextView) a.findViewById(R.id.tvAlertTxt)).getText().toString();
	}

	private static void send(SuggessActivity a, String text) {
		((EditText) a.findViewById(R.id.etSuggess)).setText(text);
		a.findViewById(R.id.btnRight).performClick();
	}

	@Test
	public void feedbackFromSettingsIsStored() throws Exception {
		login("reader", "secret1");
		SettingActivity s = launch(SettingActivity.class, null);
		s.findViewById(R.id.itbnSuggess).performClick();
		SuggessActivity a = (SuggessActivity) AndroidHost.follow(nextStarted());
		assertTrue(((TextView) a.findViewById(R.id.tvPhoneInfo)).getText().toString().matches("设备:.+ 系统:.+ 版本:1.0"));
		// Leading and trailing spaces are trimmed before sending, as the stored content shows.
		send(a, "  希望增加夜间模式  ");
		await(() -> alert(a).equals(str(R.string.success_sugesstion)));
		assertEquals("reader", PortalServer.feedbacks().get(0).get("userName").getAsString());
		assertEquals("希望增加夜间模式", PortalServer.feedbacks().get(0).get("content").getAsString());
		// 提示收起后关闭
		AndroidHost.advance(3000);
		assertTrue(a.isFinishing());
	}

	@Test
	public void inputChecksLoginAndOffline() {
		SuggessActivity a = launch(SuggessActivity.class, null);
		// Text made only of spaces counts as empty.
		send(a, "   ");
		assertEquals(str(R.string.suggess_null), alert(a));
		// 4 and 201 characters both fall outside the accepted 5 to 200.
		send(a, "1234");
		assertEquals(str(R.string.commentError), toast());
		send(a, "x".repeat(201));
		assertEquals(str(R.string.commentError), toast());
		// 未登录：提示并去登录
		send(a, "12345");
		assertEquals("请先登录!", toast());
		Intent next = nextStarted();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		UIApplication.getInstance().setHasNetWork(false);
		// 200 characters is exactly the upper limit and passes. The offline check then stops the
		// send before any request is made.
		send(a, "x".repeat(200));
		assertEquals(str(R.string.network_error), alert(a));
		assertEquals(0, PortalServer.requests().size());
	}

	@Test
	public void serverRefusalShowsErrorAndStays() {
		// 本地记着登录，服务器上却没有会话
		UserModel user = new UserModel();
		user.setUserName("reader");
		UIApplication.getInstance().setUserModel(user);
		SuggessActivity a = launch(SuggessActivity.class, null);
		send(a, "希望增加夜间模式");
		// The send button stays disabled while the request is in flight and is enabled again on
		// failure.
		assertTrue(!a.findViewById(R.id.btnRight).isEnabled());
		await(() -> alert(a).equals(str(R.string.error_sugesstion)));
		assertTrue(a.findViewById(R.id.btnRight).isEnabled());
		assertEquals(0, PortalServer.feedbacks().size());
		AndroidHost.advance(3000);
		// A refused submission leaves the page open after the alert.
		assertTrue(!a.isFinishing());
	}
}
