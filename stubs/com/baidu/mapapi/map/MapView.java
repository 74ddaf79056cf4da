/*
 * Stand-in for the Baidu Map SDK's MapView: a plain view (a FrameLayout, for the info window) that
 * draws no tiles; its BaiduMap keeps the map's state in memory, and a tap on it is passed to that
 * map. See README.md.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			map.onTap(event.getX(), event.getY());
		}
		return true;
	}

	/** Nothing is drawn while off screen, so there is nothing to resume or pause. */
	public void onResume() {
	}

	public void onPause() {
	}

	/** Drops the map's overlays and info window. */
	public void onDestroy() {
		map.clear();
	}
}
