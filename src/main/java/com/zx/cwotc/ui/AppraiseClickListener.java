/*
 * Opens MyAppraiseActivity for the order on the detail page, passing the detail activity's orderId
 * as the "orderId" extra.
 */
package com.zx.cwotc.ui;

import android.content.Intent;
import android.view.View;

class AppraiseClickListener implements View.OnClickListener {

    final MyOrderDetailTask owner;

    AppraiseClickListener(MyOrderDetailTask owner) {
        this.owner= owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, MyAppraiseActivity.class);
        intent.putExtra("orderId", owner.activity.orderId);
        owner.activity.startActivity(intent);
    }

}
