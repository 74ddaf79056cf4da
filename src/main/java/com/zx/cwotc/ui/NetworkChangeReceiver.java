/*
 * Broadcast handler for IndexActivity that calls checkVersion whenever NetworkUtil reports a
 * usable network; it does nothing when the network is unavailable.
 */
package com.zx.cwotc.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zx.cwotc.util.NetworkUtil;

/**
 * 首页：网络连上时补做版本检查(每天一次，检查中不重复)
 */
class NetworkChangeReceiver extends BroadcastReceiver {

	final IndexActivity activity;

	NetworkChangeReceiver(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			activity.checkVersion();
		}
	}
}
