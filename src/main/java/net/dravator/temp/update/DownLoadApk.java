package net.dravator.temp.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 下载apk: 交给系统浏览器下载
 * 
 */
public class DownLoadApk {

	public static void downloadApk(String url, Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
