package net.dravator.temp.push;

import android.content.Context;

import net.dravator.temp.file.SharedPreferencesBase;

/**
 * 推送开关, 保存在本地配置中, 默认打开
 * 
 */
public class PushAcceptMsg {

	private static final String PUSH_ACCEPT = "push_accept";

	/**
	 * 是否接收推送消息
	 * 
	 * @param context
	 * @return
	 */
	public boolean isAcceptMsg(Context context) {
		return SharedPreferencesBase.getInstance(context).getBooleanParams(
				PUSH_ACCEPT, true);
	}

	/**
	 * 设置是否接收推送消息
	 * 
	 * @param context
	 * @param accept
	 */
	public void pushAccept(Context context, boolean accept) {
		SharedPreferencesBase.getInstance(context).saveParams(PUSH_ACCEPT,
				accept);
	}
}
