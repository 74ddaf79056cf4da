/*
 * Applies download messages to SystemSettingsActivity on the handler's thread. Progress messages
 * advance the progress bar and show speed and percent. A completion message builds a VIEW intent
 * for the APK file, shows a notification with it, starts the installer and clears
 * isUpdateChecking. An error message shows the server-error toast.
 */
package com.zx.cwotc.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.zx.cwotc.R;
import com.zx.cwotc.util.ToastUtil;

import java.io.File;

@SuppressLint("HandlerLeak")
class UpdateDownloadHandler extends Handler{
	final SystemSettingsActivity activity;

	UpdateDownloadHandler(SystemSettingsActivity activity) {
		this.activity = activity;
	}

	// 1: download progress, 2: download finished, 3: server error
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			long elapsed=0;
			// A null obj leaves elapsed at 0, which skips the speed text and avoids dividing by zero.
			if (msg.obj != null) {
				elapsed = (Long) msg.obj;
			}
			// arg1 is the amount added to the bar's progress, not the new total.
			int step = msg.arg1;
			if (activity.downloadProgressBar != null) {
				activity.downloadProgressBar.incrementProgressBy(step);
				int progress = activity.downloadProgressBar.getProgress();
				int max = activity.downloadProgressBar.getMax();
				if (elapsed != 0) {
					// Example: progress 2,097,152 and elapsed 1000 give speed 2,097,152 per
					// second. That divided by 1,048,576 is 2, which is above 1, so the text is
					// "2M/S". At exactly 1 MiB the test fails and "1024K/S" is shown.
					int speed = (int) (progress * 1000L / elapsed);
					String strSpeed = new String();
					if (speed / (1024 * 1024) > 1) {
						strSpeed = String.valueOf(speed / (1024 * 1024))
								+ "M/S";							
					} else {						
						strSpeed = String.valueOf(speed / 1024) + "K/S";
					}
					activity.downloadSpeedView.setText(strSpeed);
				}
				if (max != 0) {
					// The multiply is done in long before dividing. Example: progress 50 of max
					// 200 gives 5000 / 200 = 25%.
					activity.downloadProgressView.setText((progress * 100L / max) + "%");
				}
			}
			break;
		case 2:
			// obj must be the downloaded APK File for this message.
			File file = (File)msg.obj;
			activity.defaultIntent = new Intent();
			activity.defaultIntent.setAction("android.intent.action.VIEW");
			activity.defaultIntent.addCategory("android.intent.category.DEFAULT");
			activity.defaultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.defaultIntent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			activity.showDownloadNotification(activity.getString(R.string.download_complete),activity.getString(R.string.download_complete), activity.defaultIntent);
			activity.startActivity(activity.defaultIntent);
			// The version check counts as finished only once the installer is started.
			SystemSettingsActivity.isUpdateChecking = false;
			break;
		case 3:
			ToastUtil.showToast(activity.getString(R.string.server_error), activity);
			break;
		}

	}
}
