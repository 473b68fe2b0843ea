package net.dravator.temp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import net.dravator.temp.dialog.ToastView;

/**
 * 拨打电话的确认窗口
 */
public class UICallPhoneView {

	public static void showCallPhoneDialog(final Activity activity, String message,
			final String phoneNumber) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastView.showToast("电话号码为空");
			return;
		}
		new AlertDialog.Builder(activity).setTitle(message).setMessage(phoneNumber)
				.setPositiveButton("拨打", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						callPhone(activity, phoneNumber);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * 拨打电话，没有拨号权限时打开拨号界面
	 */
	private static void callPhone(Activity activity, String phoneNumber) {
		Uri uri = Uri.parse("tel:" + phoneNumber.trim());
		try {
			activity.startActivity(new Intent(Intent.ACTION_CALL, uri));
		} catch (SecurityException e) {
			startDial(activity, uri);
		} catch (ActivityNotFoundException e) {
			startDial(activity, uri);
		}
	}

	private static void startDial(Activity activity, Uri uri) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, uri));
		} catch (ActivityNotFoundException e) {
			ToastView.showToast("无法拨打电话");
		}
	}
}
