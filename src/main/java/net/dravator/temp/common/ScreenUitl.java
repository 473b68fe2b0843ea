package net.dravator.temp.common;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUitl {

	/**
	 * 获取屏幕的宽高
	 */
	public static Rect getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
	}
}
