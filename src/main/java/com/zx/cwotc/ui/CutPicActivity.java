/*
 * Loads the picture named by the picturePath extra, scaled down, and turns camera shots upright by
 * their EXIF orientation. It then crops the centred square and shows it. Confirming publishes that
 * bitmap through the static croppedImage field and returns RESULT_OK; the caller reads the field
 * because the result intent carries no data.
 */
package com.zx.cwotc.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zx.cwotc.R;
import com.zx.cwotc.util.FileEncoder;

import java.io.IOException;

/**
 * 裁剪图片：取图片中间的正方形，确定后放入 croppedImage 并返回 RESULT_OK
 */
public class CutPicActivity extends BaseActivity {
	/**
	 * 裁剪结果，返回 RESULT_OK 前设置
	 */
	public static Bitmap croppedImage;
	/** 加载时图片长边的上限(像素) */
	private static final int MAX_SIDE = 800;
	private Bitmap squareImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cut_pic);
		initTitleBar(0, this, "裁剪图片", null, null);
		String picturePath = getIntent().getStringExtra("picturePath");
		Bitmap bitmap = FileEncoder.loadScaled(picturePath, MAX_SIDE);
		// A file that cannot be decoded closes the page without a result.
		if (bitmap == null) {
			// Finishing without setResult hands the caller RESULT_CANCELED.
			finish();
			return;
		}
		// A camera picture may be stored sideways; its EXIF orientation says how to turn it.
		int degrees = getIntent().getBooleanExtra("capture", false) ? readRotation(picturePath) : 0;
		squareImage = cropSquare(bitmap, degrees);
		((ImageView) findViewById(R.id.cut_pic_image)).setImageBitmap(squareImage);
		findViewById(R.id.cut_pic_confirm).setOnClickListener(this);
	}

	private int readRotation(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				return 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				return 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Other orientation values, including mirrored ones, and unreadable files fall back to 0
		// degrees.
		return 0;
	}

	/** 取中间的正方形并旋转 */
	private Bitmap cropSquare(Bitmap bitmap, int degrees) {
		// The shorter edge sets the square: for an 800x600 image the side is 600 and the crop
		// starts at x 100, y 0.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// The matrix rotates the cropped square, so a 90-degree shot comes out upright; filtering
		// is on for smoother resampling.
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
				(bitmap.getHeight() - side) / 2, side, side, matrix, true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cut_pic_confirm) {
			// The field is set only on confirm, so a back press leaves any earlier value in place.
			croppedImage = squareImage;
			setResult(RESULT_OK);
			finish();
		} else {
			super.onClick(v);
		}
	}
}
