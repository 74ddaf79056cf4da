/*
 * Receives the navigation engine's init callbacks for MyNearbyMapActivity. Only a successful init
 * sets the activity's isEngineInitSuccess flag, so the flag stays as it was when init starts or
 * fails.
 */
package com.zx.cwotc.ui.map;

import com.baidu.navisdk.BNaviEngineManager;
import com.zx.cwotc.util.AppLog;

class EngineInitListener implements BNaviEngineManager.NaviEngineInitListener{
    final MyNearbyMapActivity activity;
    EngineInitListener(MyNearbyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void engineInitSuccess() {
        //导航初始化是异步的，需要一小段时间，以这个标志来识别引擎是否初始化成功
        //初始化成功后才能调用BaiduNaviManager.getInstance().launchNavigator方法
        activity.isEngineInitSuccess = true;
        AppLog.debug("MyNearbyMapActivity", "mIsEngineInitSuccess");
    }

    @Override
    public void engineInitStart() {
    }

    @Override
    public void engineInitFail() {
    }
}
