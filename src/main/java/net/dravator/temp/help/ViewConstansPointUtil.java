package net.dravator.temp.help;

import android.graphics.Rect;
import android.view.View;

/**
 * 判断触摸点是否在view上
 */
public class ViewConstansPointUtil {

	/**
	 * @param x 屏幕上的x坐标
	 * @param y 屏幕上的y坐标
	 */
	public static boolean checkViewConstansPoint(View view, int x, int y) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return false;
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(),
				location[1] + view.getHeight());
		return rect.contains(x, y);
	}
}
