/*
 * Map click handler for MyNearbyMapActivity that ignores taps on the map and returns false for POI
 * taps, so they count as not handled.
 */
package com.zx.cwotc.ui.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class NearbyMapClickListener implements BaiduMap.OnMapClickListener{
    final MyNearbyMapActivity activity;
    NearbyMapClickListener(MyNearbyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng point) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        return false;
    }
}
