/*
 * Receives reverse-geocoding results requested by SysLocationListener and copies the address,
 * province, city and district into the service's static fields. A null or failed result leaves the
 * previous values in place.
 */
package com.zx.cwotc.service;

import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.StringCheckUtil;

class GeoCodeResultListener implements OnGetGeoCoderResultListener
{
    final SysStaticDataService service;

    GeoCodeResultListener(SysStaticDataService service)
    {
        this.service = service;
    }

    /**
     * Only reverse geocoding is requested by the service, so forward results are ignored.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result)
    {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
    {
        if (result == null || result.error != ERRORNO.NO_ERROR)
        {
        } else
        {
            // 获得详细地址
            SysStaticDataService.currentAddress = result.getAddress();
            SysStaticDataService.currentProvince = result.getAddressDetail().province;
            SysStaticDataService.currentCity = result.getAddressDetail().city;
            // An empty city does not overwrite selectedCity, so selectedCity keeps its last value.
            if (!"".equals(SysStaticDataService.currentCity))
            {
                SysStaticDataService.selectedCity = SysStaticDataService.currentCity;
            }
            // regionName is filled from the city only when it is still empty.
            if (StringCheckUtil.isEmpty(AppState.regionName))
            {
                AppState.regionName = SysStaticDataService.currentCity;
            }
            SysStaticDataService.currentDistrict = result.getAddressDetail().district;
            AppLog.debug("SysStaticDataService", "myLocationProvince:" + SysStaticDataService.currentProvince);
        }
    }
}
