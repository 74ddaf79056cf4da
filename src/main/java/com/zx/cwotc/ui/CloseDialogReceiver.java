/*
 * Broadcast receiver for the home screen. When the reason extra is homekey and the download dialog
 * is showing, it dismisses the dialog and cancels the matching download item.
 */
package com.zx.cwotc.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zx.cwotc.util.download.DownloadItem;

/**
 * 首页：按 Home 键时关闭强制更新的下载框并停止下载
 */
class CloseDialogReceiver extends BroadcastReceiver {

	final IndexActivity activity;

	CloseDialogReceiver(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("homekey".equals(intent.getStringExtra("reason"))
				&& activity.downloadDialog != null && activity.downloadDialog.isShowing()) {
			activity.downloadDialog.dismiss();
			// Clearing the reference makes later checks treat the dialog as gone.
			activity.downloadDialog = null;
			// The item is looked up by downloadKey; if the task or the item is missing, the cancel
			// is skipped.
			DownloadItem item = activity.downloadTask == null ? null
					: activity.downloadTask.getItems().get(activity.downloadKey);
			if (item != null) {
				item.cancel();
			}
		}
	}
}
