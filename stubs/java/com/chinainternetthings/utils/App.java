// Stand-in for the ZGWS library's App (com.chinainternetthings.utils), written for this app:
// the Application base with the network flag, the image cache and the screen sizes.
package com.chinainternetthings.utils;

import android.app.Application;
import android.util.DisplayMetrics;

import com.imageload.core.ImageLoader;

import java.io.File;

public class App extends Application {

	private boolean hasNetWork = true;
	private String imageCacheDir;
	private ImageLoader imageLoader;

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		ImageLoader loader = getImageLoader();
		if (loader != null) loader.clearMemoryCache();
	}

	/** Makes the image cache folder; getImageLoader() then loads into it. */
	public void initImageCache(String dir) {
		imageCacheDir = dir;
		if (dir != null) {
			File f = new File(dir);
			if (!f.isDirectory()) f.mkdirs();
		}
	}

	public ImageLoader getImageLoader() {
		if (imageLoader == null && imageCacheDir != null) {
			imageLoader = new ImageLoader(this, imageCacheDir);
		}
		return imageLoader;
	}

	public void setHasNetWork(boolean hasNetWork) {
		this.hasNetWork = hasNetWork;
	}

	public boolean isHasNetWork() {
		return hasNetWork;
	}

	public int getWidth() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public int getHeight() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
