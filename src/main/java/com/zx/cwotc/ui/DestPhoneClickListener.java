/*
 * Handles taps on an intermediate stop's call area by offering a call dialog with that stop's
 * contact name and phone, and does nothing when the phone is empty.
 */
package com.zx.cwotc.ui;

import android.view.View;

import com.zx.cwotc.bean.OtherDesAddrsOutItemBean;
import com.zx.cwotc.util.DialogUtils;
import com.zx.cwotc.util.StringCheckUtil;

class DestPhoneClickListener implements View.OnClickListener {

    final MyOrderDetailTask owner;
    private final OtherDesAddrsOutItemBean address;
    DestPhoneClickListener(MyOrderDetailTask owner,OtherDesAddrsOutItemBean address) {
        this.owner= owner;
        this.address=address;
    }

    @Override
    public void onClick(View v) {
        if (!StringCheckUtil.isEmpty(address.getLinkPhone())) {
            DialogUtils.showCallDialog(owner.activity, address.getLinkName(),
                    address.getLinkPhone());
        }
    }

}
