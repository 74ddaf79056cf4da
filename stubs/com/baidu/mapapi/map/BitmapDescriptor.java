/*
 * Stand-in for the Baidu Map SDK's BitmapDescriptor: names a drawable resource; see README.md.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
	final int resId;
	boolean recycled;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}

	public void recycle() {
		recycled = true;
	}
}
