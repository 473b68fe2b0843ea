/*
 * Base for map pages that show the device location and search for points of interest around it.
 * onCreate makes sure a map manager exists, sets the subclass's content view and runs loadMap.
 * loadMap centres the map, adds a hidden address popup, initialises search and starts a location
 * client. The first usable fix fills locationData, moves the map there and calls the subclass's
 * location hook. rimSearch searches near that fix. The result callback reports a count through
 * searchResult and, on success, redraws the map with a pin for each result. Tapping a pin shows
 * its name in the popup.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.help.MapManagerInit;

/**
 * 地图基类，子类需实现 getContentView、getMapView、location、searchResult
 */
public abstract class MapBaseActivity extends Activity {
	private MapView mMapView = null;
	private MapController mMapController;
	private LocationClient mLocationClient;
	private MyLocationOverlay myLocationOverlay;
	private LocationData locationData;
	private MyLocationListenner myLocationListenner = new MyLocationListenner();

	/**
	 * Becomes true after the first fix with latitude above zero, and nothing resets it. After
	 * that, locationData stops following later fixes.
	 */
	private boolean isFirstLocation = false;
	private Drawable marker;
	private MKSearch mkSearch;
	private ArrayList<MKPoiInfo> mkPoiInfos;
	/**
	 * Holds the first result's point, which the map animates to once the pins are drawn.
	 */
	private GeoPoint firstPoint = null;

	/**
	 * Radius passed to poiSearchNearBy in rimSearch.
	 */
	private static final int SEARCH_RADIUS = 2500;

	public abstract void location();

	public abstract MapView getMapView();

	public abstract View getContentView();

	private int latitude = 0;
	private int longitude = 0;

	private View popView;
	private TextView tvAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before the content view and before searchInit, which reads the map manager from
		// the application.
		if (UIApplication.application.getMapManagerInit() == null) {
			UIApplication.application.setMapManagerInit(new MapManagerInit());
		}

