/*
 * Broadcast receiver that logs every action it gets but acts only on the one navi-data action. For
 * that action it either starts a route request or redraws the current route.
 */
package com.zx.cwotc.ui.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zx.cwotc.util.AppLog;

class NaviDataReceiver extends BroadcastReceiver {

    final NaviLineMapActivity naviActivity;
    NaviDataReceiver(NaviLineMapActivity naviLineMapActivity){
        this.naviActivity=naviLineMapActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.debug("NaviLineMapActivity", "onReceive action: "
                + intent.getAction());
        if (intent.getAction().equals(
                "com.zx.hwotc.INSERT_NAVI_DATA_ACATION")) {
            AppLog.debug("NaviLineMapActivity",
                    "onReceive INSERT_NAVI_DATA_ACATION");
            // Without a price item, the route request is started with a false flag. With an item,
            // the route is simply redrawn from it.
            if (naviActivity.currentItem == null) {
                naviActivity.requestNaviLine(false);
            } else {
                naviActivity.drawRoutePolyline(naviActivity.currentItem);
            }
        }

    }
}
