/*
 * Reports whether the GPS provider or the network location provider is switched on, using the
 * system LocationManager.
 */
package com.zx.cwotc.util;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtil {

	/**
	 * 判断定位功能是否可用
	 *
	 * @param context
	 * @return
	 */
	public static final boolean isLocationEnabled(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		boolean gpsProvider = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkProvider = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		// One enabled provider is enough; it returns false only when both are off.
		if (gpsProvider || networkProvider) {
			return true;
		}
		return false;
	}
}
