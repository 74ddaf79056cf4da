/*
 * Logs the map key authorisation result for MyNearbyMapActivity: status 0 is logged as success,
 * any other status as failure together with the SDK's message.
 */
package com.zx.cwotc.ui.map;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.zx.cwotc.util.AppLog;

class NearbyAuthResultListener implements LBSAuthManagerListener{
    final MyNearbyMapActivity activity;

    NearbyAuthResultListener(MyNearbyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthResult(int status, String msg) {
        AppLog.debug("MyNearbyMapActivity", "MyLocationActivity:"
                + (0 == status ? "key校验成功!" : "key校验失败, " + msg));
    }
}
