/*
 * Closes the order popup when a message with what 699 arrives and the popup exists and is showing;
 * any other message is ignored.
 */
package com.zx.cwotc.ui.fragment;

import android.os.Handler;
import android.os.Message;

class ListenHandler extends Handler {
	final OrderListenerFragment fragment;

	ListenHandler(OrderListenerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 699) {
			if (fragment.listenPopup != null && fragment.listenPopup.isShowing()) {
				fragment.listenPopup.dismiss();
			}
		}
	}
}
