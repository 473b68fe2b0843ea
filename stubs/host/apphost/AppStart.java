// 应用的启动命令（见 README）：启动门户服务器替身，再像 Android 一样从启动器打开应用
// （UIApplication → LoadActivity → StartPageActivity → StartImgActivity/HomeActivity），
// 打印首页上可见的文字，写出首页截图 target/home.png，然后退出。
package apphost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

import net.dravator.temp.activity.HomeActivity;
import net.dravator.temp.activity.LoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import portal.stub.PortalServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/** 从启动器打开应用，返回首页 */
	public static Activity startApp() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		launcher.setClass(RuntimeEnvironment.getApplication(), LoadActivity.class);
		Activity activity = AndroidHost.launch(LoadActivity.class, launcher);
		while (!(activity instanceof HomeActivity)) {
			Intent next = null;
			// 主线程时钟随真实时间前进，启动页的 3 秒计时照常到期
			for (int i = 0; i < 1000 && next == null; i++) {
				AndroidHost.advance(20);
				Thread.sleep(20);
				next = AndroidHost.nextStarted();
			}
			if (next == null) {
				throw new IllegalStateException("停在 " + activity.getClass().getName());
			}
			System.out.println("[host] -> " + next.getComponent().getClassName());
			activity = AndroidHost.follow(next);
		}
		// 首页的数据（九宫格、天气、幻灯片）从服务器取回
		for (int i = 0; i < 100; i++) {
			AndroidHost.advance(20);
			Thread.sleep(20);
		}
		return activity;
	}

	/**
	 * 原生图形库在首次从文件解码时才建立它的 JNI 类引用，并把调用线程的 JNIEnv 暂存在全局变量里：
	 * 应用的几个图片线程同时首次解码时会用上别的线程的 JNIEnv（"Class not found" 中止或卡死）。
	 * 所以宿主先在主线程像应用那样从文件解码一次。
	 */
	private static void initNativeGraphics() throws Exception {
		File png = File.createTempFile("host", ".png");
		FileOutputStream out = new FileOutputStream(png);
		try {
			Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		BitmapFactory.decodeFile(png.getPath());
		png.delete();
	}

	@Test
	public void start() throws Exception {
		PortalServer.start();
		initNativeGraphics();
		Activity home = startApp();
		AndroidHost.layout(home);
		System.out.println("[host] 首页文字:");
		for (String text : AndroidHost.visibleTexts(home.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
		AndroidHost.screenshot(home, "target/home.png");
		System.out.println("[host] 截图: target/home.png");
	}
}
