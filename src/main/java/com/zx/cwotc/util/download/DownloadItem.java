/*
 * Streams one URL into one file over HttpURLConnection, reporting the length and each written
 * chunk to a Listener. cancel() may be called from another thread and takes effect at the next
 * chunk read.
 */
package com.zx.cwotc.util.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个下载：把 url 的内容写到 file，可随时取消
 */
public class DownloadItem {

	/** 下载进度 */
	interface Listener {
		/** 已连接，total 为总字节数(未知时为 -1) */
		void onStart(int total);

		/** 又收到 count 个字节 */
		void onReceived(int count);
	}

	private final String url;
	final File file;
	/**
	 * volatile, so a cancel() made on another thread is seen by the reading loop.
	 */
	private volatile boolean cancelled;

	DownloadItem(String url, File file) {
		this.url = url;
		this.file = file;
	}

	/**
	 * 停止下载
	 */
	public void cancel() {
		cancelled = true;
	}

	/**
	 * 下载，完成返回 true，被取消返回 false；网络或文件错误时抛出异常
	 */
	boolean download(Listener listener) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// 30 s to connect and 20 s between reads before a SocketTimeoutException.
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(20000);
		try {
			// Throws for HTTP error statuses, so an error page is never written to the file.
			InputStream in = connection.getInputStream();
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					// getContentLength is -1 when the server sends no length; by this point the
					// file has already been created or truncated.
					listener.onStart(connection.getContentLength());
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) != -1) {
						if (cancelled) {
							// The chunk just read is dropped and the partial file stays on disk;
							// the finally blocks still close both streams and disconnect.
							return false;
						}
						out.write(buffer, 0, count);
						listener.onReceived(count);
					}
					return true;
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
