/*
 * Plays the system's default notification sound once through a single MediaPlayer. A new playback
 * always stops and releases the previous player first. The completion listener is stored
 * separately and attached only when playback starts.
 */
package net.dravator.temp.push;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

public class GetSysAudio
{
	Context context;
	private MediaPlayer.OnCompletionListener onCompletionListener;//回调函数
	private MediaPlayer mMediaPlayer;//播放器
	 public GetSysAudio(Context context){  
	  this.context = context;  
	 }  
	/** 
	 * 获取默认的消息铃声 URI 
	 * @return  
	 */  
	public  Uri getDefaultRingtoneUri(){  
		return RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);  
	 }  
	 
	public void stopPlayer(){
		if(mMediaPlayer != null){
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
	
	
	public void startPlayer(){
		// Releasing first means at most one player from this object exists, and a sound still
		// playing is cut off.
		stopPlayer();
		Uri uri = getDefaultRingtoneUri();
		// 默认铃声设为无时没有可播放的铃声
		mMediaPlayer = uri == null ? null : MediaPlayer.create(context, uri);
		if(mMediaPlayer == null)
			return;
		// The listener in place at this moment is used, so setOnCompletionListener must be called
		// before startPlayer to affect this playback.
		mMediaPlayer.setOnCompletionListener(onCompletionListener);
		mMediaPlayer.setLooping(false);
		mMediaPlayer.start();
	}
	
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener){
		onCompletionListener = listener;
	}
}
