// Stand-in for the Baidu map SDK's MKPoiInfo: one POI of a search result.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {

	public String name;
	public String address;
	public GeoPoint pt;
	/** metres from the search centre */
	public int distance;

	@Override
	public String toString() {
		return name + " (" + address + ") " + pt;
	}
}
