/*
 * Stand-in for the Baidu Navi SDK's RoutePlanObserver: holds the app's offline-data listener; the
 * stand-in planner needs no offline data, so it is never called. See README.md.
 */
package com.baidu.navisdk.ui.widget;

import android.app.Activity;

public final class RoutePlanObserver {
	final Activity activity;
	final IJumpToDownloadListener listener;

	public RoutePlanObserver(Activity activity, IJumpToDownloadListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public interface IJumpToDownloadListener {
		void onJumpToDownloadOfflineData();
	}
}
