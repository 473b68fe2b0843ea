package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.help.FilePathUtil;
import net.dravator.temp.push.PushAcceptMsg;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import apphost.AndroidHost;
import apphost.AppStart;
import portal.stub.PortalServer;

public class SettingActivityTest extends AppTestCase {


	/**
	 * The cache size is filled in after launch, so callers wait for it before reading the screen.
	 */
	private static SettingActivity open() {
		SettingActivity s = launch(SettingActivity.class, null);
		await(() -> text(s, R.id.tvCacheSize).length() > 0);
		return s;
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Pending started intents are drained first, so the one returned is caused by this click, or
	 * null if it started nothing.
	 */
	private static Intent click(Activity a, int id) {
		while (nextStarted() != null) {
		}
		a.findViewById(id).performClick();
		AndroidHost.idle();
		return nextStarted();
	}

	/** 首页九宫格中标题为 title 的格子 */
	private static View tile(Activity home, String title) {
		ListView list = (ListView) home.findViewById(R.id.home_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built through the adapter, not taken from the screen, so tiles outside the
			// visible area are found too. Each row holds two tiles.
			View row = list.getAdapter().getView(i, null, list);
			if (title.equals(text(row, R.id.item_title_one))) {
				return row.findViewById(R.id.llOne);
			}
			if (title.equals(text(row, R.id.item_title_two))) {
				return row.findViewById(R.id.llTwo);
			}
		}
		throw new AssertionError(title);
	}

	@Test
	public void homeOpensSettingsWithLoginRowVersionAndAbout() throws Exception {
		Activity home = AppStart.startApp();
		// 没有新版本：首页不弹更新
		assertNull(ShadowDialog.getLatestDialog());
		// Drains the intents started during app start so the next check sees only the tile's.
		while (nextStarted() != null) {
		}
		tile(home, "更多").performClick();
		assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
		// A second settings entry on the home screen is the one actually followed.
		Intent next = click(home, R.id.llSettingLayout);
		SettingActivity s = (SettingActivity) AndroidHost.follow(next);
		await(() -> text(s, R.id.tvCacheSize).endsWith("M"));
		// Layout is needed before reading the visible texts.
		AndroidHost.layout(s);
		assertTrue(AndroidHost.visibleTexts(s.getWindow().getDecorView()).contains("V 1.0"));
		// 未登录：登录行，无退出按钮，点击去登录
		assertEquals(str(R.string.login_label), text(s, R.id.tvUserName));
		assertEquals(View.GONE, s.findViewById(R.id.ibtnExitUser).getVisibility());
		assertEquals(LoginActivity.class.getName(), click(s, R.id.itbnLogin).getComponent().getClassName());
		assertEquals(CollectionNewsActivity.class.getName(), click(s, R.id.btnCollect).getComponent().getClassName());
		// 关于我们：网页界面加载关于页地址
		Activity wap = AndroidHost.follow(click(s, R.id.itbnAbout));
		assertEquals("http://app.newsportal.example/content/about.aspx?appId=102",
				shadowOf((WebView) wap.findViewById(R.id.localWebView)).getLastLoadedUrl());
	}

	@Test
	public void loggedInRowChangesPasswordAndLogoutClearsUser() {
		login("reader", "secret1");
		SettingActivity s = open();
		assertEquals("修改密码", text(s, R.id.tvUserName));
		assertEquals(View.VISIBLE, s.findViewById(R.id.ibtnExitUser).getVisibility());
		assertEquals(UpdatePasswordActivity.class.getName(), click(s, R.id.itbnLogin).getComponent().getClassName());
		// The first button asks for confirmation and the second confirms the logout.
		s.findViewById(R.id.ibtnExitUser).performClick();
		s.findViewById(R.id.btnExitUser).performClick();
		assertNull(UIApplication.getInstance().getUserModel());
		assertTrue(TextUtils.isEmpty(SharedPreferencesDao.getUserEmail(s)));
		assertEquals(str(R.string.login_label), text(s, R.id.tvUserName));
		assertEquals(View.GONE, s.findViewById(R.id.ibtnExitUser).getVisibility());
	}

	@Test
	public void pushSwitchKeepsItsState() {
		SettingActivity s = open();
		View push = s.findViewById(R.id.ibtnPush);
		assertEquals(R.drawable.push_on, shadowOf(push.getBackground()).getCreatedFromResId());
		push.performClick();
		assertEquals(R.drawable.push_off, shadowOf(push.getBackground()).getCreatedFromResId());
		assertFalse(new PushAcceptMsg().isAcceptMsg(s));
		// 重新打开仍是关闭
		View again = open().findViewById(R.id.ibtnPush);
		assertEquals(R.drawable.push_off, shadowOf(again.getBackground()).getCreatedFromResId());
		again.performClick();
		// The state is read through the first activity after the second one changed it, so the
		// setting is stored outside either screen.
		assertTrue(new PushAcceptMsg().isAcceptMsg(s));
	}

	@Test
	public void clearCacheEmptiesImageAndJsonCaches() throws Exception {
		File img = new File(FilePathUtil.CACHE_IMG_DIR, "a.jpg");
		img.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(img)) {
			// 30 KiB of image plus about 20 KiB of JSON cache is roughly 0.05M. The pattern
			// accepts 0.05M to 0.99M so the reading need not be exact.
			out.write(new byte[30 * 1024]);
		}
		UIApplication.getInstance().getCacheManager().putCache("Jiugongge", "[" + "0".repeat(20 * 1024) + "]");
		SettingActivity s = open();
		assertTrue(text(s, R.id.tvCacheSize).matches("0\\.0[5-9]M|0\\.[1-9]\\dM"));
		s.findViewById(R.id.itbnClearCache).performClick();
		assertEquals(str(R.string.clear_cache_progress), text(s, R.id.tvAlertTxt));
		await(() -> text(s, R.id.tvAlertTxt).equals(str(R.string.clear_cache_success)));
		assertEquals("0.00M", text(s, R.id.tvCacheSize));
		assertFalse(img.exists());
		assertEquals(0, UIApplication.getInstance().getCacheManager().getSize());
		// A newly opened screen must also read 0.00M, so the caches are really gone.
		assertEquals("0.00M", text(open(), R.id.tvCacheSize));
	}

