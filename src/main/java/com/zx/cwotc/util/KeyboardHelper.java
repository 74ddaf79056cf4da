/*
 * Shows or hides the soft keyboard through InputMethodManager.
 */
package com.zx.cwotc.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的弹出与收起
 */
public class KeyboardHelper {
	/**
	 * 输入框获得焦点并弹出软键盘
	 */
	public static void attach(EditText editText, Activity activity) {
		editText.requestFocus();
		// The window mode asks for the keyboard to be shown for this window, and showSoftInput
		// asks for it now for the field, which needs the focus requested first; SHOW_IMPLICIT
		// marks the request as not made explicitly by the user.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 收起软键盘
	 */
	public static void detach(View view, Activity activity) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
