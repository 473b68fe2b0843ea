package net.dravator.temp.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import net.dravator.temp.application.UIApplication;

/**
 * 获取应用的版本信息
 */
public class PackageUtil {

	public static PackageInfo getPackageInfo() {
		PackageInfo packageInfo = null;
		try {
			PackageManager pm = UIApplication.application.getPackageManager();
			packageInfo = pm.getPackageInfo(UIApplication.application.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (packageInfo == null) {
			packageInfo = new PackageInfo();
			packageInfo.versionName = "";
		}
		return packageInfo;
	}
}
