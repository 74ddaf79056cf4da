/*
 * Stand-in for the Baidu Map SDK's PoiSearch, answering from the stand-ins' POI table
 * (com.baidu.stub.Places): a nearby search finds the POIs whose name holds the keyword within the
 * radius, nearest first, and returns the page asked for (RESULT_NOT_FOUND when none matches).
 * Results reach the listener on the main looper. See README.md.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.stub.Places;

import java.util.ArrayList;
import java.util.List;

public final class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		final List<PoiInfo> found = new ArrayList<PoiInfo>();
		final List<Double> distances = new ArrayList<Double>();
		for (int i = 0; i < Places.POIS.length; i++) {
			String[] row = Places.row(Places.POIS[i]);
			LatLng position = Places.position(row);
			double d = DistanceUtil.getDistance(option.location, position);
			if (d <= option.radius && (option.keyword == null || row[0].contains(option.keyword))) {
				PoiInfo poi = new PoiInfo();
				poi.uid = "poi" + i;
				poi.name = row[0];
				poi.address = row[1];
				poi.phoneNum = row[2];
				poi.location = position;
				poi.city = Places.nearestCity(position)[0];
				poi.type = PoiInfo.POITYPE.POINT;
				int at = 0;
				while (at < distances.size() && distances.get(at) <= d) {
					at++;
				}
				distances.add(at, d);
				found.add(at, poi);
			}
		}
		final PoiResult result = new PoiResult();
		if (found.isEmpty()) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.currentPageNum = option.pageNum;
			result.totalPageNum = (found.size() + option.pageCapacity - 1) / option.pageCapacity;
			int from = option.pageNum * option.pageCapacity;
			result.pois.addAll(found.subList(Math.min(from, found.size()), Math.min(from + option.pageCapacity, found.size())));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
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
