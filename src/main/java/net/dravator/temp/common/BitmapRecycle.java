package net.dravator.temp.common;

import android.graphics.Bitmap;

/**
 * 回收Bitmap资源
 */
public class BitmapRecycle {

	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
