/*
 * Runs one second after a pull-down. Setting page 1 makes the load clear orderItems first. The
 * header is released before the response arrives.
 */
package com.zx.cwotc.ui.fragment;

/**
 * 下拉刷新 
 */
class RefreshRunnable implements Runnable{
	final GoodsOrderFragment fragment;

	RefreshRunnable(GoodsOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.pageNumber = 1;
		this.fragment.loadOrders(0);
		this.fragment.refreshView.onHeaderRefreshComplete();
	}
	
}
