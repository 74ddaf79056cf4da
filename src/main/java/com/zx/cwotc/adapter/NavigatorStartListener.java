/*
 * Handles the navigation SDK's start callbacks: on jump it opens BNavigatorActivity with the SDK's
 * config bundle as extras, and the downloader callback does nothing.
 */
package com.zx.cwotc.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager;
import com.zx.cwotc.ui.map.BNavigatorActivity;
import com.zx.cwotc.util.ToastUtil;

class NavigatorStartListener implements BaiduNaviManager.OnStartNavigationListener { 
	
	@Override
	public void onJumpToNavigator(Bundle config) {
		Intent intent = new Intent(ToastUtil.getAppContext(),
				BNavigatorActivity.class);
		intent.putExtras(config);
		// Required because the activity is started from the application context rather than an
		// Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ToastUtil.getAppContext().startActivity(intent);
	}

	@Override
	public void onJumpToDownloader() {
	}

final PoiListAdapter owner;

        NavigatorStartListener(PoiListAdapter owner) {
		this.owner = owner;
	}
}
