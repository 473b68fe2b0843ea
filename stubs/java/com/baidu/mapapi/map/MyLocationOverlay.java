// Stand-in for the Baidu map SDK's MyLocationOverlay: accepts the location data (nothing is drawn).
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
	}

	public void enableCompass() {
	}
}
