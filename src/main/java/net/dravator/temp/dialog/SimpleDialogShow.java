/*
 * Shows a reusable, non-cancelable dialog holding a caller's view over an Activity, and hides it
 * on request.
 */
package net.dravator.temp.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import net.dravator.d0009.R;

/**
 * 弹出窗口显示
 * 
 * 
 */
public class SimpleDialogShow {

	/**
	 * Built only on the first showDialog, so the view and width given then stay for every later
	 * show.
	 */
	private  SimpleDialog simpleDialog;
	
	public void showDialog(Context context,View view){
		// The context is cast to Activity, so any other Context throws ClassCastException.
		if(!((Activity) context).isFinishing()){
			if(simpleDialog==null){
				simpleDialog = new SimpleDialog(context,
						R.style.push_dialog);
				simpleDialog.setCancelable(false);
				if(view!=null){
					simpleDialog.setContentView(view);
				}
				WindowManager m = ((Activity)context).getWindowManager();
				Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高

				WindowManager.LayoutParams p = simpleDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
				// On a 1080-pixel-wide display this gives 980.
				p.width = d.getWidth()-100; // 宽度设置为屏幕宽度减100
				simpleDialog.getWindow().setAttributes(p); // 设置生效
			}
			
			try {
				simpleDialog.show();
			} catch (Exception e) {
			}
		}
	}
	
	public void dimissDialog(){
		if (simpleDialog != null) {
			if(simpleDialog.isShowing()){
				simpleDialog.dismiss();
			}
		}
	}
	
}
