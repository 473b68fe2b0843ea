// Stand-in for the Baidu map SDK's MKSearch: poiSearchNearBy answers from the POI file
// baidu_poi.json on the classpath (name or a tag contains the keyword, any case; within the radius, nearest
// first), posted to the main thread through MKSearchListener.onGetPoiResult.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MKSearch {

	/** error given with a null result when nothing was found */
	public static final int ERROR_RESULT_NOT_FOUND = 100;
	/** type given with a POI list result */
	public static final int TYPE_POI_LIST = 0;

	static final String POI_FILE = "baidu_poi.json";

	private BMapManager manager;
	private MKSearchListener listener;
	private boolean destroyed;
	private Handler handler = new Handler(Looper.getMainLooper());

	/** false without a map manager (then searches fail) */
	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.manager = manager;
		this.listener = listener;
		return manager != null;
	}

	/** 0 = search started, -1 = not initialised or destroyed */
	public int poiSearchNearBy(String key, GeoPoint center, int radius) {
		if (manager == null || listener == null || destroyed || center == null) {
			return -1;
		}
		final ArrayList<MKPoiInfo> found = search(key, center, radius);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (destroyed || listener == null) {
					return;
				}
				if (found.isEmpty()) {
					listener.onGetPoiResult(null, TYPE_POI_LIST, ERROR_RESULT_NOT_FOUND);
				} else {
					listener.onGetPoiResult(new MKPoiResult(found), TYPE_POI_LIST, 0);
				}
			}
		});
		return 0;
	}

	/** sic: the SDK's spelling */
	public void destory() {
		destroyed = true;
		listener = null;
	}

	/** the POIs of the file matching key within radius metres of center, nearest first */
	static ArrayList<MKPoiInfo> search(String key, GeoPoint center, int radius) {
		ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		if (key == null || key.trim().length() == 0) {
			return found;
		}
		key = key.trim().toLowerCase();
		double lat0 = center.getLatitudeE6() / 1E6;
		double lng0 = center.getLongitudeE6() / 1E6;
		try {
			JSONArray pois = new JSONObject(readPoiFile()).getJSONArray("pois");
			for (int i = 0; i < pois.length(); i++) {
				JSONObject poi = pois.getJSONObject(i);
				if (!matches(poi, key)) {
					continue;
				}
				double lat = poi.getDouble("lat");
				double lng = poi.getDouble("lng");
				double distance = distance(lat0, lng0, lat, lng);
				if (distance > radius) {
					continue;
				}
				MKPoiInfo info = new MKPoiInfo();
				info.name = poi.getString("name");
				info.address = poi.optString("address", "");
				info.pt = new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lng * 1E6));
				info.distance = (int) Math.round(distance);
				found.add(info);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(POI_FILE + " is not valid", e);
		}
		Collections.sort(found, new Comparator<MKPoiInfo>() {
			@Override
			public int compare(MKPoiInfo a, MKPoiInfo b) {
				return a.distance - b.distance;
			}
		});
		return found;
	}

	private static boolean matches(JSONObject poi, String key) throws JSONException {
		if (poi.getString("name").toLowerCase().contains(key)) {
			return true;
		}
		JSONArray tags = poi.optJSONArray("tags");
		if (tags != null) {
			for (int i = 0; i < tags.length(); i++) {
				if (tags.getString(i).toLowerCase().contains(key)) {
					return true;
				}
			}
		}
		return false;
	}

	/** haversine distance in metres */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static String readPoiFile() {
		InputStream in = MKSearch.class.getClassLoader().getResourceAsStream(POI_FILE);
		if (in == null) {
			throw new IllegalStateException(POI_FILE + " is not on the classpath");
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + POI_FILE, e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
