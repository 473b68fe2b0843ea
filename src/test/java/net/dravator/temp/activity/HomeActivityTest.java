package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.application.UIApplication;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class HomeActivityTest extends AppTestCase {

	/** 九宫格各行中显示的标题 */
	private static List<String> titles(Activity home) {
		ListView list = (ListView) home.findViewById(R.id.home_list);
		List<String> t = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh with a null convertView and its texts are collected;
			// ordinary users see 29 titles, level 2 sees 30.
			t.addAll(AndroidHost.visibleTexts(list.getAdapter().getView(i, null, list)));
		}
		return t;
	}

	private static Intent next(Class<?> cls) {
		Intent next = nextStarted();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	/** 等首页幻灯片取回：它在取回后才开始轮播，测试结束时首页暂停便停下轮播 */
	private static HomeActivity slidesLoaded(HomeActivity home) {
		TextView title = (TextView) home.findViewById(R.id.txtAdvertTitle);
		await(() -> "头条1".equals(title.getText().toString()));
		return home;
	}

	/** 首页自己取九宫格时：VIP 项只对等级 2 的用户显示（回到首页时刷新），点开按模板跳转 */
	@Test
	public void vipTilesShownToLevelTwoOnly() throws Exception {
		ActivityController<HomeActivity> c = AndroidHost.open(HomeActivity.class, null);
		slidesLoaded(c.get());
		await(() -> titles(c.get()).size() == 29);
		assertFalse(titles(c.get()).contains("VIP专享"));
		login("reader", "secret1");
		// Pausing and resuming makes the home page refresh its tiles; a level-1 reader still gets
		// 29.
		c.pause().resume();
		assertEquals(29, titles(c.get()).size());

		UIApplication.getInstance().setUserModel(null);
		login("vipreader", "secret2");
		c.pause().resume();
		List<String> all = titles(c.get());
		assertEquals(30, all.size());
		assertEquals("VIP专享", all.get(29));
		ListView list = (ListView) c.get().findViewById(R.id.home_list);
		// With two tiles per row, row 14's second slot is title 29 (0-based), "VIP专享".
		list.getAdapter().getView(14, null, list).findViewById(R.id.llTwo).performClick();
		Intent vip = next(FragmentActivity.class);
		assertEquals("107", vip.getStringExtra("id"));
		assertEquals("10002", vip.getStringExtra("moduleType"));
	}

	/** 幻灯片：IndexFlash 的标题与圆点，4 秒自动翻页，点击打开当前一项，轮播中可重新取回 */
	@Test
	public void slideshowAdvancesAndOpensItem() throws Exception {
		HomeActivity home = launch(HomeActivity.class, null);
		TextView title = (TextView) home.findViewById(R.id.txtAdvertTitle);
		await(() -> "头条1".equals(title.getText().toString()));
		ViewPager pager = (ViewPager) home.findViewById(R.id.indexViewPager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, ((GridView) home.findViewById(R.id.gridFlipperPoint)).getAdapter().getCount());
		// The slideshow turns to page 1 by itself, and the title follows the page.
		await(() -> pager.getCurrentItem() == 1);
		assertEquals("精选图集", title.getText().toString());
		long t = SystemClock.uptimeMillis();
		// A DOWN and an UP 2 px apart within 50 ms count as a tap, not a swipe, and open the
		// current page's item.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 52, 50, 0));
		Intent shoot = next(ShootDetailActivity.class);
		assertEquals("3002", shoot.getStringExtra("themeId"));

		// 轮播中仍能重新取回幻灯片：轮播循环不占住默认的 AsyncTask 执行器
		LargeSlideControl slides = (LargeSlideControl) home.findViewById(R.id.adv);
		slides.setAdvListTask();
		slides.execute();
		// Running the task again empties the pager at once; it refills to 3 pages when the fetch
		// returns.
		assertEquals(0, pager.getAdapter().getCount());
		await(() -> pager.getAdapter().getCount() == 3);
	}

	/** 左上角天气：今天的温度和图标，点击打开天气网页 */
	@Test
	public void weatherButtonShowsTodayAndOpensPage() throws Exception {
		HomeActivity home = slidesLoaded(launch(HomeActivity.class, null));
		TextView btn = (TextView) home.findViewById(R.id.btnBack);
		// The button is enabled only after the weather has loaded.
		await(() -> btn.isEnabled());
		assertEquals("18~26℃", btn.getText().toString());
		// The icon is checked by the resource it was created from.
		assertEquals(R.drawable.weather_qing, shadowOf(btn.getCompoundDrawables()[0]).getCreatedFromResId());
		btn.performClick();
		Intent wap = next(WapDetailActivity.class);
		assertEquals("天气", wap.getStringExtra("title"));
		assertEquals("http://app.news-portal.example/content/weather/default.aspx?code=101210504", wap.getStringExtra("url"));
	}

	/** 自动检查更新：有新版本时弹窗，没有时不提示；返回键按两次退出 */
	@Test
	public void updateCheckAndDoubleBackExit() throws Exception {
		ActivityController<HomeActivity> first = AndroidHost.open(HomeActivity.class, null);
		HomeActivity home = slidesLoaded(first.get());
		await(() -> PortalServer.requests().toString().contains("GetVerInfo"));
		// Gives a dialog 500 ms to appear before asserting that none did.
		AndroidHost.waitFor(() -> false, 500);
		assertNull(ShadowDialog.getLatestDialog());

		PortalServer.setVersion("newer");
		first.pause();// 新开的首页到了前台
		slidesLoaded(launch(HomeActivity.class, null));
		await(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(AndroidHost.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本 V1.1"));

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows a toast; the second finishes the page and clears the
		// open-app flag.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", toast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
		assertFalse(UIApplication.getInstance().isHasOpenApp());
	}
}
