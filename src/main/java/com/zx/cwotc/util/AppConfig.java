/*
 * Builds paths under the app's folder on external storage and appends lines of text to files.
 */
package com.zx.cwotc.util;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 程序在外部存储上的目录
 */
public class AppConfig {

	/**
	 * 外部存储根目录
	 */
	public static String getSdcardPath() {
		return Environment.getExternalStorageDirectory().toString();
	}

	/**
	 * 程序目录下的子目录(不存在时创建)，以分隔符结尾
	 */
	public static String getDirectoryPath(String name) {
		File dir = new File(getSdcardPath() + File.separator + "com.zx.hwotc" + File.separator + name);
		// mkdirs also creates any missing parent folders.
		dir.mkdirs();
		// The trailing separator lets callers append a file name; for example, getImageDir() gives
		// "<storage>/com.zx.hwotc/image/".
		return dir.getAbsolutePath() + File.separator;
	}

	/**
	 * 照片目录
	 */
	public static String getImageDir() {
		return getDirectoryPath("image");
	}

	/**
	 * 把一行文字追加到文件末尾
	 */
	public static void writeToFile(String text, String path) {
		try {
			// Passing true opens the file in append mode. The finally block closes the writer even
			// if the write fails, and any IOException is only printed.
			FileWriter writer = new FileWriter(path, true);
			try {
				writer.write(text + "\n");
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
