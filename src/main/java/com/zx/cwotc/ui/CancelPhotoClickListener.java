/*
 * Cancel button listener for the photo dialog of PersonalInformationActivity; a click only
 * dismisses the dialog.
 */
package com.zx.cwotc.ui;

import android.view.View;

import com.zx.cwotc.ui.view.dialog.CustomDialog;

/**
 * Closes the photo dialog and does nothing else.
 */
class CancelPhotoClickListener implements View.OnClickListener {
	final PersonalInformationActivity activity;
	private final CustomDialog dialog;

	CancelPhotoClickListener(PersonalInformationActivity activity, CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
