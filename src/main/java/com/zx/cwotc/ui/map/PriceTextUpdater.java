/*
 * Runnable that writes the activity's current totalPrice into chargeTextView, converting it with
 * String.valueOf.
 */
package com.zx.cwotc.ui.map;

class PriceTextUpdater implements Runnable {
    final NaviLineMapActivity naviActivity;

    PriceTextUpdater(NaviLineMapActivity naviLineMapActivity) {
        naviActivity = naviLineMapActivity;
    }

    @Override
    public void run() {
        naviActivity.chargeTextView.setText(String.valueOf(naviActivity.totalPrice));
    }
}
