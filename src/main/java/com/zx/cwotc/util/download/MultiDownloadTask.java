/*
 * Starts one thread per download and registers each DownloadItem by URL so callers can cancel it.
 * It reports to the UI only through the given Handler: the bar's maximum through a posted task,
 * and chunks, completion and failure as messages.
 */
package com.zx.cwotc.util.download;

import android.os.Handler;
import android.widget.ProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 带进度条的后台下载，execute(地址, 保存路径, 线程数)。进度条最大值设为文件大小，进度通过 handler 通知：
 * what=1 收到数据(arg1 为本次字节数，obj 为已用毫秒 Long)；what=2 下载完成(obj 为 File)；what=3 下载失败。
 * 下载按地址记在 getItems() 中，可取消。
 */
public class MultiDownloadTask {

	private final Handler handler;
	private final ProgressBar progressBar;
	/**
	 * Filled on the caller's thread and never emptied here; a repeated URL replaces the earlier
	 * item, which keeps running with no handle left to cancel it.
	 */
	private final Map<String, DownloadItem> items = new HashMap<String, DownloadItem>();

	public MultiDownloadTask(Handler handler, ProgressBar progressBar) {
		this.handler = handler;
		this.progressBar = progressBar;
	}

	public Map<String, DownloadItem> getItems() {
		return items;
	}

	public void execute(String... params) {
		final DownloadItem item = new DownloadItem(params[0], new File(params[1]));
		items.put(params[0], item);
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(item);
			}
		}).start();
	}

	private void download(DownloadItem item) {
		final long startTime = System.currentTimeMillis();
		try {
			boolean finished = item.download(new DownloadItem.Listener() {
				@Override
				public void onStart(final int total) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Runs on the handler's thread; total is -1 when the length is
							// unknown.
							progressBar.setMax(total);
						}
					});
				}

				@Override
				public void onReceived(int count) {
					// The elapsed time is counted from the start of the attempt, connecting
					// included, and is boxed as a Long in obj.
					handler.obtainMessage(1, count, 0, System.currentTimeMillis() - startTime).sendToTarget();
				}
			});
			// A cancelled download returns false and sends no message at all.
			if (finished) {
				handler.obtainMessage(2, item.file).sendToTarget();
			}
		} catch (IOException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(3);
		}
	}
}
