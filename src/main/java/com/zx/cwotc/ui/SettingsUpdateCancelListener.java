package com.zx.cwotc.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Button handler that abandons the update: it clears isUpdateChecking before closing its dialog.
 */
class SettingsUpdateCancelListener implements View.OnClickListener {
    final SystemSettingsActivity activity;
    private final Dialog dialog;

    SettingsUpdateCancelListener(SystemSettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SystemSettingsActivity.isUpdateChecking = false;
        dialog.dismiss();
    }
}
