package net.dravator.temp.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.dravator.temp.application.UIApplication;

/**
 * 网络状态
 * 
 */
public class NetWork {
	/**
	 * 无网络
	 */
	public static final int NONE = 0;
	/**
	 * WiFi
	 */
	public static final int WIFI = 1;
	/**
	 * 手机网络(2G/3G)
	 */
	public static final int MOBILE = 2;

	/**
	 * 是否有可用网络
	 * 
	 * @return
	 */
	public static boolean getNetworkStatus() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 网络类型: 0无网络, 1 WiFi, 2手机网络
	 * 
	 * @return
	 */
	public static int isWifiOr2GNetWork() {
		NetworkInfo info = getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return WIFI;
		}
		return MOBILE;
	}

	private static NetworkInfo getActiveNetworkInfo() {
		if (UIApplication.application == null) {
			return null;
		}
		ConnectivityManager manager = (ConnectivityManager) UIApplication.application
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return null;
		}
		return manager.getActiveNetworkInfo();
	}
}
