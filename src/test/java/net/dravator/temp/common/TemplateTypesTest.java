package net.dravator.temp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.List;

import com.chinainternetthings.fragment.HomeNewsFragment;
import com.chinainternetthings.fragment.XianChangListFragment;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.activity.HomeActivity;
import net.dravator.temp.activity.NewsPageActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.fragment.BigImgAndTitleFragment;
import net.dravator.temp.fragment.BigImgNoTitleFragment;
import net.dravator.temp.fragment.ConvenienceFragment;
import net.dravator.temp.fragment.ExposureFragment;
import net.dravator.temp.fragment.ImgListFragment;
import net.dravator.temp.fragment.MyBaoliaoFragment;
import net.dravator.temp.fragment.PaikeFragment;
import net.dravator.temp.fragment.PodCastFragment;
import net.dravator.temp.fragment.PublicOpinionFragment;
import net.dravator.temp.fragment.SubjectFragment;
import net.dravator.temp.fragment.ThemePhotoFragment;
import net.dravator.temp.fragment.TxtNewsFragment;
import net.dravator.temp.fragment.VideoNewsFragment;
import net.dravator.temp.fragment.WapFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import apphost.AndroidHost;

public class TemplateTypesTest extends AppTestCase {

	// 首页九宫格各格（服务器顺序）打开的界面
	private static final String[] SCREENS = {"FragmentActivity", "FragmentActivity", "FragmentActivity", "TitickActivity",
			"FragmentActivity", "NewsDetailActivity", "NewsContentActivity", "ShootDetailActivity", "WapDetailActivity",
			"VideoNewsActivity", "CustomShootActivity", "FragmentActivity", "FragmentActivity", "FragmentActivity",
			"TourActivity", "ListWithAdvActivity", "NewsPageActivity", "XwxcOrZgwsActivity", "XwxcOrZgwsActivity",
			"ConvenienceActivity", "FragmentActivity", "SettingActivity", "FragmentActivity", "SimpleConvenienceActivity",
			"FragmentActivity", "NearbyActivity", "FragmentActivity", "FragmentActivity", "FragmentActivity"};

	/**
	 * Every model gets id 7 and the same title and out-link. Only the code and isOutLink vary.
	 */
	private static ShowLinkedModel item(String code, int isOutLink) {
		ShowLinkedModel m = new ShowLinkedModel();
		m.setShowModuleType(code);
		m.setLinkedDataId(7);
		m.setTitle("栏目");
		m.setIsOutLink(isOutLink);
		m.setOutLink("http://app.newsportal.example/content/about.aspx?appId=102");
		return m;
	}

	/** 九宫格每种模板打开各自的界面，带上该项的 id 与标题 */
	@Test
	public void everyHomeTileOpensItsScreen() throws Exception {
		HomeActivity home = launch(HomeActivity.class, null);
		ListView list = (ListView) home.findViewById(R.id.home_list);
		// 15 rows of two tiles hold up to 30 tiles, which covers the 29 SCREENS entries.
		await(() -> list.getAdapter().getCount() == 15);
		@SuppressWarnings("unchecked")
		List<ShowLinkedModel> items = (List<ShowLinkedModel>) UIApplication.application.getParam("homeItems");
		for (int i = 0; i < SCREENS.length; i++) {
			ShowLinkedModel m = items.get(i);
			// Tile i sits in row i / 2, left when i is even. For example, i = 5 is row 2, llTwo.
			list.getAdapter().getView(i / 2, null, list).findViewById(i % 2 == 0 ? R.id.llOne : R.id.llTwo).performClick();
			Intent next = nextStarted();
			assertTrue(i + " " + next, next.getComponent().getClassName().endsWith("." + SCREENS[i]));
			String code = m.getShowModuleType();
			// 11004 passes its out-link as url. Codes starting 1600 pass type "1" for 16001 and
			// "0" otherwise. All other codes pass moduleType and id.
			if (code.equals("11004")) {
				assertEquals(m.getOutLink(), next.getStringExtra("url"));
			} else if (code.startsWith("1600")) {
				assertEquals(code.equals("16001") ? "1" : "0", next.getStringExtra("type"));
			} else {
				assertEquals(code, next.getStringExtra("moduleType"));
				assertEquals(m.getLinkedDataId() + "", next.getStringExtra("id"));
			}
			if (!code.startsWith("1600")) {
				// 11001 always gets the fixed detail title. The 1600 screens get no title extra
				// checked.
				assertEquals(code.equals("11001") ? "详情" : m.getTitle(), next.getStringExtra("title"));
			}
			// Each screen is actually opened, so one that finishes itself on start fails here.
			Activity screen = AndroidHost.follow(next);
			assertFalse(SCREENS[i], screen.isFinishing());
			// Drains intents the opened screen started, so the next tile's nextStarted reads its
			// own intent.
			while (nextStarted() != null) {
			}
		}
		// 不认识的模板、不是外链的 11004 什么也不打开
		TemplateTypes.skipToTemplate(home, item("99999", 0), 1);
		TemplateTypes.skipToTemplate(home, item("11004", 0), 1);
		assertNull(nextStarted());
	}

