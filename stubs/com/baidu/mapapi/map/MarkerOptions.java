/*
 * Stand-in for the Baidu Map SDK's MarkerOptions: a plain holder; see README.md.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
	private LatLng position;
	private BitmapDescriptor icon;
	private int zIndex;
	private Bundle extraInfo;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions extraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	/**
	 * The icon is dropped here, unlike the SDK, whose marker shows it.
	 */
	@Override
	Overlay newOverlay(BaiduMap map) {
		Marker marker = new Marker(map);
		marker.position = position;
		marker.zIndex = zIndex;
		marker.extraInfo = extraInfo;
		return marker;
	}
}
