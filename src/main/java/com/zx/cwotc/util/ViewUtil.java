/*
 * Hides the soft keyboard whenever a touch reaches the given layout itself.
 */
package com.zx.cwotc.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 布局工具
 */
public class ViewUtil {
	/**
	 * 点到布局(输入框以外)时收起软键盘
	 */
	public static void initLayout(LinearLayout layout, final Activity activity) {
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				KeyboardHelper.detach(v, activity);
				// Returning false leaves the touch unconsumed, so the layout's normal handling
				// still runs; the hide is requested on every event of the gesture.
				return false;
			}
		});
	}
}
