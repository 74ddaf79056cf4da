/*
 * Reacts to connectivity changes and to the app-entry broadcast sent by BaseApplication. When a
 * network becomes available it sets AppState.networkReady, fetches the upload distance if it is
 * still unknown, and starts the static-data entry check; losing the network only clears the flag.
 * The entry broadcast starts the same check and then clears the session.
 */
package com.zx.cwotc.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zx.cwotc.config.SessionCleaner;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.AppLog;

class NetworkChangeReceiver extends BroadcastReceiver
{
    final SysStaticDataService service;

    NetworkChangeReceiver(SysStaticDataService service)
    {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        ConnectivityManager manager = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        String action = intent.getAction();
        AppLog.debug("SysStaticDataService", "onReceive action: " + action);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
        {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isAvailable())
            {
                AppState.networkReady = true;
                // Zero means the distance setting has not been loaded yet; passing null fetches it
                // without checking any location.
                if (SysStaticDataService.uploadDistance == 0)
                {
                    service.fetchDistanceConfig(null);
                }
                AppLog.debug("SysStaticDataService", "onReceive AppConstants.NET_FLAG is true");
                // The check does nothing unless the EnterApplication flag is still true, so
                // reconnecting after data was loaded starts no new download.
                service.checkEnterApplication();
            } else
            {
                AppState.networkReady = false;
                AppLog.debug("SysStaticDataService", "onReceive AppConstants.NET_FLAG is false");
            }
        } else if (intent.getAction().equals("com.zx.hwotc.ENTER_APPLICATION"))
        {
            AppLog.debug("SysStaticDataService", "onReceive ENTER_APPLICATION");
            service.checkEnterApplication();
            SessionCleaner.clearSession();
        }
    }
}
