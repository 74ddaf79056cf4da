package com.zx.cwotc.ui.fragment;

import android.view.View;

import com.zx.cwotc.bean.MyOrderListItemBean;

/**
 * Each click starts a new request for this order using the opType captured when the listener was
 * built.
 */
class CancelClickListener implements View.OnClickListener {
    final MyOrderFragment fragment;
    MyOrderListItemBean orderBean;
    int opType;

    public CancelClickListener(MyOrderFragment fragment, MyOrderListItemBean orderItemBean, int opTypes) {
        this.fragment = fragment;
        this.orderBean = orderItemBean;
        this.opType = opTypes;
    }

    @Override
    public void onClick(View v) {
        PayRequestTask task = new PayRequestTask(this, this.fragment.getActivity());
        task.start();
    }
}
