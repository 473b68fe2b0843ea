package net.dravator.temp.help;

import android.widget.ImageView;

import com.imageload.core.ImageLoader;

import net.dravator.temp.application.UIApplication;

/**
 * 网络图片加载，统一走应用的ImageLoader
 */
public class ImageLoaderUtil {

	private static ImageLoader getImageLoader() {
		// Every call goes to the application's loader, so UIApplication must exist first.
		return UIApplication.getInstance().getImageLoader();
	}

	public static void display(ImageView imageView, String url) {
		getImageLoader().display(imageView, url);
	}

	/**
	 * @param defaultResId 加载完成前显示的默认图片，0表示没有
	 */
	public static void display(ImageView imageView, String url, int defaultResId) {
		getImageLoader().display(imageView, url, defaultResId);
	}

	public static void display(ImageView imageView, String url, int defaultResId,
			ImageLoader.ImageLoadCallback callback) {
		getImageLoader().display(imageView, url, defaultResId, callback);
	}

	public static void display(ImageView imageView, String url, ImageLoader.ImageLoadCallback callback) {
		// 0 means no placeholder while the image loads.
		getImageLoader().display(imageView, url, 0, callback);
	}

	/**
	 * 显示大图，按屏幕宽度取图片
	 */
	public static void displayBig(ImageView imageView, String url) {
		// The URL is first rewritten to the screen-width form, so this loads a different URL than
		// display.
		getImageLoader().display(imageView, GetScreenSizeImgUrl.getScreenSizeImgUrl(url));
	}

	/**
	 * 图片在本地的缓存文件路径
	 */
	public static String getFileCachePath(String url) {
		return getImageLoader().getCacheFilePath(url);
	}
}
