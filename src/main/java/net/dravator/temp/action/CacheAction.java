package net.dravator.temp.action;

import android.content.Context;

import java.io.File;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.help.FilePathUtil;

/**
 * 清除缓存(图片缓存和json缓存)
 * 
 */
public class CacheAction extends BaseAction {

	public CacheAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		deleteDirFiles(new File(FilePathUtil.CACHE_IMG_DIR));
		UIApplication application = UIApplication.getInstance();
		if (application != null && application.getCacheManager() != null) {
			application.getCacheManager().clear();
		}
		// Reports true even if some files could not be deleted.
		update(true);
	}

	/**
	 * 删除目录下所有文件, 保留目录本身
	 * 
	 * @param dir
	 */
	private void deleteDirFiles(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					// Children go first because a directory must be empty before delete succeeds.
					deleteDirFiles(file);
				}
				file.delete();
			}
		}
	}
}
