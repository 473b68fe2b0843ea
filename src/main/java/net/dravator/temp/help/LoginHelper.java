package net.dravator.temp.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.application.UIApplication;

/**
 * 登录检查
 */
public class LoginHelper {

	/**
	 * 用户已登录时返回true；未登录时返回false，startLogin为true则打开登录界面
	 */
	public static boolean login(Context context, boolean startLogin) {
		if (UIApplication.application.getUserModel() != null) {
			return true;
		}
		if (startLogin) {
			if (context instanceof Activity) {
				// 登录结果通过onActivityResult返回(LoginActivity.LOGIN_REQUESTCODE)
				LoginActivity.launcher(context);
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
		return false;
	}
}
