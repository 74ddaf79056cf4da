/*
 * Camera button listener for the photo dialog of PersonalInformationActivity. It passes its stored
 * request code unchanged to capturePhoto, then dismisses the dialog.
 */
package com.zx.cwotc.ui;

import android.view.View;

import com.zx.cwotc.ui.view.dialog.CustomDialog;

/**
 * Starts the camera with this request code, then closes the dialog.
 */
class CapturePhotoClickListener implements View.OnClickListener {
	final PersonalInformationActivity activity;
	private final CustomDialog dialog;
	private final int requestCode;

	CapturePhotoClickListener(PersonalInformationActivity activity, int requestCode, CustomDialog dialog) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.capturePhoto(requestCode);
		dialog.dismiss();
	}
}
