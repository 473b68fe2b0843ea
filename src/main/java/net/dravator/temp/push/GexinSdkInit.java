/*
 * Initializes the push SDK's MessageManager with the given context.
 */
package net.dravator.temp.push;

import android.content.Context;

import com.igexin.slavesdk.MessageManager;

public class GexinSdkInit {
	public static void geXinSdkinit(Context c) {
		//初始化 GEXIN SDK
		  MessageManager.getInstance().initialize(c);
	}
}
