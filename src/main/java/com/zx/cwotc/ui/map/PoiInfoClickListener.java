/*
 * Click handler for the navigate button that starts navigation from the nearby map to one POI,
 * using the coordinates and POI captured when its marker was tapped.
 */
package com.zx.cwotc.ui.map;

import android.view.View;

import com.zx.cwotc.bean.MyPoiInfo;

class PoiInfoClickListener implements View.OnClickListener {
    private final Double longitude;
    private final Double latitude;
    private final MyPoiInfo info;
    final NearbyMarkerClickListener markerListener;

    PoiInfoClickListener(NearbyMarkerClickListener markerListener, Double longitude, Double latitude, MyPoiInfo info) {
        this.markerListener = markerListener;
        this.longitude = longitude;
        this.latitude = latitude;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // The boxed coordinates are unboxed here, so a null would throw; longitude is passed
        // before latitude, then the POI's address.
        markerListener.activity.startNavigation(longitude.doubleValue(), latitude.doubleValue(), info.address);
    }
}
