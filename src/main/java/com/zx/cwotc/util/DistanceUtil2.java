package com.zx.cwotc.util;

import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;

public class DistanceUtil2 {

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
		double Lat1 = DistanceUtil2.toRadians(latitudeA);
		double Lat2 = DistanceUtil2.toRadians(latitudeB);
		double Lung = DistanceUtil2.toRadians((longitudeA))
				- DistanceUtil2.toRadians(longitudeB);

		double s = 2
				* Math.asin(Math.sqrt(Math.pow(Math.sin((Lat1 - Lat2) / 2.0),
						2.0)
						+ Math.cos(Lat1)
						* Math.cos(Lat2)
						* Math.pow(Math.sin(Lung / 2.0), 2.0)));

		s = s * 6378137.0;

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
	 * @param lngPointOlder
	 */
	public static void planDrivingRoute(boolean isKilometer, TextView distanceTv, double latPoint, double lngPoint,
			 double latPointOrder, double lngPointOlder) {
		RoutePlanSearch routePlanSearch = RoutePlanSearch.newInstance();

		RoutePlanListener routePlanResultListener = new RoutePlanListener(isKilometer,
				distanceTv, routePlanSearch);
		routePlanSearch.setOnGetRoutePlanResultListener(routePlanResultListener);
		PlanNode from = PlanNode.withLocation(new LatLng(latPoint, lngPoint));
		PlanNode to = PlanNode.withLocation(new LatLng(latPointOrder, lngPointOlder));
		DrivingRoutePlanOption rpo = new DrivingRoutePlanOption();
		rpo.from(from);
		rpo.to(to);
		routePlanSearch.drivingSearch(rpo);
	}

	/**
	 * 计算两点的直线距离，不足1公里返回米的字符串，否则返回四舍五入后公里的字符串
	 * @param lngPoint
	 * @param latPoint
	 * @param lngPointOlder
	 * @param latPointOrder
	 * @return
	 */
	public static String formatDistance(double lngPoint, double latPoint,
			double lngPointOlder, double latPointOrder) {
		String dist;
		double distance = DistanceUtil2.getDistance(latPoint, lngPoint,
				latPointOrder, lngPointOlder);

		int dis = (int) (distance / 1000);
		
		System.out.println("dis:"+ dis);
		
		if(dis>=1){   //km
			if((int) ((distance/100) % 10)>=5){
				dis = dis+1;
			}
			dist = dis+"km";
		}else{   //m
			dist = (int)distance + "m";
		}

		return dist;
	}

}
