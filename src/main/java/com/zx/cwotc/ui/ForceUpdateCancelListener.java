/*
 * Dialog button handler that ends the version check by clearing IndexActivity.checkingVersion and
 * then restarting the app through restartApp, whatever button was pressed.
 */
package com.zx.cwotc.ui;

import android.content.DialogInterface;

class ForceUpdateCancelListener implements DialogInterface.OnClickListener {
	final IndexActivity activity;

	ForceUpdateCancelListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.checkingVersion = false;
		activity.restartApp();
	}
}
