package com.zx.cwotc.ui.fragment;

class RevenuesRefreshRunnable implements Runnable {
	final RevenuesFragment fragment;

	RevenuesRefreshRunnable(RevenuesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Restarting at page 1 makes the result replace the list rather than append to it.
		this.fragment.pageNumber = 1;
		this.fragment.loadBills(this.fragment.dateType);

		this.fragment.refreshView.onHeaderRefreshComplete();
	}
}
