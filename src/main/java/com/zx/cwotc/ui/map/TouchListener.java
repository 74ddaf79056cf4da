/*
 * Touch handler for MyNearbyMapActivity that consumes every touch on its view by returning true,
 * and does nothing else.
 */
package com.zx.cwotc.ui.map;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener{
    final MyNearbyMapActivity activity;

    TouchListener(MyNearbyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
