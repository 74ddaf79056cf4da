package com.zx.cwotc.ui.fragment;

import android.view.View;

class AdDismissListener implements View.OnClickListener {
	final OrderListenerFragment fragment;

	AdDismissListener(OrderListenerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if ((fragment.adDialog != null) && (fragment.adDialog.isShowing())) {
			fragment.adDialog.dismiss();
		}
	}
}
