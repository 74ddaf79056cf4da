/*
 * Starts the static-data version check once per app entry: only when the shared EnterApplication
 * flag is true and no check or download is running. isInserting is set here before the check
 * starts and is cleared later by the version task, the fetch tasks or checkStaticDataPrepared.
 */
package com.zx.cwotc.service;

import com.zx.cwotc.util.AppLog;

class EnterApplicationCheckTask implements Runnable
{
    final SysStaticDataService service;

    EnterApplicationCheckTask(SysStaticDataService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        boolean enterApplication = service.prefs.getBoolean("EnterApplication", false);
        AppLog.debug("SysStaticDataService", "enterApplication:" + enterApplication);
        if (enterApplication)
        {
            AppLog.debug("SysStaticDataService", "isInserting:" + service.isInserting);
            if (!service.isInserting)
            {
                service.isInserting = true;
                AppLog.debug("SysStaticDataService", "enterApplication");
                service.checkStaticDataVersion();
            }
        }
    }
}
