/*
 * Click listener that dismisses the CustomDialog it was built with; it stores the activity, but
 * onClick uses only the dialog.
 */
package com.zx.cwotc.ui;

import android.view.View;

import com.zx.cwotc.ui.view.dialog.CustomDialog;

class DismissDialogListener implements View.OnClickListener{
 final DriverAuditActivity activity;
 private final CustomDialog dialog;
 DismissDialogListener(DriverAuditActivity activity,CustomDialog dialog)
 {
  this.activity = activity;
  this.dialog = dialog;
 }
 @Override
 public void onClick(View v) {
  dialog.dismiss();
 }
}
