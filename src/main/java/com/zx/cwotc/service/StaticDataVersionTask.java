/*
 * Asks the server for STATIC_DATA_VERSION (request code 10003) and compares it with
 * LocalStaticDataVersion stored in preferences. A higher server version stores the new number,
 * marks every type as not prepared, deletes all static rows and starts one fetch per type;
 * otherwise it falls back to checkStaticDataPrepared, which refetches only missing or unprepared
 * types. A null or non-200 response, or any exception, clears isInserting so a later entry check
 * can retry.
 */
package com.zx.cwotc.service;

import android.content.SharedPreferences;

import com.zx.cwotc.bean.UpdateVersionBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.StringCheckUtil;

import java.util.HashMap;
import java.util.Map;

class StaticDataVersionTask implements Runnable
{
    final SysStaticDataService service;
    private UpdateVersionBean response;

    StaticDataVersionTask(SysStaticDataService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("cfgName", "STATIC_DATA_VERSION");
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
                String cfgValue = response.getContent().getCfgValue();
                if (!StringCheckUtil.isEmpty(cfgValue))
                {
                    int updateStaticDataVersion = Integer.valueOf(cfgValue);
                    // -1 when never stored, so any server version of 0 or more forces a full
                    // reload; e.g. server 3 against local 2 reloads, 3 against 3 does not.
                    int localVersion = service.prefs.getInt("LocalStaticDataVersion", -1);
                    if (updateStaticDataVersion > localVersion)
                    {
                        AppLog.debug("SysStaticDataService", "checked StaticData");
                        SharedPreferences.Editor editor = service.prefs.edit();
                        editor.putInt("LocalStaticDataVersion", updateStaticDataVersion);
                        for (String dataType : service.staticDataTypes)
                        {
                            // Keys are the type name followed by dataPrepared, e.g.
                            // BANK_TYPEdataPrepared.
                            editor.putBoolean(dataType + "dataPrepared", false);
                        }
                        // The new version and the cleared flags are committed before the rows are
                        // deleted and refetched.
                        editor.commit();
                        // 删除现在表中所有的静态数据
                        service.staticDataDao.deleteAllSysStaticData();
                        // 请求数据
                        for (String dataType : service.staticDataTypes)
                        {
                            // false makes each finished fetch count toward insertIndex, so the
                            // last one to finish resets isInserting and the EnterApplication flag.
                            service.fetchStaticData(dataType, false);
                        }
                    } else
                    {
                        service.checkStaticDataPrepared();
                    }
                } else
                {
                    service.checkStaticDataPrepared();
                }
            } else
            {
                service.isInserting = false;
            }
        } catch (Exception e)
        {
            service.isInserting = false;
            e.printStackTrace();
        }
    }
}
