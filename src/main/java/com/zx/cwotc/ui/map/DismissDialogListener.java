/*
 * Click handler that only dismisses the activity's arriveDialog; it requests nothing and changes
 * no other state.
 */
package com.zx.cwotc.ui.map;

import android.view.View;

class DismissDialogListener implements View.OnClickListener{
    final NaviLineMapActivity naviActivity;
    DismissDialogListener(NaviLineMapActivity naviLineMapActivity){
        this.naviActivity=naviLineMapActivity;
    }
    @Override
    public void onClick(View v) {
        naviActivity.arriveDialog.dismiss();
    }
}
