package net.dravator.temp.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import net.dravator.temp.dialog.ToastView;

/**
 * 调用系统播放器播放视频
 */
public class SysMediaPlayer {

	public static void player(String videoUrl, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(videoUrl), "video/*");
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastView.showToast("没有可以播放视频的程序");
		}
	}
}
