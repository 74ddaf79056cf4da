/*
 * Button click handler for an update dialog: on click it asks the activity to download the APK
 * described by the bean, then dismisses the dialog it was built with.
 */
package com.zx.cwotc.ui;

import android.app.Dialog;
import android.view.View;

import com.zx.cwotc.bean.UpdateVersionContentBean;

/**
 * Handle click action for a update dialog button
 *
 */
class DownloadClickListener implements View.OnClickListener {

	final IndexActivity activity;
	
	private final UpdateVersionContentBean bean;

	private final Dialog dialog;

	DownloadClickListener(IndexActivity activity, final UpdateVersionContentBean bean, Dialog dialog) {
		this.activity = activity;
		this.bean = bean;
		this.dialog = dialog;
	}

		@Override
		public void onClick(View v) {
		activity.downloadApk(bean);
		dialog.dismiss();
		}

}
