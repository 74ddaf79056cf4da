/*
 * Copies a bundled asset file into the app's files directory, using the application context from
 * ToastUtil, and reports whether the file is now in place. An existing file is left untouched, so
 * later runs keep whatever it holds.
 */
package com.zx.cwotc.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 assets 中的数据库复制到应用的 files 目录
 */
public class DatabaseCopier {

	/**
	 * 目标文件不存在时才复制(已有的库里有下载过的数据)。返回复制后库文件是否存在。
	 */
	public static boolean copyDatabase(String fileName) {
		Context context = ToastUtil.getContext();
		File target = new File(context.getFilesDir(), fileName);
		if (!target.exists()) {
			try {
				InputStream in = context.getAssets().open(fileName);
				try {
					OutputStream out = new FileOutputStream(target);
					try {
						byte[] buffer = new byte[8192];
						int count;
						while ((count = in.read(buffer)) != -1) {
							out.write(buffer, 0, count);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// A failed or partial copy is removed so the next call starts over instead of
				// keeping a truncated file; a missing asset also ends up here and the method
				// returns false.
				target.delete();
			}
		}
		return target.exists();
	}
}
