/*
 * Handles the two tabs of the order screen. A click on the tab that is not current logs a stats
 * event, resets paging and the orders list, loads that tab's orders and slides the cursor; a click
 * on the current tab only logs the event. currentTab changes only when an animation was created,
 * which keeps the fragment's tab state tied to the cursor position.
 */
package com.zx.cwotc.ui.fragment;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.baidu.mobstat.StatService;

public class TabClickListener implements View.OnClickListener {
    final MyOrderFragment fragment;
    private int tabType;

    public TabClickListener(MyOrderFragment fragment, int tabType) {
        this.fragment = fragment;
        this.tabType = 0;
        this.tabType = tabType;
    }

    @Override
    public void onClick(View v) {
        TranslateAnimation animation = null;
        switch (this.tabType) {
            // Tab 0 loads orderType 1 and tab 1 loads orderType 2. Orders are cleared and page
            // reset to 1 before loadOrders, so the new list starts from the first page.
            case 0:
                StatService.onEvent(this.fragment.getActivity(), "MyOrderProceed", "订单进行中",
                        1);
                if (this.fragment.currentTab == 1) {
                    animation = new TranslateAnimation(this.fragment.cursorWidth, 0.0f, 0.0f,
                            0.0f);
                    this.fragment.orderType = 1;
                    this.fragment.orders.clear();
                    this.fragment.page = 1;
                    this.fragment.status = 1;
                    this.fragment.updateStateViews();
                    this.fragment.loadOrders(0, this.fragment.orderType);
                    break;
                }
                break;
            case 1:
                StatService.onEvent(this.fragment.getActivity(), "MyOrderHistory", "订单历史",
                        1);
                if (this.fragment.currentTab == 0) {
                    animation = new TranslateAnimation(0.0f, this.fragment.cursorWidth, 0.0f,
                            0.0f);
                    this.fragment.orderType = 2;
                    this.fragment.orders.clear();
                    this.fragment.page = 1;
                    this.fragment.status = 1;
                    this.fragment.updateStateViews();
                    this.fragment.loadOrders(0, this.fragment.orderType);
                    break;
                }
                break;
        }
        if (animation != null) {
            this.fragment.currentTab = this.tabType;
            // setFillAfter keeps the cursor at its end position after the 300 ms slide, e.g. at
            // cursorWidth after moving to tab 1.
            animation.setFillAfter(true);
            animation.setDuration(300);
            this.fragment.cursorView.startAnimation(animation);
        }
    }
}
