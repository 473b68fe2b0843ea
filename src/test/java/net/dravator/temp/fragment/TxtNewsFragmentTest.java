package net.dravator.temp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.activity.FragmentActivity;
import net.dravator.temp.activity.ImageTextActivity;
import net.dravator.temp.activity.NewsContentActivity;
import net.dravator.temp.activity.NewsDetailActivity;
import net.dravator.temp.activity.NewsPageActivity;
import net.dravator.temp.application.UIApplication;

import org.junit.Test;

import com.chinainternetthings.listviewrefresh.XListView;
import org.robolectric.shadows.ShadowAlertDialog;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class TxtNewsFragmentTest extends AppTestCase {

	/** 像 TemplateTypes.skipToTemplate 一样打开列表模块 */
	public static FragmentActivity open(String moduleType, String id) {
		return launch(FragmentActivity.class, module(moduleType, id));
	}

	/**
	 * FragmentActivity reads the id, title and moduleType extras. The title is always the same.
	 */
	public static Intent module(String moduleType, String id) {
		Intent i = intent(FragmentActivity.class);
		i.putExtra("id", id);
		i.putExtra("title", "列表");
		i.putExtra("moduleType", moduleType);
		return i;
	}

	/**
	 * The result is a List's toString, so callers can match "a, b" to check that two texts appear
	 * next to each other in visible order.
	 */
	public static String texts(android.app.Activity a) {
		AndroidHost.idle();
		AndroidHost.layout(a);
		return AndroidHost.visibleTexts(a.getWindow().getDecorView()).toString();
	}

	/** 点列表第 pos 行（含下拉头） */
	public static void tap(android.app.Activity a, ListView list, int pos) {
		// setSelection, idle and layout make the row at pos a live child. getChildAt takes an
		// index relative to the first visible position. pos counts the pull header.
		list.setSelection(pos);
		AndroidHost.idle();
		AndroidHost.layout(a);
		View row = list.getChildAt(pos - list.getFirstVisiblePosition());
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
	}

	@Test
	public void firstPageLoadMoreAndTapOpensByModuleType() throws Exception {
		FragmentActivity a = open("10002", "101");
		ListView list = (ListView) a.findViewById(R.id.listView);
		// 本地新闻共 18 条：第一页 15 条，底部“查看更多”
		await(() -> list.getAdapter().getCount() == 17);
		assertEquals("News/getnewslist", PortalServer.lastRequest().action);
		assertTrue(texts(a).contains("市政府召开年度工作会议, 会议部署了今年的重点工作。"));
		assertTrue(moreShown(list));
		more(list).performClick();
		await(() -> list.getAdapter().getCount() == 20);
		assertEquals("2", PortalServer.lastRequest().params.get("pageNo"));
		// Position 18 is the 18th news item because position 0 is the header.
		assertEquals("本地新闻第18条", ((net.dravator.temp.bean.NewsModel) list.getItemAtPosition(18)).getTitle());
		// All 18 items are loaded, so the footer is hidden.
		assertTrue(!moreShown(list));

		// 2 文章，4/8 纯内容页，其余为子栏目列表
		tap(a, list, 1);
		Intent next = nextStarted();
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1001", next.getStringExtra("id"));
		assertEquals("News/GetNewsDetail", next.getStringExtra("action"));
		tap(a, list, 3);
		next = nextStarted();
		assertEquals(NewsContentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1003", next.getStringExtra("id"));
		tap(a, list, 5);
		next = nextStarted();
		assertEquals(ImageTextActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("103", next.getStringExtra("mid"));
		assertEquals("风光专栏", next.getStringExtra("title"));
		// 16 视频：交给系统播放器
		UIApplication.getInstance().setNetWorkType(1);
		tap(a, list, 4);
		next = nextStarted();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("http://api.newsportal.example:81/media/flower.mp4", next.getDataString());
	}


	@Test
	public void topHeaderAndLocalAdvertHeader() throws Exception {
		// 10007：顶部图片取置顶新闻，列表取非置顶新闻
		FragmentActivity a = open("10007", "105");
		ListView list = (ListView) a.findViewById(R.id.listView);
		await(() -> list.getAdapter().getCount() == 7);
		// The top-news request goes alongside the list request, with pageSize 5, so it is searched
		// for in the whole request log.
		assertTrue(PortalServer.requests().toString().contains("News/getTopNewslist {mid=105, pageNo=1, pageSize=5}"));
		assertTrue(texts(a).contains("头条1, 1/3, 要闻4, 摘要4。"));
		tap(a, list, 1);
		assertEquals("1054", nextStarted().getStringExtra("id"));

		// 898：本地广告头，点击后确认拨打电话
		a = open("10002", "898");
		// There is no row count to wait on here, so this waits for any request with mid 898.
		await(() -> PortalServer.requests().stream().anyMatch(c -> "898".equals(c.params.get("mid"))));
		a.findViewById(R.id.ibtnClick).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("012345678901", shadowOf(dialog).getMessage().toString());
		assertEquals("确定拨打电话吗？", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// idle lets the positive button's handler start the dial intent before it is checked.
		AndroidHost.idle();
		assertEquals("tel:012345678901", nextStarted().getDataString());
	}

	@Test
	public void offlineReadsCacheEmptyViewRetries() throws Exception {
		// 缓存在文件里，先清空（同“设置-清除缓存”）
		UIApplication.getInstance().getCacheManager().clear();
		ListView list = (ListView) open("10002", "101").findViewById(R.id.listView);
		await(() -> list.getAdapter().getCount() == 17);
		// A snapshot of the request count. Opening the list offline must add nothing to it.
		int calls = PortalServer.requests().size();
		UIApplication.getInstance().setHasNetWork(false);
		// 离线：同一列表取缓存，下拉刷新提示网络错误
		FragmentActivity a = open("10002", "101");
		ListView cached = (ListView) a.findViewById(R.id.listView);
		await(() -> cached.getAdapter().getCount() == 17);
		assertEquals(calls, PortalServer.requests().size());
		((XListView) cached).startPullRefresh();
		await(() -> texts(a).contains(str(R.string.network_error)));
		// A failed refresh keeps the 17 cached rows.
		assertEquals(17, cached.getAdapter().getCount());

		// 离线且无缓存：显示无数据，点击重试；联网后点击即加载
		FragmentActivity b = open("10002", "102");
		View notData = b.findViewById(R.id.uiNotDataView);
		// Child 0 of the empty view is the retry target. Offline, a retry shows the error and the
		// empty view stays.
		await(() -> notData.getVisibility() == View.VISIBLE);
		((ViewGroup) notData).getChildAt(0).performClick();
		assertTrue(texts(b).contains(str(R.string.network_error)));
		assertEquals(View.VISIBLE, notData.getVisibility());
		UIApplication.getInstance().setHasNetWork(true);
		((ViewGroup) notData).getChildAt(0).performClick();
		ListView list2 = (ListView) b.findViewById(R.id.listView);
		// Once online, a single retry loads the 6 rows for mid 102 and hides the empty view.
		await(() -> list2.getAdapter().getCount() == 6);
		assertEquals(View.GONE, notData.getVisibility());
	}

	@Test
	public void recreatedTabKeepsItsModule() throws Exception {
		// 旋转屏幕后系统重建栏目组的“本地”标签页：仍取本地新闻（101）
		Activity a = recreate(AndroidHost.open(NewsPageActivity.class,
				intent(NewsPageActivity.class).putExtra("id", "503").putExtra("title", "栏目组")));
		await(() -> texts(a).contains("市政府召开年度工作会议"));
		// Two requests for mid 101: one from the first tab and one from the tab rebuilt after
		// recreation.
		assertEquals(2, PortalServer.requests().stream().filter(c -> "101".equals(c.params.get("mid"))).count());
	}

	/** 列表底部的“查看更多” */
	static View more(ListView list) {
		// The footer is the adapter's last position, built fresh with no convertView. If the text
		// is missing, find returns null and getParent throws.
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		return (View) find(footer, "查看更多").getParent();
	}

	static boolean moreShown(ListView list) {
		// Checks the visibility of the text's parent. This only works because this class's find
		// also matches hidden views.
		return more(list).getVisibility() == View.VISIBLE;
	}

	/** 点屏幕上显示 text 的视图（或其可点的父视图） */
	public static void clickText(android.app.Activity a, String text) {
		AndroidHost.idle();
		AndroidHost.layout(a);
		View v = find(a.getWindow().getDecorView(), text);
		// Climbs to the first clickable ancestor. This throws if the text is not found or no
		// ancestor is clickable.
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/**
	 * Depth-first search in child order that also tests v itself. Returns the first match or null.
	 */
	public static View findType(View v, Class<?> type) {
		if (type.isInstance(v)) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = findType(g.getChildAt(i), type);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/**
	 * Unlike PodCastFragmentTest.find, this ignores visibility, so it also finds text in hidden
	 * views.
	 */
	public static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = find(g.getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
