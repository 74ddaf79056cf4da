/*
 * Dialog button listener that carries a photo slot position into DriverAuditActivity.takePicture,
 * then dismisses the dialog it came from.
 */
package com.zx.cwotc.ui;

import android.view.View;

import com.zx.cwotc.ui.view.dialog.CustomDialog;

/**
 * Starts taking the picture for this slot, then closes the dialog.
 */
class AuditCaptureClickListener implements View.OnClickListener{
	final DriverAuditActivity activity;
	private final CustomDialog dialog;
	private final int position;
	AuditCaptureClickListener(DriverAuditActivity activity ,int position,CustomDialog dialog){
		this.activity = activity;
		this.position = position;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// The position is passed unchanged; takePicture adds it to the capture request code.
		activity.takePicture(position);
		dialog.dismiss();
	}
}
