/*
 * Route guidance callbacks for BNavigatorActivity. Page jump timings 1 and 2 close the activity
 * and other timings are ignored. When navigation starts, the SDK's wait progress dialog is
 * dismissed. The yawing, view mode, location, GPS, NMEA and sensor callbacks are empty.
 */
package com.zx.cwotc.ui.map;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;

class NavigatorListener implements IBNavigatorListener{
    final BNavigatorActivity activity;
    NavigatorListener(BNavigatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYawingRequestStart() {

    }

    @Override
    public void onYawingRequestSuccess() {

    }

    @Override
    public void onPageJump(int jumpTiming, Object arg) {
        // Both timings lead to the same finish call.
        if (1 == jumpTiming) {
            activity.finish();
        } else if (2 == jumpTiming) {
            activity.finish();
        }
    }

    @Override
    public void notifyViewModeChanged(int viewMode) {

    }

    @Override
    public void notifyLoacteData(LocData data) {

    }

    @Override
    public void notifyGPSStatusData(int status) {

    }

    @Override
    public void notifyNmeaData(String data) {

    }

    @Override
    public void notifySensorData(SensorData data) {

    }

    @Override
    public void notifyStartNav() {
        BaiduNaviManager.getInstance().dismissWaitProgressDialog();
    }
}
