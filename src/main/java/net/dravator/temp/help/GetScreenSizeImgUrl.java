package net.dravator.temp.help;

import android.text.TextUtils;

import net.dravator.temp.application.UIApplication;

/**
 * 根据屏幕宽度取对应尺寸的图片地址
 * 在图片地址后加上屏幕宽度参数 w，由图片服务器按宽度输出
 */
public class GetScreenSizeImgUrl {

	public static String getScreenSizeImgUrl(String url) {
		if (TextUtils.isEmpty(url) || UIApplication.application == null) {
			return url;
		}
		// 已经带了宽度参数
		if (url.contains("?w=") || url.contains("&w=")) {
			return url;
		}
		int width = UIApplication.application.getWidth();
		if (width <= 0) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?") + "w=" + width;
	}
}
