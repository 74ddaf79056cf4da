/*
 * Handles the confirm button of the important-update dialog by opening the forced-update dialog
 * for the same version content and then dismissing its own dialog.
 */
package com.zx.cwotc.ui;

import android.app.Dialog;
import android.view.View;

import com.zx.cwotc.bean.UpdateVersionContentBean;

class ImportantUpdateConfirmListener implements View.OnClickListener {
    final SystemSettingsActivity activity;
    private final UpdateVersionContentBean versionContent;
    private final Dialog dialog;

    ImportantUpdateConfirmListener(SystemSettingsActivity activity, UpdateVersionContentBean versionContent, Dialog dialog) {
        this.activity = activity;
        this.versionContent = versionContent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The forced dialog is opened before this one is dismissed, using the version content
        // captured at construction.
        activity.showForceUpdateDialog(versionContent);
        dialog.dismiss();
    }
}
