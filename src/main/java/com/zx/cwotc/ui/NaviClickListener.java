/*
 * Opens the route map for an order without any server call. It passes the car type, the order id,
 * a copy of the order and a flag marking the detail page as the caller.
 */
package com.zx.cwotc.ui;

import android.content.Intent;
import android.view.View;

import com.zx.cwotc.bean.MyOrderListItemBean;
import com.zx.cwotc.ui.map.NaviLineMapActivity;

class NaviClickListener implements View.OnClickListener {

    final MyOrderDetailTask owner;
    private final MyOrderListItemBean order;
    
    NaviClickListener(MyOrderDetailTask owner,MyOrderListItemBean order) {
        this.owner= owner;
        this.order=order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, NaviLineMapActivity.class);
        intent.putExtra("carTypeId", order.getCarTypeId());
        intent.putExtra("orderId", order.getOrderId());
        intent.putExtra("isOrderDetailPage", true);
        intent.putExtra("naviLineBean", order.copyBean());
        // Request code 100 is also used by StartOrderTask, so results from both paths reach the
        // detail activity under the same code.
        owner.activity.startActivityForResult(intent,100);
    }

}
