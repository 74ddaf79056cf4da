package com.zx.cwotc.ui;

import android.app.Dialog;
import android.view.View;

/** 关闭监听事件 */
class DismissOnClickListener implements View.OnClickListener {
    final IndexActivity activity;
    private final Dialog dialog;

    DismissOnClickListener(IndexActivity ParamIndexActivity,
                                  Dialog paramDialog) {
        this.activity = ParamIndexActivity;
        this.dialog = paramDialog;
    }

    @Override
    public void onClick(View paramView) {
        // Clears checkingVersion in the same way the up-to-date path does, then dismisses the
        // dialog.
        this.activity.checkingVersion = false;
        this.dialog.dismiss();
    }
}
