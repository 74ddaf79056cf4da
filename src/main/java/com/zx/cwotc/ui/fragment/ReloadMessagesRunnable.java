/*
 * Empties the message list, reloads page 1 and then ends the header refresh state.
 */
package com.zx.cwotc.ui.fragment;

class ReloadMessagesRunnable implements Runnable {
	final MessageCenterFragment fragment;

	ReloadMessagesRunnable(MessageCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Clearing and notifying first empties the shown list before the new page arrives.
		if ((this.fragment.messages != null) && (this.fragment.messages.size() > 0)) {
			this.fragment.messages.clear();
			this.fragment.adapter.notifyDataSetChanged();
		}
		this.fragment.page = 1;
		this.fragment.loadMessages();// 执行数据网络请求方法

		this.fragment.refreshView.onHeaderRefreshComplete();
	}
}
