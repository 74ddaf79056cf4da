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

	UpdateProgressHandler(IndexActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void handleMessage(Message msg) {
		// what 1 is a progress step (arg1 is the increment, obj an optional Long time base), what
		// 3 shows a server error toast, and what 2 (obj is the downloaded File) starts the install.
		switch (msg.what) {
		case 1:
			long elapsed = 0L;
			if (msg.obj != null)
				elapsed = ((Long) msg.obj).longValue();
			int step = msg.arg1;
			
			if (this.activity.downloadProgressBar != null) {
				this.activity.downloadProgressBar.incrementProgressBy(step);
				int progress = this.activity.downloadProgressBar.getProgress();
				int max = this.activity.downloadProgressBar.getMax();
				if (elapsed != 0L) {
					// 下载速度（字节/秒）
					int speed = (int) (1000L * progress / elapsed);
					String sizeStr = new String();
					// M/S only from speed/1048576 >= 2, so speed=1572864 still shows "1536K/S".
					sizeStr = speed / 1048576 > 1 ? speed / 1048576 + "M/S"
							: speed / 1024 + "K/S";
					this.activity.downloadSpeedTV.setText(sizeStr);
				}
				if (max != 0) {
					// The max != 0 check avoids division by zero; for example progress=30 and
					// max=120 give 25%.
					int percent = (int) (progress * 100L / max);
					this.activity.downloadProgressTV.setText(String.valueOf(percent)+"%");
				}
			}
			return;
		case 3:
			ToastUtil.showToast(activity.getString(R.string.server_error),activity);
			return;
		case 2:
			AppVersionUtil.installApk((File) msg.obj);
		}
	}
}
