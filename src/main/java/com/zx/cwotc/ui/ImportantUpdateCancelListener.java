package com.zx.cwotc.ui;

import android.view.View;

/**
 * Forwards any click to SystemSettingsActivity.cancelImportantUpdate; the clicked view is ignored.
 */
class ImportantUpdateCancelListener implements View.OnClickListener {
    final SystemSettingsActivity activity;

    ImportantUpdateCancelListener(SystemSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelImportantUpdate();
    }
}
