package net.dravator.temp.help;

import android.app.Activity;

import net.dravator.temp.file.SharedPreferencesDao;

/**
 * 新闻详情的字体大小切换：小(1)、中(2)、大(3)
 * 依次放大到最大后再依次缩小
 */
public class NewsDetailFontUtil {

	private static final int FONT_SMALL = 1;
	private static final int FONT_NORMAL = 2;
	private static final int FONT_LARGE = 3;

	private Activity activity;

	private int fontSize;

	// 下一次点击是放大还是缩小
	private boolean isAdd;

	private IFontSizeListener fontSizeListener;

	public NewsDetailFontUtil(Activity activity) {
		this.activity = activity;
		fontSize = SharedPreferencesDao.getFontSize(activity);
		if (fontSize < FONT_SMALL || fontSize > FONT_LARGE) {
			fontSize = FONT_NORMAL;
		}
		isAdd = fontSize < FONT_LARGE;
	}

	public void setFontSizeListener(IFontSizeListener fontSizeListener) {
		this.fontSizeListener = fontSizeListener;
		if (fontSizeListener != null) {
			fontSizeListener.fontChange(isAdd);
		}
	}

	/**
	 * 切换字体大小
	 */
	public void font() {
		if (isAdd) {
			fontSize++;
		} else {
			fontSize--;
		}
		if (fontSize >= FONT_LARGE) {
			fontSize = FONT_LARGE;
			isAdd = false;
		} else if (fontSize <= FONT_SMALL) {
			fontSize = FONT_SMALL;
			isAdd = true;
		}
		SharedPreferencesDao.saveFontSize(activity, fontSize);
		if (fontSizeListener != null) {
			fontSizeListener.setFontSize(fontSize);
			fontSizeListener.fontChange(isAdd);
		}
	}

	public interface IFontSizeListener {
		/**
		 * 设置字体大小
		 */
		void setFontSize(int size);

		/**
		 * 字体按钮的状态：true为放大，false为缩小
		 */
		void fontChange(boolean isAdd);
	}
}
