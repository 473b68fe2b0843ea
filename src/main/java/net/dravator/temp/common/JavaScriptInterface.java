/*
 * Forwards three page actions to app screens through the held Activity: playing a video, browsing
 * a set of photos from a given index, and showing a call confirmation dialog for a phone number.
 */
package net.dravator.temp.common;

import android.app.Activity;

import java.util.ArrayList;

import net.dravator.temp.activity.PhotoListActivity;
import net.dravator.temp.help.VideoPlayerHelper;
import net.dravator.temp.view.UICallPhoneView;

public class JavaScriptInterface {

	private Activity activity;
	
	public JavaScriptInterface(Activity activiy){
		
		this.activity=activiy;
	}
	
	
	public void startVideo(String videoAddress,String title){
		
		VideoPlayerHelper.palyVideo(videoAddress, activity, null);
		
	}
	
	public void imgBrows(String[] imgUrls,int position){
		
		// Copied into a list because the photo launcher is given a list; a null array would throw
		// here.
		ArrayList<String> imgList=new ArrayList<String>();
		for(int i=0;i<imgUrls.length;i++){
			imgList.add(imgUrls[i]);
		}
		
		PhotoListActivity.launcher(activity, "", imgList, position);
	}
	
	public void callPhone(String phoneNum){
		
		UICallPhoneView.showCallPhoneDialog(activity, "确定拨打电话吗？", phoneNum);
	}
	
}
