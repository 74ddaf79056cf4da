/*
 * Posts one location, with the user's phone and id, to the server (request code 50003) on a
 * background thread. On status 200 it records the location as the service's lastLocation and
 * stores the upload time as lastLocationTime, which SysLocationListener uses to decide the next
 * upload. Other statuses only log; exceptions are printed and change nothing.
 */
package com.zx.cwotc.service;

import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.zx.cwotc.bean.RegistBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.AppLog;

import java.util.HashMap;
import java.util.Map;

class LocationUploadTask implements Runnable
{
    final SysStaticDataService service;
    private final BDLocation location;
    private RegistBean response;

    LocationUploadTask(SysStaticDataService service, BDLocation location)
    {
        this.service = service;
        this.location = location;
    }

    @Override
    public void run()
    {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("userPhone", AppState.userPhone);
        content.put("userId", AppState.userId);
        // Longitude goes in eand and latitude in nand, both as decimal strings, matching the
        // fields NaviInfo uses.
        content.put("eand", String.valueOf(location.getLongitude()));
        content.put("nand", String.valueOf(location.getLatitude()));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("inCode", "50003");
        params.put("tokenId", AppState.tokenId);
        params.put("content", content);
        try
        {
            String responseBody = HttpManager.post(service, params);
            response = HttpManager.parseResponse(responseBody, RegistBean.class);
            if (response != null)
            {
                if (response.getStatus() != 200)
                {
                    AppLog.debug("SysStaticDataService", "location to server :unsuccess");
                } else
                {
                    // Setting lastLocation moves SysLocationListener from its 10-second retry path
                    // to the time-and-distance path.
                    service.lastLocation = location;
                    SharedPreferences.Editor editor = service.prefs.edit();
                    editor.putLong("lastLocationTime", System.currentTimeMillis());
                    editor.commit();
                    AppLog.debug("SysStaticDataService", "location to server :success");
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
