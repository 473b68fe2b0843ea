/*
 * Wakes the screen and lifts the keyguard, and undoes both. wakeUpScreen calls release first, so
 * this object holds at most one set of locks. Exceptions from either step are swallowed.
 */
package net.dravator.temp.push;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/**
 * 用于电源锁定的工具类
 *
 */
public class PowerManagerUtil {
	private PowerManager pm;
	
	private PowerManager.WakeLock wakeLock;//唤醒锁
	
	private KeyguardManager mKeyguardManager = null;
	private KeyguardManager.KeyguardLock mKeyguardLock = null;
	
	public PowerManagerUtil(Context context) {
		pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
	}
	/**
	 * 点亮屏幕并解除键盘锁
	 */
	public  void  wakeUpScreen(){
		// 再次点亮前先释放上一次的唤醒锁和键盘锁
		release();
		try {
			wakeLock = pm.newWakeLock( PowerManager.SCREEN_DIM_WAKE_LOCK|PowerManager.ACQUIRE_CAUSES_WAKEUP, "My Tag");  
			wakeLock.acquire(); 
			mKeyguardLock = mKeyguardManager.newKeyguardLock("");  
			mKeyguardLock.disableKeyguard();
			
			
		} catch (Exception e) {
		}  
	}
	
	/**
	 * 释放唤醒锁并恢复键盘锁
	 */
	public void release(){
		try {
			if(mKeyguardLock != null)
				mKeyguardLock.reenableKeyguard();
			// The keyguard is re-enabled before the wake lock is touched, so when no wake lock
			// exists yet, the exception reaches the catch only after the keyguard step has run.
			wakeLock.release();
		} catch (Exception e) {
		}
	}
}
