/*
 * Click handler that restores full window alpha on the fragment and dismisses its ad popup.
 */
package com.zx.cwotc.ui.fragment;

import android.view.View;

class AdPopupCloseListener implements View.OnClickListener {
	
	final OrderListenerFragment fragment;

	AdPopupCloseListener(OrderListenerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.setWindowAlpha(1.0F);
		fragment.adPopup.dismiss();
	}

}
