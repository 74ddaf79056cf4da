package com.zx.cwotc.ui.map;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.zx.cwotc.util.AppLog;

class AuthResultListener2 implements LBSAuthManagerListener {
    final NaviLineMapActivity naviActivity;

    AuthResultListener2(NaviLineMapActivity naviLineMapActivity) {
        naviActivity = naviLineMapActivity;
    }

    @Override
    public void onAuthResult(int status, String msg) {
        String str = null;
        if (0 == status) {
            str = "key校验成功!";
        } else {
            str = "key校验失败, " + msg;
        }
        AppLog.debug("NaviLineMapActivity", "MyLocationActivity:" + str);
    }
}
