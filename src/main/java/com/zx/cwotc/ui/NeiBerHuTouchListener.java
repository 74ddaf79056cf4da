/*
 * Consumes only move events, so drags never reach the view's own touch handling, while down and up
 * events pass through to it.
 */
package com.zx.cwotc.ui;

import android.view.MotionEvent;
import android.view.View;

class NeiBerHuTouchListener implements View.OnTouchListener{

	final NeiBerHuActivity activity;
	
	NeiBerHuTouchListener(NeiBerHuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed = false;
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			consumed = true;
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return consumed;
	}

}