		setContentView(getContentView());
		loadMap();
	}

	private void loadMap() {
		mMapView = this.getMapView();
		mMapView.setBuiltInZoomControls(false);
		mMapController = mMapView.getController();
		mMapController.setZoom(15);

		// Default centre shown until a fix arrives. GeoPoint takes latitude and longitude in
		// millionths of a degree.
		GeoPoint point = new GeoPoint(30312429, 120136993);
		mMapController.setCenter(point);

		// The popup has no map point yet and stays hidden. PointItemOverlay moves it to a tapped
		// pin and shows it.
		popView = super.getLayoutInflater().inflate(R.layout.map_popview, null);
		mMapView.setPadding(0, 0, 0, 10);
		mMapView.addView(popView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,
				Gravity.TOP | Gravity.LEFT));
		popView.setVisibility(View.GONE);

		tvAddress = (TextView) popView.findViewById(R.id.tvAddress);

		popView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popView != null) {
					popView.setVisibility(View.GONE);
				}
			}
		});

		// Bounds must be set for the pin drawable to draw at its natural size.
		marker = getResources().getDrawable(R.drawable.point_bg);
		marker.setBounds(0, 0, marker.getIntrinsicWidth(),
				marker.getIntrinsicHeight());

		searchInit();

		mLocationClient = new LocationClient(this);
		locationData = new LocationData();
		mLocationClient.registerLocationListener(myLocationListenner);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setPriority(2);
		option.setCoorType("bd09ll");
		// Requests a fix every 1000 ms in bd09ll coordinates. Only the first usable fix is acted
		// on.
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		// At this point locationData is still empty. The listener fills it in and refreshes the
		// overlay later.
		addCurrentLocation();
	}

	public void addCurrentLocation() {
		myLocationOverlay = new MyLocationOverlay(mMapView);
		myLocationOverlay.setData(locationData);
		mMapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		mMapView.refresh();
	}

	public void showFloatView(View v, double latitude, double longitude) {
		// Converts degrees to microdegrees. For example, 30.5 becomes 30500000, with any fraction
		// cut off by the int cast.
		GeoPoint mapPoint = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));
		MapView.LayoutParams layoutParam = new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
				mapPoint, Gravity.CENTER);
		mMapView.addView(v, layoutParam);
	}

	public void removeView(View v) {
		mMapView.removeView(v);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The location client is stopped before the search and the map view are destroyed.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mkSearch.destory();
		mMapView.destroy();
	}

	/**
	 * 地图显示当前定位位置
	 */
	public void moveToLocation() {
		// A latitude of exactly 0 is read as "no fix yet", so a new location request is made
		// instead of moving the map.
		if (locationData.latitude == 0) {
			mLocationClient.requestLocation();
		} else {
			int latitude = (int) (locationData.latitude * 1E6);
			int longitude = (int) (locationData.longitude * 1E6);
			GeoPoint geoPoint = new GeoPoint(latitude, longitude);
			mMapView.getController().animateTo(geoPoint);
		}
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;

			// Fixes with latitude 0 or below are ignored, so the first accepted fix must have a
			// positive latitude.
			if (!isFirstLocation && location.getLatitude() > 0.0) {
				isFirstLocation = true;
				locationData.latitude = location.getLatitude();
				locationData.longitude = location.getLongitude();
				locationData.accuracy = location.getRadius();
				myLocationOverlay.setData(locationData);
				mMapView.refresh();
				mMapController.animateTo(new GeoPoint(
						(int) (locationData.latitude * 1e6),
						(int) (locationData.longitude * 1e6)));

				// Subclass hook, called once after the map has moved to the first fix.
				location();
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * 搜索初始化
	 */
	public void searchInit() {
		mkSearch = new MKSearch();
		mkSearch.init(UIApplication.application.getMapManagerInit()
				.getMapManager(), new MKSearchListener() {

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult result,
					int error) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult result,
					int error) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult result, int error) {
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type,
					int error) {
			}

			@Override
			public void onGetPoiResult(MKPoiResult result, int type, int iError) {

				if (result == null) {
					searchResult(0);
				} else {
					mkPoiInfos = result.getAllPoi();
					if (mkPoiInfos != null) {
						final int size = mkPoiInfos.size();
						// searchResult receives the count before any pins are built, so it can
						// report a count even if the loop later aborts.
						searchResult(size);
						final PointItemOverlay itemOverlay = new PointItemOverlay(
								marker, mMapView);
						for (int i = 0; i < size; i++) {
							MKPoiInfo poiInfo = mkPoiInfos.get(i);
							GeoPoint pt = poiInfo.pt;

							if (i == 0) {
								firstPoint = pt;
							}

							// A result without a point stops the whole search with
							// searchResult(0), and no pins are drawn.
							if (pt == null) {
								searchResult(0);
								return;
							}
							if (pt.getLatitudeE6() > latitude) {
								latitude = pt.getLatitudeE6();
							}
							if (pt.getLongitudeE6() > longitude) {
								longitude = pt.getLongitudeE6();
							}
							OverlayItem item = new OverlayItem(pt, poiInfo.name,
									poiInfo.name);
							itemOverlay.addItem(item);
						}

						// Overlay changes are posted to the UI thread.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Clearing removes old pins and the location overlay together.
								// addCurrentLocation re-adds the location overlay before the new
								// pins, so the pins are drawn above it.
								mMapView.getOverlays().clear();
								addCurrentLocation();
								mMapView.getOverlays().add(itemOverlay);
								// 执行刷新使生效
								mMapView.refresh();
								mMapView.getController().animateTo(firstPoint);
							}
						});

					} else {
						searchResult(0);
					}
				}
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult result,
					int error) {
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int error) {
			}

			@Override
			public void onGetAddrResult(MKAddrInfo addrInfo, int error) {
			}
		});
	}

	/**
	 * 大头针overlay
	 */
	public class PointItemOverlay extends ItemizedOverlay<OverlayItem> {

		public PointItemOverlay(Drawable mark, MapView mapView) {
			super(mark, mapView);
		}

		@Override
		public boolean onTap(GeoPoint p, MapView mapView) {
			// A tap anywhere on the map hides the popup. A tap on a pin then shows it again
			// through onTap(int).
			if (popView != null) {
				popView.setVisibility(View.GONE);
			}
			return super.onTap(p, mapView);
		}

		@Override
		protected boolean onTap(int position) {
			OverlayItem mapItem = getAllItem().get(position);
			// Anchors the popup's bottom centre on the tapped pin's point and fills it with the
			// item's title.
			mMapView.updateViewLayout(popView, new MapView.LayoutParams(
					MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
					mapItem.getPoint(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

			tvAddress.setText(mapItem.getTitle());
			popView.setVisibility(View.VISIBLE);
			return super.onTap(position);
		}
	}

	/**
	 * 搜索 rim 区域周边
	 */
	public void rimSearch(String strKey) {

		// Searches around locationData. Before any fix this point is 0,0.
		GeoPoint pt = new GeoPoint((int) (locationData.latitude * 1E6),
				(int) (locationData.longitude * 1E6));

		Log.v("DEG", locationData.latitude + "");
		Log.v("DEG", locationData.longitude + "");
		Log.v("DEG", strKey + "");

		mkSearch.poiSearchNearBy(strKey, pt, SEARCH_RADIUS);
	}

	/**
	 * Called with the number of search results, or 0 when the result, its list or any result's
	 * point is null.
	 */
	public abstract void searchResult(int num);
}
