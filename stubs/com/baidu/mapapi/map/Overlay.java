/*
 * Stand-in for the Baidu Map SDK's Overlay: an item the BaiduMap keeps in its list; see
 * README.md.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
	final BaiduMap map;
	int zIndex;
	Bundle extraInfo;

	Overlay(BaiduMap map) {
		this.map = map;
	}

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	public int getZIndex() {
		return zIndex;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void remove() {
		map.overlays.remove(this);
	}
}
