// Stand-in for the Baidu map SDK's MapController: keeps the zoom, centre and last animateTo point.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private MapView mapView;
	private float zoom;
	private GeoPoint center;
	private GeoPoint animatedTo;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public float getZoomLevel() {
		return zoom;
	}

	public void setCenter(GeoPoint point) {
		center = point;
	}

	/** moves the centre there at once (no animation) */
	public void animateTo(GeoPoint point) {
		animatedTo = point;
		if (point != null) {
			center = point;
		}
	}

	public GeoPoint getCenter() {
		return center;
	}

	/** the last point given to animateTo */
	public GeoPoint getAnimatedTo() {
		return animatedTo;
	}

	public MapView getMapView() {
		return mapView;
	}
}
