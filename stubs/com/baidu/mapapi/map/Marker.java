/*
 * Stand-in for the Baidu Map SDK's Marker: an overlay at a position; see README.md.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
	LatLng position;

	Marker(BaiduMap map) {
		super(map);
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	/** Moves the marker to the end of the map's list, above the others. */
	public void setToTop() {
		if (map.overlays.remove(this)) {
			map.overlays.add(this);
		}
	}
}
