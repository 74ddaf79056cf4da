/*
 * Hook that the route guide module calls before jumping to the offline data download page; it does
 * nothing here.
 */
package com.zx.cwotc.ui.map;

import com.baidu.navisdk.ui.widget.RoutePlanObserver;

//定制RouteGuide模块中页面跳转之前的交互 页面接口
class JumpToDownloadListener implements RoutePlanObserver.IJumpToDownloadListener{

    final BNavigatorActivity activity;

    JumpToDownloadListener(BNavigatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJumpToDownloadOfflineData() {
    }
}
