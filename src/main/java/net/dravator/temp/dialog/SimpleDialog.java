package net.dravator.temp.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义样式的弹出窗口
 */
public class SimpleDialog extends Dialog {

	public SimpleDialog(Context context, int theme) {
		super(context, theme);
	}
}
