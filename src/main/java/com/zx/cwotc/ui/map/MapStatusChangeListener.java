/*
 * Tracks the map centre for MapViewActivity as the map is dragged or its status set. While the
 * change runs, the position marker follows the centre. When it finishes, the centre is stored and
 * isBeyondRuler compares it with the car position on tabs 0 and 1, or with the goods position on
 * any other tab.
 */
package com.zx.cwotc.ui.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;

class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener{
    final MapViewActivity activity;
    MapStatusChangeListener(MapViewActivity activity) {
        this.activity = activity;
    }

    /**
     * 地图状态改变开始时的回调函数
     *
     * @param status
     *            地图状态改变开始时的地图状态
     */
    @Override
    public void onMapStatusChangeStart(MapStatus status) {

    }

    /**
     * 手势操作地图，设置地图状态等操作导致地图状态改变。
     *
     * @param status
     *            当前地图状态
     */
    @Override
    public void onMapStatusChange(MapStatus status) {
        // 定位图标跟随中心点
        if (activity.positionMarker != null) {
            //需要更新中心点
            activity.positionMarker.setPosition(status.target);
            // While a change runs, the centre is only tracked if a position marker exists;
            // onMapStatusChangeFinish stores it in every case.
            activity.center = status.target;
        }
    }

    /**
     * 地图状态改变结束
     *
     * @param status
     *            地图状态改变结束后的地图状态
     */

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {

        double latitude;
        double longitude;

        // 获取当前新的中心点的经纬度
        LatLng mapCenter = status.target;
        latitude = mapCenter.latitude;
        longitude = mapCenter.longitude;

        // Stored before isBeyondRuler so the call reads the new centre, e.g. on tab 1 with
        // carLatitude 30.5 it compares the centre with (30.5, carLongitude).
        activity.center = mapCenter;
        // 更新距离
        if (activity.tab == 0 || activity.tab == 1) {
            // A latitude of -1 is treated as unset and skips the distance check; the goods branch
            // below uses the same rule.
            if (activity.carLatitude != -1) {
                activity.isBeyondRuler(activity.center.latitude, activity.center.longitude, activity.carLatitude,
                        activity.carLongitude);
            }
        } else {
            if (activity.goodsLatitude != -1) {
                activity.isBeyondRuler(activity.center.latitude, activity.center.longitude, activity.goodsLatitude,
                        activity.goodsLongitude);
            }
        }
    }
}