	/** 栏目组（15001）：服务器的子项成为标签页，每页是按模板生成的 Fragment；外链页加载其网址 */
	@Test
	public void groupTabsUseFragmentMode() throws Exception {
		Intent intent = intent(NewsPageActivity.class).putExtra("id", "503").putExtra("title", "栏目组");
		NewsPageActivity page = launch(NewsPageActivity.class, intent);
		ViewPager pager = (ViewPager) page.findViewById(R.id.viewPager);
		// 7 tabs. The visible texts add the page title to the seven tab names.
		await(() -> pager.getAdapter().getCount() == 7);
		assertTrue(AndroidHost.visibleTexts(page.getWindow().getDecorView()).containsAll(
				java.util.Arrays.asList("栏目组", "本地", "图片", "拍客", "视频", "问政", "播客", "官网")));
		// Fragment classes in tab order, which follows the order of the server's child items.
		Class<?>[] tabs = {TxtNewsFragment.class, BigImgAndTitleFragment.class, PaikeFragment.class, VideoNewsFragment.class,
				PublicOpinionFragment.class, PodCastFragment.class, WapFragment.class};
		android.support.v4.app.FragmentPagerAdapter adapter = (android.support.v4.app.FragmentPagerAdapter) pager.getAdapter();
		for (int i = 0; i < tabs.length; i++) {
			assertEquals(tabs[i], adapter.getItem(i).getClass());
		}
		// 外链标签页离线时提示网络错误，联网后点击重新载入
		UIApplication.getInstance().setHasNetWork(false);
		pager.setCurrentItem(6);
		AndroidHost.idle();
		View tab = adapter.getItem(6).getView();
		WebView web = (WebView) tab.findViewById(R.id.localWebView);
		assertTrue(AndroidHost.visibleTexts(tab).contains(str(R.string.network_error)));
		assertNull(shadowOf(web).getLastLoadedUrl());
		UIApplication.getInstance().setHasNetWork(true);
		tab.findViewById(R.id.frameLoadLayout).performClick();
		assertEquals("http://app.newsportal.example/content/about.aspx?appId=102", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, tab.findViewById(R.id.tvClickLoad).getVisibility());
		// 站内链接在页内打开，别的站点交给系统浏览器
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.newsportal.example/content/news.aspx"));
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.org/"));
		Intent out = nextStarted();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals("http://www.example.org/", out.getDataString());
	}

	/** 旋转屏幕后系统重建外链标签页：仍载入原网址 */
	@Test
	public void recreatedWapTabLoadsItsPage() throws Exception {
		ActivityController<NewsPageActivity> page = AndroidHost.open(NewsPageActivity.class,
				intent(NewsPageActivity.class).putExtra("id", "503").putExtra("title", "栏目组"));
		ViewPager pager = (ViewPager) page.get().findViewById(R.id.viewPager);
		await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 7);
		pager.setCurrentItem(6);
		// Recreation rebuilds the fragment through the system. The URL must therefore survive in
		// its saved state or arguments, not in fields set at construction.
		WebView web = (WebView) recreate(page).findViewById(R.id.localWebView);
		assertEquals("http://app.newsportal.example/content/about.aspx?appId=102", shadowOf(web).getLastLoadedUrl());
	}

	/** 标签页模式下每个模板码对应的 Fragment；只有界面的模板与不认识的码给空白页 */
	@Test
	public void fragmentModeForEveryCode() throws Exception {
		Activity host = launch(HomeActivity.class, null);
		// Codes that open a full screen, and unknown codes, yield a plain Fragment in tab mode.
		Object[][] table = {{"10002", TxtNewsFragment.class}, {"10003", BigImgAndTitleFragment.class},
				{"10004", BigImgNoTitleFragment.class}, {"10007", TxtNewsFragment.class}, {"12001", VideoNewsFragment.class},
				{"13001", PaikeFragment.class}, {"13002", PodCastFragment.class}, {"13003", SubjectFragment.class},
				{"13004", ImgListFragment.class}, {"16001", HomeNewsFragment.class}, {"16002", XianChangListFragment.class},
				{"17001", ConvenienceFragment.class}, {"17002", PublicOpinionFragment.class}, {"17007", ExposureFragment.class},
				{"17009", MyBaoliaoFragment.class}, {"19001", BigImgNoTitleFragment.class},
				{"19002", BigImgAndTitleFragment.class}, {"19003", ThemePhotoFragment.class}, {"10005", Fragment.class},
				{"11001", Fragment.class}, {"14001", Fragment.class}, {"15001", Fragment.class}, {"17005", Fragment.class},
				{"18001", Fragment.class}, {"99999", Fragment.class}};
		for (Object[] row : table) {
			assertEquals((String) row[0], row[1], TemplateTypes.skipToTemplate(host, item((String) row[0], 0), 2).getClass());
		}
		assertEquals(WapFragment.class, TemplateTypes.skipToTemplate(host, item("11004", 1), 2).getClass());
		assertEquals(Fragment.class, TemplateTypes.skipToTemplate(host, item("11004", 0), 2).getClass());
		// Tab mode must never start an activity, whatever the code.
		assertNull(nextStarted());
	}
}
