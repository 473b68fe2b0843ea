package net.dravator.temp.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import net.dravator.temp.dialog.ToastView;

/**
 * 下载apk: 交给系统浏览器下载
 * 
 */
public class DownLoadApk {

	public static void downloadApk(String url, Activity activity) {
		if (TextUtils.isEmpty(url)) {
			ToastView.showToast("下载地址为空");
			return;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastView.showToast("没有可用的浏览器下载");
		}
	}
}
