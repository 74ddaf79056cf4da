package com.zx.cwotc.ui.fragment;

import com.zx.cwotc.util.ToastUtil;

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
		if (this.fragment.hasNextPage) {
			this.fragment.pageNumber++;
			this.fragment.loadOrders(0);
		} else {
			ToastUtil.showToast("没有数据了！",this.fragment.getActivity());
		}
		this.fragment.refreshView.onHeaderRefreshComplete();
	}
	
}
