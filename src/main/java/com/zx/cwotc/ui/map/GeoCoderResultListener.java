/*
 * Geocoding callback for MapViewActivity. Forward geocode results are ignored and reverse geocode
 * results are only logged before their error field is checked.
 */
package com.zx.cwotc.ui.map;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zx.cwotc.util.AppLog;

class GeoCoderResultListener implements OnGetGeoCoderResultListener{
    final MapViewActivity activity;
    GeoCoderResultListener(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Every reverse result is logged, including null and failed ones, before the check below.
        AppLog.debug("tmp", "onGetReverseGeoCodeResult result: " + result);
        if (result != null
                && result.error != SearchResult.ERRORNO.NO_ERROR) {

        }
    }
}
