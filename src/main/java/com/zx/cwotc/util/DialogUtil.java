/*
 * Inflates a layout into a CustomDialog, shows it, then sets its window width in pixels from a dp
 * value and lets the height wrap the content.
 */
package com.zx.cwotc.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zx.cwotc.ui.view.dialog.CustomDialog;

/**
 * 以布局创建并显示对话框
 */
public class DialogUtil {

	/**
	 * @param layoutRes 内容布局
	 * @param widthDp 对话框宽度(dp)
	 */
	public static CustomDialog createDialog(Activity activity, int layoutRes, int widthDp) {
		CustomDialog dialog = new CustomDialog(activity, View.inflate(activity, layoutRes, null));
		dialog.show();
		// The pixel width is truncated, not rounded as in DensityUtil.dip2px: 301dp at density 1.5
		// gives 451.5 → 451.
		dialog.getWindow().setLayout((int) (widthDp * activity.getResources().getDisplayMetrics().density),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}
}
