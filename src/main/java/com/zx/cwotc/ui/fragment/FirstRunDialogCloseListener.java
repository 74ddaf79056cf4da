/*
 * Click handler that dismisses the fragment's first-run dialog, checking it exists and is showing
 * so a repeated or late click does nothing.
 */
package com.zx.cwotc.ui.fragment;

import android.view.View;

class FirstRunDialogCloseListener implements View.OnClickListener {
	final OrderListenerFragment fragment;

	FirstRunDialogCloseListener(OrderListenerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if ((fragment.firstRunDialog != null) && (fragment.firstRunDialog.isShowing())) {
			fragment.firstRunDialog.dismiss();
		}
	}
}
