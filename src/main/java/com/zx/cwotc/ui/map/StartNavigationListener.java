/*
 * When the navigation SDK is ready to guide, this listener opens BNavigatorActivity with the SDK's
 * config bundle; the jump to the downloader is ignored.
 */
package com.zx.cwotc.ui.map;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager;
import com.zx.cwotc.util.ToastUtil;

class StartNavigationListener implements BaiduNaviManager.OnStartNavigationListener{
    final MyNearbyMapActivity activity;

    StartNavigationListener(MyNearbyMapActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onJumpToDownloader() {

    }

    @Override
    public void onJumpToNavigator(Bundle configParams) {
        Intent intent = new Intent(ToastUtil.getContext(), BNavigatorActivity.class);
        intent.putExtras(configParams);
        // FLAG_ACTIVITY_NEW_TASK is required when the starting context is not an Activity, as may
        // be so for ToastUtil's context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ToastUtil.getContext().startActivity(intent);
    }
}
