/*
 * Downloads an update file on a new thread through DownloadItem and shows progress in one ongoing
 * notification. When done it removes the notification and passes the file to
 * AppVersionUtil.installApk. On an I/O failure it removes the notification and shows an error
 * toast. Either way it then clears SystemSettingsActivity's checking and downloading flags.
 */
package com.zx.cwotc.util.download;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import com.zx.cwotc.ui.SystemSettingsActivity;

import com.zx.cwotc.util.AppVersionUtil;
import com.zx.cwotc.util.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * 后台下载新版本 apk，通知栏显示进度，下载完成后安装。execute(地址, 保存路径, 线程数)
 */
public class ApkDownloadTask {

	/**
	 * One fixed id, so each progress update replaces the previous notification.
	 */
	private static final int NOTIFICATION_ID = 103;
	private final Activity activity;
	private final NotificationManager notificationManager;

	public ApkDownloadTask(Activity activity, NotificationManager notificationManager) {
		this.activity = activity;
		this.notificationManager = notificationManager;
	}

	public void execute(final String... params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// params[0] is the URL and params[1] the destination path.
				download(new DownloadItem(params[0], new File(params[1])));
			}
		}).start();
	}

	private void showProgress(int percent, boolean unknownSize) {
		// When the size is unknown the bar is indeterminate and no percentage text is shown.
		Notification notification = new Notification.Builder(activity)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle("正在下载新版本").setContentText(unknownSize ? "" : percent + "%")
				.setProgress(100, percent, unknownSize).setOngoing(true).build();
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	private void download(DownloadItem item) {
		try {
			item.download(new DownloadItem.Listener() {
				int total;
				// A long keeps received*100 from overflowing; an int would overflow after about 21
				// MB.
				long received;
				int percent;

				@Override
				public void onStart(int length) {
					total = length;
					showProgress(0, total <= 0);
				}

				@Override
				public void onReceived(int count) {
					received += count;
					// Notifies only when the whole percentage changes: with a total of 2,000,000
					// bytes in 8192-byte chunks, that is about 100 updates instead of about 245.
					if (total > 0 && received * 100 / total != percent) {
						percent = (int) (received * 100 / total);
						showProgress(percent, false);
					}
				}
			});
			notificationManager.cancel(NOTIFICATION_ID);
			AppVersionUtil.installApk(item.file);
		} catch (IOException e) {
			e.printStackTrace();
			notificationManager.cancel(NOTIFICATION_ID);
			ToastUtil.showToast("下载失败，请稍后再试", activity);
		}
		// Reached after both success and I/O failure.
		SystemSettingsActivity.isUpdateChecking = SystemSettingsActivity.isDownloadingUpdate = false;
	}
}
