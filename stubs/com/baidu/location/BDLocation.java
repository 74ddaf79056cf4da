/*
 * Stand-in for the Baidu Location SDK's BDLocation: one fix (bd09ll degrees); see README.md.
 */
package com.baidu.location;

public final class BDLocation {
	private final double latitude;
	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
