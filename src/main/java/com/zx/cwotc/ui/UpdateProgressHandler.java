package com.zx.cwotc.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.zx.cwotc.R;
import com.zx.cwotc.util.AppVersionUtil;
import com.zx.cwotc.util.ToastUtil;

import java.io.File;

/** 表示下载进度的自定义Handler */
@SuppressLint("HandlerLeak") class UpdateProgressHandler extends Handler {
    final IndexActivity activity;

	UpdateProgressHandler(IndexActivity paramIndexActivity) {
		this.activity = paramIndexActivity;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void handleMessage(Message paramMessage) {
		// what 1 is a progress step (arg1 is the increment, obj an optional Long time base), what
		// 3 shows a server error toast, and what 2 (obj is the downloaded File) starts the install.
		switch (paramMessage.what) {
		case 1:
			long l = 0L;
			if (paramMessage.obj != null)
				l = ((Long) paramMessage.obj).longValue();
			int i = paramMessage.arg1;
			
			if (this.activity.downloadProgressBar != null) {
				this.activity.downloadProgressBar.incrementProgressBy(i);
				int j = this.activity.downloadProgressBar.getProgress();
				int k = this.activity.downloadProgressBar.getMax();
				if (l != 0L) {
					// 下载速度（字节/秒）
					int m = (int) (1000L * j / l);
					String sizeStr = new String();
					// M/S only from m/1048576 >= 2, so m=1572864 still shows "1536K/S".
					sizeStr = m / 1048576 > 1 ? m / 1048576 + "M/S"
							: m / 1024 + "K/S";
					int speed = m / 1000;
					this.activity.downloadSpeedTV.setText(sizeStr);
				}
				if (k != 0) {
					// The k != 0 check avoids division by zero; for example j=30 and k=120 give
					// 25%.
					int percent = (int) (j * 100L / k);
					this.activity.downloadProgressTV.setText(String.valueOf(percent)+"%");
				}
			}
			return;
		case 3:
			ToastUtil.showToast(activity.getString(R.string.server_error),activity);
			return;
		case 2:
			AppVersionUtil.installApk((File) paramMessage.obj);
		}
	}
}
