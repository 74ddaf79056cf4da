package com.zx.cwotc.ui;

import android.view.View;

import com.zx.cwotc.bean.OtherDesAddrsOutItemBean;
import com.zx.cwotc.util.DialogUtils;
import com.zx.cwotc.util.StringUtils2;

/**
 * Opens a call dialog for one intermediate stop, and does nothing when that stop has no phone.
 */
class DestPhoneClickListener implements View.OnClickListener {

    final MyOrderDetailTask owner;
    private final OtherDesAddrsOutItemBean address;
    DestPhoneClickListener(MyOrderDetailTask owner,OtherDesAddrsOutItemBean address) {
        this.owner= owner;
        this.address=address;
    }

    @Override
    public void onClick(View v) {
        if (!StringUtils2.isEmpty(address.getLinkPhone())) {
            DialogUtils.showCallDialog(owner.activity, address.getLinkName(),
                    address.getLinkPhone());
        }
    }

}
