package net.dravator.temp.common;

import android.os.SystemClock;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.dialog.ToastView;

/**
 * 再按一次退出程序
 */
public class ExitAppEvent {

	// 两次按返回键的间隔时间
	private static final long EXIT_INTERVAL = 2000;

	// 上次按返回键的时间，保存在application中
	private static final String EXIT_TIME = "exitAppTime";

	/**
	 * 两次按返回键的间隔小于2秒时返回true(退出程序)，否则提示再按一次
	 */
	public static boolean exit() {
		long now = SystemClock.elapsedRealtime();
		Object lastTime = UIApplication.application.getParam(EXIT_TIME);
		if (lastTime != null && now - (Long) lastTime < EXIT_INTERVAL) {
			UIApplication.application.removeParam(EXIT_TIME);
			return true;
		}
		UIApplication.application.setParam(EXIT_TIME, now);
		ToastView.showToast("再按一次退出程序");
		return false;
	}
}
