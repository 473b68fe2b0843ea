/*
 * Wraps a location client. startLocation creates the client with GPS on and address type all,
 * registers the listener and starts it; stopListener stops a running client and drops it. Results
 * land in one static ClientPosition shared by every instance and read through getClientPosition,
 * so the last good fix stays readable after stopping.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import net.dravator.temp.bean.ClientPosition;

public class MyLocationUtil {

	private Context context;
	public LocationClient mLocationClient = null;
	private MyLocationListener locationListener=new MyLocationListener();
	private static ClientPosition clientPosition=new ClientPosition();
	
	public static ClientPosition getClientPosition() {
		return clientPosition;
	}

	public MyLocationUtil(Context appContext){
		
		this.context=appContext;
	}
	
	public void startLocation(){
		
		mLocationClient = new LocationClient(context);
		
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setOpenGps(true);// 打开gps

		option.setAddrType("all");
		
		option.setPriority(2); // 设置定位优先级
		
		mLocationClient.setLocOption(option);
		
		mLocationClient.registerLocationListener(locationListener);
		
		mLocationClient.start();
		
	}
	
	public void stopListener(){
		
		// Nothing happens if startLocation was never called or the client is not running. After
		// stopping, a later startLocation builds a fresh client.
		if(mLocationClient!=null && mLocationClient.isStarted()){
			
			mLocationClient.stop();
			mLocationClient=null;
		}
		
	}
	
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// Receive Location

			if (location == null) {
				return;
			}
			// A fix without a city triggers another request and keeps the previous position; the
			// request's return code is only logged.
			if (location.getCity() == null) {  
			    
				int ret = mLocationClient.requestLocation();  
			    Log.e("DEG", "first request false"+ret);
			}else{
				
				clientPosition.setClientLatitude(location.getLatitude());
				clientPosition.setClientLongitude(location.getLongitude());
				clientPosition.setProvince(location.getProvince());
				clientPosition.setAddress(location.getAddrStr());
				
			}
			
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}

	}
	
	
}
