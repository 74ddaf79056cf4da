/*
 * Handles each location fix from the Baidu LocationClient. It publishes the fix to the index and
 * map screens, stores a track point for the current order, requests reverse geocoding of the
 * address, and decides whether to upload the location. Until an upload has succeeded, lastLocation
 * is null and uploads are tried at most once every 10 seconds; afterwards an upload needs both
 * enough time since lastLocationTime and enough distance from lastLocation, with the distance
 * threshold taken from local config or fetched from the server.
 */
package com.zx.cwotc.service;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.zx.cwotc.bean.NaviInfo;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.ui.IndexActivity;
import com.zx.cwotc.ui.map.MapViewActivity;
import com.zx.cwotc.util.DateUtil;
import com.zx.cwotc.util.AppLog;

public class SysLocationListener implements BDLocationListener
{
    final SysStaticDataService service;

    public SysLocationListener(SysStaticDataService service)
    {
        this.service = service;
    }

    @Override
    public void onReceiveLocation(BDLocation location)
    {
        if (location != null)
        {
            IndexActivity.location = location;
            MapViewActivity.curLocation = location;
            // -1 means no current order, so no track point is stored.
            if (AppState.currentOrderId != -1)
            {
                NaviInfo naviInfo = new NaviInfo();
                String currentTime = DateUtil.getCurrentTime();
                AppLog.debug("SysStaticDataService", "MyLocationListenner currentTime:" + currentTime);
                naviInfo.setCreateDate(currentTime);
                naviInfo.setNand(String.valueOf(location.getLatitude()));
                naviInfo.setEand(String.valueOf(location.getLongitude()));
                naviInfo.setOrderId(AppState.currentOrderId);
                naviInfo.setUserId(AppState.userId);
                // 根据订单id和日期判断数据是否已经存在数据库中
                boolean isExist = service.naviInfoDao.isExistNaviData(AppState.currentOrderId, naviInfo) || service.containsLetter(naviInfo.getNand()) || service.containsLetter(naviInfo.getEand());
                if (!isExist)
                {
                    service.naviInfoDao.insertNaviData(naviInfo);
                    AppLog.debug("SysStaticDataService", "NaviInfo:" + naviInfo.toString());
                }
            }
            // The result arrives later in GeoCodeResultListener, which updates the address fields.
            service.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(), location.getLongitude())));

            AppLog.debug("SysStaticDataService", "lastLocation:" + (service.lastLocation == null));
            if (service.lastLocation == null)
            {
                // Zero means no upload has been tried since the service started, so the first fix
                // always triggers an attempt.
                if (service.lastLocationRequestTime == 0)
                {
                    AppLog.debug("SysStaticDataService", "lastTime");
                    service.lastLocationRequestTime = System.currentTimeMillis();
                    // post location to server
                    service.uploadLocation(location);
                } else if (System.currentTimeMillis() - service.lastLocationRequestTime > 10 * 1000)
                {
                    service.lastLocationRequestTime = System.currentTimeMillis();
                    // post location to server
                    service.uploadLocation(location);
                }
            } else
            { // 检测离上次上传的时间是否大于指定值
                // Time of the last successful upload, written by LocationUploadTask; 0 if never
                // written.
                long lastLocationTime = service.prefs.getLong("lastLocationTime", 0);
                AppLog.debug("SysStaticDataService", "lastLocationTime:" + lastLocationTime);
                long delta = System.currentTimeMillis() - lastLocationTime;
                AppLog.debug("SysStaticDataService", "delta:" + delta);
                String locationTime = service.configDao.getSystemConfigValue("APP_LOCATION_TIME");
                AppLog.debug("SysStaticDataService", "locationTime:" + locationTime);
                // delta is in milliseconds; the threshold is APP_LOCATION_TIME from the local
                // config table parsed as a long, or 300 when that value is empty.
                if (delta > ("".equals(locationTime) ? 300 : Long.valueOf(locationTime)))
                {
                    String cfgValue = service.configDao.getSystemConfigValue("APP_LOCATION_DIST");
                    AppLog.debug("SysStaticDataService", "cfgValue:" + cfgValue);
                    // A stored distance overrides the static uploadDistance; when it is empty, any
                    // value from an earlier server fetch stays.
                    if (!"".equals(cfgValue))
                    {
                        SysStaticDataService.uploadDistance = Integer.valueOf(cfgValue);
                    }
                    // Still zero means no threshold is known; the server fetch runs the distance
                    // check itself once it gets a value.
                    if (SysStaticDataService.uploadDistance == 0)
                    { // try get

                        service.fetchDistanceConfig(location);
                    } else
                    {
                        service.checkLocationDistance(location);
                    }
                }
            }
        }
    }
}
