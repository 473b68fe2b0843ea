package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.common.JavaScriptInterface;
import net.dravator.temp.fragment.TxtNewsFragmentTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import apphost.AndroidHost;

public class NewsDetailActivityTest extends AppTestCase {

	/**
	 * Both the detail and the plain content screens read these same extras, so one helper opens
	 * either.
	 */
	static <T extends android.app.Activity> T open(Class<T> cls, String id) {
		Intent i = intent(cls);
		i.putExtra("id", id);
		i.putExtra("title", "详情");
		i.putExtra("action", "News/GetNewsDetail");
		return launch(cls, i);
	}

	/**
	 * The article is rendered with loadDataWithBaseURL, not by URL, so this waits for that call
	 * and returns its HTML.
	 */
	static String html(android.app.Activity a) {
		WebView web = (WebView) a.findViewById(R.id.localWebView);
		await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/** 点文中的外部链接：交给系统浏览器，不在带 jsInterface 的 WebView 里打开 */
	static void outsideLinkOpensBrowser(android.app.Activity a) {
		WebView web = (WebView) a.findViewById(R.id.localWebView);
		String link = "http://www.example.com/page.html";
		// A true return means the WebView does not handle the link itself. The check below
		// confirms it was never loaded into the page.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(link, view.getDataString());
		assertFalse(link.equals(shadowOf(web).getLastLoadedUrl()));
	}

	@Test
	public void articleRenderedWithCommentsFontAndBridge() throws Exception {
		NewsDetailActivity a = open(NewsDetailActivity.class, "1001");
		String html = html(a);
		assertTrue(html.contains("市政府召开年度工作会议") && html.contains("2024-05-22 09:30") && html.contains("新闻网"));
		assertTrue(html.contains("部署今年的十项重点工作"));
		Button comments = (Button) a.findViewById(R.id.btnRight);
		assertEquals("2", comments.getText().toString());
		comments.performClick();
		Intent next = nextStarted();
		assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1001", next.getStringExtra("newsId"));
		// 字号循环
		WebView web = (WebView) a.findViewById(R.id.localWebView);
		// The first URL is read after one click and compared after a second click, so each press
		// must load a different fontSize script.
		a.findViewById(R.id.ibtnFont).performClick();
		String first = shadowOf(web).getLastLoadedUrl();
		a.findViewById(R.id.ibtnFont).performClick();
		assertTrue(first.startsWith("javascript:fontSize("));
		assertTrue(!first.equals(shadowOf(web).getLastLoadedUrl()));
		// 页面脚本调用的接口：看图
		JavaScriptInterface js = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("jsInterface");
		// Index 1 of the two images is the one to show first.
		js.imgBrows(new String[] {"http://a/1.png", "http://a/2.png"}, 1);
		assertEquals(PhotoListActivity.class.getName(), nextStarted().getComponent().getClassName());
		outsideLinkOpensBrowser(a);
		// 评论框打开时返回键只关闭评论框，再按才离开
		a.findViewById(R.id.ibtnInput).performClick();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(a.isFinishing());
		// The clock moves on a second between the two presses. The first press must leave the
		// activity open.
		AndroidHost.advance(1000);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(a.isFinishing());

		// 不存在的新闻：点击重新加载
		NewsDetailActivity bad = open(NewsDetailActivity.class, "999999");
		await(() -> bad.findViewById(R.id.tvClickLoad).getVisibility() == View.VISIBLE);
	}

	@Test
	public void plainContentPage() throws Exception {
		NewsContentActivity c = open(NewsContentActivity.class, "1002");
		String html = html(c);
		assertTrue(html.contains("全长二十四公里"));
		outsideLinkOpensBrowser(c);
	}

	@Test
	public void favouriteAddListOpenDelete() throws Exception {
		CollectionNewsActivity empty = launch(CollectionNewsActivity.class, null);
		await(() -> empty.findViewById(R.id.ivCollectionNull).getVisibility() == View.VISIBLE);

		NewsDetailActivity a = open(NewsDetailActivity.class, "1001");
		html(a);
		// The condition is never true, so this only lets 300 ms pass before the favourite button
		// is pressed.
		AndroidHost.waitFor(() -> false, 300);
		a.findViewById(R.id.ibtnCollection).performClick();
		await(() -> TxtNewsFragmentTest.texts(a).contains(str(R.string.status_collection_suceess)));
		// 再次打开时显示已收藏：点击即取消
		NewsDetailActivity again = open(NewsDetailActivity.class, "1001");
		html(again);
		AndroidHost.waitFor(() -> false, 300);
		again.findViewById(R.id.ibtnCollection).performClick();
		await(() -> TxtNewsFragmentTest.texts(again).contains(str(R.string.status_cancel_collection_suceess)));
		// Pressing again adds it back, so exactly one favourite is left for the list below.
		again.findViewById(R.id.ibtnCollection).performClick();
		await(() -> TxtNewsFragmentTest.texts(again).contains(str(R.string.status_collection_suceess)));

		// The controller is kept so the same list screen can be paused and resumed later.
		ActivityController<CollectionNewsActivity> listScreen = AndroidHost.open(CollectionNewsActivity.class, null);
		CollectionNewsActivity list = listScreen.get();
		ListView lv = (ListView) list.findViewById(R.id.listView);
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		assertTrue(TxtNewsFragmentTest.texts(list).contains("市政府召开年度工作会议"));
		TxtNewsFragmentTest.tap(list, lv, 0);
		Intent next = nextStarted();
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1001", next.getStringExtra("id"));
		// 编辑：删除一条，列表为空时显示空图
		list.findViewById(R.id.btnRight).performClick();
		// Layout is needed so the rows exist as children before getChildAt(0).
		AndroidHost.layout(list);
		lv.getChildAt(0).findViewById(R.id.ibtnDel).performClick();
		await(() -> list.findViewById(R.id.ivCollectionNull).getVisibility() == View.VISIBLE);

		// 再收藏一次；回到列表删除后随即离开又回来（删除与重新查询同时进行）：删掉的那条不再出现
		NewsDetailActivity third = open(NewsDetailActivity.class, "1001");
		html(third);
		AndroidHost.waitFor(() -> false, 300);
		third.findViewById(R.id.ibtnCollection).performClick();
		await(() -> TxtNewsFragmentTest.texts(third).contains(str(R.string.status_collection_suceess)));
		listScreen.pause().resume();
		await(() -> lv.getAdapter().getCount() == 1);
		AndroidHost.layout(list);
		lv.getChildAt(0).findViewById(R.id.ibtnDel).performClick();
		// Pausing and resuming right after the delete makes the delete and the reload overlap.
		// awaitActions lets both finish before a fresh list must come up empty.
		listScreen.pause().resume();
		awaitActions();
		CollectionNewsActivity reopened = launch(CollectionNewsActivity.class, null);
		await(() -> reopened.findViewById(R.id.ivCollectionNull).getVisibility() == View.VISIBLE);
	}
}
