/*
 * Saves bitmaps as JPEG files under AppConfig.getImageDir() and prepares photos for upload.
 * encodeFile loads a downsampled copy with loadScaled, writes it through saveToFile under an
 * "upload_" name, then frees the bitmap.
 */
package com.zx.cwotc.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 照片文件的保存和上传前的压缩
 */
public class FileEncoder {

	/** 上传图片的最大边长 */
	private static final int MAX_SIDE = 1024;

	/**
	 * 把图片以 JPEG 存到照片目录，文件名为 name.jpg
	 */
	public static File saveToFile(Bitmap bitmap, String name, int quality) throws IOException {
		// The directory string is joined directly to the name, so it has to end with a path
		// separator.
		File file = new File(AppConfig.getImageDir() + name + ".jpg");
		OutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			out.close();
		}
		return file;
	}

	/**
	 * 生成上传用的图片：缩到最大边长不超过 1024，以 JPEG(质量80)存到照片目录
	 */
	public static File encodeFile(String path) throws IOException {
		Bitmap bitmap = loadScaled(path, MAX_SIDE);
		// Only the last extension is removed: "IMG_1.png" becomes "upload_IMG_1.jpg", and an
		// existing file with that name is overwritten.
		File file = saveToFile(bitmap, "upload_" + new File(path).getName().replaceAll("\\.\\w+$", ""), 80);
		bitmap.recycle();
		return file;
	}

	/** 按2的幂缩小加载，使长边不超过 maxSide */
	public static Bitmap loadScaled(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample until the long side fits: for 4000×3000 and 1024, 4000 and 2000 are
		// too big, 4000/4 = 1000 fits, so the sample is 4.
		while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
