// Stand-in for the Baidu map SDK's MyLocationOverlay: keeps the location data it is given.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {

	private MapView mapView;
	private LocationData data;
	private boolean compassEnabled;

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public LocationData getData() {
		return data;
	}

	public void enableCompass() {
		compassEnabled = true;
	}

	public boolean isCompassEnabled() {
		return compassEnabled;
	}

	public MapView getMapView() {
		return mapView;
	}
}
