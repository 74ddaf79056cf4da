/*
 * Stand-in for the Baidu Map SDK's GeoCoder, answering from the stand-ins' city table
 * (com.baidu.stub.Places): geocoding a city name gives that city's centre (else RESULT_NOT_FOUND),
 * reverse geocoding gives the nearest city. Results reach the listener on the main looper. See
 * README.md.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.stub.Places;

public final class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** The city is looked up by the option's city, or by its address when no city is given. */
	public boolean geocode(GeoCodeOption option) {
		final GeoCodeResult result = new GeoCodeResult();
		String[] city = Places.city(option.city != null ? option.city : option.address);
		if (city == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.location = Places.position(city);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		String[] city = Places.nearestCity(option.location);
		result.address = Places.address(city);
		result.addressDetail.city = city[0];
		result.addressDetail.province = city[1];
		result.addressDetail.district = city[2];
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	/** Results still pending are dropped. */
	public void destroy() {
		listener = null;
	}
}
