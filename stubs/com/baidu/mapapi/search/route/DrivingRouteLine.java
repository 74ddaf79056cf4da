/*
 * Stand-in for the Baidu Map SDK's DrivingRouteLine: one planned route and its length; see
 * README.md.
 */
package com.baidu.mapapi.search.route;

public final class DrivingRouteLine {
	private final int distance;

	DrivingRouteLine(int distance) {
		this.distance = distance;
	}

	/** 路线长度，单位米 */
	public int getDistance() {
		return distance;
	}
}
