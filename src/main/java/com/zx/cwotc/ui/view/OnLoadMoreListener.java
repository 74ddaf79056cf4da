/*
 * Called when a pull-up is released with the footer fully shown; end the load with
 * onFooterLoadComplete.
 */
package com.zx.cwotc.ui.view;

/**
 * 上拉加载更多监听
 */
public interface OnLoadMoreListener {
	void onPullUpLoad(PullToRefreshView view);
}
