/*
 * Dialog button listener that carries a photo slot position into
 * DriverAuditActivity.choosePicture, then dismisses the dialog.
 */
package com.zx.cwotc.ui;

import android.view.View;

import com.zx.cwotc.ui.view.dialog.CustomDialog;

/**
 * Hands this slot's position to choosePicture, then closes the dialog.
 */
class AuditPickClickListener implements View.OnClickListener{
	final DriverAuditActivity activity;
	private final CustomDialog dialog;
	private final int position;
	AuditPickClickListener(DriverAuditActivity activity ,int position,CustomDialog dialog){
		this.activity = activity;
		this.position = position;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// choosePicture adds the position to its pick request code, so the result maps back to
		// this slot.
		activity.choosePicture(position);
		dialog.dismiss();
	}
}
