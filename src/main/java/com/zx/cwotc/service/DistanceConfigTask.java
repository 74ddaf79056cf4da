/*
 * Fetches the APP_LOCATION_DIST setting from the server on a background thread (request code
 * 10003) and stores it as the service's shared upload distance threshold. When a location was
 * given, it then runs the distance check that may upload that location. Any network or parse
 * failure, including a non-numeric value, is caught and only printed, leaving uploadDistance
 * unchanged.
 */
package com.zx.cwotc.service;

import com.baidu.location.BDLocation;
import com.zx.cwotc.bean.UpdateVersionBean;
import com.zx.cwotc.bean.UpdateVersionContentBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.HttpManager;

import java.util.HashMap;
import java.util.Map;

class DistanceConfigTask implements Runnable
{
    final SysStaticDataService service;
    private final BDLocation location;
    private UpdateVersionBean response;

    DistanceConfigTask(SysStaticDataService service, BDLocation location)
    {
        this.service = service;
        this.location = location;
    }

    @Override
    public void run()
    {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("cfgName", "APP_LOCATION_DIST");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("inCode", "10003");
        params.put("tokenId", AppState.tokenId);
        params.put("content", content);
        try
        {
            String responseBody = HttpManager.post(service, params);
            response = HttpManager.parseResponse(responseBody, UpdateVersionBean.class);
            if (response != null && (response.getStatus() == 200))
            {
                UpdateVersionContentBean configItem = response.getContent();
                if (configItem != null)
                {
                    String cfgValue = configItem.getCfgValue();
                    // An empty value keeps the previous threshold; e.g. "500" sets uploadDistance
                    // to 500 and then compares the distance from the last uploaded location
                    // against it.
                    if (!"".equals(cfgValue))
                    {
                        SysStaticDataService.uploadDistance = Integer.valueOf(cfgValue);
                        // Null when called from NetworkChangeReceiver, which only wants the
                        // setting; SysLocationListener passes a location only when lastLocation is
                        // already set, which checkLocationDistance needs.
                        if (location != null)
                        {// 按距离判断是否上传位置
                            service.checkLocationDistance(location);
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
