/*
 * Holds the child views of one order row, so they are looked up once at inflation and reused when
 * the row is recycled. The adapter fills each view field and keeps the holder as the row's tag.
 */
package com.zx.cwotc.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class MyOrderViewHolder {
    public LinearLayout betweenAddressLayout;
    /**
     * Prebuilt holders for intermediate-stop rows. The list is created empty here, filled by the
     * adapter when the row is inflated, and read by index during binding.
     */
    public List<StopViewHolder> betweenItemViews;
    public LinearLayout callPhoneEndLayout;
    public LinearLayout callPhoneStartLayout;
    public ImageView carTypeImageView;
    public RelativeLayout endAddressLayout;
    public TextView endAddressView;
    public LinearLayout endLinkLayout;
    public TextView distanceView;
    final MyOrderFragment fragment;
    public TextView goodsDesView;
    public LinearLayout orderDetailLayout;
    public TextView moreServiceView;
    public TextView orderStateView;
    public TextView orderNumValue;
    public TextView orderOp1View;
    public TextView orderOp2View;
    public TextView orderOp3View;
    public TextView pubTimeValueView;
    public RelativeLayout startAddressLayout;
    public TextView startAddressView;
    public LinearLayout startLinkLayout;
    public TextView linkNameStartView;
    public TextView linkPhoneStartView;
    /**
     * Container for the action buttons; order state shows or hides it as a whole.
     */
    public LinearLayout twoBtnLayout;
    public TextView currentAddressView;
    public TextView linkNameEndView;
    public TextView linkPhoneEndView;
    public TextView tranMoneyView;

    MyOrderViewHolder(MyOrderFragment fragment) {
        this.fragment = fragment;
        this.betweenItemViews = new ArrayList<StopViewHolder>();
    }
}
