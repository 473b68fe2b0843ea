package net.dravator.temp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.file.FileRwUtil;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.help.FilePathUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import apphost.AndroidHost;
import portal.stub.PortalServer;

/** 测试的共同基础：门户服务器替身按测试重置，Activity 由宿主替身启动 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void startServer() throws Exception {
		// 每个测试如同应用的一次新进程：不沿用上一测试留在静态字段里的偏好设置
		Field preferences = SharedPreferencesBase.class.getDeclaredField("sharedPreferences");
		preferences.setAccessible(true);
		preferences.set(null, null);
		// 存储路径在首个测试时定下：清掉上一测试留下的缓存、启动图和保存的图片
		FileRwUtil.removeFileByDir(FilePathUtil.CACHE_IMG_DIR);
		FileRwUtil.removeFileByDir(FilePathUtil.CACHE_JSON_DIR);
		FileRwUtil.removeFile(FilePathUtil.STARTIMG_PIC_CACHE);
		FileRwUtil.removeFileByDir(FilePathUtil.DOWNLOAD_PIC_CACHE);
		PortalServer.start();
		PortalServer.reset();
	}

	@After
	public void closeActivities() {
		// 先等后台任务的结果回到仍打开的界面，再像进程结束那样关掉打开过的 Activity
		awaitActions();
		AndroidHost.closeAll();
		// 关掉后首页轮播的 AsyncTask 循环要睡完这一轮才结束：等它（和仍在做的轮播图请求）做完，不落到下一个测试
		AndroidHost.waitFor(() -> drained((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR), 20000);
	}

	/** 线程池里没有正在做和排着队的任务 */
	private static boolean drained(ThreadPoolExecutor pool) {
		// Both checks are needed: a queued task is not yet active, and a running task has left the
		// queue.
		return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
	}

	/** 等应用的后台任务（BaseAction）都做完，结果回到界面 */
	protected static void awaitActions() {
		// Reads BaseAction's private static field; the name must stay "executor" and the pool a
		// ThreadPoolExecutor.
		ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(BaseAction.class, "executor");
		// Callbacks run by idle can start new actions; a second pass waits for that next round.
		for (int i = 0; i < 2; i++) {
			AndroidHost.waitFor(() -> drained(pool), 20000);
			AndroidHost.idle();
		}
	}

	/** 服务器替身最近收到的某个动作的请求 */
	protected static PortalServer.Call lastCall(String action) {
		List<PortalServer.Call> calls = PortalServer.requests();
		// Searched from the end so the latest call wins; case is ignored because action names vary
		// in case.
		for (int i = calls.size() - 1; i >= 0; i--) {
			if (calls.get(i).action.equalsIgnoreCase(action)) {
				return calls.get(i);
			}
		}
		throw new AssertionError("没有请求 " + action);
	}

	protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		return AndroidHost.launch(cls, intent);
	}

	/** 像系统在旋转屏幕后那样重建 Activity：其中的 Fragment 由系统经无参构造恢复 */
	protected static <T extends Activity> T recreate(ActivityController<T> controller) {
		// Drained before recreate so no result lands on the old activity, and after so the new
		// fragments' first loads finish.
		awaitActions();
		controller.recreate();
		awaitActions();
		return controller.get();
	}

	protected static Intent intent(Class<?> cls) {
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}

	/** 等待后台任务的结果回到主线程 */
	protected static void await(BooleanSupplier condition) {
		if (!AndroidHost.waitFor(condition, 20000)) {
			throw new AssertionError("等待超时");
		}
	}

	/** 经应用自己的 UserAction 登录服务器替身上的用户（会话 cookie 随之保存） */
	protected static void login(String name, String pwd) {
		new UserAction(RuntimeEnvironment.getApplication()).login(name, pwd);
		// A non-null user model marks the login as finished.
		await(() -> UIApplication.getInstance().getUserModel() != null);
	}

	protected static Intent nextStarted() {
		return AndroidHost.nextStarted();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String str(int resId) {
		return RuntimeEnvironment.getApplication().getString(resId);
	}
}
