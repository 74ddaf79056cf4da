/*
 * Stand-in for the Baidu Map SDK's MyLocationConfiguration: a plain holder for the location layer's
 * settings; see README.md.
 */
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
	final LocationMode locationMode;
	final boolean enableDirection;
	final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.locationMode = mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}

	public enum LocationMode {
		NORMAL
	}
}
