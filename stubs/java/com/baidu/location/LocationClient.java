// Stand-in for the Baidu location SDK's LocationClient: reports the location from the setting
// baidu.location ("lat,lng"; "none" = no fix, nothing reported) to the registered listeners,
// posted to the main thread, once on start() and once per requestLocation().
// Address parts: baidu.location.province, baidu.location.city, baidu.location.addr.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	public static final String DEFAULT_LOCATION = "28.97,118.87";// 衢州市区
	public static final String DEFAULT_PROVINCE = "浙江省";
	public static final String DEFAULT_CITY = "衢州市";
	public static final String DEFAULT_ADDR = "浙江省衢州市柯城区新桥街";

	private List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;
	private Handler handler = new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		report();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** 0 = asked, 1 = not started */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		report();
		return 0;
	}

	private void report() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = currentLocation();
				if (location == null) {
					return;
				}
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
	}

	/** the location of the setting, null when it says "none" */
	private BDLocation currentLocation() {
		String value = System.getProperty("baidu.location", DEFAULT_LOCATION).trim();
		if (value.length() == 0 || value.equalsIgnoreCase("none")) {
			return null;
		}
		String[] parts = value.split(",");
		BDLocation location = new BDLocation();
		try {
			location.latitude = Double.parseDouble(parts[0].trim());
			location.longitude = Double.parseDouble(parts[1].trim());
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("baidu.location must be \"lat,lng\": " + value);
		}
		location.radius = 30f;
		if (option != null && "all".equals(option.getAddrType())) {
			location.province = System.getProperty("baidu.location.province", DEFAULT_PROVINCE);
			location.city = System.getProperty("baidu.location.city", DEFAULT_CITY);
			location.addrStr = System.getProperty("baidu.location.addr", DEFAULT_ADDR);
		}
		return location;
	}
}
