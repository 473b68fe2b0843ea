package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.help.FilePathUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class StartImgActivityTest extends AppTestCase {

	private static final File SPLASH = new File(FilePathUtil.STARTIMG_PIC_CACHE);

	/** 打开启动页，3 秒后返回它打开的界面 */
	private static Intent startPage() {
		while (nextStarted() != null) {
		}
		launch(StartPageActivity.class, null);
		AndroidHost.waitFor(() -> false, 1500);
		AndroidHost.advance(3000);
		return nextStarted();
	}

	private static long splashRequests() {
		return PortalServer.requests().stream().filter(c -> c.action.equals("general/GetSplash")).count();
	}

	@Test
	public void downloadedSplashShownAtNextStart() throws Exception {
		SPLASH.delete();
		startPage();
		await(SPLASH::exists);
		assertEquals(1, splashRequests());
		Intent next = startPage();
		assertEquals(StartImgActivity.class.getName(), next.getComponent().getClassName());
		Activity img = AndroidHost.follow(next);
		assertTrue(((ImageView) img.findViewById(R.id.ivStartImg)).getDrawable() instanceof BitmapDrawable);
		// 保存启动图：没有存储卡时提示，有卡时保存
		img.findViewById(R.id.ibtnDownload).performClick();
		assertEquals("下载失败,存储卡不存在", toast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		img.findViewById(R.id.ibtnDownload).performClick();
		await(() -> "保存成功".equals(toast()));
		assertEquals(SPLASH.length(), new File(FilePathUtil.DOWNLOAD_PIC_CACHE).listFiles()[0].length());
		AndroidHost.advance(3000);
		assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void splashDeletedWhenServerHasNoneAndKeptOffline() throws Exception {
		startPage();
		await(SPLASH::exists);
		UIApplication.getInstance_2().setHasNetWork(false);
		PortalServer.setSplashEnabled(false);
		long asked = splashRequests();
		assertEquals(StartImgActivity.class.getName(), startPage().getComponent().getClassName());
		assertTrue(SPLASH.exists());
		assertEquals(asked, splashRequests());
		UIApplication.getInstance_2().setHasNetWork(true);
		startPage();
		await(() -> !SPLASH.exists());
		assertEquals(HomeActivity.class.getName(), startPage().getComponent().getClassName());
	}
}
