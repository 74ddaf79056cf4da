/*
 * Receives route-plan results and writes the driving distance of the first route into a TextView,
 * then releases the search object. Distances of 1000 m or more are shown in whole kilometres with
 * half-up rounding on the hundreds digit. Smaller distances are shown in metres. The labels are
 * English or Chinese depending on isKilometer.
 */
package com.zx.cwotc.util;

import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

/**
 * 规划两点间的路线监听
 */
class RoutePlanListener implements
		OnGetRoutePlanResultListener {

	/**
	 * Chooses only the unit labels, "km"/"m" or "公里"/"米"; the numbers are the same either way.
	 */
	private final boolean isKilometer;
	private final TextView distanceTv;
	/**
	 * The search that produced this result; it is destroyed once the driving result arrives, so it
	 * cannot be reused for another query.
	 */
	private final RoutePlanSearch routePlanSearch;

	RoutePlanListener(boolean isKilometer,
			TextView distanceTv, RoutePlanSearch routePlanSearch) {
		this.isKilometer = isKilometer;
		this.distanceTv = distanceTv;
		this.routePlanSearch = routePlanSearch;
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
		if (drivingRouteResult != null) {
			if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {

			}
		}
		// Null results and ambiguous-address results skip the display, and anything other than
		// NO_ERROR leaves the text unchanged.
		if (drivingRouteResult != null && drivingRouteResult.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {

				// Only the first planned route is used.
				DrivingRouteLine routeLine = drivingRouteResult
						.getRouteLines().get(0);

				int distance = routeLine.getDistance();
				AppLog.debug("Get2PointDistance", "routePlanResultListener distance:"
						+ distance);
				String dist;
				String km;
				String m;
				if (isKilometer) {
					km = "km";
					m = "m";
				} else {
					km = "公里";
					m = "米";
				}
				// Integer division in metres: 2560 gives 2, and (2560/100)%10 = 5, so it rounds up
				// to "3km". 850 gives 0, so it shows "850m".
				int dis = distance / 1000;
				System.out.println("dis:" + dis);
				if(dis>=1){   //km
					if((distance/100) % 10>=5){
						dis = dis+1;
					}
					dist =dis+km;
				}else{   //m
					dist = distance+m;
				}
				distanceTv.setText("距离" + dist);
			}
		}
		// 一次规划一个检索对象：结果到达后释放
		routePlanSearch.destroy();
	}

	/**
	 * Transit and walking results are ignored; this listener only handles driving results.
	 */
	@Override
	public void onGetTransitRouteResult(
			TransitRouteResult transitRouteResult) {

	}

	@Override
	public void onGetWalkingRouteResult(
			WalkingRouteResult walkingRouteResult) {

	}

}
