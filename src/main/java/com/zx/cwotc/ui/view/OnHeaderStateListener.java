/*
 * Notified by PullToRefreshView each time its header state changes; the state itself is not
 * passed.
 */
package com.zx.cwotc.ui.view;

/**
 * 头部(下拉刷新)状态变化监听
 */
public interface OnHeaderStateListener {
	void onHeaderStateChanged(PullToRefreshView view);
}
