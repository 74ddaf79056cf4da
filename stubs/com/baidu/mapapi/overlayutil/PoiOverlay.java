/*
 * Stand-in for the Baidu map demo's PoiOverlay helper: one marker per POI of a result (the first
 * ten that have a position, extra "index" = their place in the result); see README.md.
 */
package com.baidu.mapapi.overlayutil;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay {
	private final BaiduMap map;
	private PoiResult result;
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public PoiOverlay(BaiduMap map) {
		this.map = map;
	}

	public void setData(PoiResult result) {
		this.result = result;
	}

	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (result == null || result.getAllPoi() == null) {
			return options;
		}
		List<PoiInfo> pois = result.getAllPoi();
		for (int i = 0; i < pois.size() && options.size() < 10; i++) {
			if (pois.get(i).location != null) {
				Bundle extra = new Bundle();
				extra.putInt("index", i);
				options.add(new MarkerOptions().position(pois.get(i).location).extraInfo(extra));
			}
		}
		return options;
	}

	public void addToMap() {
		removeFromMap();
		for (OverlayOptions options : getOverlayOptions()) {
			overlays.add(map.addOverlay(options));
		}
	}

	public void removeFromMap() {
		for (Overlay overlay : overlays) {
			overlay.remove();
		}
		overlays.clear();
	}

	/** Centres the map on the markers and zooms so that they span about 512 pixels. */
	public void zoomToSpan() {
		if (overlays.isEmpty()) {
			return;
		}
		double south = 90, north = -90, west = 180, east = -180;
		for (Overlay overlay : overlays) {
			LatLng p = ((Marker) overlay).getPosition();
			south = Math.min(south, p.latitude);
			north = Math.max(north, p.latitude);
			west = Math.min(west, p.longitude);
			east = Math.max(east, p.longitude);
		}
		double span = DistanceUtil.getDistance(new LatLng(south, west), new LatLng(north, east));
		float zoom = span < 1 ? 18f : (float) Math.floor(18 - Math.log(span / 512) / Math.log(2));
		map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng((south + north) / 2, (west + east) / 2), zoom));
	}

	/** A tap on the marker of the POI at that index; not handled here. */
	public boolean onPoiClick(int index) {
		return false;
	}
}
