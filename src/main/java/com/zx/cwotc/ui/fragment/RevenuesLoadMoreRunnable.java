package com.zx.cwotc.ui.fragment;

import android.widget.Toast;

class RevenuesLoadMoreRunnable implements Runnable {
	final RevenuesFragment fragment;

	RevenuesLoadMoreRunnable(RevenuesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (this.fragment.hasNext) {
			// The page is advanced before loading because the request reads pageNumber from the
			// fragment.
			this.fragment.pageNumber += 1;
			this.fragment.loadBills(this.fragment.dateType);
		} else {
			Toast.makeText(this.fragment.getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
		}

		this.fragment.refreshView.onFooterLoadComplete();
	}
}
