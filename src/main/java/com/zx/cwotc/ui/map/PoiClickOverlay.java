/*
 * POI overlay for the nearby map that keeps the base click handling, logs the clicked index, and
 * returns true for every index.
 */
package com.zx.cwotc.ui.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.zx.cwotc.util.AppLog;

/**
 * 处理POI点击的PoiOverlay
 *
 */
class PoiClickOverlay extends PoiOverlay {
    final MyNearbyMapActivity mapActivity;

    public PoiClickOverlay(MyNearbyMapActivity mapActivity, BaiduMap map) {
        super(map);
        this.mapActivity=mapActivity;
    }

    @Override
    public boolean onPoiClick(int index) {
        // The base class handling runs before the index is logged.
        super.onPoiClick(index);
        AppLog.debug("MyNearbyMapActivity", "onPoiClick"+index);
        return true;
    }

}
