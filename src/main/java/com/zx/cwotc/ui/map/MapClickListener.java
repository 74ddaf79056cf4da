/*
 * Map click handler for MapViewActivity: a tap on empty map closes the open info window, while POI
 * taps are reported as not handled.
 */
package com.zx.cwotc.ui.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener implements BaiduMap.OnMapClickListener{
    final MapViewActivity activity;
    MapClickListener(MapViewActivity activity) {
        this.activity = activity;
    }

    /**
     * 地图 POI 点击事件监听函数
     *
     * @param poi
     *            POI信息类
     */
    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Returning false reports the POI click as not handled by this listener.
        return false;
    }

    /**
     * 地图单击事件监听函数
     *
     * @param point
     *            点击的地理坐标
     */
    @Override
    public void onMapClick(LatLng point) {
        activity.baiduMap.hideInfoWindow();
        // Clearing the reference keeps infoWindow in step with the map, where no window is now
        // shown.
        activity.infoWindow = null;
    }
}
