/*
 * Called when a pull-down is released with the header fully shown; end the refresh with
 * onHeaderRefreshComplete.
 */
package com.zx.cwotc.ui.view;

/**
 * 下拉刷新监听
 */
public interface OnRefreshListener {
	void onPullDownRefresh(PullToRefreshView view);
}
