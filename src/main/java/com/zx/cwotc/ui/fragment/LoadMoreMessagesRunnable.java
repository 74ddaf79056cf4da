/*
 * Handles a pull-up on the message list by fetching the next page, or showing a short toast when
 * hasNext is false.
 */
package com.zx.cwotc.ui.fragment;

import android.widget.Toast;

class LoadMoreMessagesRunnable implements Runnable {
	final MessageCenterFragment fragment;

	LoadMoreMessagesRunnable(MessageCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (this.fragment.hasNext) {
			this.fragment.page += 1;

			this.fragment.loadMessages();
		} else {
			Toast.makeText(this.fragment.getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
		}

		// Runs in both branches, so the footer load state ends even when no request was made.
		this.fragment.refreshView.onFooterLoadComplete();
	}
}
