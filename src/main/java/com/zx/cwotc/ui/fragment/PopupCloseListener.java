/*
 * Restores full window alpha and closes the ad popup. showAdPopup creates adPopup before attaching
 * this listener.
 */
package com.zx.cwotc.ui.fragment;

import android.view.View;

class PopupCloseListener implements View.OnClickListener {
	final GoodsOrderFragment fragment;
	
	PopupCloseListener(GoodsOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.setWindowAlpha(1f);
		this.fragment.adPopup.dismiss();
	}
	
}
