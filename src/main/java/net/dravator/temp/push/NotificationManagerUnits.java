package net.dravator.temp.push;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知管理
 * 
 */
public class NotificationManagerUnits {

	public static NotificationManager getInstance(Context context) {
		return (NotificationManager) context.getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
