/*
 * Opens the route map for an order straight from the list, without a server request. It passes the
 * order's car type, id and copied bean, plus a flag marking the caller as not the order-detail
 * page.
 */
package com.zx.cwotc.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zx.cwotc.bean.MyOrderListItemBean;
import com.zx.cwotc.ui.map.NaviLineMapActivity;

class NaviClickListener implements View.OnClickListener {
    private final MyOrderListItemBean orderBean;
    final MyOrderAdapter adapter;

    NaviClickListener(MyOrderAdapter adapter, MyOrderListItemBean itemBean) {
        this.adapter = adapter;
        this.orderBean = itemBean;
    }

    @Override
    public void onClick(View v) {
        // Same extras and request code 100 as a successful StartOrderTask, so both paths return
        // through the same result handling.
        Intent intent = new Intent(this.adapter.fragment.getActivity(), NaviLineMapActivity.class);
        intent.putExtra("carTypeId", this.orderBean.getCarTypeId());
        intent.putExtra("orderId", this.orderBean.getOrderId());
        intent.putExtra("isOrderDetailPage", false);
        intent.putExtra("naviLineBean", this.orderBean.copyBean());
        // Starting from the fragment rather than the activity delivers the result to the
        // fragment's onActivityResult.
        this.adapter.fragment.startActivityForResult(intent, 100);
    }
}
