/*
 * Stand-in for the Baidu Navi SDK's guidance MapController: keeps the guidance map's zoom level
 * (3..19); see README.md.
 */
package com.baidu.navisdk.ui.routeguide.control;

public final class MapController {
	private static final MapController INSTANCE = new MapController();
	private int level = 18;

	private MapController() {
	}

	public static MapController getInstance() {
		return INSTANCE;
	}

	public int getZoomLevel() {
		return level;
	}

	public int getMaxZoomLevel() {
		return 19;
	}

	public int getMinZoomLevel() {
		return 3;
	}

	public void MoveToLevel(int level) {
		this.level = Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), level));
	}
}
