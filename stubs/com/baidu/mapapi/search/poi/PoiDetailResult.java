/*
 * Stand-in for the Baidu Map SDK's PoiDetailResult: the app asks for no POI details, so none is
 * ever made; see README.md.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public final class PoiDetailResult extends SearchResult {
	private String name;
	private String address;

	private PoiDetailResult() {
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
