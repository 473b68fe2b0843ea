package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;

import org.junit.Test;

import apphost.AndroidHost;

public class NoviceGuideActivityTest extends AppTestCase {

	/** 逐页翻看引导：每页有引导图，进入按钮只在末页可见；返回末页的进入按钮 */
	private static View turnPages(NoviceGuideActivity guide) {
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guideViewPager);
		assertEquals(3, pager.getAdapter().getCount());
		View enter = null;
		for (int i = 0; i < 3; i++) {
			pager.setCurrentItem(i);
			// Each page is tagged with its index as a string.
			View page = pager.findViewWithTag(i + "");
			assertNotNull(((BitmapDrawable) page.getBackground()).getBitmap());
			enter = page.findViewById(R.id.ivEnterApp);
			// With three pages, only index 2 may show the enter button.
			assertEquals(i == 2, enter.isShown());
		}
		return enter;
	}

	/** 设置 → 新手引导：三页引导，进入按钮只关闭引导回到设置；直接打开引导时进入按钮打开首页 */
	@Test
	public void guideFromSettingsShowsPagesAndEnterCloses() throws Exception {
		SettingActivity setting = launch(SettingActivity.class, null);
		setting.findViewById(R.id.itbnYinDao).performClick();
		NoviceGuideActivity guide = (NoviceGuideActivity) AndroidHost.follow(nextStarted());
		turnPages(guide).performClick();
		// When the guide comes from settings, enter starts no screen and only finishes.
		assertNull(nextStarted());
		assertTrue(guide.isFinishing());

		guide = launch(NoviceGuideActivity.class, null);
		turnPages(guide).performClick();
		assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
