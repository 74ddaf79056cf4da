/*
 * Receives the result of the map key check for the route map page and only logs it. Status 0 means
 * the key passed; any other status adds the SDK's message to the log text.
 */
package com.zx.cwotc.ui.map;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.zx.cwotc.util.AppLog;

class NaviLineAuthResultListener implements LBSAuthManagerListener {
    final NaviLineMapActivity naviActivity;

    NaviLineAuthResultListener(NaviLineMapActivity naviLineMapActivity) {
        naviActivity = naviLineMapActivity;
    }

    @Override
    public void onAuthResult(int status, String msg) {
        String resultText = null;
        if (0 == status) {
            resultText = "key校验成功!";
        } else {
            resultText = "key校验失败, " + msg;
        }
        AppLog.debug("NaviLineMapActivity", "MyLocationActivity:" + resultText);
    }
}
