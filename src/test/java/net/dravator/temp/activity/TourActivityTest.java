package net.dravator.temp.activity;

import static net.dravator.temp.activity.TitickActivityTest.openTile;
import static net.dravator.temp.activity.TitickActivityTest.rows;
import static net.dravator.temp.activity.TitickActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;

import org.junit.Test;

import apphost.AndroidHost;
import portal.stub.PortalServer;

/**
 * Both tour screens are reached through the home grid, the same way a user gets there.
 */
public class TourActivityTest extends AppTestCase {

	/** 风景图切换器的子视图里（最后一个）已设置的图 */
	private static android.graphics.drawable.Drawable shown(ImageSwitcher s) {
		android.graphics.drawable.Drawable d = null;
		for (int i = 0; i < s.getChildCount(); i++) {
			android.graphics.drawable.Drawable c = ((ImageView) s.getChildAt(i)).getDrawable();
			d = c != null ? c : d;
		}
		return d;
	}

	@Test
	public void tourListUnderLandscapeHeader() throws Exception {
		Activity a = openTile("旅游");
		assertTrue(a instanceof TourActivity);
		ListView list = (ListView) a.findViewById(R.id.listView);
		await(() -> rows(list) == 4);
		assertEquals("501", PortalServer.lastRequest().params.get("id"));
		assertEquals("1", PortalServer.lastRequest().params.get("needimg"));
		assertTrue(texts(a).containsAll(Arrays.asList("旅游", "旅游资讯1", "旅游资讯2", "旅游资讯")));
		// 表头的风景图 3 秒后换下一张
		ImageSwitcher switcher = (ImageSwitcher) a.findViewById(R.id.iv_home_landscape);
		android.graphics.drawable.Drawable first = shown(switcher);
		assertNotNull(first);
		// Moves the clock by the 3 s slide interval. assertNotSame compares Drawable instances,
		// not image content.
		AndroidHost.advance(3000);
		assertNotNull(shown(switcher));
		assertNotSame(first, shown(switcher));
		// 点第二项（表头之后）按它的模板打开
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		Intent next = nextStarted();
		assertEquals(NewsContentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1082", next.getStringExtra("id"));
	}

	@Test
	public void tourWithSliderOverList() throws Exception {
		Activity a = openTile("旅游推荐");
		assertTrue(a instanceof ListWithAdvActivity);
		ListView list = (ListView) a.findViewById(R.id.listView);
		await(() -> rows(list) == 3 && texts(a).contains("旅游资讯1"));
		assertTrue(texts(a).containsAll(Arrays.asList("旅游推荐", "旅游资讯3", "景区图集", "风光图片")));
		// The slider comes from its own request keyed TravelFlash, so all requests are searched
		// rather than only the last one.
		assertTrue(PortalServer.requests().stream().anyMatch(c -> "TravelFlash".equals(c.params.get("key"))));
		// 点幻灯片：按它的模板打开
		View pager = a.findViewById(R.id.indexViewPager);
		// Down and up share one down time and move only 2 px in 50 ms, so the pager reads this as
		// a tap rather than a swipe.
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 52, 50, 0));
		Intent next = nextStarted();
		assertEquals(NewsContentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1081", next.getStringExtra("id"));
		// 点列表项
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		next = nextStarted();
		assertEquals(ShootDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3001", next.getStringExtra("themeId"));
	}
}
