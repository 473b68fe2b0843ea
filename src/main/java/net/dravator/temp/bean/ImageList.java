package net.dravator.temp.bean;

import android.graphics.Bitmap;

/**
 * 上传选择的图片/视频
 * 
 */
public class ImageList {

	/**
	 * 类型: 1视频, 2图片, 3为添加按钮
	 */
	private int mediaType;

	/**
	 * 缩略图
	 */
	private Bitmap bitmap;

	/**
	 * 缩略图路径
	 */
	private String mediaImgPath;

	/**
	 * 本地文件路径
	 */
	private String mediaPath;

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getMediaImgPath() {
		return mediaImgPath;
	}

	public void setMediaImgPath(String mediaImgPath) {
		this.mediaImgPath = mediaImgPath;
	}

	public String getMediaPath() {
		return mediaPath;
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}
}
