/*
 * Stand-in for the Baidu Map SDK's WalkingRouteResult: the app plans no walking route, so none is
 * ever made; see README.md.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public final class WalkingRouteResult extends SearchResult {
	private WalkingRouteResult() {
	}
}
