/*
 * Notified by PullToRefreshView each time its footer state changes; the state itself is not
 * passed.
 */
package com.zx.cwotc.ui.view;

/**
 * 底部(上拉加载)状态变化监听
 */
public interface OnFooterStateListener {
	void onFooterStateChanged(PullToRefreshView view);
}
