/*
 * Manages the welcome-screen image kept at one cache path. DO_LOAD reads it and scales it to the
 * screen, DO_DOWNLOAD refreshes it from the server, and DO_SAVE_LOCAL copies it into the download
 * folder. Each public method sets doType and calls execute(true), and doInbackground switches on
 * doType.
 */
package net.dravator.temp.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

import net.dravator.temp.bean.StartImgModel;
import net.dravator.temp.common.SimpleDate;
import net.dravator.temp.file.FileRwUtil;
import net.dravator.temp.help.FilePathUtil;
import net.dravator.temp.help.ScreenSize;
import net.dravator.temp.media.BitmapScaleUtil;
import net.dravator.temp.request.HttpRequestHelper;

/**
 * @description 欢迎页动作类
 * 
 */
public class StartImgAction extends BaseAction {
	/**
	 * 加载
	 */
	public static final int DO_LOAD = 1;
	/**
	 * 下载
	 */
	public static final int DO_DOWNLOAD = 2;
	
	public static final int DO_SAVE_LOCAL = 3;
	/**
	 * 方法分类
	 */
	private int doType = 0;

	public StartImgAction(Context context) {
		super(context);
	}

	public void startImageLoad() {
		doType = DO_LOAD;
		execute(true);
	}

	public void startImageDownload() {
		doType = DO_DOWNLOAD;
		execute(true);
	}
	
	public void saveLocal() {
		doType = DO_SAVE_LOCAL;
		execute(true);
	}

	@Override
	public void doInbackground() {
		switch (doType) {
		case DO_LOAD:
			// bitmap stays null when no cached file exists, so this case always calls update, and
			// null there means no image.
			Bitmap bitmap = null;
			if (hasStartImage()) {
				bitmap = BitmapScaleUtil.scaleBitmapToScreenSize(context,
						FilePathUtil.STARTIMG_PIC_CACHE);
			}
			update(bitmap);
			break;
		case DO_DOWNLOAD:
			// The screen size index selects the image variant. A null model deletes the cached
			// file, while an empty URL leaves the old file in place. This case calls no update.
			StartImgModel imgModel = HttpRequestHelper.getStartImage(ScreenSize.getScreenSizeIndex(context));
			if(imgModel != null){
				String imgUrl = imgModel.getImgUrl();
				if (!TextUtils.isEmpty(imgUrl)) {
					FileRwUtil.writeNetWorkFileToDir(imgUrl,
							FilePathUtil.STARTIMG_PIC_CACHE);
				}
			}else{
				File startImg = new File(FilePathUtil.STARTIMG_PIC_CACHE);
				if(startImg.exists()) startImg.delete();
			}
			
			break;
		case DO_SAVE_LOCAL:
			// The copy is named with the current date from SimpleDate plus .jpg.
			boolean result = FileRwUtil.writeFileToDir(FilePathUtil.STARTIMG_PIC_CACHE, FilePathUtil.DOWNLOAD_PIC_CACHE+SimpleDate.getCurrentDate2()+".jpg");
			update(result);
		default:
			break;
		}

	}

	public int getDoType() {
		return doType;
	}

	public boolean hasStartImage(){
		return FileRwUtil.hasFile(FilePathUtil.STARTIMG_PIC_CACHE);
	}
}
