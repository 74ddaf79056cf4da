/*
 * Keeps an amount field to at most two decimal places. onTextChanged turns a lone point into 0.,
 * and afterTextChanged cuts any digits past the second one after the last point, writes the text
 * back and puts the cursor at the end.
 */
package com.zx.cwotc.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zx.cwotc.util.AppLog;

class DecimalInputWatcher implements TextWatcher {

	final RechargeActivity activity;
	
	private final EditText editText;
	private boolean isChanged;
	
	DecimalInputWatcher(RechargeActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
		isChanged = false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//如果第一个输入是小数点,自动在前面补上0
		if (s.length() == 1 && '.' == s.charAt(0)) {
			editText.setText("0" + s);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		AppLog.debug(activity.logTag, "isChanged:" + isChanged);
		// setText() fires this watcher again. isChanged makes that nested call skip, so the
		// rewrite does not recurse.
		if (!isChanged) {
			AppLog.debug(activity.logTag, "isChanged afterTextChanged:" + isChanged);
			String text = s.toString();
			AppLog.debug(activity.logTag, "str:" + text);
			isChanged = true;
			for (int i = text.length() - 1; i >= 0; i--) {
				if ('.' == text.charAt(i)) {
					if (text.length() - 1 - i > 2) {
						// Example: for 12.3456 the point is at index 2, and 7-1-2=4 is more than
						// 2, so the text becomes 12. plus 34, that is 12.34.
						text = text.substring(0, i + 1) + text.substring(i + 1, i + 3);
					} else {
						text = text.substring(0, i + 1) + text.substring(i + 1);
					}
					break;
				}
			}
			editText.setText(text);
			editText.setSelection(editText.length());
			isChanged = false;
		}
	}

}
