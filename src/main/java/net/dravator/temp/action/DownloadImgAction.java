package net.dravator.temp.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import net.dravator.temp.common.SimpleDate;
import net.dravator.temp.file.FileRwUtil;
import net.dravator.temp.help.FilePathUtil;
import net.dravator.temp.help.ImageLoaderUtil;

/**
 * 保存图片到手机
 * 
 */
public class DownloadImgAction extends BaseAction {
	/**
	 * 图片地址
	 */
	private String imgUrl;

	public DownloadImgAction(Context context) {
		super(context);
	}

	/**
	 * 下载图片
	 * 
	 * @param imgUrl
	 */
	public void download(String imgUrl) {
		this.imgUrl = imgUrl;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		boolean result = false;
		if (!TextUtils.isEmpty(imgUrl)) {
			String targetPath = FilePathUtil.DOWNLOAD_PIC_CACHE
					+ SimpleDate.getCurrentDate2() + ".jpg";
			// 已缓存的图片直接复制, 否则从网络下载
			String cachePath = ImageLoaderUtil.getFileCachePath(imgUrl);
			if (!TextUtils.isEmpty(cachePath) && FileRwUtil.hasFile(cachePath)) {
				result = FileRwUtil.writeFileToDir(cachePath, targetPath);
			} else {
				result = FileRwUtil.writeNetWorkFileToDir(imgUrl, targetPath);
			}
			if (result) {
				// 通知图库
				context.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.fromFile(new File(targetPath))));
			}
		}
		update(result);
	}
}