	@Test
	public void updateCheckShowsServerTextAndDownloads() {
		// The server reports a version newer than the app's.
		PortalServer.setVersion("newer");
		SettingActivity s = open();
		s.findViewById(R.id.itbnUpdateVer).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本 V1.1", ((TextView) d.findViewById(R.id.tvUpdateTitle)).getText().toString());
		assertEquals("1. 新增视频栏目\n2. 修复已知问题", ((TextView) d.findViewById(R.id.tvUpdateContent)).getText().toString());
		while (nextStarted() != null) {
		}
		d.findViewById(R.id.btnUpdate).performClick();
		Intent download = nextStarted();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://api.newsportal.example:81/media/newsportal-1.1.apk", download.getDataString());
		// Starting the download also closes the dialog.
		assertFalse(d.isShowing());
	}

	@Test
	public void updateCheckWithoutNewerVersionOrOffline() {
		SettingActivity s = open();
		s.findViewById(R.id.itbnUpdateVer).performClick();
		await(() -> "当前已是最新版本".equals(toast()));
		assertNull(ShadowDialog.getLatestDialog());
		UIApplication.getInstance().setHasNetWork(false);
		// The offline check happens before any request, so the request count stays the same.
		int before = PortalServer.requests().size();
		s.findViewById(R.id.itbnUpdateVer).performClick();
		assertEquals(str(R.string.network_error), text(s, R.id.tvAlertTxt));
		assertEquals(before, PortalServer.requests().size());
	}

	@Test
	public void shareAppOpensShareBoard() {
		SettingActivity s = open();
		// Sharing wraps a send intent in a system chooser. The text ends with the download link.
		Intent chooser = click(s, R.id.itbnShare);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(str(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://app.newsportal.example/download.aspx?appId=102"));
	}
}
