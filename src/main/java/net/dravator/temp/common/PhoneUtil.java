/*
 * Static readers for OS version, model, brand and the telephony device and subscriber ids. The
 * TelephonyManager is fetched once by whichever id method runs first, using that call's Context,
 * and is kept in a static field.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtil {

	static TelephonyManager telephonyManager;

	public static String getPhoneOs() {

		return android.os.Build.VERSION.RELEASE;

	}

	public static String getPhoneModel() {

		return android.os.Build.MODEL;

	}

	/**
	 * 手机本身唯一标识 ,需要用到获取系统硬件信息权限 <uses-permission
	 * android:name="android.permission.READ_PHONE_STATE" />
	 */
	public static String getIMEI(Context mContext) {

		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
		}
		// Can return null when the device id is unavailable.
		return telephonyManager.getDeviceId();

	}

	public static String getPhoneIMSI(Context mContext) {

		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
		}
		// Returns null when no SIM is present.
		return telephonyManager.getSubscriberId();

	}

	public static String getPhoneBrand() {

		return android.os.Build.BRAND;

	}

}
