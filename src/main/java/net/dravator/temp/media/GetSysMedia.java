package net.dravator.temp.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

import net.dravator.temp.common.SimpleDate;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.FileRwUtil;
import net.dravator.temp.help.FilePathUtil;

/**
 * 调用系统相机、图库、摄像机获取照片与视频
 * 所在Activity的onActivityResult需转给本类的onActivityResult
 */
public class GetSysMedia {

	// 拍照
	public static final int PHOTO_FROM_CAMERA = 3001;
	// 从图库选图
	public static final int PHOTO_FROM_SDCARD = 3002;
	// 录像
	public static final int VIDEO_FROM_CAMERA = 3003;
	// 从图库选视频
	public static final int VIDEO_FROM_SDCARD = 3004;

	private Activity activity;

	// 拍照保存的文件
	private String cameraPhotoPath;

	public GetSysMedia(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 拍照
	 */
	public void getPhotoFromCamera() {
		if (!FileRwUtil.checkSdcard()) {
			// Without a card nothing starts and no result will come back.
			return;
		}
		File dir = new File(FilePathUtil.CAMERA_PIC_CACHE);
		if (!dir.exists()) {
			// The camera writes straight to EXTRA_OUTPUT, so the directory must exist first.
			dir.mkdirs();
		}
		cameraPhotoPath = FilePathUtil.CAMERA_PIC_CACHE + SimpleDate.getCurrentDate2() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the result intent may carry no data, so the result uses this saved
		// path.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPhotoPath)));
		startForResult(intent, PHOTO_FROM_CAMERA);
	}

	/**
	 * 从图库选择照片
	 */
	public void getPhotoFromSdCard() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startForResult(intent, PHOTO_FROM_SDCARD);
	}

	/**
	 * 录像
	 */
	public void getVideoFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// 0 asks for low quality.
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
		startForResult(intent, VIDEO_FROM_CAMERA);
	}

	/**
	 * 从图库选择视频
	 */
	public void getVideoFromSdCard() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
		startForResult(intent, VIDEO_FROM_SDCARD);
	}

	private void startForResult(Intent intent, int requestCode) {
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			ToastView.showToast("没有找到可用的程序");
		}
	}

	/**
	 * 处理返回的结果，不是本类发起的请求、取消或取不到文件时返回null
	 */
	public MediaEntity onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			// Cancel yields null with no toast.
			return null;
		}
		String path = null;
		// The four codes must not clash with the activity's own codes; any other code returns
		// null.
		switch (requestCode) {
		case PHOTO_FROM_CAMERA:
			path = cameraPhotoPath;
			if (!TextUtils.isEmpty(path) && new File(path).exists()) {
				// 加入系统图库
				GetMediaUrlHelper.insterMedaiToSys(activity, path);
			}
			return photoEntity(path);
		case PHOTO_FROM_SDCARD:
			if (data != null) {
				path = GetMediaUrlHelper.getMediaPathFromMediaUri(data.getData(), activity, false);
			}
			return photoEntity(path);
		case VIDEO_FROM_CAMERA:
			if (data != null && data.getData() != null) {
				path = GetMediaUrlHelper.getMediaPathFromMediaUri(data.getData(), activity, true);
			}
			if (TextUtils.isEmpty(path)) {
				// 部分机型不返回uri，取最新拍摄的视频
				path = GetMediaUrlHelper.getLatestVedioUrl(activity);
			}
			return videoEntity(path);
		case VIDEO_FROM_SDCARD:
			if (data != null) {
				path = GetMediaUrlHelper.getMediaPathFromMediaUri(data.getData(), activity, true);
			}
			return videoEntity(path);
		default:
			return null;
		}
	}

	private MediaEntity photoEntity(String path) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(path) && new File(path).exists()) {
			// 按屏幕大小缩放，保持图片的宽高比
			bitmap = BitmapScaleUtil.scaleBitmapToScreenSize(activity, path);
		}
		// Missing, unreadable or unscalable images all end here with a toast.
		if (bitmap == null) {
			ToastView.showToast("获取图片失败，请重试");
			return null;
		}
		return new MediaEntity(bitmap, path);
	}

	private MediaEntity videoEntity(String path) {
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			ToastView.showToast("获取视频失败，请重试");
			return null;
		}
		Bitmap bitmap = null;
		try {
			bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
		} catch (Exception e) {
		}
		if (bitmap == null) {
			// 取不到视频缩略图时用黑色的占位图
			bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.RGB_565);
			bitmap.eraseColor(Color.BLACK);
		}
		return new MediaEntity(bitmap, path);
	}
}
