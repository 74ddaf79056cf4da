/*
 * Click handler created with an order item by MyOrderAdapter; it starts MyAppraiseActivity from
 * the adapter's fragment, passing that item's order id under the extra "orderId".
 */
package com.zx.cwotc.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zx.cwotc.bean.MyOrderListItemBean;
import com.zx.cwotc.ui.MyAppraiseActivity;

/**
 * Opens the appraisal screen for the bound order.
 */
class AppraiseClickListener implements View.OnClickListener {
    private final MyOrderListItemBean orderBean;
    final MyOrderAdapter adapter;

    AppraiseClickListener(MyOrderAdapter adapter, MyOrderListItemBean itemBean) {
        this.adapter = adapter;
        this.orderBean = itemBean;
    }

    @Override
    public void onClick(View v) {
        // The adapter's fragment supplies both the context for the intent and the startActivity
        // call.
        Intent intent = new Intent(this.adapter.fragment.getActivity(), MyAppraiseActivity.class);
        // Only the order id is passed.
        intent.putExtra("orderId", this.orderBean.getOrderId());
        this.adapter.fragment.startActivity(intent);
    }
}
