/*
 * Refreshes the shared UIApplication instance's network flags on each broadcast, using the results
 * of NetWork.getNetworkStatus and NetWork.isWifiOr2GNetWork.
 */
package net.dravator.temp.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.dravator.temp.application.UIApplication;

public class NetWorkChangeReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		
		UIApplication.application.setHasNetWork(NetWork.getNetworkStatus());
		UIApplication.application.setNetWorkType(NetWork.isWifiOr2GNetWork());
		
	}

}
