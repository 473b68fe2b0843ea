/*
 * Routes the user after a launch. An intent carrying the push extra goes to the news detail for
 * its id. Otherwise, or when the id is 0 and the app is not open yet, the user goes to
 * StartPageActivity. The launching activity is finished whenever another one is started.
 */
package net.dravator.temp.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import net.dravator.temp.activity.NewsDetailActivity;
import net.dravator.temp.activity.StartPageActivity;
import net.dravator.temp.application.UIApplication;

/**
 * 用于跳转到推送内容界面的工具类
 *
 */
public class PushSkipToActivityUtil {
	/**
	 * 获取当前运行的Activity
	 */
	public static String currentActivity(Context context){
		String cmpNameTemp = "";
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		
		if (null != runningTaskInfos && runningTaskInfos.size() > 0) {
			// Returns the component name's string form; an empty string means no running task was
			// reported.
			cmpNameTemp = runningTaskInfos.get(0).topActivity.toString();
		}
		return cmpNameTemp;
	}
	
	/**
	 * 根据不同的推送内容跳转到不同的界面 如果当前是点击推送信息跳转到推送内容界面
	 * 如果不是点击的推送消息则跳转到StartPageActivity启动页
	 * @param context
	 */
	public static void skipToActivity(Context context){
		// The context must be an Activity, because its intent is read and it is finished.
		Activity activity = (Activity)context;
		Intent intent = activity.getIntent();
		Boolean push = intent.getBooleanExtra("push", false);
		
		if (push) {//如果当前是点击推送信息跳转到推送内容界面
			PushSkipToActivityUtil.skipToPushContentPage(context,intent);
			
		}else{//如果不是点击的推送消息则跳转到StartPageActivity启动页
			Intent widgetIntent = new Intent();
			widgetIntent.setClass(context, StartPageActivity.class);
			context.startActivity(widgetIntent);
			((Activity) context).finish();
		}
	}
	
	/**
	 * 根据推送的id跳转到NewsDetailActivity新闻详情界面，无id且应用未打开时跳转到启动页
	 * @param context
	 * @param oldIntent
	 */
	public static void skipToPushContentPage(Context context, Intent oldIntent){
		Intent intent = new Intent();
		int id = oldIntent.getIntExtra("id", 0);
		boolean isOpenApp = UIApplication.application.isHasOpenApp();
		// When the id is 0 and the app is already open, nothing is started and the calling
		// activity is not finished.
		if(id == 0){
			if(!isOpenApp){
				intent.setClass(context, StartPageActivity.class);
				context.startActivity(intent);
				((Activity) context).finish();
			}
			
		}else{

			// The id is sent as a String, for example 42 becomes "42", alongside fixed type, title
			// and action extras for NewsDetailActivity.
			intent.putExtra("id", id+"");
			intent.putExtra("push", true);
			intent.putExtra("type", 4);
			intent.putExtra("title", "详情");
			intent.putExtra("action", "News/GetNewsDetail");
			intent.setClass(context, NewsDetailActivity.class);
			context.startActivity(intent);
			((Activity) context).finish();
		}
	}
}
