/*
 * Dialog button handler for the forced-update prompt: whichever button is pressed, the negative
 * one or any other, it hands the update bean to the activity to show the download dialog.
 */
package com.zx.cwotc.ui;

import android.content.DialogInterface;

import com.zx.cwotc.bean.UpdateVersionContentBean;

/**
 * Handle click action for more app update buttons
 *
 */
class ForceUpdateConfirmListener implements DialogInterface.OnClickListener {

	final IndexActivity activity;
	
	private final UpdateVersionContentBean bean;

	ForceUpdateConfirmListener(IndexActivity activity, final UpdateVersionContentBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
		default:
			activity.showDownloadDialog(bean);
			
		}
	}

}
