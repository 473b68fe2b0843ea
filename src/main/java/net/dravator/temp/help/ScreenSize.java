package net.dravator.temp.help;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕尺寸
 */
public class ScreenSize {

	public static Display getDisplay(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay();
	}

	/**
	 * 屏幕尺寸的序号，用于取对应尺寸的启动图片
	 * 1: 宽度320及以下 2: 480 3: 720 4: 1080及以上
	 */
	public static int getScreenSizeIndex(Context context) {
		int width = getDisplay(context).getWidth();
		if (width <= 320) {
			return 1;
		} else if (width <= 480) {
			return 2;
		} else if (width <= 720) {
			return 3;
		}
		return 4;
	}
}
