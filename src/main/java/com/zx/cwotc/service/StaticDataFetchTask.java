/*
 * Downloads the static code entries for one codeType (request code 10002) and inserts them into
 * the local table unless that type already has rows. One runs per type on its own thread, started
 * either by StaticDataVersionTask after a version increase or by checkStaticDataPrepared. The
 * finally block counts finished fetches from the version path and, once every type is counted,
 * clears the EnterApplication flag and isInserting so a later entry check can run again.
 */
package com.zx.cwotc.service;

import android.content.SharedPreferences;

import com.zx.cwotc.bean.SystemStaticBean;
import com.zx.cwotc.bean.SystemStaticInfo;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.AppLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class StaticDataFetchTask implements Runnable
{
    final SysStaticDataService service;
    private SystemStaticBean response;
    private final String codeType;
    /**
     * False for each fetch started by StaticDataVersionTask, so only those count toward
     * insertIndex; checkStaticDataPrepared passes true and resets the shared flags itself.
     */
    private final boolean isNotLastType;

    StaticDataFetchTask(SysStaticDataService service,String codeType,boolean isNotLastType)
    {
        this.service = service;
        this.codeType = codeType;
        this.isNotLastType = isNotLastType;
    }

    @Override
    public void run()
    {
        // 请求活取静态数据
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("codeType", codeType);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("inCode", "10002");
        params.put("tokenId", AppState.tokenId);
        params.put("content", content);
        try
        {
            String jsonBody = HttpManager.post(service, params);
            AppLog.info("SysStaticDataService", "jsonBody:" + jsonBody);
            this.response = HttpManager.parseResponse(jsonBody, SystemStaticBean.class);
            if (this.response != null && this.response.getStatus() == 200)
            {
                List<SystemStaticInfo> sysStaticInfos = this.response.getContent().getItems();
                // 调用插入到数据库中方法
                boolean exist = service.staticDataDao.isExistInSysStaticDataByType(codeType);
                if (!exist)
                {
                    service.staticDataDao.insertSysStaticInfos(sysStaticInfos, codeType);
                }

            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // 控制当前数据库已经插入静态数据
            if (!isNotLastType)
            {
                service.insertIndex += 1;
            }
            AppLog.debug("SysStaticDataService", "dataByType:" + service.staticDataDao.getCodeNamesByType(codeType));
            AppLog.debug("SysStaticDataService", "insertIndex:" + service.insertIndex);
            AppLog.debug("SysStaticDataService", "staticTypeList:" + service.staticDataTypes.size());
            if (service.insertIndex == service.staticDataTypes.size())
            {
                SharedPreferences.Editor editor = service.prefs.edit();
                editor.putBoolean("EnterApplication", false);
                editor.commit();
                // Back to 0 so the next version increase counts from the start.
                service.insertIndex = 0;
                service.isInserting = false;
                AppLog.debug("SysStaticDataService", "isInserting:" + service.isInserting);
                AppLog.debug("SysStaticDataService", "EnterApplication:" + false);
            }
        }
        // End Of Finally
    }
}
