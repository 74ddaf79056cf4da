/*
 * Handles a pull-up on the order list by fetching the next page with loadType 0, or showing a
 * toast when hasNext is false.
 */
package com.zx.cwotc.ui.fragment;

import com.zx.cwotc.util.ToastUtil;

class LoadMoreOrdersRunnable implements Runnable {
	final MyOrderFragment fragment;

	LoadMoreOrdersRunnable(MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// page is raised before loadOrders because MyOrderLoadTask reads fragment.page when it
		// builds its request.
		if (this.fragment.hasNext) {
			this.fragment.page += 1;

			this.fragment.loadOrders(0, this.fragment.orderType);
		} else {
			ToastUtil.showToast("没有数据了！", ToastUtil.getAppContext());
		}

		this.fragment.refreshView.onFooterLoadComplete();
	}
}
