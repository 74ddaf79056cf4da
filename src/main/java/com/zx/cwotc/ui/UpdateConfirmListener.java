/*
 * Handles the confirm button of the update dialog, which holds one UpdateVersionContentBean, by
 * passing that bean to SystemSettingsActivity.installOrDownloadApk.
 */
package com.zx.cwotc.ui;

import android.app.Dialog;
import android.view.View;

import com.zx.cwotc.bean.UpdateVersionContentBean;

/**
 * Starts downloading the offered version, marks isDownloadingUpdate, then closes the dialog.
 * isUpdateChecking is not cleared here.
 */
class UpdateConfirmListener implements View.OnClickListener {
    final SystemSettingsActivity activity;
    private final UpdateVersionContentBean versionContent;
    private final Dialog dialog;

    UpdateConfirmListener(SystemSettingsActivity activity, UpdateVersionContentBean versionContent, Dialog dialog) {
        this.activity = activity;
        this.versionContent = versionContent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.installOrDownloadApk(versionContent);
        // The static flag is set only after installOrDownloadApk returns.
        SystemSettingsActivity.isDownloadingUpdate = true;
        dialog.dismiss();
    }
}
