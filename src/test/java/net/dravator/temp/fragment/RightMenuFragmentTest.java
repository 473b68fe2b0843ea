package net.dravator.temp.fragment;

import static net.dravator.temp.fragment.PodCastFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.activity.CollectionNewsActivity;
import net.dravator.temp.activity.HomeActivity;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.activity.SettingActivity;
import net.dravator.temp.activity.WapDetailActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.file.SharedPreferencesDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RightMenuFragmentTest extends AppTestCase {

	/**
	 * Checks the class of the next started activity and returns its intent for further checks. If
	 * nothing was started, getComponent is called on null.
	 */
	private static Intent next(Class<?> cls) {
		Intent next = nextStarted();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	/** 首页右上角打开右侧菜单：版本号、登录的用户名和各项入口 */
	@Test
	public void menuShowsVersionUserAndItems() throws Exception {
		// 配置对象由应用静态保存，先清掉前面测试登录的用户名
		SharedPreferencesDao.removeUserName(RuntimeEnvironment.getApplication());
		HomeActivity home = launch(HomeActivity.class, null);
		// 右侧菜单由不可见变为可见
		assertFalse(texts(home).contains(str(R.string.user_login)));
		home.findViewById(R.id.btnRight).performClick();
		assertTrue(texts(home).contains(str(R.string.user_login)));
		assertEquals("V 1.0", ((TextView) home.findViewById(R.id.tvAppVer)).getText().toString());
		TextView user = (TextView) home.findViewById(R.id.tvUserLogin);
		assertEquals(str(R.string.user_login), user.getText().toString());

		home.findViewById(R.id.ibtnUserHead).performClick();
		next(LoginActivity.class);
		home.findViewById(R.id.llSettingLayout).performClick();
		next(SettingActivity.class);
		home.findViewById(R.id.llCollectionLayout).performClick();
		next(CollectionNewsActivity.class);
		home.findViewById(R.id.llWeatherLayout).performClick();
		assertEquals("http://app.news.example/content/weather/default.aspx?code=101210504",
				next(WapDetailActivity.class).getStringExtra("url"));
		home.findViewById(R.id.llWeiboLayout).performClick();
		Intent weibo = next(WapDetailActivity.class);
		assertEquals("微博", weibo.getStringExtra("title"));
		assertTrue(weibo.getStringExtra("url").startsWith("http://m.weibo.cn/u/1000000000"));

		// 登录后（用户名存在配置中）再开首页，菜单显示用户名，点头像不再要求登录
		login("reader", "secret1");
		// Clearing the user model in memory makes the new home page take the name from the stored
		// preferences only.
		UIApplication.getInstance().setUserModel(null);
		Activity again = launch(HomeActivity.class, null);
		assertEquals("reader", ((TextView) again.findViewById(R.id.tvUserLogin)).getText().toString());
		again.findViewById(R.id.ibtnUserHead).performClick();
		// No activity starts, so a logged-in tap on the avatar does not lead to the login page.
		assertNull(nextStarted());
	}
}
