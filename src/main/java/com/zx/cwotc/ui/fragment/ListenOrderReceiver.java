/*
 * Turns order broadcasts into an order offer on the fragment. An intent with action
 * com.zx.cwotc.LISTENORDER is handled only while AppState.speechBusy is false. The receiver then
 * sets that flag, which keeps later broadcasts out until a task or the countdown clears it.
 */
package com.zx.cwotc.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.StringCheckUtil;

class ListenOrderReceiver extends BroadcastReceiver {
	final OrderListenerFragment fragment;

	ListenOrderReceiver(OrderListenerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		AppLog.debug(OrderListenerFragment.TAG, "onReceive action: " + action);
		if (intent.getAction().equals("com.zx.cwotc.LISTENORDER")
				&& !AppState.speechBusy) {
			AppState.speechBusy = true;
			fragment.startPulseAnimation(fragment.dealOrderBg);
			Bundle extras = intent.getExtras();
			// A missing orderId extra yields an empty string; in that case the pulse animation
			// still runs and the flag stays set, but no offer is shown.
			fragment.orderId = extras.getString("orderId", "");
			if (!StringCheckUtil.isEmpty(fragment.orderId)) {
				fragment.showListenOrder(fragment.orderId);
			}
		}
	}
}
