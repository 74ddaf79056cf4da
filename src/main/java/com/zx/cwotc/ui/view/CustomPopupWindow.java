/*
 * Wraps a caller-built view in a popup whose height follows its content; ColorDrawable(0) is a
 * fully transparent color, so only the content view shows.
 */
package com.zx.cwotc.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 以给定视图为内容的弹出窗口，高度随内容，宽度由调用方设置
 */
public class CustomPopupWindow extends PopupWindow {

	public CustomPopupWindow(Activity activity, View contentView) {
		super(activity);
		setContentView(contentView);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
