/*
 * Stand-in for the Baidu Map SDK's MapStatus: the camera (centre and zoom level 3..19) as a plain
 * holder; see README.md.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
	public final float zoom;
	public final LatLng target;

	MapStatus(float zoom, LatLng target) {
		this.zoom = zoom;
		this.target = target;
	}

	/** Fields left unset keep the map's current value when the status is applied. */
	public static final class Builder {
		private float zoom = Float.NaN;
		private LatLng target;

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(zoom, target);
		}
	}
}
