/*
 * Stand-in for the Baidu Navi SDK's BaiduNaviManager. The engine starts and the key passes at once;
 * a launch shows the wait dialog, plans the route through the given points (straight legs) and
 * hands its Bundle to onJumpToNavigator, for the navigator (BNavigator) to show. Listeners are
 * called on the main looper. See README.md.
 */
package com.baidu.navisdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

import java.util.Arrays;
import java.util.List;

public final class BaiduNaviManager {
	/** Not part of the SDK's API: keys of the Bundle given to onJumpToNavigator (point names, length in metres). */
	public static final String KEY_NAMES = "routeNames", KEY_DISTANCE = "routeDistance";

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
	private ProgressDialog waitDialog;

	private BaiduNaviManager() {
	}

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public void initEngine(Activity activity, String sdcardRootPath,
			final BNaviEngineManager.NaviEngineInitListener initListener, final LBSAuthManagerListener authListener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				initListener.engineInitStart();
				authListener.onAuthResult(0, "");
				initListener.engineInitSuccess();
			}
		});
	}

	public void launchNavigator(Activity activity, BNaviPoint start, BNaviPoint end, int routePlanMode,
			boolean realGps, int strategy, OnStartNavigationListener listener) {
		launchNavigator(activity, Arrays.asList(start, end), routePlanMode, realGps, strategy, listener);
	}

	public void launchNavigator(Activity activity, List<BNaviPoint> points, int routePlanMode,
			boolean realGps, int strategy, final OnStartNavigationListener listener) {
		dismissWaitProgressDialog();
		waitDialog = ProgressDialog.show(activity, null, "正在规划路线…");
		String[] names = new String[points.size()];
		double distance = 0;
		for (int i = 0; i < points.size(); i++) {
			BNaviPoint p = points.get(i);
			names[i] = p.name;
			if (i > 0) {
				BNaviPoint q = points.get(i - 1);
				distance += DistanceUtil.getDistance(new LatLng(q.latitude, q.longitude), new LatLng(p.latitude, p.longitude));
			}
		}
		final Bundle route = new Bundle();
		route.putStringArray(KEY_NAMES, names);
		route.putInt(KEY_DISTANCE, (int) Math.round(distance));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onJumpToNavigator(route);
			}
		});
	}

	public void dismissWaitProgressDialog() {
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

	/** The navigator's map: a plain view. */
	public MapGLSurfaceView createNMapView(Activity activity) {
		return new MapGLSurfaceView(activity);
	}

	public interface OnStartNavigationListener {
		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}
}
