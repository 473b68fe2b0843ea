package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.fragment.PodCastFragmentTest;
import net.dravator.temp.fragment.TxtNewsFragmentTest;
import net.dravator.temp.view.tab.TabIndicator;

import org.junit.Test;

import apphost.AndroidHost;
import portal.stub.PortalServer;

/** 分栏页：栏目标题来自服务器，每栏一个列表 */
public class TabbedPagesTest extends AppTestCase {

	static <T extends Activity> T open(Class<T> cls, String id, String title) {
		Intent i = intent(cls);
		i.putExtra("id", id);
		i.putExtra("title", title);
		return launch(cls, i);
	}

	static ViewPager pager(Activity a) {
		return (ViewPager) TxtNewsFragmentTest.findType(a.getWindow().getDecorView(), ViewPager.class);
	}

	@Test
	public void newsGroupTabsFromServer() throws Exception {
		Activity a = open(NewsGroupActivity.class, "503", "栏目组");
		await(() -> TxtNewsFragmentTest.texts(a).contains("市政府召开年度工作会议"));
		assertTrue(TxtNewsFragmentTest.texts(a).startsWith("[返回, 栏目组, 本地, 图片, 拍客"));
		// 从第一栏直接跳到后面的“播客”栏录像：结果交给这一栏，打开播客上传页
		login("reader", "secret1");
		TxtNewsFragmentTest.clickText(a, "播客");
		// 播客 is the sixth tab, index 5, reached directly from the first tab.
		assertEquals(5, pager(a).getCurrentItem());
		await(() -> TxtNewsFragmentTest.texts(a).contains("播客1"));
		ViewPager p = pager(a);
		// The pager keeps several pages as children, so the upload button is clicked on the child
		// that shows 播客1, not on a fixed index.
		for (int i = 0; i < p.getChildCount(); i++) {
			if (AndroidHost.visibleTexts(p.getChildAt(i)).contains("播客1")) {
				p.getChildAt(i).findViewById(R.id.ibtnUpload).performClick();
			}
		}
		AndroidHost.idle();
		PodCastFragmentTest.find(a.getWindow().getDecorView(), "拍摄视频").performClick();
		// The capture result goes to the activity and must be passed on to the 播客 tab's fragment
		// to open the upload page.
		PodCastUploadActivityTest.deliver(a, MediaStore.ACTION_VIDEO_CAPTURE, PodCastUploadActivityTest.video("rec.mp4", 1024));
		assertEquals(PodCastUploadActivity.class.getName(), nextStarted().getComponent().getClassName());
		TxtNewsFragmentTest.clickText(a, "拍客");
		assertEquals(2, pager(a).getCurrentItem());
	}

	@Test
	public void videoPageTabPerChildModule() throws Exception {
		Activity a = open(VideoPageActivity.class, "604", "视频");
		await(() -> TxtNewsFragmentTest.texts(a).contains("专题视频1"));
		// Recorded requests print as "action {params}".
		assertTrue(PortalServer.requests().toString().contains("modilar/GetChildModilar {mid=604}"));
		assertTrue(TxtNewsFragmentTest.texts(a).contains("视频, 视频新闻, 专题视频"));
		// The child module 202 gets its own video list request.
		assertTrue(PortalServer.requests().stream().anyMatch(c -> c.action.equals("video/Getvideolist") && "202".equals(c.params.get("mid"))));
	}

	/** 栏目条：窄于各栏时限在条内（可滚动）；重新加载后回到第一栏，原先选中的栏仍可再点 */
	@Test
	public void tabStripFitsAndReloads() throws Exception {
		WangShiPageActivity a = open(WangShiPageActivity.class, null, "网事");
		await(() -> TxtNewsFragmentTest.texts(a).contains("头条1"));
		View strip = a.findViewById(R.id.tabTVNavigation);
		View tabs = TxtNewsFragmentTest.findType(strip, TabIndicator.class);
		// The strip is measured at exactly 20 by 40. The tab row must stay within 20, however wide
		// the labels are.
		strip.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
		assertTrue(tabs.getMeasuredWidth() <= 20);

		TxtNewsFragmentTest.clickText(a, "头条");
		assertEquals(1, pager(a).getCurrentItem());
		// A reload must reset the pager to the first tab.
		a.initData();
		awaitActions();
		assertEquals(0, pager(a).getCurrentItem());
		assertEquals(SELECTED, color(a, "本地新闻"));
		// 头条 was selected before the reload. Clicking it again must still switch pages, which
		// shows the old selection was cleared.
		TxtNewsFragmentTest.clickText(a, "头条");
		assertEquals(1, pager(a).getCurrentItem());
		assertEquals(DEFAULT, color(a, "本地新闻"));
	}

	private static final int SELECTED = Color.parseColor("#3366CC"), DEFAULT = Color.parseColor("#333333");

	private static int color(Activity a, String tab) {
		return ((TextView) TxtNewsFragmentTest.find(a.getWindow().getDecorView(), tab)).getCurrentTextColor();
	}

	@Test
	public void wangShiTabsOpenPlainContent() throws Exception {
		// Both activity classes must give the same tabs and the same detail link.
		for (Class<? extends Activity> cls : new Class[] {WangShiGroupActivity.class, WangShiPageActivity.class}) {
			Activity a = open(cls, null, "网事");
			// 要点的是第一栏（本地新闻）的列表：等它也加载好，不只是“头条”栏
			await(() -> TxtNewsFragmentTest.texts(a).contains("头条1") && TxtNewsFragmentTest.texts(a).contains("市政府召开年度工作会议"));
			assertTrue(PortalServer.requests().toString().contains("news/GetNewsZgwsModilar {siteId=119}"));
			assertTrue(TxtNewsFragmentTest.texts(a).startsWith("[返回, 网事, 本地新闻, 头条"));
			android.widget.ListView list = (android.widget.ListView) TxtNewsFragmentTest.findType(pager(a), android.widget.ListView.class);
			TxtNewsFragmentTest.tap(a, list, 1);
			Intent next = nextStarted();
			assertEquals(NewsContentActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("1001", next.getStringExtra("id"));
			// The detail action is passed through to the content page.
			assertEquals("news/GetNewsZgwsDetail", next.getStringExtra("action"));
		}
	}
}
