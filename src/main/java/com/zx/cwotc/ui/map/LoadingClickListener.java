/*
 * On click, shows a progress dialog that cannot be cancelled, starts the charge request and closes
 * arriveDialog.
 */
package com.zx.cwotc.ui.map;

import android.app.ProgressDialog;
import android.view.View;

class LoadingClickListener implements View.OnClickListener {
    final NaviLineMapActivity naviActivity;

    LoadingClickListener(NaviLineMapActivity naviLineMapActivity) {
        this.naviActivity=naviLineMapActivity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is stored on the activity before requestCharge runs, so the tasks that follow
        // can find it and dismiss it.
        naviActivity.progressDialog=ProgressDialog.show(naviActivity, null, "正在加载，请稍后。。。", false, false);
        naviActivity.requestCharge();
        naviActivity.arriveDialog.dismiss();
    }
}
