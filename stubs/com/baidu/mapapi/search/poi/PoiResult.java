/*
 * Stand-in for the Baidu Map SDK's PoiResult: one page of a POI search; see README.md.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public final class PoiResult extends SearchResult {
	int currentPageNum;
	int totalPageNum;
	final List<PoiInfo> pois = new ArrayList<PoiInfo>();

	public int getCurrentPageNum() {
		return currentPageNum;
	}

	public int getTotalPageNum() {
		return totalPageNum;
	}

	public List<PoiInfo> getAllPoi() {
		return pois;
	}
}
