package com.zx.cwotc.ui;

import android.view.View;

/**
 * Forwards any click to SystemSettingsActivity.onButtonClick; the clicked view is ignored.
 */
class ButtonClickListener implements View.OnClickListener {
    final SystemSettingsActivity activity;

    ButtonClickListener(SystemSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onButtonClick();
    }
}
