/*
 * Runs one second after a pull-up. It advances pageNumber and loads while hasNextPage is true,
 * otherwise it shows a toast. The footer is released right away, before any load returns.
 */
package com.zx.cwotc.ui.fragment;

import com.zx.cwotc.util.ToastUtil;

/**
 *  上拉
 */
class LoadMoreRunnable implements Runnable{
	final GoodsOrderFragment fragment;
	LoadMoreRunnable(GoodsOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (this.fragment.hasNextPage) {
			this.fragment.pageNumber++;
			this.fragment.loadOrders(1);
		} else {
			ToastUtil.showToast("没有数据了！", this.fragment.getActivity());
		}
		this.fragment.refreshView.onFooterLoadComplete();
	}
}
