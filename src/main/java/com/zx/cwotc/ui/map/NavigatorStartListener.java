/*
 * Callback for the navigator launch. When the navigator is about to open, it starts a route
 * request if no price item is loaded, then starts BNavigatorActivity with the bundle from the
 * navigation library as extras. The downloader callback does nothing.
 */
package com.zx.cwotc.ui.map;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager;
import com.zx.cwotc.util.AppLog;

class NavigatorStartListener implements BaiduNaviManager.OnStartNavigationListener {
    final NaviLaunchTask launchTask;

    NavigatorStartListener(NaviLaunchTask launchTask) {
        this.launchTask = launchTask;
    }


    @Override
    public void onJumpToDownloader() {

    }

    @Override
    public void onJumpToNavigator(Bundle bundle) {
        AppLog.debug("NaviLineMapActivity", "carTypeBean == null?:" + (launchTask.naviActivity.currentItem == null));
        // The route request runs with a false flag and does not wait before the navigator activity
        // is started.
        if (launchTask.naviActivity.currentItem == null) {
            launchTask.naviActivity.requestNaviLine(false);
        }
        Intent intent = new Intent(launchTask.naviActivity, BNavigatorActivity.class);
        intent.putExtras(bundle);
        launchTask.naviActivity.startActivity(intent);
    }


}
