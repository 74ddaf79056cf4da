/*
 * Click handler that calls PersonalInformationActivity.pickPhoto with the request code given at
 * construction, then dismisses the CustomDialog it was built with.
 */
package com.zx.cwotc.ui;

import android.view.View;

import com.zx.cwotc.ui.view.dialog.CustomDialog;

/**
 * Opens the album with this request code, then closes the dialog.
 */
class PickPhotoClickListener implements View.OnClickListener {
	final PersonalInformationActivity activity;
	private final CustomDialog dialog;
	private final int requestCode;

	PickPhotoClickListener(PersonalInformationActivity activity, int requestCode, CustomDialog dialog) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.pickPhoto(requestCode);
		dialog.dismiss();
	}
}
