package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.application.UIApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import apphost.AndroidHost;

public class WapDetailActivityTest extends AppTestCase {

	/**
	 * The extra url passed to the screen, and also the page it must load first.
	 */
	private static final String URL = "http://app.newsportal.example/content/about.aspx?appId=102";

	private static WapDetailActivity open() {
		return launch(WapDetailActivity.class, intent(WapDetailActivity.class).putExtra("title", "关于我们").putExtra("url", URL));
	}

	/** 网页：标题和给定的网址，载入后去掉进度；前进、后退、刷新；页内的 apk 链接交给下载 */
	@Test
	public void loadsGivenUrlWithNavigation() throws Exception {
		WapDetailActivity wap = open();
		WebView web = (WebView) wap.findViewById(R.id.localWebView);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("关于我们", ((TextView) wap.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(URL, shadow.getLastLoadedUrl());
		View loading = wap.findViewById(R.id.frameLoadLayout);
		assertEquals(View.VISIBLE, loading.getVisibility());
		// Progress 100 ends loading: the overlay is hidden and the web view is shown.
		shadow.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, loading.getVisibility());
		assertEquals(View.VISIBLE, web.getVisibility());
		// 页面要定位：允许
		boolean[] allowed = new boolean[1];
		// The callback only records the allow flag. The retain flag is ignored.
		shadow.getWebChromeClient().onGeolocationPermissionsShowPrompt("http://app.newsportal.example", (origin, allow, retain) -> allowed[0] = allow);
		assertTrue(allowed[0]);

		String page2 = "http://app.newsportal.example/content/news.aspx";
		// A same-site link is loaded by the screen itself: it returns true and becomes the last
		// loaded URL.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, page2));
		assertEquals(page2, shadow.getLastLoadedUrl());
		// 没有历史时后退、前进不动作
		wap.findViewById(R.id.ibtnBack).performClick();
		wap.findViewById(R.id.ibtnGo).performClick();
		assertEquals(0, shadow.getGoBackInvocations() + shadow.getGoForwardInvocations());
		// Two pushed entries give a page to go back to. Forward then follows the back step.
		shadow.pushEntryToHistory(URL);
		shadow.pushEntryToHistory(page2);
		wap.findViewById(R.id.ibtnBack).performClick();
		assertEquals(1, shadow.getGoBackInvocations());
		wap.findViewById(R.id.ibtnGo).performClick();
		assertEquals(1, shadow.getGoForwardInvocations());
		wap.findViewById(R.id.ibtnRefresh).performClick();
		assertEquals(1, shadow.getReloadInvocations());

		// An apk link is handed to ACTION_VIEW instead of being loaded in the page.
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://api.newsportal.example:81/media/newsportal-1.1.apk");
		Intent apk = nextStarted();
		assertEquals(Intent.ACTION_VIEW, apk.getAction());
		assertEquals("http://api.newsportal.example:81/media/newsportal-1.1.apk", apk.getDataString());
		// 其他网站的链接交给系统浏览器
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.com/");
		assertEquals("http://www.example.com/", nextStarted().getDataString());
		// A tel: link is neither loaded nor started, so the last URL stays page2.
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:012345678");
		assertEquals(page2, shadow.getLastLoadedUrl());
		assertNull(nextStarted());

		wap.findViewById(R.id.btnBack).performClick();
		assertTrue(wap.isFinishing());
	}

	/** 离线：提示网络错误，点击重新载入 */
	@Test
	public void offlineShowsErrorAndTapReloads() throws Exception {
		// Offline is set before launch, so the first load is skipped and the error overlay shows
		// instead.
		UIApplication.getInstance().setHasNetWork(false);
		WapDetailActivity wap = open();
		WebView web = (WebView) wap.findViewById(R.id.localWebView);
		assertTrue(AndroidHost.visibleTexts(wap.getWindow().getDecorView()).contains(str(R.string.network_error)));
		assertEquals(View.VISIBLE, wap.findViewById(R.id.tvClickLoad).getVisibility());
		assertNull(shadowOf(web).getLastLoadedUrl());
		UIApplication.getInstance().setHasNetWork(true);
		// Tapping the overlay retries the load once the network is back.
		wap.findViewById(R.id.frameLoadLayout).performClick();
		AndroidHost.idle();
		assertEquals(URL, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, wap.findViewById(R.id.tvClickLoad).getVisibility());
	}
}
