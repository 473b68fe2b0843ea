package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.help.FilePathUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class StartPageActivityTest extends AppTestCase {

	private static String nextClass() {
		Intent next = nextStarted();
		// Null when no activity was started.
		return next == null ? null : next.getComponent().getClassName();
	}

	/** 启动页预取九宫格、下载启动图后进首页；下次启动显示该图 3 秒，下载按钮把图存到存储卡 */
	@Test
	public void splashDownloadedThenShownAndSaved() throws Exception {
		File splash = new File(FilePathUtil.STARTIMG_PIC_CACHE);
		// Deleted first so this launch starts without a cached splash image and goes on to Home.
		splash.delete();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch(StartPageActivity.class, null);
		await(() -> splash.length() > 0 && UIApplication.application.getParam("homeItems") != null);
		// All 30 grid items are cached here, before any are hidden for non-VIP users.
		assertEquals(30, ((List<?>) UIApplication.application.getParam("homeItems")).size());
		// The start page waits three seconds before moving on.
		AndroidHost.advance(3000);
		assertEquals(HomeActivity.class.getName(), nextClass());

		launch(StartPageActivity.class, null);
		await(() -> UIApplication.application.getParam("startImg") != null);
		AndroidHost.advance(3000);
		Intent next = nextStarted();
		assertEquals(StartImgActivity.class.getName(), next.getComponent().getClassName());
		StartImgActivity img = (StartImgActivity) AndroidHost.follow(next);
		assertTrue(((ImageView) img.findViewById(R.id.ivStartImg)).getDrawable() instanceof BitmapDrawable);

		awaitActions();// 第二次启动的下载写完启动图之后再保存
		img.findViewById(R.id.ibtnDownload).performClick();
		await(() -> "保存成功".equals(toast()));
		File[] saved = new File(FilePathUtil.DOWNLOAD_PIC_CACHE).listFiles();
		assertEquals(1, saved.length);
		// The saved copy must be the same size as the cached splash.
		assertEquals(splash.length(), saved[0].length());

		// 缓存的启动图不在了：保存失败；存储卡不在：不保存
		splash.delete();
		img.findViewById(R.id.ibtnDownload).performClick();
		await(() -> "保存失败".equals(toast()));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		img.findViewById(R.id.ibtnDownload).performClick();
		// No wait: the missing-card check happens during the click.
		assertEquals("下载失败,存储卡不存在", toast());

		AndroidHost.advance(3000);
		assertEquals(HomeActivity.class.getName(), nextClass());
	}

	/** 服务器没有启动图时删除缓存的图；离线时不下载 */
	@Test
	public void splashRemovedWhenServerHasNoneAndNotFetchedOffline() throws Exception {
		File splash = new File(FilePathUtil.STARTIMG_PIC_CACHE);
		splash.getParentFile().mkdirs();
		// A three-byte placeholder, so its removal can be observed.
		java.nio.file.Files.write(splash.toPath(), new byte[] {1, 2, 3});
		PortalServer.setSplashEnabled(false);
		launch(StartPageActivity.class, null);
		// Also waits for the launch's requests, not just for the file to disappear.
		await(() -> !splash.exists() && PortalServer.requests().size() >= 2);

		PortalServer.reset();
		UIApplication.getInstance().setHasNetWork(false);
		launch(StartPageActivity.class, null);
		// This condition never holds, so the call simply waits one second. That gives a stray
		// fetch time to show up before asserting none happened.
		AndroidHost.waitFor(() -> false, 1000);
		AndroidHost.advance(3000);
		assertEquals(HomeActivity.class.getName(), nextClass());
		assertFalse(PortalServer.requests().toString().contains("GetSplash"));
	}
}
