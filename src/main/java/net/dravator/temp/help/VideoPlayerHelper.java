/*
 * Decides how to act on a request to play a video URL, based on the network type that
 * UIApplication reports. On WIFI it passes the URL to SysMediaPlayer, and with no network it
 * reports an error. On any other type it shows a network-change dialog that is given the URL.
 */
package net.dravator.temp.help;

import android.app.Activity;
import android.text.TextUtils;

import net.dravator.d0009.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.common.SysMediaPlayer;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.network.NetWork;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UINetWorkAlertView;

public class VideoPlayerHelper {
	public static void palyVideo(String vedioUrl,Activity activity,UIAlertView alertView){
		if (!TextUtils.isEmpty(vedioUrl)) {
			if(UIApplication.getInstance().getNetWorkType() == NetWork.WIFI) {
				SysMediaPlayer.player(vedioUrl, activity);
			} else if(UIApplication.getInstance().getNetWorkType() == NetWork.NONE) {
				if(alertView != null) {
					alertView.show(R.drawable.network_error, R.string.network_error);
				} else {
					ToastView.showToast("您的网络不给力哦");
				}
			} else {
				UINetWorkAlertView.showNetWorkChangedDialog(activity, "当前您所在的网络为非WiFi环境。请注意数据流量使用!", vedioUrl);
			}
		}else{
			// A null or empty URL is reported through the alert view when one is given, otherwise
			// through a toast.
			if(alertView != null) {
				alertView.show(R.drawable.network_error,R.string.url_error);
			} else {
				ToastView.showToast("视频播放地址为空");
			}
		}
	}
}
