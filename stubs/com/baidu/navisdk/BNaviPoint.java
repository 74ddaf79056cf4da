/*
 * Stand-in for the Baidu Navi SDK's BNaviPoint: a named route point; see README.md.
 */
package com.baidu.navisdk;

public final class BNaviPoint {
	final double longitude;
	final double latitude;
	final String name;
	final CoordinateType coordinateType;

	public BNaviPoint(double longitude, double latitude, String name, CoordinateType coordinateType) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.name = name;
		this.coordinateType = coordinateType;
	}

	public enum CoordinateType {
		BD09_MC
	}
}
