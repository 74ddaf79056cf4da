/*
 * Compresses a Bitmap to PNG bytes in memory, optionally recycling it afterwards.
 */
package com.zx.cwotc.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
	/**
	 * bitmap转PNG二进制数据，recycle为true时释放bitmap
	 * 
	 * @param bitmap
	 * @return 压缩后的二进制数据
	 */
	public static byte[] bitmapToPngBytes(Bitmap bitmap,boolean recycle) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 is ignored by Android.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		// Recycling comes after compress, because the pixels are already written to the stream.
		if(recycle)
			bitmap.recycle();
		byte[] bytes = bos.toByteArray();
		try {
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
}
