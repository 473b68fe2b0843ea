// Stand-in for the Baidu map SDK's ItemizedOverlay: keeps its items (nothing is drawn).
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private ArrayList<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable marker, MapView mapView) {
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public ArrayList<Item> getAllItem() {
		return items;
	}

	/** a tap on the map outside the items */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	/** a tap on item index */
	protected boolean onTap(int index) {
		return false;
	}
}
