// Stand-in for the Baidu map SDK's MKPoiResult: the POIs found by MKSearch.poiSearchNearBy.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKPoiResult {

	private ArrayList<MKPoiInfo> pois;

	MKPoiResult(ArrayList<MKPoiInfo> pois) {
		this.pois = pois;
	}

	public ArrayList<MKPoiInfo> getAllPoi() {
		return pois;
	}
}
