/*
 * Handles push broadcasts. A message broadcast has its byte payload turned into text, parsed by
 * PushAction and shown as a notification. A client-id broadcast stores the id through
 * SharedPreferencesDao. The notification opens LoadActivity with push, id and content extras,
 * which PushSkipToActivityUtil reads to route the user. The helpers are created lazily and kept in
 * fields for reuse by later broadcasts to the same instance.
 */
package net.dravator.temp.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.PushAction;
import net.dravator.temp.bean.PushModel;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.request.GsonTools;

/**
 * 该类的主要功能是，接收个推服务的消息，并且展示通知；
 * 同时保存个推服务器分配下来的设备标识
 */
public class GexinSdkMsgReceiver extends BroadcastReceiver {
	
	private PushAction pushAction;
	private NotificationManager notificationManager;
	private Context mContext;
	private PushAcceptMsg pushAcceptMsg;
	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle localBundle = intent.getExtras();
		mContext = context;
		
		// Only the two listed action values do anything; any other value falls through the switch
		// untouched.
		switch (localBundle.getInt("action"))
		{
//			接收通知消息（个推服务器收到消息后，转发过来的消息）
			case 10001:
//				当推送开关打开的的时候
				if(pushAcceptMsg == null)
					pushAcceptMsg = new PushAcceptMsg();
				
				if(notificationManager == null)
					notificationManager = NotificationManagerUnits.getInstance(context);
				
				// Nothing is parsed when PushAcceptMsg reports that receiving is off, and a
				// missing or empty payload is dropped as well.
				if(pushAcceptMsg.isAcceptMsg(context)){
					byte[] payload = localBundle.getByteArray("payload");
					if(payload != null){
						// Decodes the bytes with the platform default charset.
						String data = new String(payload);
						if(!TextUtils.isEmpty(data)){
							
							Log.v("PUSH", data);
							if(pushAction == null)
								pushAction = new PushAction(mContext, data);
							else
								pushAction.setPushData(data);
							// A fresh listener is set for every message, replacing the one left on
							// a reused PushAction.
							pushAction.setTaskListener(new BaseAction.TaskListener() {
								
								@Override
								public void onPreExecute() {
									
								}
								
								@Override
								public void onPostExecute() {
									
									// The result is cast to PushModel, so getData must yield that
									// type or null; null shows nothing.
									Object object = pushAction.getData();
									
									if(object != null){
										PushModel pushModel = (PushModel) object;
										if(pushModel != null)
											notification(pushModel, mContext);
									}
									
								}
							});
							
							pushAction.execute(true);
							
						}
					}
				}
				break;
				
//			   当设备激活后，会将个推服务器分配下来的设备标识发送给改方法
			   case 10002:
			        // No null check is made, so whatever clientid the bundle holds is passed to
			        // storage.
			        String cid = localBundle.getString("clientid");
			        SharedPreferencesDao.saveTokenId(context, cid);
			        break;
		}
	}
	
	private void notification(PushModel pushModel, Context context){
		int smallIco = R.drawable.ic_launcher;
		Intent resultIntent = new Intent();
		resultIntent.setComponent(new ComponentName(context.getPackageName(),
				"net.dravator.temp.activity.LoadActivity"));
		resultIntent.setAction("android.intent.action.VIEW");
		
		int tempRequestINT;
		// Both branches yield the push id itself, for example 7 gives 7 and 0 gives 0. It serves
		// as both request code and notification id, so a later push with the same id replaces the
		// earlier notification, and FLAG_UPDATE_CURRENT swaps in its new extras.
		if (pushModel.getId() == 0)
			tempRequestINT = 0;
		else
			tempRequestINT = pushModel.getId();
		
		resultIntent.putExtra("push", true);
		resultIntent.putExtra("id", pushModel.getId());
		resultIntent.putExtra("content", pushModel.getContent());
		
		PendingIntent resultPendingIntent = PendingIntent.getActivity(
				context, tempRequestINT, resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		Notification myNotification = new Notification();
        myNotification.icon = smallIco;
        myNotification.flags = Notification.FLAG_AUTO_CANCEL;
		// 设置默认声音
		myNotification.defaults = Notification.DEFAULT_SOUND;

		myNotification.contentIntent = resultPendingIntent;
		myNotification.setLatestEventInfo(context, context
				.getResources().getString(R.string.app_name), pushModel
				.getContent(), resultPendingIntent);
		notificationManager.notify(tempRequestINT, myNotification);
	}
	
	/**
	 * Parses a raw message with GsonTools off the main thread, then shows it in onPostExecute on
	 * the main thread. As an inner class it relies on the receiver's notificationManager, which
	 * only onReceive assigns.
	 */
	public class NotificationTask extends AsyncTask<String, String, Object>{
		
		String message;
		Context context;
		
		public NotificationTask(String message, Context context) {
			this.message = message;
			this.context = context;
		}

		@Override
		protected Object doInBackground(String... params) {
			return GsonTools.getObject(message, PushModel.class);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			
			if(result != null){
				PushModel pushModel = (PushModel) result;
				if(pushModel != null)
					notification(pushModel, context);
			}
		}
		
	}
	
}
