/*
 * Handles marker taps on MapViewActivity's map. A tap on the activity's own position marker is
 * consumed and does nothing more. Any other marker closes the current info window, passes its
 * position to onMarkerSelected, and then shows the activity's infoWindow. Both paths return true,
 * reporting the click as consumed.
 */
package com.zx.cwotc.ui.map;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.zx.cwotc.R;
import com.zx.cwotc.util.AppLog;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final MapViewActivity activity;
    MarkerClickListener(MapViewActivity activity) {
        this.activity = activity;
    }

    /**
     * 地图 Marker 覆盖物点击事件监听函数
     *
     * @param marker
     *            被点击的 marker
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        AppLog.debug("MapViewActivity", "currentLatLng latitude:" + activity.center.latitude + ",long:" + activity.center.longitude);
        AppLog.debug("MapViewActivity", "marker latitude:" + marker.getPosition().latitude + ",long:" + marker.getPosition().longitude);
        AppLog.debug("MapViewActivity", "onMarkerClick");
        // Identity comparison: only the exact marker object the activity keeps as positionMarker
        // matches.
        if (activity.positionMarker == marker)
            return true;
        // Any window from an earlier marker is closed first, so at most one is shown.
        activity.baiduMap.hideInfoWindow();
        activity.infoWindow = null;

        LatLng infoWindowPosition = marker.getPosition() ;
        activity.onMarkerSelected(infoWindowPosition);
        // Pixel height of the truck label image, decoded on each click and used only in the log
        // below, scaled by the activity's scaleFactor.
        int logoHeight = BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_label_truck).getHeight();

        String latitude = String.valueOf(infoWindowPosition.latitude);
        String longitude = String.valueOf(infoWindowPosition.longitude);

        //获得marker中的数据
        Bundle extraInfo = null;
        extraInfo = marker.getExtraInfo();

        if (activity.tab != 0 && activity.tab != 1 && activity.tab != 2) {
        }

        if (activity.infoWindow == null) {
            AppLog.debug("MapViewActivity", " (-height * iconscale):" + (-logoHeight * activity.scaleFactor));
        }
        activity.baiduMap.showInfoWindow(activity.infoWindow);
        return true;
    }
}
