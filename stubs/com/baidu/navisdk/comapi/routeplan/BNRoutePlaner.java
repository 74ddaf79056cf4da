/*
 * Stand-in for the Baidu Navi SDK's BNRoutePlaner: holds the route-plan observer; see
 * README.md.
 */
package com.baidu.navisdk.comapi.routeplan;

import com.baidu.navisdk.ui.widget.RoutePlanObserver;

public final class BNRoutePlaner {
	private static final BNRoutePlaner INSTANCE = new BNRoutePlaner();
	private RoutePlanObserver observer;

	private BNRoutePlaner() {
	}

	public static BNRoutePlaner getInstance() {
		return INSTANCE;
	}

	public void setObserver(RoutePlanObserver observer) {
		this.observer = observer;
	}
}
