/*
 * Stand-in for the Baidu Map SDK's MapStatusUpdate: a change of centre and/or zoom; see
 * README.md.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
	private final LatLng target;
	private final float zoom;
	private final float zoomBy;

	MapStatusUpdate(LatLng target, float zoom, float zoomBy) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
	}

	/** The status after this update, the zoom kept within 3..19. */
	MapStatus applyTo(MapStatus current) {
		float z = Float.isNaN(zoom) ? current.zoom + zoomBy : zoom;
		return new MapStatus(Math.max(3f, Math.min(19f, z)), target != null ? target : current.target);
	}
}
