package com.zx.cwotc.ui;

import android.content.DialogInterface;

/**
 * Clears isUpdateChecking when the dialog is cancelled rather than confirmed.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final SystemSettingsActivity activity;

    DialogCancelListener(SystemSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        SystemSettingsActivity.isUpdateChecking = false;
    }

}
