/*
 * Shows a caller-built view in a dialog with theme_dialog_common; getContentView returns that same
 * view for later lookups.
 */
package com.zx.cwotc.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.app.Dialog;

import com.zx.cwotc.R;

/**
 * 通用对话框(theme_dialog_common)，保留内容视图供调用方查找控件
 */
public class CustomDialog extends Dialog {
	private final View contentView;

	public CustomDialog(Context context, View contentView) {
		super(context, R.style.theme_dialog_common);
		this.contentView = contentView;
		setContentView(contentView);
	}

	public View getContentView() {
		return contentView;
	}
}
