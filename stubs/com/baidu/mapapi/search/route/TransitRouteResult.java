/*
 * Stand-in for the Baidu Map SDK's TransitRouteResult: the app plans no transit route, so none is
 * ever made; see README.md.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public final class TransitRouteResult extends SearchResult {
	private TransitRouteResult() {
	}
}
