package net.dravator.temp.media;

import android.graphics.Bitmap;

/**
 * 拍照、选图或录像得到的媒体：缩略图和本地文件路径
 */
public class MediaEntity {

	private Bitmap bitmap;

	private String mediaPath;

	public MediaEntity(Bitmap bitmap, String mediaPath) {
		this.bitmap = bitmap;
		this.mediaPath = mediaPath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getMediaPath() {
		return mediaPath;
	}
}
