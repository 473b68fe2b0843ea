package net.dravator.temp.action;

import android.content.Context;

import java.io.File;
import java.util.Locale;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.help.FilePathUtil;

/**
 * 计算缓存大小(图片缓存和json缓存), 结果如"1.25M"
 * 
 */
public class CacheSizeAction extends BaseAction {

	public CacheSizeAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		long size = getDirSize(new File(FilePathUtil.CACHE_IMG_DIR));
		UIApplication application = UIApplication.getInstance();
		if (application != null && application.getCacheManager() != null) {
			size += application.getCacheManager().getSize();
		}
		// Bytes to megabytes, with Locale.US keeping '.' as the decimal point, e.g. 1310720 bytes
		// gives "1.25M".
		update(String.format(Locale.US, "%.2fM", size / 1024f / 1024f));
	}

	/**
	 * 目录下所有文件的大小
	 * 
	 * @param dir
	 * @return
	 */
	private long getDirSize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		// A missing or unreadable directory counts as 0 bytes.
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					size += getDirSize(file);
				} else {
					size += file.length();
				}
			}
		}
		return size;
	}
}
