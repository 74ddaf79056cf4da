/*
 * Trims text typed into one EditText so that at most two digits follow the last decimal point,
 * then writes the result back and moves the cursor to the end. The isChanged flag keeps the
 * watcher's own setText from re-entering the trimming logic. Before each change, while the
 * activity is in currentState 1 with non-blank password input, it hides the activity's error view.
 */
package com.zx.cwotc.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zx.cwotc.util.AppLog;

class DecimalTextWatcher implements TextWatcher{
	final SetPayPasswordActivity activity;
	private final EditText editText;
	private boolean isChanged;

	DecimalTextWatcher(SetPayPasswordActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
		this.isChanged=false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
		if (activity.currentState==1 && !"".equals(activity.passwordInputView.getText().toString().trim())){
			activity.errorView.setVisibility(View.GONE);
			return;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		AppLog.debug(activity.logTag,"isChanged:"+isChanged);
		// setText below fires afterTextChanged again synchronously. Because isChanged is true
		// then, that nested call does nothing, and the flag is reset once the write finishes.
		if(!isChanged){
			AppLog.debug(activity.logTag,"isChanged afterTextChanged:"+isChanged);
			String text = s.toString();
			AppLog.debug(activity.logTag,text);
			isChanged=true;
			int posDot = -1;
			// keep at most two digits after the last decimal point
			for (int i = text.length()-1; i >=0; i--) {
				if (text.charAt(i) != '.'){
					continue;
				}
				posDot = i;
				// Example: for "12.345" posDot is 2 and 5 minus 2 is 3, so the text becomes "12."
				// plus "34", giving "12.34". "12.3" is kept unchanged.
				if((text.length()-1)-posDot>2){
					text=text.substring(0, posDot+1)+text.substring(posDot+1, posDot+3);
				}else{
					text=text.substring(0, posDot + 1) + text.substring(posDot + 1);
				}
				break;
			}
			// The text is written back and the cursor moved to the end even when nothing was
			// trimmed.
			editText.setText(text);
			editText.setSelection(editText.length());
			isChanged=false;
		}

	}
}
