// Stand-in for the imageload library's ImageLoader (com.imageload.core), written for this app:
// loads image URLs into ImageViews on worker threads, with a disk cache in the given folder
// and a memory cache; loading can be paused while a list flings.
package com.imageload.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ImageLoader {

	/** Told on the main thread when an image has been loaded into its view. */
	public interface ImageLoadCallback {
		void imageLoadFinish(ImageView imageView, Bitmap bitmap, String imagePath);
	}

	private final Context context;
	private final File cacheDir;
	private final LruCache<String, Bitmap> memoryCache;
	private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ImageLoader");
			t.setDaemon(true);
			return t;
		}
	});
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	// the url each view is waiting for (a view reused by a list gets only its last url)
	private final Map<ImageView, String> viewUrls = new WeakHashMap<ImageView, String>();
	private final Object pauseLock = new Object();
	private boolean paused = false;
	private final int maxWidth;
	private final int maxHeight;

	public ImageLoader(Context context, String cacheDir) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		File dir = new File(cacheDir == null ? "images" : cacheDir);
		if (!dir.isAbsolute()) {
			dir = new File(this.context.getCacheDir(), dir.getPath());
		}
		this.cacheDir = dir;
		int cacheBytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32L * 1024 * 1024);
		memoryCache = new LruCache<String, Bitmap>(cacheBytes) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		maxWidth = Math.max(dm.widthPixels, 480);
		maxHeight = Math.max(dm.heightPixels, 800);
	}

	public void display(ImageView imageView, String url) {
		display(imageView, url, 0, null);
	}

	public void display(ImageView imageView, String url, int defaultResId) {
		display(imageView, url, defaultResId, null);
	}

	/**
	 * Shows url in imageView: from memory at once, else the default picture (if not 0) until
	 * the file cache or the network gives the image. The callback follows a successful load.
	 */
	public void display(final ImageView imageView, final String url, final int defaultResId,
			final ImageLoadCallback callback) {
		if (imageView == null) return;
		synchronized (viewUrls) {
			viewUrls.put(imageView, url);
		}
		if (url == null || url.trim().length() == 0) {
			if (defaultResId != 0) onMain(new Runnable() {
				public void run() {
					imageView.setImageResource(defaultResId);
				}
			});
			return;
		}
		final Bitmap cached = memoryCache.get(url);
		if (cached != null && !cached.isRecycled()) {
			onMain(new Runnable() {
				public void run() {
					deliver(imageView, url, cached, callback);
				}
			});
			return;
		}
		if (defaultResId != 0) onMain(new Runnable() {
			public void run() {
				if (url.equals(urlOf(imageView))) imageView.setImageResource(defaultResId);
			}
		});
		executor.execute(new Runnable() {
			public void run() {
				waitIfPaused();
				if (!url.equals(urlOf(imageView))) return;
				final Bitmap bitmap = loadBitmap(url);
				if (bitmap == null) return;
				memoryCache.put(url, bitmap);
				mainHandler.post(new Runnable() {
					public void run() {
						deliver(imageView, url, bitmap, callback);
					}
				});
			}
		});
	}

	/** The file the image of url is (or will be) cached in. */
	public String getCacheFilePath(String url) {
		if (url == null) return null;
		if (!isRemote(url)) return localPath(url);
		return new File(cacheDir, md5(url)).getAbsolutePath();
	}

	/** true: workers wait (the list is moving); false: they go on. */
	public void pauseWork(boolean pause) {
		synchronized (pauseLock) {
			paused = pause;
			if (!paused) pauseLock.notifyAll();
		}
	}

	/** Drops bitmap from the memory cache and frees it. */
	public void recycle(Bitmap bitmap) {
		if (bitmap == null) return;
		for (Map.Entry<String, Bitmap> e : memoryCache.snapshot().entrySet()) {
			if (e.getValue() == bitmap) memoryCache.remove(e.getKey());
		}
		if (!bitmap.isRecycled()) bitmap.recycle();
	}

	public void clearMemoryCache() {
		memoryCache.evictAll();
	}

	private void deliver(ImageView imageView, String url, Bitmap bitmap, ImageLoadCallback callback) {
		if (bitmap.isRecycled()) return;
		if (url.equals(urlOf(imageView))) {
			imageView.setImageBitmap(bitmap);
		}
		if (callback != null) callback.imageLoadFinish(imageView, bitmap, url);
	}

	private String urlOf(ImageView imageView) {
		synchronized (viewUrls) {
			return viewUrls.get(imageView);
		}
	}

	private void onMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) r.run();
		else mainHandler.post(r);
	}

	private void waitIfPaused() {
		synchronized (pauseLock) {
			while (paused) {
				try {
					pauseLock.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	private Bitmap loadBitmap(String url) {
		if (!isRemote(url)) {
			File local = new File(localPath(url));
			return local.isFile() ? decode(local) : null;
		}
		File file = new File(getCacheFilePath(url));
		if (!file.isFile() || file.length() == 0) {
			if (!download(url, file)) return null;
		}
		return decode(file);
	}

	private boolean download(String address, File target) {
		HttpURLConnection conn = null;
		File tmp = new File(target.getPath() + ".tmp" + Thread.currentThread().getId());
		try {
			if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) return false;
			URL url = new URL(address);
			for (int i = 0; i < 5; i++) { // follow redirects, also http <-> https
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(20000);
				conn.setInstanceFollowRedirects(false);
				int code = conn.getResponseCode();
				if (code >= 300 && code < 400 && conn.getHeaderField("Location") != null) {
					url = new URL(url, conn.getHeaderField("Location"));
					conn.disconnect();
					continue;
				}
				if (code != HttpURLConnection.HTTP_OK) return false;
				break;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
			} finally {
				out.close();
				in.close();
			}
			return tmp.renameTo(target);
		} catch (Exception e) {
			return false;
		} finally {
			if (conn != null) conn.disconnect();
			if (tmp.exists()) tmp.delete();
		}
	}

	// decodes with a sample size that keeps the picture near the screen size
	private Bitmap decode(File file) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), opts);
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= maxWidth || opts.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		try {
			return BitmapFactory.decodeFile(file.getPath(), opts);
		} catch (OutOfMemoryError e) {
			clearMemoryCache();
			return null;
		}
	}

	private static boolean isRemote(String url) {
		String u = url.toLowerCase();
		return u.startsWith("http://") || u.startsWith("https://");
	}

	private static String localPath(String url) {
		return url.startsWith("file://") ? url.substring("file://".length()) : url;
	}

	static String md5(String s) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] d = md.digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(s.hashCode());
		}
	}
}
