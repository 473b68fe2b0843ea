package net.dravator.temp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import net.dravator.temp.common.SysMediaPlayer;

/**
 * 非WiFi网络下播放视频的提示窗口
 */
public class UINetWorkAlertView {

	public static void showNetWorkChangedDialog(final Activity activity, String message,
			final String videoUrl) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity).setTitle("提示").setMessage(message)
				.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						SysMediaPlayer.player(videoUrl, activity);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
}
