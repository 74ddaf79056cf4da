/*
 * Click handler that starts a new StartOrderTask for its order on each click; the task reads the
 * fragment, order bean and opType stored here.
 */
package com.zx.cwotc.ui.fragment;

import android.view.View;

import com.zx.cwotc.bean.MyOrderListItemBean;

class StartOrderClickListener implements View.OnClickListener {
    final MyOrderFragment fragment;
    MyOrderListItemBean orderBean;
    int opType;

    public StartOrderClickListener(MyOrderFragment fragment, MyOrderListItemBean orderItemBean, int opType) {
        this.fragment = fragment;
        this.orderBean = orderItemBean;
        this.opType = opType;
    }

    @Override
    public void onClick(View v) {
        StartOrderTask task = new StartOrderTask(this, this.fragment.getActivity());
        task.execute();
    }
}
