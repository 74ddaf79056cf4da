package com.zx.cwotc.ui.fragment;

class RevenuesRetryRunnable implements Runnable {
	final RevenuesFragment fragment;

	RevenuesRetryRunnable(RevenuesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// The error page gives way to the loading view while page 1 is fetched again.
		this.fragment.pageState = 1;
		this.fragment.updateStateVisibility();
		this.fragment.pageNumber = 1;
		this.fragment.loadBills(this.fragment.dateType);
	}
}
