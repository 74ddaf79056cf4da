/*
 * Stand-in for the Baidu Map SDK's BitmapDescriptorFactory; see README.md.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId);
	}
}
