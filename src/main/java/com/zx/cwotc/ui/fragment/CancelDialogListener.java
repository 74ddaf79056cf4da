/*
 * Closes the first-run dialog when its close image is tapped. The checks mean a missing dialog, or
 * one already hidden, is simply ignored.
 */
package com.zx.cwotc.ui.fragment;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final GoodsOrderFragment fragment;
    
	CancelDialogListener(GoodsOrderFragment fragment) {
        this.fragment = fragment;
    }
    
	@Override
    public void onClick(View v) {
        if (this.fragment.firstRunDialog != null && this.fragment.firstRunDialog.isShowing()) {
            this.fragment.firstRunDialog.dismiss();
        }
    }
}
