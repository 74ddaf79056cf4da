/*
 * Handles a pull-down on the order list by reloading page 1 with loadType 1, which clears the list
 * on success.
 */
package com.zx.cwotc.ui.fragment;

class RefreshOrdersRunnable implements Runnable {
	final MyOrderFragment fragment;

	RefreshOrdersRunnable(MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.page = 1;
		this.fragment.loadOrders(1, this.fragment.orderType);
		this.fragment.refreshView.onHeaderRefreshComplete();
	}
}
