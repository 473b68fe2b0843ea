// Android 宿主的替身：在 Robolectric 中像系统一样启动 Activity、跟随 startActivity 跳转、
// 运行主线程消息队列，并读出屏幕上的文字和截图。应用自身的逻辑全部由应用的类完成。
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public final class AndroidHost {

	/** 宿主打开过、尚未关闭的 Activity */
	private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	private AndroidHost() {
	}

	/** 像系统一样创建并显示一个 Activity */
	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		return open(cls, intent).get();
	}

	/** 同 launch，交回控制它生命周期的 controller */
	public static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		}
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		opened.add(controller);
		idle();
		return controller;
	}

	/** 像系统结束应用进程前那样暂停、停止并销毁打开过的 Activity（停下它们的后台轮播等任务） */
	public static void closeAll() {
		for (ActivityController<?> controller : opened) {
			try {
				controller.pause();
				controller.stop();
				controller.destroy();
			} catch (RuntimeException e) {
				// 应用自己已经关闭过它
			}
		}
		opened.clear();
	}

	/** 取出应用最近一次 startActivity 的 Intent（没有则为 null） */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** 启动应用请求打开的下一个 Activity */
	@SuppressWarnings("unchecked")
	public static Activity follow(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		return launch(cls, intent);
	}

	/** 运行主线程上已到期的消息 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 让主线程时钟前进 ms 毫秒（延时消息随之执行） */
	public static void advance(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** 等待后台线程的结果回到主线程，直到条件成立或超时 */
	public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** 按屏幕尺寸测量并布局窗口 */
	public static View layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		int w = activity.getResources().getDisplayMetrics().widthPixels;
		int h = activity.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		return root;
	}

	/** 屏幕上可见的文字，按视图树顺序 */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** 把窗口画成 PNG 截图 */
	public static void screenshot(Activity activity, String file) throws Exception {
		View root = layout(activity);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
