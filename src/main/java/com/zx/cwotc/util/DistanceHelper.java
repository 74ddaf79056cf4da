/*
 * Works out distances between two latitude/longitude points. getDistance gives a great-circle
 * distance in metres on a sphere, and formatDistance turns that into short text. planDrivingRoute
 * sends a driving-route request through the Baidu route search, with the result going to a
 * RoutePlanListener that holds the TextView.
 */
package com.zx.cwotc.util;

import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;

public class DistanceHelper {

	private static double toRadians(double degree) {
		return degree * Math.PI / 180;

	}

	/**
	 * 获取AB两点之间的距离 单位为M
	 * 
	 * @param latitudeA
	 * @param longitudeA
	 * @param latitudeB
	 * @param longitudeB
	 * @return
	 */
	public static double getDistance(double latitudeA, double longitudeA,
			double latitudeB, double longitudeB) {
		double lat1 = DistanceHelper.toRadians(latitudeA);
		double lat2 = DistanceHelper.toRadians(latitudeB);
		double lngDiff = DistanceHelper.toRadians((longitudeA))
				- DistanceHelper.toRadians(longitudeB);

		// Haversine formula: the central angle is 2·asin(√(sin²(Δlat/2) + cos lat1 · cos lat2 ·
		// sin²(Δlng/2))).
		double s = 2
				* Math.asin(Math.sqrt(Math.pow(Math.sin((lat1 - lat2) / 2.0),
						2.0)
						+ Math.cos(lat1)
						* Math.cos(lat2)
						* Math.pow(Math.sin(lngDiff / 2.0), 2.0)));

		// The angle times 6378137 m, the WGS-84 equatorial radius, gives metres.
		s = s * 6378137.0;

		// Keeps four decimal places of a metre.
		s = Math.round(s * 10000.0) / 10000.0;
		AppLog.debug("Get2PointDistance", "DistanceOfTwoPoints s:" + s);
		return s;

	}

	/**
	 * 规划两点驾车路线信息，计算两点之间的距离
	 * 
	 * @param isKilometer
	 * @param distanceTv
	 * @param latPoint
	 * @param lngPoint
	 * @param latPointOrder
	 * @param lngPointOrder
	 */
	public static void planDrivingRoute(boolean isKilometer, TextView distanceTv, double latPoint, double lngPoint,
			 double latPointOrder, double lngPointOrder) {
		// distanceTv is not changed here; it goes to the listener together with the search
		// instance, and the result is handled there.
		RoutePlanSearch routePlanSearch = RoutePlanSearch.newInstance();

		RoutePlanListener routePlanResultListener = new RoutePlanListener(isKilometer,
				distanceTv, routePlanSearch);
		routePlanSearch.setOnGetRoutePlanResultListener(routePlanResultListener);
		PlanNode from = PlanNode.withLocation(new LatLng(latPoint, lngPoint));
		PlanNode to = PlanNode.withLocation(new LatLng(latPointOrder, lngPointOrder));
		DrivingRoutePlanOption rpo = new DrivingRoutePlanOption();
		rpo.from(from);
		rpo.to(to);
		routePlanSearch.drivingSearch(rpo);
	}

	/**
	 * 计算两点的直线距离，不足1公里返回米的字符串，否则返回四舍五入后公里的字符串
	 * @param lngPoint
	 * @param latPoint
	 * @param lngPointOrder
	 * @param latPointOrder
	 * @return
	 */
	public static String formatDistance(double lngPoint, double latPoint,
			double lngPointOrder, double latPointOrder) {
		String dist;
		// This method takes longitude first, but getDistance takes latitude first, so the
		// arguments are swapped into that order here.
		double distance = DistanceHelper.getDistance(latPoint, lngPoint,
				latPointOrder, lngPointOrder);

		// Whole kilometres, truncated: 2650 m gives 2.
		int dis = (int) (distance / 1000);
		
		System.out.println("dis:"+ dis);
		
		if(dis>=1){   //km
			// The hundreds-of-metres digit decides rounding up: 2650 m gives (26.5 % 10) → 6 ≥ 5,
			// so "3km"; 2450 m gives 4, so "2km".
			if((int) ((distance/100) % 10)>=5){
				dis = dis+1;
			}
			dist = dis+"km";
		}else{   //m
			// Below 1000 m the metre value is truncated, e.g. 850.7 → "850m".
			dist = (int)distance + "m";
		}

		return dist;
	}

}
