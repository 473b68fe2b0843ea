package net.dravator.temp.dialog;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import net.dravator.temp.application.UIApplication;

/**
 * 全局的Toast提示
 */
public class ToastView {

	private static Toast toast;

	public static void showToast(final String message) {
		if (TextUtils.isEmpty(message) || UIApplication.application == null) {
			return;
		}
		// 不在主线程时转到主线程显示
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					show(message);
				}
			});
		} else {
			show(message);
		}
	}

	public static void showToast(int resId) {
		if (UIApplication.application == null) {
			return;
		}
		showToast(UIApplication.application.getString(resId));
	}

	private static void show(String message) {
		// 取消上一个提示，避免排队显示
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(UIApplication.application, message, Toast.LENGTH_SHORT);
		toast.show();
	}
}
