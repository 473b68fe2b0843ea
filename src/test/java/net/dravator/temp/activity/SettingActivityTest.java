package net.dravator.temp.activity;

import static net.dravator.temp.activity.LoginActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.file.SharedPreferencesDao;

import org.junit.Test;

import apphost.AndroidHost;

public class SettingActivityTest extends AppTestCase {

	@Test
	public void logoutClearsStoredUserAndLoginIsAskedAgain() {
		login("reader", "secret1");
		SettingActivity s = launch(SettingActivity.class, null);
		assertEquals("修改密码", text(s, R.id.tvUserName));
		s.findViewById(R.id.ibtnExitUser).performClick();
		AndroidHost.advance(1000);
		s.findViewById(R.id.btnExitUser).performClick();
		AndroidHost.advance(1000);

		assertNull(UIApplication.getInstance_2().getUserModel());
		assertEquals("", SharedPreferencesDao.getUserEmail(s));
		assertEquals(-1, SharedPreferencesDao.getUserId(s));
		assertEquals(str(R.string.login_label), text(s, R.id.tvUserName));
		assertEquals(View.GONE, s.findViewById(R.id.ibtnExitUser).getVisibility());
		assertEquals(View.GONE, s.findViewById(R.id.llExitLayout).getVisibility());
		// 重新打开的设置页仍是未登录状态；登录行转到登录界面
		SettingActivity again = launch(SettingActivity.class, null);
		assertEquals(str(R.string.login_label), text(again, R.id.tvUserName));
		again.findViewById(R.id.itbnLogin).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
