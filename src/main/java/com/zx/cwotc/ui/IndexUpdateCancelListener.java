/*
 * Click handler that clears IndexActivity.checkingVersion and dismisses the given dialog;
 * UpdateVersionTask clears the same flag when the installed version is already current.
 */
package com.zx.cwotc.ui;

import android.app.Dialog;
import android.view.View;

/** 关闭监听事件 */
class IndexUpdateCancelListener implements View.OnClickListener {
    final IndexActivity activity;
    private final Dialog dialog;

    IndexUpdateCancelListener(IndexActivity activity,
                                  Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.activity.checkingVersion = false;
        this.dialog.dismiss();
    }
}
