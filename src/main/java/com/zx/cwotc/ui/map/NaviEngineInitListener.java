/*
 * Records on the activity whether the navigation engine is ready. Only a successful init sets
 * engineReady to true; the start and failure callbacks leave the flag as it was.
 */
package com.zx.cwotc.ui.map;

import com.baidu.navisdk.BNaviEngineManager;
import com.zx.cwotc.util.AppLog;

class NaviEngineInitListener implements BNaviEngineManager.NaviEngineInitListener {
    final NaviLineMapActivity naviActivity;

    NaviEngineInitListener(NaviLineMapActivity naviLineMapActivity) {
        naviActivity = naviLineMapActivity;
    }

    @Override
    public void engineInitFail() {

    }

    @Override
    public void engineInitStart() {

    }

    @Override
    public void engineInitSuccess() {
        naviActivity.engineReady = true;
        AppLog.debug("NaviLineMapActivity", "mIsEngineInitSuccess");

    }
}
